/*
 * Takes the TAPSE norms from the age picked in the spinner, not from BSA, and scores z = (value −
 * mean) / sd.
 */
package com.belvivia.z_score;

import android.content.Context;
import android.widget.TableLayout;

class Tapse extends Row {
    private double mean;
    private double sd;

    Tapse(Context context, TableLayout tableLayout) {
        super("TAPSE", context, tableLayout);
    }

    void setRange(Range range) {
        mean = range.getMin();
        // max lies three sd below min: "1m" gives sd ≈ 0.117, shown as 0.68 - 1.14.
        sd = (mean - range.getMax()) / 3d;
        super.setRange(mean - sd*2, mean + sd*2);
        calcZscore();
    }

    @Override
    void calcZscore() {
        double zScore;
        try {
            zScore = (super.getValueDouble() - mean) / sd;
            super.setZScore(zScore);
        } catch (Exception e) {
           super.setZScore(0.);
        }
    }
}
