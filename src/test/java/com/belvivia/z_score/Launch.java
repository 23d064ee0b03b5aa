/*
 * Robolectric test that builds MainActivity through resume and prints each table row's name,
 * value, range and z-score, then the BSA, LV mass, RWT and age spinner state, to standard output.
 * It asserts nothing, so it fails only if a view is missing or of another type.
 */
package com.belvivia.z_score;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity as the host does and prints its main screen: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TableLayout table = activity.findViewById(R.id.Table);
        System.out.println("name | value | range | z-score");
        for (int i = 0; i < table.getChildCount(); i++) {
            // Every child of the table is cast to TableRow, so any other kind of child ends the
            // run with a ClassCastException.
            TableRow row = (TableRow) table.getChildAt(i);
            System.out.println(text(row.findViewById(R.id.name)) + " | " + text(row.findViewById(R.id.value))
                    + " | " + text(row.findViewById(R.id.range)) + " | " + text(row.findViewById(R.id.zscore)));
        }
        System.out.println("BSA: " + text(activity.findViewById(R.id.textBsaValue)));
        System.out.println("LV mass: " + text(activity.findViewById(R.id.valueMass)));
        System.out.println("RWT: " + text(activity.findViewById(R.id.valueRwt)));
        Spinner ages = activity.findViewById(R.id.spinnerAge);
        System.out.println("ages: " + ages.getCount() + ", chosen: " + ages.getSelectedItemPosition());
    }

    private static String text(View view) {
        // Newlines become spaces so that two-line names such as "Aortic\nAnnulus" stay on one
        // printed line.
        return ((TextView) view).getText().toString().replace('\n', ' ');
    }
}
