/*
 * Turns plugin data into app-facing forms: a WristBand becomes a JSON object holding its name and
 * address, and a short array is narrowed element by element into bytes.
 */
package com.example.aweiwatchuniplugin.utils;

import com.alibaba.fastjson.JSONObject;
import com.melsavia.blemidautumn.bean.WristBand;

public class ModelTransfer {

    public static JSONObject deviceModel2Dic(WristBand wristBand){

        JSONObject device = new JSONObject();
        device.put("deviceName",wristBand.getName());
        device.put("uuidString",wristBand.getAddress());
        return device;
    }

    public static byte[] convertShortArrayToByteArray(short[]shorts){
        byte [] bytes = new byte[shorts.length];
        for (int i = 0; i < shorts.length; i++) {
            // The cast keeps only the low 8 bits, so 300 (0x012C) becomes 44 and 255 becomes -1.
            bytes[i] = (byte) shorts[i];
        }
        return bytes;
    }
}
