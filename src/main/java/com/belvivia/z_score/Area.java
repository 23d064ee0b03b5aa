package com.belvivia.z_score;

import android.content.Context;
import android.widget.TableLayout;

class Area extends Row {
    private double intercept;
    private double b;
    private double see;

    Area(String name, Context context, TableLayout tableLayout, double intercept, double b, double see) {
        super(name, context, tableLayout);
        this.intercept = intercept;
        this.b         = b;
        this.see       = see;
    }

    @Override
    void calcZscore() {
        double zScore = 0;
        try {
            // z = (ln value − (intercept + b·ln BSA)) / see. At BSA 1, ln BSA is 0, so z = (ln
            // value − intercept) / see. A BSA of 0 (no valid BSA) leaves z at 0. Empty or
            // non-numeric input throws on parse, and the row shows 0.
            if (MainActivity.bsa != 0) zScore = (Math.log(super.getValueDouble()) - (intercept + Math.log(MainActivity.bsa) * b)) /see;
            super.setZScore(zScore);
        } catch (Exception e) {
            super.setZScore(0.);
        }
    }

    void updateDate() {
        // A BSA of 0 means no valid BSA. ln 0 is −Infinity and would push z to ">99", so 0 is
        // shown instead.
        if (MainActivity.bsa != 0) {
            calcZscore();
        } else {
            super.setZScore(0.);
        }
    }
}
