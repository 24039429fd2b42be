package com.norveto.ppscale.business.ble;

import java.util.List;

/** Search and link options of a PPScale. */
public class BleOptions {
    /** Feature modes a scale can be driven in; featuresFlag is null for the plain mode. */
    public enum ScaleFeatures {
        FEATURES_BMDJ
    }

    private int searchTag;
    private List<String> deviceListCustorm;
    private int deviceType;
    private boolean directGetHistory;
    private ScaleFeatures featuresFlag;

    /** Only scales with these names are taken in a search; null or empty takes every known scale. */
    public List<String> getDeviceListCustorm() {
        return deviceListCustorm;
    }

    /** DeviceManager.getDeviceType bits of the scale being connected. */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDirectGetHistory(boolean directGetHistory) {
        this.directGetHistory = directGetHistory;
    }

    public ScaleFeatures getFeaturesFlag() {
        return featuresFlag;
    }

    public static class Builder {
        private final BleOptions options = new BleOptions();

        /** Above 0 a timer stops the search; 0 leaves it to the search's own time limit. */
        public Builder setSearchTag(int searchTag) {
            options.searchTag = searchTag;
            return this;
        }

        public BleOptions build() {
            return options;
        }
    }
}
