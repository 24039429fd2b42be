/*
 * Adds BMI, body fat and a record time to the base weight and impedance, as plain fields set by
 * whoever builds the measurement.
 */
package com.norveto.ppscale.vo;

/** A finished measurement: weight, BMI and body fat %; measureTime (ms since 1970) for stored records, else 0. */
public class PPBodyFatModel extends PPBodyBaseModel {
    private double bmi;
    private double bodyFat;
    private long measureTime;

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    @Override
    public String toString() {
        // Extends the base text, for example "weight=70.0 impedance=500 bmi=22.9 bodyFat=18.5
        // measureTime=0".
        return super.toString() + " bmi=" + bmi + " bodyFat=" + bodyFat + " measureTime=" + measureTime;
    }
}
