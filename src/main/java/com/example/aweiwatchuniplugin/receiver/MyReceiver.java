package com.example.aweiwatchuniplugin.receiver;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.aweiwatchuniplugin.AWeiUtil;
import com.example.aweiwatchuniplugin.utils.DateUtil;
import com.melsavia.blemidautumn.bluetooth.proto.HisDataOuterClass;

import java.util.ArrayList;

public class MyReceiver extends BluetoothCallbackReceiver {
    @Override
    public void onDataArrived(Context context, int sdkType, int dataType, String data) {
        super.onDataArrived(context, sdkType, dataType, data);
    }
    public static final int SDK_TYPE_PROTO_BLE = 4;
    public static final int SDK_TYPE_PROTO_BLE_1 = 5;
    private static final int TYPE_HIS_HEALTH = 3;
    private static final int TYPE_HIS_HEALTH_ENCRYPT = 12;
    private static final int TYPE_HIS_GNSS = 4;
    private static final int TYPE_HIS_SWIM = 10;
    private static final int TYPE_HIS_ECG = 5;
    private static final int TYPE_HIS_PPG = 6;
    private static final int TYPE_HIS_RRI = 7;
    /**
     * Field number of the YYLPFE case in the HisData oneof, taken from the generated protobuf
     * class.
     */
    private static final int TYPE_HIS_YYLPFE = HisDataOuterClass.HisData.DataCase.YYLPFE.getNumber();

    public static void parseProtocolData(int sdkType, int code, String data) {

        // Only types SDK_TYPE_PROTO_BLE and SDK_TYPE_PROTO_BLE_1 are handled; any other type is
        // dropped with no callback. code is passed on as the switch code.
        if (sdkType == SDK_TYPE_PROTO_BLE || sdkType == SDK_TYPE_PROTO_BLE_1) {
            parseProtocolData(code, data);
        }

    }

    public static void parseProtocolData(int code, String data) {

        // Each handled code parses data as JSON and hands it to its own callback. Codes 0, 2, 112
        // and 9 pass the parsed object through unchanged. Any other code is ignored.
        switch (code) {
            case 0:
                JSONObject readDeviceInfoObj = JSONObject.parseObject(data);
                AWeiUtil.getInstance().readDeviceInfoCallback.invokeAndKeepAlive(readDeviceInfoObj);
                break;
            case 2:

                JSONObject msgNotificationNotifyObj = JSONObject.parseObject(data);
                AWeiUtil.getInstance().msgNotificationNotifyCallback.invokeAndKeepAlive(msgNotificationNotifyObj);
                break;
            case 112:

                JSONObject readDeviceBatteryObj = JSONObject.parseObject(data);
                AWeiUtil.getInstance().readDeviceBatteryCallback.invokeAndKeepAlive(readDeviceBatteryObj);
                break;
            case 9:

                JSONObject getSupportHistoryDataTypeObj = JSONObject.parseObject(data);
                AWeiUtil.getInstance().getSupportHistoryDataTypeCallback.invokeAndKeepAlive(getSupportHistoryDataTypeObj);
                break;

            case 128:


                JSONObject obj = JSONObject.parseObject(data);
                // getIntValue yields 0 when the key is absent, so a message without hisDataCase
                // matches neither branch and produces no callback.
                int msgCase = obj.getIntValue("hisDataCase");
                if (msgCase == 3) {
                    handleHistroyIndexTable(obj);

                }
                // 多个历史数据回来
                else if (msgCase == 4) {
                    int hisDataType = obj.getIntValue("hisDataType");
                    if (hisDataType == TYPE_HIS_RRI) {
                        handleRRIHistroyData(obj);
                    } else if (hisDataType == TYPE_HIS_HEALTH) {
                        handleHealthHistroyData(obj);
                    } else if (hisDataType == 20) {
                        handleTYPE_HIS_YYLPFHistoryData(obj);
                    } else
                        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(obj);
                    // The block asked for ends before seqEnd (start == end asks for nothing), so the
                    // record before seqEnd ends the sync.
                    if (obj.getIntValue("seq") + 1 >= AWeiUtil.getInstance().seqEnd) {
                        AWeiUtil.getInstance().setSyncDataStatus("syncEnd");
                    }
                }

                break;
            default:

                break;
        }

    }

    /**
     * Converts an index table into a dataType plus one ddInfos entry per index item. Only
     * hisDataType 0 to 4 and 18 have a mapped code; any other type gives dataType 0. The callback
     * always fires, with an empty ddInfos list when indexList is absent or empty.
     */
    public static void handleHistroyIndexTable(JSONObject obj) {
        JSONObject obj1 = new JSONObject();
        int hisDataType = obj.getIntValue("hisDataType");
        int data_type = 0;
        if (hisDataType == 0) {
            data_type = 97;
        } else if (hisDataType == 1) {
            data_type = 98;
        } else if (hisDataType == 2) {
            data_type = 100;
        } else if (hisDataType == 3) {
            data_type = 101;
        } else if (hisDataType == 4) {
            data_type = 102;
        } else if (hisDataType == 18) {
            data_type = 113;
        }

        obj1.put("dataType", data_type);
        ArrayList<JSONObject> ddInfos = new ArrayList<JSONObject>();
        if (obj.containsKey("indexList")) {
            JSONArray array = obj.getJSONArray("indexList");
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj2 = array.getJSONObject(i);
                    JSONObject ddInfoObj = new JSONObject();
                    // Each key is copied only if present, so an entry may lack date, seqStart or
                    // seqEnd. Every entry still gets the table's dataType.
                    if (obj2.containsKey("second")) {
                        ddInfoObj.put("date", obj2.getIntValue("second"));
                    }
                    if (obj2.containsKey("startSeq")) {
                        ddInfoObj.put("seqStart", obj2.getIntValue("startSeq"));
                    }
                    if (obj2.containsKey("endSeq")) {
                        ddInfoObj.put("seqEnd", obj2.getIntValue("endSeq"));
                    }
                    ddInfoObj.put("dataType", data_type);
                    ddInfos.add(ddInfoObj);
                }
            }
        }
        obj1.put("ddInfos", ddInfos);
        AWeiUtil.getInstance().getHistoryDataTableCallback.invokeAndKeepAlive(obj1);
    }

    public static void handleHealthHistroyData(JSONObject obj) {
        int seq = obj.getIntValue("seq");
        JSONObject healthObj = healthJsonObj(obj);
        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(healthObj);
    }

    public static void handleRRIHistroyData(JSONObject obj) {
        int seq = obj.getIntValue("seq");
        JSONObject obj1 = new JSONObject();
        obj1.put("seq", seq);
        if (obj.containsKey("hisDataType")) {
            obj1.put("data_type", obj.getIntValue("hisDataType"));
        }
        // All six fields must be present. DateUtil keeps the minute, and the seconds are added to
        // its timestamp.
        if (obj.containsKey("year") && obj.containsKey("month") && obj.containsKey("day") && obj.containsKey("hour")
                && obj.containsKey("minute") && obj.containsKey("second")) {
            int year = obj.getIntValue("year");
            int month = obj.getIntValue("month");
            int day = obj.getIntValue("day");
            int hour = obj.getIntValue("hour");
            int minute = obj.getIntValue("minute");
            int second = obj.getIntValue("second");
            DateUtil date = new DateUtil(year, month, day, hour, minute);
            // Divided by 1000, so a timestamp of 1700000000123 becomes 1700000000.
            obj1.put("recordDate", date.getTimestamp() / 1000L + second);
        }
        if (obj.containsKey("raw_data")) {
            JSONArray array = obj.getJSONArray("raw_data");
            // The raw_data array is placed into the result as the same object.
            obj1.put("dataArray", array);
        }
        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(obj1);
    }

    public static void handleTYPE_HIS_YYLPFHistoryData(JSONObject obj) {

        JSONObject healthObj = yYLPFJsonObj(obj);
        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(healthObj);
    }


    /**
     * Flattens the nested health record into one level of renamed keys. Every output key is
     * written only when its source key exists. A missing sub-object such as pedo or bp adds
     * nothing.
     */
    public static JSONObject healthJsonObj(JSONObject obj) {
        int recordDate = 0;
        JSONObject obj1 = new JSONObject();

        if (obj.containsKey("seq")) {
            obj1.put("seq", obj.getIntValue("seq"));
        }
        if (obj.containsKey("time")) {
            recordDate = obj.getIntValue("time");
            obj1.put("recordDate", recordDate);
        }

        if (obj.containsKey("hisDataType")) {
            obj1.put("data_type", obj.getIntValue("hisDataType"));

        }

        if (obj.containsKey("pedo")) {
            JSONObject pedoObj = obj.getJSONObject("pedo");
            if (pedoObj.containsKey("type")) {

                obj1.put("sport_type", pedoObj.getIntValue("type"));
            }
            if (pedoObj.containsKey("step")) {

                obj1.put("step", pedoObj.getIntValue("step"));
            }
            if (pedoObj.containsKey("distance")) {

                obj1.put("distance", pedoObj.getIntValue("distance"));
            }
            if (pedoObj.containsKey("calorie")) {

                obj1.put("calorie", pedoObj.getIntValue("calorie"));
            }
            if (pedoObj.containsKey("state")) {

                obj1.put("state_type", pedoObj.getIntValue("state"));
            }
        }

        if (obj.containsKey("second")) {
            obj1.put("second", obj.getIntValue("second"));
        }
        if (obj.containsKey("heartRate")) {
            JSONObject heartRateObj = obj.getJSONObject("heartRate");
            if (heartRateObj.containsKey("max_bpm")) {

                obj1.put("max_bpm", heartRateObj.getIntValue("max_bpm"));
            }
            if (heartRateObj.containsKey("min_bpm")) {

                obj1.put("min_bpm", heartRateObj.getIntValue("min_bpm"));
            }
            if (heartRateObj.containsKey("avg_bpm")) {

                obj1.put("avg_bpm", heartRateObj.getIntValue("avg_bpm"));
            }
        }

        if (obj.containsKey("hrv")) {
            JSONObject hrvObj = obj.getJSONObject("hrv");
            // fatigue is written under both level and fatigue.
            if (hrvObj.containsKey("fatigue")) {

                obj1.put("level", hrvObj.getIntValue("fatigue"));
            }
            if (hrvObj.containsKey("fatigue")) {

                obj1.put("fatigue", hrvObj.getIntValue("fatigue"));
            }
            if (hrvObj.containsKey("sDNN")) {

                obj1.put("sdnn", hrvObj.getIntValue("sDNN"));
            }
            if (hrvObj.containsKey("rMSSD")) {

                obj1.put("rmssd", hrvObj.getIntValue("rMSSD"));
            }
            if (hrvObj.containsKey("pNN50")) {

                obj1.put("pnn50", hrvObj.getIntValue("pNN50"));
            }
            if (hrvObj.containsKey("mEAN")) {

                obj1.put("mean", hrvObj.getIntValue("mEAN"));
            }
        }

        if (obj.containsKey("bp")) {
            JSONObject bpObj = obj.getJSONObject("bp");
            if (bpObj.containsKey("sbp")) {

                obj1.put("sbp", bpObj.getIntValue("sbp"));
            }
            if (bpObj.containsKey("dbp")) {

                obj1.put("dbp", bpObj.getIntValue("dbp"));
            }
            if (bpObj.containsKey("time")) {

                // The bp time value is stored under the key bpm.
                obj1.put("bpm", bpObj.getIntValue("time"));
            }
        }

        if (obj.containsKey("temper")) {
            JSONObject temperObj = obj.getJSONObject("temper");
            if (temperObj.containsKey("evi_body")) {
                // high 16 bits: environment temperature, low 16 bits: shell temperature
                int evi_body = temperObj.getIntValue("evi_body");
                // >> is a signed shift and the mask keeps bit 31, so a set top bit makes the high
                // half negative. The low half is always 0 to 65535. For example, 0x01230456 gives
                // 291 and 1110.
                int env_t = (evi_body & 0xffff0000) >> 16;
                int shell_t = evi_body & 0x0000ffff;
                obj1.put("env_t", env_t);
                obj1.put("shell_t", shell_t);
            }
            if (temperObj.containsKey("esti_arm")) {

                int esti_arm = temperObj.getIntValue("esti_arm");
                // Same split as evi_body: the high 16 bits go to est_t and the low 16 bits to
                // axillary_t.
                int est_t = (esti_arm & 0xffff0000) >> 16;
                int axillary_t = esti_arm & 0x0000ffff;
                obj1.put("est_t", est_t);
                obj1.put("axillary_t", axillary_t);
            }
            if (temperObj.containsKey("type")) {

                obj1.put("measure_type", temperObj.getIntValue("type"));
            }
        }

        if (obj.containsKey("spo2")) {
            JSONObject spo2Obj = obj.getJSONObject("spo2");
            if (spo2Obj.containsKey("maxSpo2")) {

                obj1.put("maxOxy", spo2Obj.getIntValue("maxSpo2"));
            }
            if (spo2Obj.containsKey("minSpo2")) {

                obj1.put("minOxy", spo2Obj.getIntValue("minSpo2"));
            }
            if (spo2Obj.containsKey("avgSpo2")) {

                obj1.put("avgOxy", spo2Obj.getIntValue("avgSpo2"));
            }
        }

        if (obj.containsKey("sleep")) {
            JSONObject sleepObj = obj.getJSONObject("sleep");
            if (sleepObj.containsKey("sleepFile")) {

                // sleepFile is forwarded as a nested object, not flattened.
                obj1.put("sleepCmd", sleepObj.getJSONObject("sleepFile"));
            }
        }


        return obj1;
    }

    /**
     * Unlike the health record, the date comes from times, not time. dataValue is copied as a
     * string under rawData.
     */
    public static JSONObject yYLPFJsonObj(JSONObject obj) {


        int recordDate = 0;
        JSONObject obj1 = new JSONObject();

        if (obj.containsKey("seq")) {
            obj1.put("seq", obj.getIntValue("seq"));
        }
        if (obj.containsKey("times")) {
            recordDate = obj.getIntValue("times");
            obj1.put("recordDate", recordDate);
        }

        if (obj.containsKey("hisDataType")) {
            obj1.put("data_type", obj.getIntValue("hisDataType"));
        }
        if (obj.containsKey("dataValue")) {
            obj1.put("rawData", obj.getString("dataValue"));
        }
        return obj1;
    }


}
