package com.belvivia.z_score;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(22, ((Spinner) activity.findViewById(R.id.spinnerAge)).getCount());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
