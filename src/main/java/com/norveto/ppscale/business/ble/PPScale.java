package com.norveto.ppscale.business.ble;

import android.content.Context;

import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.norveto.ppscale.business.ble.profile.BleScanner;
import com.norveto.ppscale.business.ble.profile.ScaleControlApi;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.List;

/** The app's handle on the scale SDK: each call goes to the one BleScanner, which the build (re)initialises. */
public class PPScale {
    /** A connect searches for its MAC for the SDK's 5 minutes, whatever window the last scan took. */
    private static final int CONNECT_SEARCH_TIMEOUT = 300000;
    private final ScaleControlApi api;
    private final Builder builder;

    private PPScale(Builder builder) {
        this.builder = builder;
        api = BleScanner.getInstance(builder.context);
        api.init(builder);
    }

    /**
     * Searches for timeout ms; found scales go to the search listener. The builder's listener and
     * address list are given back first, since a connect's search replaces them.
     */
    public void monitorSurroundDevice(int timeout) {
        api.init(builder);
        BleScanner.searchTimeout = timeout;
        api.searchOnce();
    }

    /** Ends a running search, searches for this MAC and connects to it when it is found. */
    public void connectAddress(String deviceMac) {
        api.getClient().stopSearch();
        BleScanner.searchTimeout = CONNECT_SEARCH_TIMEOUT;
        api.addSingleAddress(deviceMac);
    }

    public void connectDevice(PPDeviceModel deviceModel) {
        api.connectScale(deviceModel);
    }

    public boolean isConnected() {
        return api.isConnected();
    }

    public void stopSearch() {
        api.cancelSearch();
    }

    public void disConnect() {
        api.disConnect();
    }

    /** Asks the connected scale for its stored records (PPHistoryDataInterface). */
    public void fetchHistoryData() {
        api.startHistoryConnect();
    }

    /** Clears the connected scale's stored records. */
    public void deleteHistoryData() {
        api.clearDevice();
    }

    public void setUnit(PPUnitType unitType) {
        api.setWeightUnit(unitType);
    }

    public static class Builder {
        public final Context context;
        public List<String> addressList;
        public BleOptions bleOptions;
        public ProtocalFilterImpl protocalFilterImpl;
        public PPBleStateInterface bleStateInterface;
        public PPUserModel userModel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProtocalFilterImpl(ProtocalFilterImpl protocalFilterImpl) {
            this.protocalFilterImpl = protocalFilterImpl;
            return this;
        }

        public Builder setUserModel(PPUserModel userModel) {
            this.userModel = userModel;
            return this;
        }

        public Builder setBleOptions(BleOptions bleOptions) {
            this.bleOptions = bleOptions;
            return this;
        }

        public Builder setBleStateInterface(PPBleStateInterface bleStateInterface) {
            this.bleStateInterface = bleStateInterface;
            return this;
        }

        public PPScale build() {
            return new PPScale(this);
        }
    }
}
