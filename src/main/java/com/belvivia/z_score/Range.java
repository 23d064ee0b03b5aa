/*
 * Holds two fixed doubles; Tapse uses min as its mean and max to derive sd.
 */
package com.belvivia.z_score;

class Range {
    private double min;

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }

    private double max;

    Range(double min, double max){
        this.min = min;
        this.max = max;
    }
}
