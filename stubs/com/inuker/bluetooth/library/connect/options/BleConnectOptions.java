/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), which no registry serves: only what the scale SDK calls. */
package com.inuker.bluetooth.library.connect.options;

/** Retries and time limits (ms) for one connect: the link itself, then service discovery. */
public class BleConnectOptions {
    public final int connectRetry, connectTimeout, serviceDiscoverRetry, serviceDiscoverTimeout;

    private BleConnectOptions(Builder b) {
        connectRetry = b.connectRetry;
        connectTimeout = b.connectTimeout;
        serviceDiscoverRetry = b.serviceDiscoverRetry;
        serviceDiscoverTimeout = b.serviceDiscoverTimeout;
    }

    public static class Builder {
        private int connectRetry, connectTimeout = 30000, serviceDiscoverRetry, serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int retry) {
            connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
