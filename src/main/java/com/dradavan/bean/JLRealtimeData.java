package com.dradavan.bean;

/**
 * Health data as JSON for HEALTH_DATA: type 0 heart rate, 3 steps, 5 oxygen (in heart).
 */
public class JLRealtimeData {
    private int type;
    private int heart;
    private int step;
    private int calorie;
    private int distance;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
