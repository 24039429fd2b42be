/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: blood oxygen (health type 5). */
package com.jieli.jl_rcsp.model.device.health;

public class OxygenSaturation extends HealthData {
    private final int percent;

    public OxygenSaturation(int percent) {
        super(5);
        this.percent = percent;
    }

    public int getPercent() { return percent; }

    @Override
    public String toString() { return "OxygenSaturation{" + percent + "}"; }
}
