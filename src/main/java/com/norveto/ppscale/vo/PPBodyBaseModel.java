package com.norveto.ppscale.vo;

/** A weight as the scale reads it: kg, and the impedance in ohm (0 when not measured). */
public class PPBodyBaseModel {
    private double weight;
    private int impedance;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    @Override
    public String toString() {
        return "weight=" + weight + " impedance=" + impedance;
    }
}
