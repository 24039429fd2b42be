/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: heart rate (health type 0). */
package com.jieli.jl_rcsp.model.device.health;

public class HeartRate extends HealthData {
    private final int realTimeValue;

    public HeartRate(int realTimeValue) {
        super(0);
        this.realTimeValue = realTimeValue;
    }

    public int getRealTimeValue() { return realTimeValue; }

    @Override
    public String toString() { return "HeartRate{" + realTimeValue + "}"; }
}
