/*
 * Bridges uni-app JavaScript calls to a wearable device. Most @UniJSMethod entry points read a
 * fastjson options object, fill a default for each missing key, reshape values into the types the
 * device layer takes, and hand them to AWeiUtil.getInstance(), which does the work and answers
 * through any UniJSCallback passed along. The reshaping includes building hourly and daily weather
 * lists stamped with local-time epoch seconds, remapping history data type codes, and turning
 * report arrays into byte arrays. The only state kept here is the static permissions array,
 * rebuilt by getPermissions just before each permission request, and the REQUEST_CODE that ties
 * those requests to their results. Methods that call options.containsKey need a non-null options
 * object, since calling it on null throws NullPointerException.
 */
package com.example.aweiwatchuniplugin;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.aweiwatchuniplugin.utils.ModelTransfer;
import com.melsavia.blemidautumn.bluetooth.model.ContactCmdBean;
import com.melsavia.blemidautumn.bluetooth.model.WeatherEvent;
import com.melsavia.blemidautumn.bluetooth.model.YYLpfeReportAllData;

import io.dcloud.common.core.permission.PermissionControler;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * Device state sits behind AWeiUtil.getInstance(), not in this class. Nearly every method is a
 * thin adapter: read keys, apply defaults, call the singleton once or a few times.
 */
public class AWeiModule extends UniModule {
    /**
     * Used as the Log.e tag for the call traces in testAsyncFunc, startDevice and scanDevice.
     */
    String TAG = "AWeiModule";
    /**
     * Filled by getPermissions, which startDevice, requestPermissions and testAsyncFunc call
     * before they send it.
     */
    private static String[] permissions;
    /**
     * Passed with every permission request made here and compared in onRequestPermissionsResult to
     * pick out this module's results. It is static and not final, so both sides always read the
     * same current value.
     */
    public static int REQUEST_CODE = 1000;

    /**
     * Overwrites the shared static array on each call, based on the running SDK level. Every
     * caller reads the field right after calling this, which is what keeps the array non-null when
     * it is sent.
     */
    private static void getPermissions(){
        // Build.VERSION_CODES.S is API 31. From 31 on, the three runtime Bluetooth permissions are
        // added to the legacy set, giving nine entries against six below 31.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //Android 12 及以上额外申请新的蓝牙权限
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    //拨打电话
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.MODIFY_PHONE_STATE,
                    // 蓝牙权限 Android 12 以前需要的权限 开始
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    // Android 12 新增的蓝牙权限
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
            };
        }else {
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    //拨打电话
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.MODIFY_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    // 蓝牙权限 Android 12 以前需要的权限 开始
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
            };
        }
    }

    /**
     * Reads a local wall-clock string such as "2024-02-03 01:00" in the phone's default time zone
     * and returns seconds since the epoch, so the same text gives different results under
     * different zone settings. Text that does not match yyyy-MM-dd HH:mm exactly, for example
     * "2024-2-3 1:00" without leading zeros, makes LocalDateTime.parse throw
     * DateTimeParseException. The value is also printed to standard output.
     */
    public static long getTimestap(String time){
// 定义日期和时间的格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

// 解析字符串为 LocalDateTime 对象
        LocalDateTime localDateTime = LocalDateTime.parse(time, formatter);

// 转换为时间戳（UTC 时间戳）
        long timestamp = localDateTime.atZone(ZoneId.systemDefault()).toEpochSecond();

// 打印时间戳
        System.out.println("Timestamp: " + timestamp);
        return  timestamp;
    }

    /**
     * uiThread = true asks the uni-app bridge to run this on the UI thread. When the instance has
     * no context, no request is made and nothing reports this back. The cast assumes the context
     * is an Activity.
     */
    @UniJSMethod(uiThread = true)
    public void requestPermissions(){
        //申请权限
        getPermissions();
        if(mUniSDKInstance.getContext() != null ) {
            PermissionControler.requestPermissions((Activity) mUniSDKInstance.getContext(), permissions, REQUEST_CODE);
        }
    }

    /**
     * Results are only examined when they carry REQUEST_CODE, but super is called for every
     * request code, so the base module still sees all results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Answers the JS side with {"code":"success"} at once, then requests the same permissions as
     * requestPermissions. The reply neither waits for nor reflects the user's grant decision. A
     * null callback only skips the reply; the permission request still happens.
     */
    @UniJSMethod(uiThread = true)
    public void testAsyncFunc(com.alibaba.fastjson.JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options );
        // 通过UniJSCallback实例特定UniApp端js callback
        if(callback != null) {
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
            data.put("code", "success");
            callback.invoke(data);
        }

        getPermissions();
        if(mUniSDKInstance.getContext() != null ) {
            PermissionControler.requestPermissions((Activity) mUniSDKInstance.getContext(), permissions, REQUEST_CODE);
        }
    }

    /**
     * Because it returns a value, the bridge hands this JSONObject straight back to the JS caller
     * as a synchronous result rather than through a callback.
     */
    @UniJSMethod(uiThread = false)
    public com.alibaba.fastjson.JSONObject testSyncFunc() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("code", "success");
        return data;
    }

    /**
     * Requests permissions, stores the host Activity on the singleton, then starts the device with
     * the callback. The permission dialog is not awaited, so the singleton's startDevice runs in
     * the same call whether or not access has been granted yet. With a null callback the Activity
     * is still stored but the device is not started.
     */
    @UniJSMethod(uiThread = false)
    public void startDevice(com.alibaba.fastjson.JSONObject options, UniJSCallback callback){
        Log.e(TAG, "startDevice--"+ options);
        getPermissions();
        Activity activity = (Activity) mUniSDKInstance.getContext();
        if(mUniSDKInstance.getContext() != null ) {
            PermissionControler.requestPermissions((Activity) mUniSDKInstance.getContext(), permissions, REQUEST_CODE);
        }
        AWeiUtil.getInstance().setTheActivity(activity);
        if(callback != null) {
            AWeiUtil.getInstance().startDevice(callback);
        }
    }

    /**
     * A scan starts only when a callback is given; the callback goes to the singleton's
     * scanDevice.
     */
    @UniJSMethod(uiThread = false)
    public void scanDevice(com.alibaba.fastjson.JSONObject options, UniJSCallback callback) {
        Log.e(TAG, "scanDevice--"+ options);
        if(callback != null) {
            AWeiUtil.getInstance().scanDevice(callback);
        }
    }

    @UniJSMethod(uiThread = false)
    public void stopScan(com.alibaba.fastjson.JSONObject options, UniJSCallback callback){
        AWeiUtil.getInstance().stopScan();
    }

    /**
     * options.getString returns null when "deviceName" is absent, and that null is passed on
     * unchanged. The two callbacks reach bindDevice in the order they arrive: the result callback
     * first, then deviceConnectStatuCallback.
     */
    @UniJSMethod(uiThread = false)
    public void connectDevice(com.alibaba.fastjson.JSONObject options, UniJSCallback callback,
    UniJSCallback deviceConnectStatuCallback){
        String deviceName = options.getString("deviceName");
        AWeiUtil.getInstance().bindDevice(deviceName,callback,deviceConnectStatuCallback);
    }

    @UniJSMethod(uiThread = false)
    public void unbindDevice(){
        AWeiUtil.getInstance().unbindDevice();
    }

    @UniJSMethod(uiThread = false)
    public void readDeviceInfo(com.alibaba.fastjson.JSONObject options, UniJSCallback callback){
        AWeiUtil.getInstance().readDeviceInfo(callback);
    }

    @UniJSMethod(uiThread = false)
    public void readDeviceBattery(com.alibaba.fastjson.JSONObject options, UniJSCallback callback){
        AWeiUtil.getInstance().readDeviceBattery(callback);
    }

    @UniJSMethod(uiThread = false)
    public void syscTime(com.alibaba.fastjson.JSONObject options){
        AWeiUtil.getInstance().syscTime();
    }

    /**
     * Each setting keeps its default unless its key is present: enable true, threshold_high 160,
     * threshold_low 50, timerOut 50 and interval 2. A key that is present but holds null reads as
     * 0 or false through fastjson's getIntValue and getBooleanValue, not as the default. The same
     * holds for every containsKey and getXxxValue pair in this class.
     */
    @UniJSMethod(uiThread = false)
    public void setEHRWParam(com.alibaba.fastjson.JSONObject options){
        boolean enable = true;
        if(options.containsKey("enable")){
            enable = options.getBooleanValue("enable");
        }

        int threshold_high = 160;
        if(options.containsKey("threshold_high")){
            threshold_high = options.getIntValue("threshold_high");
        }

        int threshold_low = 50;
        if(options.containsKey("threshold_low")){
            threshold_low = options.getIntValue("threshold_low");
        }

        int timerOut = 50;
        if(options.containsKey("timerOut")){
            timerOut = options.getIntValue("timerOut");
        }

        int interval = 2;
        if(options.containsKey("interval")){
            interval = options.getIntValue("interval");
        }
        AWeiUtil.getInstance().setEHRWParam(enable,threshold_high,threshold_low,timerOut,interval);
    }

    /**
     * Sends body data in one call, then a separate blood-pressure calibration call only when
     * syoicPsureBand is given. The JSON key "gender" is read as a boolean into sex.
     */
    @UniJSMethod(uiThread = false)
    public void setPersonalInfo(com.alibaba.fastjson.JSONObject options){

//        1. -- 体重信息
        int weight = 170;
        int height  = 60;
        boolean sex = false;
        int age = 20;
        int distanceSize = 100;
        int distanceSizeRun = 100;
        int wristCircumference = 100;
        if(options.containsKey("weight")){
            weight = options.getIntValue("weight");
        }
//        2. -- 身高信息
        if(options.containsKey("height")){
            height = options.getIntValue("height");
        }
//        3. -- 性别
        if(options.containsKey("gender")){
            sex = options.getBooleanValue("gender");
        }
//        4. -- 年龄
        if(options.containsKey("age")){
            age = options.getIntValue("age");
        }
//         5. -- 步长
        if(options.containsKey("distanceSize")){
            distanceSize = options.getIntValue("distanceSize");
        }

        if(options.containsKey("distanceSizeRun")){
            distanceSizeRun = options.getIntValue("distanceSizeRun");
        }

        if(options.containsKey("wristCircumference")){
            wristCircumference = options.getIntValue("wristCircumference");
        }

        // The argument order is height, weight, sex, age, then distanceSize, distanceSizeRun,
        // wristCircumference and a fixed false. This differs from the order the values are read
        // above, so keep it aligned with AWeiUtil.setPersonalInfo when adding fields.
        AWeiUtil.getInstance().setPersonalInfo(height,weight,sex,age,distanceSize,distanceSizeRun,wristCircumference,false);

        // Without syoicPsureBand, none of the other three calibration keys are read, even when
        // they are present. With it, each missing one defaults to 100, and the last two
        // setBpCaliConf arguments are always 0.
        if(options.containsKey("syoicPsureBand")){
            int syoicPsureBand = options.getIntValue("syoicPsureBand");
            int dsoicPsureBand = 100;
            if(options.containsKey("dsoicPsureBand")){
                dsoicPsureBand = options.getIntValue("dsoicPsureBand");
            }

            int syoicPsureSmeter = 100;
            if(options.containsKey("syoicPsureSmeter")){
                syoicPsureSmeter = options.getIntValue("syoicPsureSmeter");
            }

            int dsoicPsureSmeter = 100;
            if(options.containsKey("dsoicPsureSmeter")){
                dsoicPsureSmeter = options.getIntValue("dsoicPsureSmeter");
            }

            AWeiUtil.getInstance().setBpCaliConf(syoicPsureBand,dsoicPsureBand,
                    syoicPsureSmeter,dsoicPsureSmeter,0,0);
        }
    }

    /**
     * All three goals go out together in one call. Omitting a key sends its default (400 calories,
     * 10000 steps, 10000 distance) instead of leaving that goal out.
     */
    @UniJSMethod(uiThread = false)
    public void setTargetOnceDay(com.alibaba.fastjson.JSONObject options){
//      1. 每一运.日运动的热量消耗量 "需消耗的热量"
        int calorieOnceDay = 400;
        int stepOnceDay = 10000;
        int distance = 10000;
        if(options.containsKey("calorieOnceDay")){
            calorieOnceDay = options.getIntValue("calorieOnceDay");
        }

//        2. 每天练的步数数目总
        if(options.containsKey("stepOnceDay")){
            stepOnceDay = options.getIntValue("stepOnceDay");
        }

//        3. 每天的距离目标
        if(options.containsKey("distance")){
            distance = options.getIntValue("distance");
        }
        AWeiUtil.getInstance().setTargetOnceDay(calorieOnceDay,stepOnceDay,distance);
    }

    /**
     * Latitude and longitude are sent as strings built from Double.toString: 31.2 becomes "31.2"
     * and a whole number such as 121 becomes "121.0". An absent key sends an empty string, and
     * altitude defaults to 400.
     */
    @UniJSMethod(uiThread = false)
    public void setGNSSParameter(com.alibaba.fastjson.JSONObject options){
        //海拔
        int altitude = 400;
        String lat = "";
        String lng = "";
        if(options.containsKey("altitude")){
            altitude = options.getIntValue("altitude");
        }
//        2. 纬度
        if(options.containsKey("latitude")){
            // If the key is present but holds null, getDouble returns null, and the concatenation
            // yields the four-character string "null".
            lat = "" + options.getDouble("latitude");
        }

//        3. 经度
        if(options.containsKey("longitude")){
            lng = "" +options.getDouble("longitude");
        }
        AWeiUtil.getInstance().setGNSSParameter(altitude,lat,lng);
    }

    /**
     * The defaults are enabled, start 22 hours 7 minutes, and end 0 hours 0 minutes. The call
     * takes both hours first and then both minutes, not start and end as pairs.
     */
    @UniJSMethod(uiThread = false)
    public void setDNDMode(com.alibaba.fastjson.JSONObject options){
        boolean dndType = true;
        int startHour = 22;
        int endHour = 0;
        int startMinute = 7;
        int endMinute = 0;
        if(options.containsKey("dndType")){
            dndType = options.getBooleanValue("dndType");
        }
        if(options.containsKey("startHour")){
            startHour = options.getIntValue("startHour");
        }

        if(options.containsKey("endHour")){
            endHour = options.getIntValue("endHour");
        }
        if(options.containsKey("startMinute")){
            startMinute = options.getIntValue("startMinute");
        }

        if(options.containsKey("endMinute")){
            endMinute = options.getIntValue("endMinute");
        }
        AWeiUtil.getInstance().setDNDMode(dndType,startHour,endHour,startMinute,endMinute);
    }

    /**
     * The boolean under the JSON key "unit" goes through as it is; the default is true.
     */
    @UniJSMethod(uiThread = false)
    public void setWeatherUnit(com.alibaba.fastjson.JSONObject options){
        boolean type = true;
        if(options.containsKey("unit")){
            type = options.getBooleanValue("unit");
        }
        AWeiUtil.getInstance().setWeatherUnit(type);
    }

    /**
     * Builds hourly entries (weatherType 0) from weather24Arrs and daily entries (weatherType 1)
     * from weather7Arrs, each stamped with its own local time, and sends both lists in one call. A
     * missing array key leaves its list empty but still sent. The date parts default to year 2024,
     * month 2, day 3 and hour 1.
     */
    @UniJSMethod(uiThread = false)
    public void set24Weathers(com.alibaba.fastjson.JSONObject options){
        ArrayList<WeatherEvent> weatherEventList = new ArrayList<WeatherEvent>();
        ArrayList<WeatherEvent> weather7evenList = new ArrayList<WeatherEvent>();
        int year = 2024;
        int month = 2;
        int hourInit = 1;
        int day = 3;
        if(options.containsKey("year")){
            year = options.getIntValue("year");
        }

        if(options.containsKey("month")){
            month = options.getIntValue("month");
        }

        if(options.containsKey("hour")){
            hourInit = options.getIntValue("hour");
        }

        if(options.containsKey("day")){
            day = options.getIntValue("day");
        }

        // Zero padding produces exactly the text the formatter expects; year 2024, month 2, day 3
        // and hour 1 give "2024-02-03 01:00". Out-of-range parts such as month 13 or hour 24 make
        // the parse throw DateTimeParseException before anything is sent.
        String dateTimeStr = String.format("%04d-%02d-%02d %02d:00", year, month, day, hourInit);
        // 定义日期和时间的格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

// 解析字符串为 LocalDateTime 对象
        LocalDateTime localDateTime = LocalDateTime.parse(dateTimeStr, formatter);
        ZonedDateTime zonedDateTime = localDateTime.atZone(ZoneId.systemDefault());

        // Daily entries are anchored at local midnight of the same date, whatever the hour option
        // says.
        String dateTimeStr7 = String.format("%04d-%02d-%02d 00:00", year, month, day);
        LocalDateTime localDateTime7= LocalDateTime.parse(dateTimeStr7, formatter);

// 转换为时间戳（UTC 时间戳）
        long timestamp = zonedDateTime.toEpochSecond();

        if(options.containsKey("weather24Arrs")) {
            com.alibaba.fastjson.JSONArray weather24ArrsArr = options.getJSONArray("weather24Arrs");
            for (int i = 0; i < weather24ArrsArr.size(); i++) {
                JSONObject item = weather24ArrsArr.getJSONObject(i);
                WeatherEvent event = new WeatherEvent();
                if (item.containsKey("temp")) {
                    // An hourly item has one reading, so "temp" fills both max and min. tempMax
                    // and tempMin are used only in the daily list.
                    event.setDegreeMax(item.getIntValue("temp"));
                    event.setDegreeMin(item.getIntValue("temp"));
                }

                if (item.containsKey("type")) {
                    event.setWeatherDesc(item.getIntValue("type"));
                }

                if (item.containsKey("pm")) {
                    event.setPm2p5(item.getIntValue("pm"));
                }


                // Entry i is the start hour plus i hours in the default zone, narrowed to int
                // seconds. With a 01:00 start, index 2 is 03:00, and index 23 rolls over to 00:00
                // the next day because plusHours crosses midnight.
                event.setTimeSeconds((int)localDateTime.plusHours(i).atZone(ZoneId.systemDefault()).toEpochSecond());
                event.setWeatherType(0);
                weatherEventList.add(event);
            }
        }

        if(options.containsKey("weather7Arrs")) {
            com.alibaba.fastjson.JSONArray weather7ArrsArr = options.getJSONArray("weather7Arrs");
            for (int i = 0; i < weather7ArrsArr.size(); i++) {
                JSONObject item = weather7ArrsArr.getJSONObject(i);
                WeatherEvent event = new WeatherEvent();
                if (item.containsKey("tempMax")) {
                    event.setDegreeMax(item.getIntValue("tempMax"));
                }

                if (item.containsKey("tempMin")) {
                    event.setDegreeMin(item.getIntValue("tempMin"));
                }

                if (item.containsKey("type")) {
                    event.setWeatherDesc(item.getIntValue("type"));
                }

                if (item.containsKey("pm")) {
                    event.setPm2p5(item.getIntValue("pm"));
                }

                // Entry i is midnight plus i days, so index 0 is the given date. plusDays crosses
                // month ends: from 2024-02-28, index 1 is 2024-02-29 and index 2 is 2024-03-01.
                event.setTimeSeconds((int) localDateTime7.plusDays(i).atZone(ZoneId.systemDefault()).toEpochSecond());
                event.setWeatherType(1);
                weather7evenList.add(event);
            }
        }

        // Both lists go out in a single call, with the hourly list first.
        AWeiUtil.getInstance().set24Weathers(weatherEventList,weather7evenList);
    }

    /**
     * Sends at most one alarm and one schedule per call. From each array only the first entry is
     * looked at, and nothing is sent for an absent or empty array. The two parts are independent,
     * so a call may set just one of them.
     */
    @UniJSMethod(uiThread = false)
    public void setAlarmClocksAndSchedules(com.alibaba.fastjson.JSONObject options){
        // 1. 设置时钟

        if(options.containsKey("clockModels")){
            com.alibaba.fastjson.JSONArray arr = options.getJSONArray("clockModels");
            if(arr.size() > 0 ){
                int week = 1;
                boolean repeat = true;
                int clockHour = 1;
                int clockMinute = 1;
                String clockTips = "";
                int clockId = 0;
                // clockId is the only field taken from the array entry. repeat, weekRepeat,
                // clockHour, clockMinute and clockTips are read from the top level of options,
                // with defaults true, 1, 1, 1 and "".
                JSONObject clockObj = arr.getJSONObject(0);
                if(clockObj.containsKey("clockId")){
                    clockId = clockObj.getIntValue("clockId");
            }

                if(options.containsKey("repeat")){
                    repeat = options.getBooleanValue("repeat");
            }

                if(options.containsKey("weekRepeat")){
                    week = options.getIntValue("weekRepeat");
            }

                if(options.containsKey("clockHour")){
                    clockHour = options.getIntValue("clockHour");
            }

                if(options.containsKey("clockMinute")){
                    clockMinute = options.getIntValue("clockMinute");
            }

                if(options.containsKey("clockTips")){
                    clockTips = options.getString("clockTips");
            }
                AWeiUtil.getInstance().setAlarmClocks(clockId,repeat,week,clockHour,clockMinute,clockTips);
            }
        }
        // 2. 设置事件
        if(options.containsKey("schedules")){
            com.alibaba.fastjson.JSONArray arr = options.getJSONArray("schedules");
            if(arr.size() > 0 ){
                int scheduleId=0;
                String title = "";
                int date = 0;
                // scheduleId and date, read as an int, come from the first schedules entry, while
                // title is read from the top level of options.
                JSONObject scheduleObj = arr.getJSONObject(0);
                if(scheduleObj.containsKey("scheduleId")){
                    scheduleId = scheduleObj.getIntValue("scheduleId");
                }

                if(scheduleObj.containsKey("date")){
                    date = scheduleObj.getIntValue("date");
                }

                if(options.containsKey("title")){
                    title = options.getString("title");
                }
                AWeiUtil.getInstance().setSchedules(scheduleId,date,title);
            }
        }
    }

    /**
     * Defaults are repeat off, week 1, hours 22 to 0, duration and threshold 0, id 0 and
     * noDisturbing true.
     */
    @UniJSMethod(uiThread = false)
    public void setSedentary(com.alibaba.fastjson.JSONObject options){
        boolean repeat = false;
        int week = 1;
        int startHour = 22;
        int endHour = 0;
        int sedentaryDuration = 0;
        int sedentaryThreshold = 0;
        int sedentaryId = 0;
        boolean noDisturbing = true;

        if(options.containsKey("repeat")){
            repeat = options.getBooleanValue("repeat");
        }

        if(options.containsKey("weekRepeat")){
            week = options.getIntValue("weekRepeat");
        }

        if(options.containsKey("startHour")){
            startHour = options.getIntValue("startHour");
        }

        if(options.containsKey("endHour")){
            endHour = options.getIntValue("endHour");
        }

        if(options.containsKey("sedentaryDuration")){
            sedentaryDuration = options.getIntValue("sedentaryDuration");
        }

        if(options.containsKey("sedentaryThreshold")){
            sedentaryThreshold = options.getIntValue("sedentaryThreshold");
        }

        if(options.containsKey("sedentaryId")){
            sedentaryId = options.getIntValue("sedentaryId");
        }

        if(options.containsKey("noDisturbing")){
            noDisturbing = options.getBooleanValue("noDisturbing");
        }

        // sedentaryDuration is divided by 5 with integer division before sending: 60 becomes 12, 7
        // becomes 1 and anything under 5 becomes 0. Note that sedentaryId is the second argument,
        // placed before week.
        AWeiUtil.getInstance().setSedentary(repeat,sedentaryId,week,startHour,endHour,sedentaryDuration/5,sedentaryThreshold,noDisturbing);
    }

    /**
     * Apart from auto heart rate, each setting is sent as its own singleton call and only when its
     * key is present, so absent keys produce no call for that setting. The calls go in a fixed
     * order: heart rate, hand, auto sport, wrist lift, language, distance unit, temperature unit,
     * hour format, date format.
     */
    @UniJSMethod(uiThread = false)
    public void setDeviceOption(com.alibaba.fastjson.JSONObject options){

        if(options.containsKey("autoHeartRate")){
            boolean autoHeartRate  = options.getBooleanValue("autoHeartRate");
            AWeiUtil.getInstance().setAutoHeartrate(autoHeartRate);
        }
        //自动心率始终开启
        AWeiUtil.getInstance().setAutoHeartrate(true);

//        3. 用户的惯用手都会设置一下目标 （对手表起作用）
        if(options.containsKey("leftHand")){
            boolean leftHand  = options.getBooleanValue("leftHand");
            AWeiUtil.getInstance().setHabitualHand(leftHand);
        }
//      4. 智能运动是否开启
        if(options.containsKey("autoSport")){
            boolean setAutoSport  = options.getBooleanValue("autoSport");
            AWeiUtil.getInstance().setAutoSport(setAutoSport);
        }
//        5. [setLcdGsTime 传感器调节亮屏时间
//
//        用户
//        设置
//        什么时候抬
//        手，到
//        什么时候
//        息屏]
        if(options.containsKey("wristSwitch")){
            // wristBlightStart and wristBlightEnd are read only when wristSwitch is present, and
            // each defaults to 12.
            boolean wristSwitch  = options.getBooleanValue("wristSwitch");
            int wristBlightStart = 12;
            int wristBlightEnd = 12;
            if(options.containsKey("wristBlightStart")){
                wristBlightStart = options.getIntValue("wristBlightStart");
            }

            if(options.containsKey("wristBlightEnd")){
                wristBlightEnd = options.getIntValue("wristBlightEnd");
            }
            AWeiUtil.getInstance().setLcdGsTime(wristSwitch,wristBlightStart,wristBlightEnd);
        }
//        6. 设置系统语言
        if(options.containsKey("language")){
            // The language goes through as a raw int code, and the unitType boolean is sent to
            // setDistenceUnit.
            int language = options.getIntValue("language");
            AWeiUtil.getInstance().setLanguage(language);
        }
//        7. 英制单位，米制单位 设置
        if(options.containsKey("unitType")){
            boolean unitType = options.getBooleanValue("unitType");
            AWeiUtil.getInstance().setDistenceUnit(unitType);
        }
//        8.  摄氏温度和华氏温度
        if(options.containsKey("temperatureUnit")){
            boolean temperatureUnit = options.getBooleanValue("temperatureUnit");
            AWeiUtil.getInstance().setTemperatureUnit(temperatureUnit);
        }

//        9. 12小时制，24小时制 设置
        if(options.containsKey("timeFlag")){
            boolean timeFlag = options.getBooleanValue("timeFlag");
            AWeiUtil.getInstance().setHourFormat(timeFlag);
        }
//        10. 日期显示格式
        if(options.containsKey("dateFormatter")){
            boolean dateFormatter = options.getBooleanValue("dateFormatter");
            AWeiUtil.getInstance().setDateFormat(dateFormatter);
        }
    }

    /**
     * Makes one setMotors call per array entry, in array order. The defaults (modeIndex 4,
     * shakeCount 3, type 0) are reset for each entry, so a missing key never carries over the
     * previous entry's value.
     */
    @UniJSMethod(uiThread = false)
    public void setMotors(com.alibaba.fastjson.JSONObject options){
        if(options.containsKey("motors")){
            com.alibaba.fastjson.JSONArray arr = options.getJSONArray("motors");
            for(int i = 0;i<arr.size();i++){
                int modeIndex = 4;
                int shakCount = 3;
                int type = 0;
                JSONObject motor = arr.getJSONObject(i);
                if(motor.containsKey("modeIndex")){
                    modeIndex = motor.getIntValue("modeIndex");
                }
                if(motor.containsKey("shakeCount")){
                    shakCount = motor.getIntValue("shakeCount");
                }
                if(motor.containsKey("type")){
                    type = motor.getIntValue("type");
                }
                AWeiUtil.getInstance().setMotors(modeIndex,shakCount,type);
            }
        }
    }

    /**
     * Uses the same keys and defaults as a single setMotors entry, but reads them from the top
     * level of options and sends them to feelMotor.
     */
    @UniJSMethod(uiThread = false)
    public void feelMotor(com.alibaba.fastjson.JSONObject options){
        int modeIndex = 4;
        int shakCount = 3;
        int type = 0;
        if(options.containsKey("modeIndex")){
            modeIndex = options.getIntValue("modeIndex");
        }
        if(options.containsKey("shakeCount")){
            shakCount = options.getIntValue("shakeCount");
        }
        if(options.containsKey("type")){
            type = options.getIntValue("type");
        }
        AWeiUtil.getInstance().feelMotor(modeIndex,shakCount,type);
    }

    /**
     * Copies dataArr into a double[] of the same length and order; an empty array still goes
     * through as a zero-length array. Without dataArr nothing is called, and the callback never
     * fires.
     */
    @UniJSMethod(uiThread = false)
    public void afAiConfdenceLevel(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        if(options.containsKey("dataArr")){
            com.alibaba.fastjson.JSONArray arr = options.getJSONArray("dataArr");
            double[] timeArr = new double[arr.size()];
            for(int i = 0;i < arr.size();i++){
                timeArr[i] = arr.getDouble(i);
            }

            AWeiUtil.getInstance().afAiConfdenceLevel(timeArr,callback);
        }
    }

    /**
     * Runs only when todayPath and date are both non-empty. yesterdayPath defaults to "" and the
     * yestodayRris and todayRris arrays default to zero length, so a call with only today's data
     * still goes through. When skipped, the callback never fires.
     */
    @UniJSMethod(uiThread = false)
    public void ivSleepData(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        String yestodayStaPath = "";
        String date = "";
        String todayStaPath = "";
        double[] yestodayRris = new double[0];
        double[] todayRris = new double[0];
        if(options.containsKey("yesterdayPath")){
            yestodayStaPath = options.getString("yesterdayPath");
        }
        if(options.containsKey("todayPath")){
            todayStaPath = options.getString("todayPath");
        }
        if(options.containsKey("date")){
            date = options.getString("date");
        }
        if(options.containsKey("yestodayRris")){
            com.alibaba.fastjson.JSONArray arr = options.getJSONArray("yestodayRris");
            yestodayRris = new double[arr.size()];
            for(int i = 0;i < arr.size();i++){
                yestodayRris[i] = arr.getDouble(i);
            }
        }
        if(options.containsKey("todayRris")){
            com.alibaba.fastjson.JSONArray arr = options.getJSONArray("todayRris");
            todayRris = new double[arr.size()];
            for(int i = 0;i < arr.size();i++){
                todayRris[i] = arr.getDouble(i);
            }
        }
        if(!"".equals(todayStaPath) && !"".equals(date))
            AWeiUtil.getInstance().ivSleepData(yestodayStaPath,todayStaPath,yestodayRris,todayRris,date,callback);
    }

    /**
     * type defaults to 0 and is passed with the callback to the singleton.
     */
    @UniJSMethod(uiThread = false)
    public void clearConfig(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        int type = 0;
        if(options.containsKey("type")){
            type = options.getIntValue("type");
        }
        AWeiUtil.getInstance().clearConfig(type,callback);
    }

    /**
     * All eight fields default to 0, false or "". The boolean under the JSON key "mute" becomes
     * isReject, the sixth argument, after accept and reject.
     */
    @UniJSMethod(uiThread = false)
    public void setMsgNotificationNotify(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        int requestType = 0;
        int id = 0;
        int type = 0;
        boolean accept = false;
        boolean reject = false;
        boolean isReject = false;
        String title = "";
        String detail = "";
        if(options.containsKey("requestType")){
            requestType = options.getIntValue("requestType");
        }
        if(options.containsKey("id")){
            id = options.getIntValue("id");
        }
        if(options.containsKey("type")){
            type = options.getIntValue("type");
        }
        if(options.containsKey("accept")){
            accept = options.getBooleanValue("accept");
        }
        if(options.containsKey("reject")){
            reject = options.getBooleanValue("reject");
        }
        if(options.containsKey("mute")){
            isReject = options.getBooleanValue("mute");
        }
        if(options.containsKey("title")){
            title = options.getString("title");
        }
        if(options.containsKey("detail")){
            detail = options.getString("detail");
        }
        AWeiUtil.getInstance().setMsgNotificationNotify(requestType,id,type,accept,reject,isReject,title,detail,callback);
    }
    
    @UniJSMethod(uiThread = false)
    public void getSupportHistoryDataType(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        AWeiUtil.getInstance().getSupportHistoryDataType(callback);
    }

    /**
     * Maps dataType codes to the singleton's request types: 0x61 and 0x62 go to 0, 0x64 to 2, 0x65
     * to 3, 0x66 to 4, and 0x71 to 0x12. Any other value, such as 0x63, becomes 0, and an absent
     * key also leaves 0. For example, 0x65 (101) is sent as 3. Here the callback comes before the
     * type in the call.
     */
    @UniJSMethod(uiThread = false)
    public void getHistoryDataTable(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        int requestType = 0;
        if(options.containsKey("dataType")){
            requestType = options.getIntValue("dataType");
            if(requestType == 0x61){
                requestType = 0x0;
            }else if(requestType == 0x62){
                requestType = 0x0;
            }else if(requestType == 0x64){
                requestType = 0x2;
            }else if(requestType == 0x65){
                requestType = 0x3;
            }else if(requestType == 0x66){
                requestType = 0x4;
            }else if(requestType == 0x71){
                requestType = 0x12;
            }else{
                requestType = 0x0;
            }
        }
        AWeiUtil.getInstance().getHistoryDataTable(callback,requestType);
    }

    /**
     * Uses the same code mapping as getHistoryDataTable; keep both chains in step when adding a
     * type.
     */
    @UniJSMethod(uiThread = false)
    public void getHistoryData(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        int requestType = 0;
        int dataIndexStart = 0;
        int dataIndexEnd = 0;
        if(options.containsKey("dataType")){
            requestType = options.getIntValue("dataType");
            if(requestType == 0x61){
                requestType = 0x0;
            }else if(requestType == 0x62){
                requestType = 0x0;
            }else if(requestType == 0x64){
                requestType = 0x2;
            }else if(requestType == 0x65){
                requestType = 0x3;
            }else if(requestType == 0x66){
                requestType = 0x4;
            }else if(requestType == 0x71){
                requestType = 0x12;
            }else{
                requestType = 0x0;
            }
        }
        if(options.containsKey("seqStart")){
            dataIndexStart = options.getIntValue("seqStart");
        }
        if(options.containsKey("seqEnd")){
            dataIndexEnd = options.getIntValue("seqEnd");
        }
        // When seqEnd is 0 (as it is when absent) or equals seqStart, no fetch runs. Instead the
        // singleton reports status 4 with "syncEnd", and the callback is not passed on. For
        // example, seqStart 5 with seqEnd 5 ends the sync, while seqStart 0 with seqEnd 12
        // requests that range.
        if((dataIndexEnd == 0) || (dataIndexEnd == dataIndexStart)){
            AWeiUtil.getInstance().setStatusToUniApp(4,"syncEnd");
        }else{
            AWeiUtil.getInstance().getHistoryData(requestType,dataIndexStart,dataIndexEnd,callback);
        }
    }

    @UniJSMethod(uiThread = false)
    public void stopYYLpfeCmd(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        AWeiUtil.getInstance().writeStopYYLpfeCmd();
    }
    
    /**
     * Builds one report object from up to two sub-reports and sends it. A missing fiveQiReport or
     * physicalReport is set to null explicitly, and within a sub-report that is present, a missing
     * array key leaves its setter uncalled. modeling is set only when its key is present.
     */
    @UniJSMethod(uiThread = false)
    public void yYLpfeReportAllData(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        YYLpfeReportAllData yYLpfeReportAllData = new YYLpfeReportAllData();
        if(options.containsKey("modeling")){
            yYLpfeReportAllData.setModeling(options.getBooleanValue("modeling"));
        }

        if(options.containsKey("fiveQiReport")){
            com.alibaba.fastjson.JSONObject jsObj = options.getJSONObject("fiveQiReport");
            YYLpfeReportAllData.FiveQiReportData fiveQiData = new YYLpfeReportAllData.FiveQiReportData();
            if(jsObj.containsKey("fiveQiArray")){
                com.alibaba.fastjson.JSONArray arr = jsObj.getJSONArray("fiveQiArray");
                // Values are read as shorts and handed to
                // ModelTransfer.convertShortArrayToByteArray. The same pattern repeats for every
                // array in both reports.
                short[] fiveQiArray = new short[arr.size()];
                for(int loop = 0;loop < arr.size();loop++){
                    fiveQiArray[loop] = arr.getShort(loop);
                }
                fiveQiData.setFiveQiArray(ModelTransfer.convertShortArrayToByteArray(fiveQiArray));
            }

            if(jsObj.containsKey("scoreArray")){
                com.alibaba.fastjson.JSONArray arr = jsObj.getJSONArray("scoreArray");
                short[] scoreArray = new short[arr.size()];
                for(int loop = 0;loop < arr.size();loop++){
                    scoreArray[loop] = arr.getShort(loop);
                }
                fiveQiData.setScoreArray(ModelTransfer.convertShortArrayToByteArray(scoreArray));
            }

            yYLpfeReportAllData.setFiveQiReport(fiveQiData);
        }else{
            yYLpfeReportAllData.setFiveQiReport(null);
        }

        if(options.containsKey("physicalReport")){
            com.alibaba.fastjson.JSONObject jsObj = options.getJSONObject("physicalReport");
            YYLpfeReportAllData.PhysicalReportData physicalData = new YYLpfeReportAllData.PhysicalReportData();
            if(jsObj.containsKey("nameArray")){
                com.alibaba.fastjson.JSONArray arr = jsObj.getJSONArray("nameArray");
                short[] nameArray = new short[arr.size()];
                for(int loop = 0;loop < arr.size();loop++){
                    nameArray[loop] = arr.getShort(loop);
                }
                physicalData.setNameArray(ModelTransfer.convertShortArrayToByteArray(nameArray));
            }

            if(jsObj.containsKey("scoreArray")){
                com.alibaba.fastjson.JSONArray arr = jsObj.getJSONArray("scoreArray");
                short[] scoreArray = new short[arr.size()];
                for(int loop = 0;loop < arr.size();loop++){
                    scoreArray[loop] = arr.getShort(loop);
                }
                physicalData.setScoreArray(ModelTransfer.convertShortArrayToByteArray(scoreArray));
            }

            if(jsObj.containsKey("preNameArray")){
                com.alibaba.fastjson.JSONArray arr = jsObj.getJSONArray("preNameArray");
                short[] preNameArray = new short[arr.size()];
                for(int loop = 0;loop < arr.size();loop++){
                    preNameArray[loop] = arr.getShort(loop);
                }
                physicalData.setPreNameArray(ModelTransfer.convertShortArrayToByteArray(preNameArray));
            }

            if(jsObj.containsKey("preScoreArray")){
                com.alibaba.fastjson.JSONArray arr = jsObj.getJSONArray("preScoreArray");
                short[] preScoreArray = new short[arr.size()];
                for(int loop = 0;loop < arr.size();loop++){
                    preScoreArray[loop] = arr.getShort(loop);
                }
                physicalData.setPreScoreArray(ModelTransfer.convertShortArrayToByteArray(preScoreArray));
            }

            yYLpfeReportAllData.setPhysicalReport(physicalData);
        }else{
            yYLpfeReportAllData.setPhysicalReport(null);
        }

        AWeiUtil.getInstance().setYYLpfeAllReport(yYLpfeReportAllData);
    }

    @UniJSMethod(uiThread = false)
    public void startOtaUpgrade(com.alibaba.fastjson.JSONObject options,UniJSCallback callback){
        /*
               1. path_to_ota_file       位于手机上的   bin文件的路径
         */
        String path_to_ota_file = "";
        // An absent key sends an empty path to the singleton; no check of the file is made here.
        if(options.containsKey("path_to_ota_file")){
            path_to_ota_file = options.getString("path_to_ota_file");
        }
        AWeiUtil.getInstance().startOtaUpgrade(path_to_ota_file,callback);
    }

    @UniJSMethod(uiThread = false)
    public void addContacts(com.alibaba.fastjson.JSONObject options){
        // contacts: [{id, name, phone, status}], status 1 marks an SOS contact.
        if(options.containsKey("contacts")){
            // fastjson's toJavaList binds each object to a ContactCmdBean by field name. An empty
            // array gives an empty list, which is still sent; without the "contacts" key, nothing
            // is sent.
            AWeiUtil.getInstance().addContacts(options.getJSONArray("contacts").toJavaList(ContactCmdBean.class));
        }
    }

}
