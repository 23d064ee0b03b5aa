/*
 * Derives two outputs from the IVSd, LVIDd and LVPWd rows, which StatDate passes in through the
 * three setters each time those rows recompute. The last value of each input is kept, and 0 means
 * not entered. Each setter redraws only the outputs that use its value and writes "0.00" while a
 * needed input is missing.
 */
package com.belvivia.z_score;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.TextView;

import java.text.DecimalFormat;

class LVMass {
    private TextView valueMass;
    private TextView valueRwt;
    private final DecimalFormat format = new DecimalFormat("#0.00");
    private double lveed = 0;
    private double ivsd  = 0;
    private double pwd   = 0;

    LVMass(TextView valueMass, TextView valueRwt){
        this.valueMass = valueMass;
        this.valueRwt = valueRwt;
    }

    void setLveed(double lveed) {
        this.lveed = lveed;
        calcMass();
        calcRwt();
    }

    /**
     * RWT does not use ivsd, so only the mass is redrawn.
     */
    void setIvsd(double ivsd) {
        this.ivsd = ivsd;
        calcMass();
    }

    void setPwd(double pwd) {
        this.pwd = pwd;
        calcMass();
        calcRwt();
    }

    @SuppressLint("SetTextI18n")
    void clarMass(){
        valueMass.setText("0.00");
    }

    @SuppressLint("SetTextI18n")
    void clarRWT(){
        valueRwt.setText("0.00");
    }

    private void calcMass() {
        double lvMass;
        try {
            if (lveed != 0 && ivsd != 0 && pwd != 0) {
                // Example: lveed 3.0, ivsd 0.6, pwd 0.6 gives (4.2³ − 3³)·1.04·0.8 + 0.6 =
                // 47.088·0.832 + 0.6 ≈ 39.78.
                lvMass = (Math.pow((lveed + ivsd + pwd), 3) - Math.pow(lveed, 3)) * 1.04 * 0.8 + 0.6;
                valueMass.setText(format.format(lvMass));
            } else {
                clarMass();
            }
        }catch (Exception e) {
            clarMass();
            Log.e("Tag", "Mistake");
        }
    }

    private void calcRwt(){
        double rWtValue;
        try {
            if (lveed != 0 && pwd != 0) {
                // The guard keeps lveed nonzero; lveed 3.0 and pwd 0.6 give 0.40.
                rWtValue = 2*pwd/lveed;
                valueRwt.setText(format.format(rWtValue));
            } else {
                clarRWT();
            }
        }catch (Exception e) {
            clarRWT();
            Log.e("Tag", "calcRwt");
        }
    }
}
