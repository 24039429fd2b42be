package com.norveto.ppscale.util;

import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    /** Scales that weigh in steps of 0.05 kg. */
    public static final List<String> Point2_Scale_List = Collections.singletonList("CF568");
}
