/*
 * Scores one measurement on a log scale against a mean predicted from MainActivity.bsa.
 * updateDate, run after each BSA change, stores that mean, and later edits reuse it through
 * calcZscore. A mean of 0 stands for no BSA and clears the range and z-score. Rows built with
 * lvMass also pass each parsed value, or 0 on failure, to it.
 */
package com.belvivia.z_score;

import android.content.Context;
import android.widget.TableLayout;

class StatDate extends Row {
    private final double intercept;
    private final double b1;
    private final double b2;
    private final double b3;
    private final double mse;
    private double mean;
    private LVMass lvMass;

    StatDate(String name, double intercept, double b1, double b2, double b3, double mse, Context context, TableLayout tableLayout){
        super(name, context, tableLayout);
        this.intercept = intercept;
        this.b1 = b1;
        this.b2 = b2;
        this.b3 = b3;
        this.mse = mse;
        this.mean = 0;
    }

    StatDate(String name, double intercept, double b1, double b2, double b3, double mse, Context context, TableLayout tableLayout, LVMass lvMass){
        super(name, context, tableLayout);
        this.intercept = intercept;
        this.b1 = b1;
        this.b2 = b2;
        this.b3 = b3;
        this.mse = mse;
        this.lvMass = lvMass;
        this.mean = 0;
    }

    private double calcMean() {
        double mean = 0;
        try {
            if (MainActivity.bsa != 0) {
                // Cubic in bsa; for RVD at bsa 1 the mean is −0.317 + 1.850 − 1.274 + 0.335 =
                // 0.594.
                mean = intercept + b1 * MainActivity.bsa + b2 * Math.pow(MainActivity.bsa, 2) + b3 * Math.pow(MainActivity.bsa, 3);
            }
        }catch (Throwable e) { }
        return mean;
    }

    @Override
    void calcZscore() {
        double zScore;
        try {
            double value = super.getValueDouble();
            // z = (ln value − mean)/√mse. It uses the mean stored by the last updateDate, and a
            // mean of 0 (no BSA) gives 0.
            zScore = mean != 0. ? (Math.log(value) - mean) /  Math.sqrt(mse) : 0.;
            super.setZScore(zScore);
            // Matched by the displayed label, so only rows named exactly IVSd, LVIDd or LVPWd
            // reach LVMass.
            if (super.getName().equals("IVSd")) this.lvMass.setIvsd(value);
            if (super.getName().equals("LVIDd")) this.lvMass.setLveed(value);
            if (super.getName().equals("LVPWd")) this.lvMass.setPwd(value);
        } catch (Exception e) {
            super.setZScore(0.);
            // Passing 0 makes LVMass treat that input as missing and clear what depends on it.
            if (super.getName().equals("IVSd")) this.lvMass.setIvsd(0.);
            if (super.getName().equals("LVIDd")) this.lvMass.setLveed(0.);
            if (super.getName().equals("LVPWd")) this.lvMass.setPwd(0.);
        }
    }

    private void calcRange() {
        // Bounds are exp(mean ± 1.65·√mse); for RVD at bsa 1, √0.058 ≈ 0.241, so exp(0.594 ±
        // 0.397) ≈ 1.22 - 2.69.
        super.setRange(Math.exp(mean - Math.sqrt(mse) * 1.65), Math.exp(mean + Math.sqrt(mse) * 1.65));
    }

    void updateDate() {
        // The mean is stored first because calcRange and calcZscore both read it; a polynomial
        // that lands on exactly 0 takes the no-BSA branch.
        mean = calcMean();
        if (mean != 0.) {
            calcRange();
            calcZscore();
        } else {
            super.setRange(0, 0);
            super.setZScore(0.);
        }
    }
}
