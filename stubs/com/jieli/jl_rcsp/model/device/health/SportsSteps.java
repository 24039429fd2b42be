/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: steps (health type 3). */
package com.jieli.jl_rcsp.model.device.health;

public class SportsSteps extends HealthData {
    private final int stepNum, distance, calorie;

    public SportsSteps(int stepNum, int distance, int calorie) {
        super(3);
        this.stepNum = stepNum;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getStepNum() { return stepNum; }
    public int getDistance() { return distance; }
    public int getCalorie() { return calorie; }

    @Override
    public String toString() { return "SportsSteps{" + stepNum + ", " + distance + ", " + calorie + "}"; }
}
