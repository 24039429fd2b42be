package com.kj.kjcallv2;

import android.net.Uri;
import android.telecom.Call;

import java.util.HashMap;
import java.util.Map;

public class DataUtils {
    /** The call as the JS sees it: its number and its state (a Call.STATE_* value). */
    public static Map<String, String> callToMap(Call call) {
        Map<String, String> map = new HashMap<>();
        Call.Details details = call.getDetails();
        Uri handle = details == null ? null : details.getHandle();
        map.put("phoneNumber", handle == null ? "" : handle.getSchemeSpecificPart());
        map.put("state", String.valueOf(call.getState()));
        return map;
    }
}
