/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.search;

/** One LE scan and how long it runs (ms). */
public class SearchRequest {
    public final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    public static class Builder {
        private int duration = 10000;

        public Builder searchBluetoothLeDevice(int duration) {
            this.duration = duration;
            return this;
        }

        /** The stand-in runs one scan of the given length; times is not repeated. */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            return searchBluetoothLeDevice(duration);
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
