/*
 * Describes one scale. The MAC and name come from the constructor, and the rest is filled in as
 * advertisements and profile data are parsed. The model is passed to controllers and listeners to
 * say which scale is meant. The feature fields start at their Unknow members and batteryPower at
 * -1, so a fresh model reads as not yet known rather than holding null or a real-looking level.
 */
package com.norveto.ppscale.vo;

/** One scale as its advertisements describe it; the public fields are filled by the parsers. */
public class PPDeviceModel {
    /**
     * The key that the Bluetooth client calls in TorreController and OTAManager use to address
     * this scale.
     */
    private String deviceMac;
    private String deviceName;
    private int adType;
    private int rssi;
    /**
     * Stays -1 until setBatteryPower stores a reported level.
     */
    private int batteryPower = -1;
    private String scaleType;
    private String modelNumber;
    private String serialNumber;
    public boolean deviceConnectAbled;
    public PPScaleDefine.PPDeviceType deviceType = PPScaleDefine.PPDeviceType.PPDeviceTypeUnknow;
    public PPScaleDefine.PPDeviceProtocolType deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeUnknow;
    public PPScaleDefine.PPDeviceConnectType deviceConnectType = PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeUnknow;
    public PPScaleDefine.PPDeviceCalcuteType deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeUnknow;
    public PPScaleDefine.PPDeviceAccuracyType deviceAccuracyType = PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypeUnknow;
    public PPScaleDefine.PPDevicePowerType devicePowerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeUnknow;
    /**
     * A sum of PPDeviceFuncType values; weight plus history, for example, is 1 + 8 = 9, and BMDJ
     * is the same bit 16 as PPDeviceType.Scale.BMDJ.
     */
    public int deviceFuncType;
    public int deviceUnitType;

    public PPDeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public PPDeviceModel(String deviceMac, String deviceName, int adType) {
        this(deviceMac, deviceName);
        this.adType = adType;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /** -1 when the scale reports no (valid) battery level. */
    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Writes the same public field that callers can also assign directly.
     */
    public void setDeviceType(PPScaleDefine.PPDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceConnectType(PPScaleDefine.PPDeviceConnectType deviceConnectType) {
        this.deviceConnectType = deviceConnectType;
    }

    public void setDeviceFuncType(int deviceFuncType) {
        this.deviceFuncType = deviceFuncType;
    }

    public PPScaleDefine.PPDevicePowerType getDevicePowerType() {
        return devicePowerType;
    }

    @Override
    public String toString() {
        // A short form for logs with only the name, the MAC and the type and protocol enum names,
        // such as PPDeviceTypeCC PPDeviceProtocolTypeTorre.
        return deviceName + " " + deviceMac + " " + deviceType + " " + deviceProtocolType;
    }
}
