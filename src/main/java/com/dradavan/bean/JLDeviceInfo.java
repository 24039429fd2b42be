/*
 * Holds a device's model, software version and battery level and is serialized to JSON. parseModel
 * fills the model and version from a raw reply frame.
 */
package com.dradavan.bean;

import android.util.Log;

import com.melsavia.blemidautumn.utils.Util;

import java.util.Arrays;

public class JLDeviceInfo {
    private String model = "";
    private String swVersion;
    private int battery;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void parseModel(byte[] data) {
        // Index 17 is the last byte read, so at least 18 bytes are needed. A shorter array leaves
        // model at its default and swVersion unset, but the log line still runs.
        if (data.length > 17) {
            // Copies bytes 6 to 13 inclusive (the end index is exclusive), which is eight bytes.
            model = Util.ascii2String(Arrays.copyOfRange(data, 6, 14));
            swVersion = data[14] + "." + data[15] + "." + data[16] + "." + data[17];
        }
        Log.i("WangXiaoBo", "自定义指令成功版本号-->: " + model + " == " + swVersion);
    }

}
