/*
 * PPDeviceModel subclass that TzcModule.connectDevice fills from JS options; the no-argument
 * constructor passes a null MAC and name.
 */
package com.valletor.tzc.sdk;

import com.norveto.ppscale.vo.PPDeviceModel;

public class TzcDevice extends PPDeviceModel {

    public TzcDevice() {
        super(null, null);
    }

    public TzcDevice(String mac,String name){
        super(mac,name);
    }

    public TzcDevice(String mac,String name,int adType){
        super(mac,name,adType);
    }
}
