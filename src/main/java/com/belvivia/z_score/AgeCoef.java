/*
 * Pairs a spinner label with the Range from which Tapse derives its mean and sd.
 */
package com.belvivia.z_score;

class AgeCoef {
    private String rangeAge;
    private Range value;

    String getRangeAge() {
        return rangeAge;
    }

    Range getValue() {
        return value;
    }

    AgeCoef(String rangeAge, Range value) {
        this.rangeAge = rangeAge;
        this.value = value;
    }
}
