/*
 * Integer tags that go alongside the JSON passed to onDataArriveJL and tell the receiver which
 * bean the string holds.
 */
package com.dradavan.bean;

public class JLParseDataType {
    public static final int DEVICE_INFO = 0;
    public static final int HEALTH_DATA = 1;
    public static final int ALARM_DATA = 2;
    public static final int FIND_PHONE = 3;
    public static final int POWER_DATA = 4;  // 电量
    public static final int NONE = -1;
    public static final int KEY_CODE = 5;
    public static final int UPGRADE_ERROR = 100;

    /**
     * The ZP100 tags are 203 and 204 in decimal.
     */
    public static final int ZP100_RT_DATA = 0xCB;
    public static final int ZP100_RT_RESULT = 0xCC;

}
