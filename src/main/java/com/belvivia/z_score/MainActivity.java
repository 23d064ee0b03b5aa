/*
 * Builds the measurement screen and keeps every row in step with the BSA worked out from the
 * height and mass fields. onCreate creates LVMass, the TAPSE row, the statistic rows and two Area
 * rows, and each Row appends itself to the shared table as it is built. One watcher on both fields
 * recomputes the static bsa and then tells each statistic and Area row to refresh. The age spinner
 * drives the TAPSE row instead. The menu opens HelpActivity or clears the inputs.
 */
package com.belvivia.z_score;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared with Area and StatDate, which read it directly. A new screen starts it at 0, the BSA
     * watcher writes it, and 0 means no valid BSA.
     */
    static double bsa;

    /**
     * Statistic rows in the order they were added, which is also their order in the table; the BSA
     * watcher walks this list after every height or mass edit.
     */
    private final ArrayList<StatDate> statisticDate = new ArrayList<>();
    private Area      la_Area;
    private Area      ra_Area;
    private LVMass    lvMass;
    private TableLayout table;
    private Tapse tapse_item;
    private EditText textHight;
    private EditText textMass;
    private TextView bsaValue;
    /**
     * Spinner entries; a spinner position indexes this list, and the TAPSE row gets the Range
     * stored at that index.
     */
    private final ArrayList<AgeCoef> ages = new ArrayList<>();
    /**
     * Two decimals with at least one integer digit, so a bsa of 0.6461 shows as 0.65.
     */
    private final DecimalFormat format = new DecimalFormat("#0.00");

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // help opens HelpActivity and reports the item as handled; toClean clears the screen and
        // then still passes the item on to the superclass.
        switch (item.getItemId()){
            case R.id.help:
                Intent intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                return true;
            case R.id.toClean:
                clear();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Emptying height and mass fires the BSA watcher, whose parse fails, so bsa becomes 0 and
     * every statistic and Area row is refreshed with it before the lines below run.
     */
    private void clear() {
        textHight.setText("");
        textMass.setText("");
        // Runs after the watcher wrote "0", so the BSA label ends up blank.
        bsaValue.setText("");
        for (StatDate date : statisticDate) {
            // Emptying the value also fires the row's own watcher, which shows 0 and, for the
            // three linked rows, sets that LVMass input to 0; the explicit zeros below give the
            // same final display.
            date.setValue("");
            date.setZScore(0d);
            date.setRange(0, 0);
        }
        // The TAPSE z-score falls to 0 through its watcher, while its range from the chosen age
        // stays.
        tapse_item.setValue("");
        lvMass.clarMass();
        lvMass.clarRWT();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bsa is static, so it outlives this activity within the process; resetting it keeps a
        // recreated screen from starting with an old value.
        bsa = 0;

        // Starts the Mobile Ads SDK with the app ID before the banner below loads its request.
        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Built first because initStatisticDate hands this instance to the IVSd, LVIDd and LVPWd
        // rows.
        lvMass = new LVMass(findViewById(R.id.valueMass), findViewById(R.id.valueRwt));
        // Each Row adds its TableRow to this table in its constructor, so the table has to be
        // found before any row is built; build order sets row order.
        table = findViewById(R.id.Table);

        tapse_item = new Tapse(this, table);

        initStatisticDate();

        // Both rows use the same pattern of intercept, b and see, applied to the logs of the value
        // and of bsa.
        la_Area = new Area("LA Area", this, table, 2.191, 0.894, 0.165);
        ra_Area = new Area("RA Area", this, table, 2.235, 0.911, 0.178);

        Spinner spinner = findViewById(R.id.spinnerAge);
        CustomeSpinnerAdapter adapter = new CustomeSpinnerAdapter(this, ages);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen age's Range goes to the TAPSE row, which recomputes its shown range
                // and z-score at once.
                tapse_item.setRange(ages.get(position).getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setAdapter(adapter);

        // The watcher below and clear both read these three views.
        textHight = findViewById(R.id.editHieght);
        textMass = findViewById(R.id.editMass);
        bsaValue = findViewById(R.id.textBsaValue);

        // One watcher serves both fields: an edit to either re-parses both, so a BSA exists only
        // while both hold numbers.
        TextWatcher calcBSA = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    double height = Double.parseDouble(textHight.getText().toString());
                    double mass = Double.parseDouble(textMass.getText().toString());
                    bsa = calcBSA(height, mass);
                    bsaValue.setText(format.format(bsa));
                    // Checked on every edit, so the toast appears again with each keystroke while
                    // bsa stays above 1.5.
                    if (bsa > 1.5) {
                        Toast toast = Toast.makeText(getApplicationContext(), R.string.worning, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (Exception e) {
                    // Empty or non-numeric height or mass lands here; bsa 0 tells the rows there
                    // is no BSA.
                    MainActivity.bsa = 0;
                    bsaValue.setText("0");
                } finally {
                    // Runs after success and failure alike, so the rows always follow the current
                    // bsa, and with bsa 0 their results go back to zero.
                    for (StatDate date : statisticDate) {
                        date.updateDate();
                    }

                    la_Area.updateDate();
                    ra_Area.updateDate();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        textHight.addTextChangedListener(calcBSA);
        textMass.addTextChangedListener(calcBSA);
    }

    /**
     * Example: height 100 and mass 15 give 0.024265 · 100^0.3964 · 15^0.5378 ≈ 0.024265 · 6.206 ·
     * 4.290 ≈ 0.646, shown as 0.65. A height or mass of 0 makes the product 0, which the rows
     * treat as no BSA.
     */
    private double calcBSA(double height, double mass) {
        return 0.024265 * Math.pow(height, 0.3964) * Math.pow(mass, 0.5378);
    }

    /**
     * Each statistic row takes a label, then the intercept, b1, b2, b3 and mse used by StatDate's
     * polynomial mean; the three rows that are also given lvMass forward their values to it. The
     * ages list is filled here too, before the spinner adapter wraps it.
     */
    private void initStatisticDate() {
        statisticDate.add(new StatDate("RVD",
                -0.317,
                1.850,
                -1.274,
                0.335,
                0.058,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("IVSd",
                -1.242,
                1.272,
                -0.762,
                0.208,
                0.046,
                MainActivity.this,
                table,
                lvMass));
        statisticDate.add(new StatDate("LVIDd",
                0.105,
                2.859,
                -2.119,
                0.552,
                0.010,
                MainActivity.this,
                table,
                lvMass));
        statisticDate.add(new StatDate("LVPWd",
                -1.586,
                1.849,
                -1.188,
                0.313,
                0.037,
                MainActivity.this,
                table,
                lvMass));
        // The "\n" puts the label on two lines in the name cell.
        statisticDate.add(new StatDate("Aortic\nAnnulus",
                -0.874,
                2.708,
                -1.841,
                0.452,
                0.010,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Sinuses",
                -0.500,
                2.537,
                -1.707,
                0.420,
                0.012,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("ST Junction",
                -0.759,
                2.643,
                -1.797,
                0.442,
                0.018,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Transverse\nArch",
                -0.790,
                3.020,
                -2.484,
                0.712,
                0.023,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Isthmus",
                -1.072,
                2.539,
                -1.627,
                0.368,
                0.027,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Distal Arch",
                -0.976,
                2.469,
                -1.746,
                0.445,
                0.026,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Ao at\nDiaphragm",
                -0.922,
                2.100,
                -1.411,
                0.371,
                0.018,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("MPA",
                -0.707,
                2.746,
                -1.807,
                0.424,
                0.024,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("RPA",
                -1.360,
                3.394,
                -2.508,
                0.660,
                0.027,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("LPA",
                -1.348,
                2.884,
                -1.954,
                0.466,
                0.028,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Pulmonary\nAnnulus",
                -0.761,
                2.774,
                -1.808,
                0.436,
                0.023,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Mitral\nAnnulus",
                -0.271,
                2.446,
                -1.700,
                0.425,
                0.022,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Tricuspid\nAnnulus",
                -0.164,
                2.341,
                -1.596,
                0.387,
                0.036,
                MainActivity.this,
                table));
        statisticDate.add(new StatDate("Left Atrium",
                -0.208,
                2.164,
                -1.597,
                0.429,
                0.020,
                MainActivity.this,
                table));

        // Each Range holds the TAPSE mean first and a value three sd below it second; the order of
        // these adds is the spinner order, so "1m" is position 0.
        ages.add(new AgeCoef("1m", new Range(0.910, 0.560)));
        ages.add(new AgeCoef("3m", new Range(1.140, 0.710)));
        ages.add(new AgeCoef("6m", new Range(1.310, 0.860)));
        ages.add(new AgeCoef("12m", new Range(1.440, 0.970)));
        ages.add(new AgeCoef("1y", new Range(1.550, 1.100)));
        ages.add(new AgeCoef("2y", new Range(1.650, 1.220)));
        ages.add(new AgeCoef("3y", new Range(1.740, 1.350)));
        ages.add(new AgeCoef("4y", new Range(1.820, 1.430)));
        ages.add(new AgeCoef("5y", new Range(1.870, 1.470)));
        ages.add(new AgeCoef("6y", new Range(1.900, 1.480)));
        ages.add(new AgeCoef("7y", new Range(1.940, 1.490)));
        ages.add(new AgeCoef("8y", new Range(1.970, 1.520)));
        ages.add(new AgeCoef("9y", new Range(2.010, 1.580)));
        ages.add(new AgeCoef("10y", new Range(2.050, 1.650)));
        ages.add(new AgeCoef("11y", new Range(2.100, 1.690)));
        ages.add(new AgeCoef("12y", new Range(2.140, 1.680)));
        ages.add(new AgeCoef("13y", new Range(2.200, 1.680)));
        ages.add(new AgeCoef("14y", new Range(2.260, 1.680)));
        ages.add(new AgeCoef("15y", new Range(2.330, 1.740)));
        ages.add(new AgeCoef("16y", new Range(2.390, 1.780)));
        ages.add(new AgeCoef("17y", new Range(2.450, 1.830)));
        ages.add(new AgeCoef("18y", new Range(2.470, 1.840)));
    }
}
