package com.melsavia.blemidautumn.bean;

/**
 * A band as found by a scan or restored from preferences: its advertised name and MAC address.
 */
public class WristBand {
    private String name;
    private String address;

    public WristBand(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return name + "(" + address + ")";
    }
}
