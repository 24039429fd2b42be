package com.melsavia.blemidautumn.bluetooth.model;

/**
 * One weather entry for ProtoBufSendBluetoothCmdImpl.setWeather(List). timeSeconds holds Unix
 * seconds (the builder adds the zone offset in seconds to it); weatherType 0 is hourly, 1 daily.
 */
public class WeatherEvent {
    private int timeSeconds;
    private int weatherType;
    private int weatherDesc;
    private int degreeMax;
    private int degreeMin;
    private int pm2p5;

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public int getWeatherDesc() {
        return weatherDesc;
    }

    public void setWeatherDesc(int weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public int getDegreeMax() {
        return degreeMax;
    }

    public void setDegreeMax(int degreeMax) {
        this.degreeMax = degreeMax;
    }

    public int getDegreeMin() {
        return degreeMin;
    }

    public void setDegreeMin(int degreeMin) {
        this.degreeMin = degreeMin;
    }

    public int getPm2p5() {
        return pm2p5;
    }

    public void setPm2p5(int pm2p5) {
        this.pm2p5 = pm2p5;
    }
}
