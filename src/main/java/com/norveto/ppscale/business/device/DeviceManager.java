/*
 * Maps an advertised scale name to what it implies. Name lists say which scales a scan takes,
 * which need a connection and which report history, a static table gives the two-letter scale
 * type, and getDeviceType folds list membership into PPDeviceType.Scale bits. Every lookup is an
 * exact equals match, so a name missing from all lists gets "" and 0.
 */
package com.norveto.ppscale.business.device;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The scale names the SDK knows (advertised names, matched exactly) and what each name implies. */
public class DeviceManager {

    /**
     * Fixed name lists built once. Arrays.asList, singletonList and emptyList give lists that
     * cannot grow, so supporting a new scale means editing these literals.
     */
    public static class DeviceList {
        /** Names a scan takes, besides smartV3DeviceList. */
        public static final List<String> DeviceListAll = Arrays.asList("Health Scale", "Health Scale5", "Kitchen Scale",
                "CF568", "FUTULA", "LFSc", "WOLO-KITCHEN", "LFSmart Scale");
        /**
         * INSMART-589 and INSMART-818 are also in DeviceListFoodScale, so the loop in the static
         * block gives them the kitchen type "ca".
         */
        public static final List<String> smartV3DeviceList = Arrays.asList("INSMART-589", "INSMART-818");
        public static final List<String> DeviceListFoodScale = Arrays.asList("LFSc", "WOLO-KITCHEN", "LFSmart Scale",
                "INSMART-589", "INSMART-818");
        /** Scales that only advertise and take no connection. */
        public static final List<String> DeviceListPureBroadCastScale = Collections.singletonList("LFSc");
        public static final List<String> DeviceListNeedConnect = Arrays.asList("Health Scale", "Health Scale5", "CF568", "FUTULA");
        public static final List<String> DeviceListBleConfigWifi = Arrays.asList("CF568", "FUTULA");
        public static final List<String> DeviceListHeartRate = Collections.singletonList("Health Scale");
        public static final List<String> DeviceListHistory = Collections.singletonList("Health Scale5");
        public static final List<String> DeviceListBMDJ = Collections.emptyList();
        public static final List<String> DeviceListNormal = Arrays.asList("Health Scale", "Health Scale5", "Kitchen Scale");
        public static final List<String> DeviceListCalcuteInScale = Collections.emptyList();
        public static final List<String> DeviceListDirectCurrentScale = Collections.singletonList("Health Scale");
    }

    /**
     * Filled once by the static block below and only read afterwards, by getScaleType.
     */
    private static final Map<String, String> SCALE_TYPES = new HashMap<>();

    static {
        SCALE_TYPES.put("Health Scale", "cf");
        SCALE_TYPES.put("Health Scale5", "ce");
        SCALE_TYPES.put("CF568", "cc");
        SCALE_TYPES.put("FUTULA", "cc");
        SCALE_TYPES.put("Kitchen Scale", "ca");
        // The food names do not overlap the direct puts above, so "LFSc" and "INSMART-818", for
        // example, both end up as "ca".
        for (String name : DeviceList.DeviceListFoodScale) SCALE_TYPES.put(name, "ca");
    }

    /** "cf" body fat, "ce" weight, "cc" Wi-Fi body fat, "ca" kitchen; "" for an unknown name. */
    public static String getScaleType(String deviceName) {
        String type = SCALE_TYPES.get(deviceName);
        // HashMap.get yields null for a missing or null name, and that null becomes "".
        return type == null ? "" : type;
    }

    /** PPDeviceType.Scale bits of the name. */
    public static int getDeviceType(String deviceName) {
        int type = 0;
        if (DeviceList.DeviceListBMDJ.contains(deviceName)) type |= PPDeviceType.Scale.BMDJ;
        // While DeviceListBMDJ is empty, only CF568 and FUTULA set a bit here (CONFIG_WIFI, 32),
        // and every other name gives 0.
        if (DeviceList.DeviceListBleConfigWifi.contains(deviceName)) type |= PPDeviceType.Scale.CONFIG_WIFI;
        return type;
    }
}
