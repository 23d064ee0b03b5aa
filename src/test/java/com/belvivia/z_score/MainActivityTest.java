/*
 * Robolectric tests that drive MainActivity the way a user would: helpers type into the height,
 * mass and row value fields, pick an age on the spinner or click menu items, and then read back
 * the BSA, range, z-score, LV mass and RWT texts and the colour of the z-score cell. Rows are
 * found by their name label, so tests depend on table positions only where they check a range of
 * indices. Every test starts on a fresh activity from start().
 */
package com.belvivia.z_score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private TableLayout table;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        table = activity.findViewById(R.id.Table);
    }

    @Test
    public void mainScreenShowsTheTableRowsInOrderAndTheAges() {
        String[] names = {"TAPSE", "RVD", "IVSd", "LVIDd", "LVPWd", "Aortic\nAnnulus", "Sinuses",
                "ST Junction", "Transverse\nArch", "Isthmus", "Distal Arch", "Ao at\nDiaphragm", "MPA",
                "RPA", "LPA", "Pulmonary\nAnnulus", "Mitral\nAnnulus", "Tricuspid\nAnnulus",
                "Left Atrium", "LA Area", "RA Area"};
        assertEquals(names.length, table.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(table.getChildAt(i), R.id.name));
        }
        // 22 entries means spinner positions 0 to 21, and the other tests use 21 as the last age.
        assertEquals(22, ((Spinner) activity.findViewById(R.id.spinnerAge)).getCount());
    }

    @Test
    public void bsaFollowsHeightAndMassAndTheRowsFollowTheBsa() {
        type("RVD", "1.2");
        typeHeightAndMass("100", "16");
        // Both expected BSA values equal sqrt(height × mass / 3600) to two places, e.g. sqrt(100 ×
        // 16 / 3600) ≈ 0.667 gives 0.67.
        assertEquals("0.67", text(R.id.textBsaValue));
        assertEquals("1.05 - 2.34", text(row("RVD"), R.id.range));
        assertEquals("-1.11", text(row("RVD"), R.id.zscore));
        assertNull(ShadowToast.getLatestToast());

        typeHeightAndMass("170", "60");
        assertEquals("1.68", text(R.id.textBsaValue));
        // The worning string is expected as a toast only for the second pair; the first pair
        // leaves no toast at all.
        assertEquals(activity.getString(R.string.worning), ShadowToast.getTextOfLatestToast());

        type(R.id.editHieght, "");
        // An empty height shows the BSA as "0" without decimals, and every row from index 1 (RVD)
        // to 18 (Left Atrium) falls back to a zero range and z-score.
        assertEquals("0", text(R.id.textBsaValue));
        for (int i = 1; i <= 18; i++) {
            assertEquals("0.00 - 0.00", text(table.getChildAt(i), R.id.range));
            assertEquals("0.00", text(table.getChildAt(i), R.id.zscore));
        }
    }

    @Test
    public void measurementRowGivesItsZScoreAndTurnsRedFromTwo() {
        type("RVD", "2.5");
        // With no height or mass there is no BSA yet, so even a typed value scores 0.00.
        assertEquals("0.00", text(row("RVD"), R.id.zscore));
        typeHeightAndMass("100", "16");
        type("RVD", "2.5");
        assertEquals("1.93", text(row("RVD"), R.id.zscore));
        assertEquals(color(R.color.bacground), background(row("RVD")));
        type("RVD", "3");
        assertEquals("2.69", text(row("RVD"), R.id.zscore));
        // 1.93 keeps the normal background while 2.69 turns red; the exact threshold is pinned in
        // zScoreCellIsRedFromTwoOnBothSides.
        assertEquals(color(R.color.bacgroundRed), background(row("RVD")));
    }

    @Test
    public void lvMassAndRwtNeedTheirInputs() {
        type("IVSd", "1");
        type("LVIDd", "4");
        type("LVPWd", "1");
        // 127.06 matches 0.8 × 1.04 × ((1 + 4 + 1)³ − 4³) + 0.6 = 127.064 for IVSd 1, LVIDd 4 and
        // LVPWd 1.
        assertEquals("127.06", text(R.id.valueMass));
        assertEquals("0.50", text(R.id.valueRwt));
        type("IVSd", "");
        assertEquals("0.00", text(R.id.valueMass));
        // RWT keeps 0.50 after IVSd is emptied, so it is expected to rest on LVPWd and LVIDd
        // alone, as in 2 × 1 / 4 = 0.50.
        assertEquals("0.50", text(R.id.valueRwt));
        type("LVIDd", "");
        assertEquals("0.00", text(R.id.valueRwt));
    }

    @Test
    public void tapseFollowsTheChosenAge() {
        choose(21);
        assertEquals("2.05 - 2.89", text(row("TAPSE"), R.id.range));
        type("TAPSE", "2.68");
        // The age-21 range has midpoint 2.47 and half-width 0.42; taking that as two SD gives
        // (2.68 − 2.47) / 0.21 = 1.00.
        assertEquals("1.00", text(row("TAPSE"), R.id.zscore));
        choose(0);
        assertEquals("0.68 - 1.14", text(row("TAPSE"), R.id.range));
        // Switching the age rescores the already typed 2.68 against the new range without typing
        // it again.
        assertEquals("15.17", text(row("TAPSE"), R.id.zscore));
    }

    @Test
    public void areasGiveTheirZScoresAgainstTheBsa() {
        typeHeightAndMass("100", "16");
        // start() replaces both the activity and table fields, so the height and mass above stay
        // on the old screen and later helpers act on the new one.
        start(); // a new screen has no BSA yet
        type("LA Area", "5");
        assertEquals("0.00", text(row("LA Area"), R.id.zscore));
        typeHeightAndMass("100", "16");
        type("LA Area", "5");
        type("RA Area", "6");
        assertEquals("-1.35", text(row("LA Area"), R.id.zscore));
        assertEquals("-0.43", text(row("RA Area"), R.id.zscore));
    }

    @Test
    public void zScoreTextIsCappedAtNinetyNineAndNonNumbersGiveZero() {
        typeHeightAndMass("100", "16");
        type("RVD", "1e20");
        // Very large or very small values print ">99" or "<-99" instead of the number; "." cannot
        // be parsed, so it gives 0.00 on the normal background.
        assertEquals(">99", text(row("RVD"), R.id.zscore));
        type("RVD", "1e-20");
        assertEquals("<-99", text(row("RVD"), R.id.zscore));
        type("RVD", ".");
        assertEquals("0.00", text(row("RVD"), R.id.zscore));
        assertEquals(color(R.color.bacground), background(row("RVD")));
    }

    @Test
    public void zScoreCellIsRedFromTwoOnBothSides() {
        // Row is built directly on the table, and the test expects it to append itself as the last
        // child, which tests setZScore apart from any typed value.
        Row row = new Row("Z", activity, table);
        View cell = table.getChildAt(table.getChildCount() - 1);
        // Red starts at exactly ±2 inclusive, while ±1.99 keeps the normal background.
        row.setZScore(2.);
        assertEquals(color(R.color.bacgroundRed), background(cell));
        row.setZScore(-2.);
        assertEquals(color(R.color.bacgroundRed), background(cell));
        row.setZScore(1.99);
        assertEquals(color(R.color.bacground), background(cell));
        row.setZScore(-1.99);
        assertEquals(color(R.color.bacground), background(cell));
    }

    @Test
    public void helpOpensTheHelpScreen() {
        shadowOf(activity).clickMenuItem(R.id.help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        // Reaches the help text by position: the first child of the content view, then its first
        // child, which must be a TextView.
        TextView helpText = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), helpText.getText().toString());
    }

    @Test
    public void cleanEmptiesTheScreen() {
        typeHeightAndMass("100", "16");
        choose(21);
        type("TAPSE", "2.68");
        for (String name : new String[]{"RVD", "IVSd", "LVIDd", "LVPWd"}) {
            type(name, "1");
        }
        shadowOf(activity).clickMenuItem(R.id.toClean);
        assertEquals("", text(R.id.editHieght));
        assertEquals("", text(R.id.editMass));
        // Emptying the height shows "0", but cleaning leaves the BSA text empty.
        assertEquals("", text(R.id.textBsaValue));
        assertEquals("", text(row("TAPSE"), R.id.value));
        // Cleaning does not reset the age, so TAPSE keeps the age-21 range while its value and
        // z-score are emptied.
        assertEquals("2.05 - 2.89", text(row("TAPSE"), R.id.range));
        assertEquals("0.00", text(row("TAPSE"), R.id.zscore));
        for (int i = 1; i <= 18; i++) {
            assertEquals("", text(table.getChildAt(i), R.id.value));
            assertEquals("0.00 - 0.00", text(table.getChildAt(i), R.id.range));
            assertEquals("0.00", text(table.getChildAt(i), R.id.zscore));
        }
        assertEquals("0.00", text(R.id.valueMass));
        assertEquals("0.00", text(R.id.valueRwt));
    }

    /**
     * Matches the whole label, so two-line names need their \n; an unknown name fails the test
     * with an AssertionError instead of returning a null view.
     */
    private View row(String name) {
        for (int i = 0; i < table.getChildCount(); i++) {
            if (text(table.getChildAt(i), R.id.name).equals(name)) return table.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private void typeHeightAndMass(String height, String mass) {
        type(R.id.editHieght, height);
        type(R.id.editMass, mass);
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void type(String rowName, String value) {
        ((EditText) row(rowName).findViewById(R.id.value)).setText(value);
    }

    private void choose(int age) {
        ((Spinner) activity.findViewById(R.id.spinnerAge)).setSelection(age);
        // AdapterView posts its selection callback to the main looper, so the looper is idled here
        // or the age change would not reach the activity before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(int id) {
        return activity.getColor(id);
    }

    private static int background(View row) {
        // This assumes the z-score cell's background is a ColorDrawable; any other drawable throws
        // a ClassCastException.
        return ((ColorDrawable) row.findViewById(R.id.zscore).getBackground()).getColor();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
