/*
 * Turns JSON payloads from the watch into objects handed to the plugin's JavaScript callbacks,
 * which the AWeiUtil singleton holds. parseProtocolData filters by SDK type, then switches on the
 * packet code. Most codes pass the parsed object straight through, while code 128 carries history
 * data that is routed by hisDataCase and hisDataType to helpers that rename and flatten fields.
 * The helpers build fresh JSONObjects and leave the incoming one unchanged. For each record, code
 * 128 also compares its seq with AWeiUtil's seqEnd and marks the sync finished at the last record.
 */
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
        // Adds nothing to the superclass handling.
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
     * Taken from the generated protobuf DataCase number rather than written as a literal, so it
     * follows that enum.
     */
    private static final int TYPE_HIS_YYLPFE = HisDataOuterClass.HisData.DataCase.YYLPFE.getNumber();

    public static void parseProtocolData(int sdkType, int code, String data) {

        // Only types SDK_TYPE_PROTO_BLE and SDK_TYPE_PROTO_BLE_1 are handled; any other type is
        // dropped with no callback. code is passed on as the switch code.
        if (sdkType == SDK_TYPE_PROTO_BLE || sdkType == SDK_TYPE_PROTO_BLE_1) {
            parseProtocolData(code, data);
        }

    }

    /**
     * Dispatches one decoded packet by code. The text is parsed with fastjson, so malformed JSON
     * throws out of this method before any callback runs. Codes not listed fall to default and are
     * ignored.
     */
    public static void parseProtocolData(int code, String data) {

        switch (code) {
            case 0:
                JSONObject readDeviceInfoObj = JSONObject.parseObject(data);
                // invokeAndKeepAlive keeps the callback registered, so the same JS function
                // receives every later packet of this kind.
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


                JSONObject historyObj = JSONObject.parseObject(data);
                // getIntValue returns 0 when the key is absent, so a payload without hisDataCase
                // matches neither branch and is dropped.
                int msgCase = historyObj.getIntValue("hisDataCase");
                if (msgCase == 3) {
                    // Case 3 carries a list of stored sequence ranges; case 4 carries one history
                    // record.
                    handleHistroyIndexTable(historyObj);

                }
                // 多个历史数据回来
                else if (msgCase == 4) {
                    // RRI, health and YYLPFE records are reshaped by helpers, and any other type
                    // reaches getHistoryDataCallback as received. The end-of-sync check below runs
                    // for every record either way.
                    int hisDataType = historyObj.getIntValue("hisDataType");
                    if (hisDataType == TYPE_HIS_RRI) {
                        handleRRIHistroyData(historyObj);
                    } else if (hisDataType == TYPE_HIS_HEALTH) {
                        handleHealthHistroyData(historyObj);
                    } else if (hisDataType == TYPE_HIS_YYLPFE) {
                        handleTYPE_HIS_YYLPFHistoryData(historyObj);
                    } else
                        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(historyObj);
                    // The block asked for ends before seqEnd (start == end asks for nothing), so the
                    // record before seqEnd ends the sync.
                    if (historyObj.getIntValue("seq") + 1 >= AWeiUtil.getInstance().seqEnd) {
                        // Example: with seqEnd 10, the record with seq 9 gives 10 >= 10 and sets
                        // syncEnd, while seq 8 gives 9 and does not.
                        AWeiUtil.getInstance().setSyncDataStatus("syncEnd");
                    }
                }

                break;
            default:

                break;
        }

    }

    /**
     * Converts the device's index list into a table of ddInfos, one per entry, each tagged with
     * the same dataType. Keys are renamed (second to date, startSeq to seqStart, endSeq to
     * seqEnd), and a key absent from an entry is left out rather than set to 0. A missing or empty
     * indexList still fires the callback, with an empty ddInfos.
     */
    public static void handleHistroyIndexTable(JSONObject historyObj) {
        JSONObject tableObj = new JSONObject();
        int hisDataType = historyObj.getIntValue("hisDataType");
        // Any hisDataType outside the six mapped values leaves dataType at 0.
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

        tableObj.put("dataType", data_type);
        ArrayList<JSONObject> ddInfos = new ArrayList<JSONObject>();
        if (historyObj.containsKey("indexList")) {
            JSONArray array = historyObj.getJSONArray("indexList");
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject indexObj = array.getJSONObject(i);
                    JSONObject ddInfoObj = new JSONObject();
                    if (indexObj.containsKey("second")) {
                        ddInfoObj.put("date", indexObj.getIntValue("second"));
                    }
                    if (indexObj.containsKey("startSeq")) {
                        ddInfoObj.put("seqStart", indexObj.getIntValue("startSeq"));
                    }
                    if (indexObj.containsKey("endSeq")) {
                        ddInfoObj.put("seqEnd", indexObj.getIntValue("endSeq"));
                    }
                    ddInfoObj.put("dataType", data_type);
                    ddInfos.add(ddInfoObj);
                }
            }
        }
        tableObj.put("ddInfos", ddInfos);
        AWeiUtil.getInstance().getHistoryDataTableCallback.invokeAndKeepAlive(tableObj);
    }

    /**
     * Flattens one health record through healthJsonObj before delivery.
     */
    public static void handleHealthHistroyData(JSONObject historyObj) {
        JSONObject healthObj = healthJsonObj(historyObj);
        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(healthObj);
    }

    /**
     * Builds the RRI object by hand: seq is always written (0 if absent), data_type only when
     * present, and raw_data is passed on as the same JSONArray under dataArray.
     */
    public static void handleRRIHistroyData(JSONObject historyObj) {
        int seq = historyObj.getIntValue("seq");
        JSONObject rriObj = new JSONObject();
        rriObj.put("seq", seq);
        if (historyObj.containsKey("hisDataType")) {
            rriObj.put("data_type", historyObj.getIntValue("hisDataType"));
        }
        // All six fields must be present. DateUtil keeps the minute, and the seconds are added to
        // its timestamp.
        if (historyObj.containsKey("year") && historyObj.containsKey("month") && historyObj.containsKey("day") && historyObj.containsKey("hour")
                && historyObj.containsKey("minute") && historyObj.containsKey("second")) {
            int year = historyObj.getIntValue("year");
            int month = historyObj.getIntValue("month");
            int day = historyObj.getIntValue("day");
            int hour = historyObj.getIntValue("hour");
            int minute = historyObj.getIntValue("minute");
            int second = historyObj.getIntValue("second");
            DateUtil date = new DateUtil(year, month, day, hour, minute);
            // Integer division drops the last three digits of the timestamp before second is
            // added; e.g. a timestamp of 5,000,999 with second 7 gives 5,000 + 7 = 5,007.
            rriObj.put("recordDate", date.getTimestamp() / 1000L + second);
        }
        if (historyObj.containsKey("raw_data")) {
            JSONArray array = historyObj.getJSONArray("raw_data");
            rriObj.put("dataArray", array);
        }
        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(rriObj);
    }

    /**
     * Same delivery path as the health records, but the fields come from yYLPFJsonObj.
     */
    public static void handleTYPE_HIS_YYLPFHistoryData(JSONObject historyObj) {

        JSONObject yylObj = yYLPFJsonObj(historyObj);
        AWeiUtil.getInstance().getHistoryDataCallback.invokeAndKeepAlive(yylObj);
    }


    /**
     * Copies a health record into one flat object. It first takes the top-level seq, time (as
     * recordDate), hisDataType (as data_type) and second, then the fields of each nested group
     * (pedo, heartRate, hrv, bp, temper, spo2, sleep) under renamed keys. Each key is copied only
     * when present, so absent groups add nothing and the result may be nearly empty.
     */
    public static JSONObject healthJsonObj(JSONObject historyObj) {
        int recordDate = 0;
        JSONObject healthObj = new JSONObject();

        if (historyObj.containsKey("seq")) {
            healthObj.put("seq", historyObj.getIntValue("seq"));
        }
        if (historyObj.containsKey("time")) {
            recordDate = historyObj.getIntValue("time");
            healthObj.put("recordDate", recordDate);
        }

        if (historyObj.containsKey("hisDataType")) {
            healthObj.put("data_type", historyObj.getIntValue("hisDataType"));

        }

        if (historyObj.containsKey("pedo")) {
            JSONObject pedoObj = historyObj.getJSONObject("pedo");
            if (pedoObj.containsKey("type")) {

                healthObj.put("sport_type", pedoObj.getIntValue("type"));
            }
            if (pedoObj.containsKey("step")) {

                healthObj.put("step", pedoObj.getIntValue("step"));
            }
            if (pedoObj.containsKey("distance")) {

                healthObj.put("distance", pedoObj.getIntValue("distance"));
            }
            if (pedoObj.containsKey("calorie")) {

                healthObj.put("calorie", pedoObj.getIntValue("calorie"));
            }
            if (pedoObj.containsKey("state")) {

                healthObj.put("state_type", pedoObj.getIntValue("state"));
            }
        }

        if (historyObj.containsKey("second")) {
            healthObj.put("second", historyObj.getIntValue("second"));
        }
        if (historyObj.containsKey("heartRate")) {
            JSONObject heartRateObj = historyObj.getJSONObject("heartRate");
            if (heartRateObj.containsKey("max_bpm")) {

                healthObj.put("max_bpm", heartRateObj.getIntValue("max_bpm"));
            }
            if (heartRateObj.containsKey("min_bpm")) {

                healthObj.put("min_bpm", heartRateObj.getIntValue("min_bpm"));
            }
            if (heartRateObj.containsKey("avg_bpm")) {

                healthObj.put("avg_bpm", heartRateObj.getIntValue("avg_bpm"));
            }
        }

        if (historyObj.containsKey("hrv")) {
            JSONObject hrvObj = historyObj.getJSONObject("hrv");
            if (hrvObj.containsKey("fatigue")) {

                // The hrv fatigue value is written twice, under level and under fatigue.
                healthObj.put("level", hrvObj.getIntValue("fatigue"));
            }
            if (hrvObj.containsKey("fatigue")) {

                healthObj.put("fatigue", hrvObj.getIntValue("fatigue"));
            }
            if (hrvObj.containsKey("sDNN")) {

                healthObj.put("sdnn", hrvObj.getIntValue("sDNN"));
            }
            if (hrvObj.containsKey("rMSSD")) {

                healthObj.put("rmssd", hrvObj.getIntValue("rMSSD"));
            }
            if (hrvObj.containsKey("pNN50")) {

                healthObj.put("pnn50", hrvObj.getIntValue("pNN50"));
            }
            if (hrvObj.containsKey("mEAN")) {

                healthObj.put("mean", hrvObj.getIntValue("mEAN"));
            }
        }

        if (historyObj.containsKey("bp")) {
            JSONObject bpObj = historyObj.getJSONObject("bp");
            if (bpObj.containsKey("sbp")) {

                healthObj.put("sbp", bpObj.getIntValue("sbp"));
            }
            if (bpObj.containsKey("dbp")) {

                healthObj.put("dbp", bpObj.getIntValue("dbp"));
            }
            if (bpObj.containsKey("time")) {

                healthObj.put("bpm", bpObj.getIntValue("time"));
            }
        }

        if (historyObj.containsKey("temper")) {
            JSONObject temperObj = historyObj.getJSONObject("temper");
            if (temperObj.containsKey("evi_body")) {
                // high 16 bits: environment temperature, low 16 bits: shell temperature
                int evi_body = temperObj.getIntValue("evi_body");
                // Example: 0x012C0150 gives env_t 0x012C = 300 and shell_t 0x0150 = 336. The shift
                // is arithmetic, so when the top bit is set the high half comes out negative; e.g.
                // 0xFFFF0000 gives -1.
                int env_t = (evi_body & 0xffff0000) >> 16;
                int shell_t = evi_body & 0x0000ffff;
                healthObj.put("env_t", env_t);
                healthObj.put("shell_t", shell_t);
            }
            if (temperObj.containsKey("esti_arm")) {

                int esti_arm = temperObj.getIntValue("esti_arm");
                // Split the same way as evi_body: the high 16 bits go into est_t and the low 16
                // bits into axillary_t.
                int est_t = (esti_arm & 0xffff0000) >> 16;
                int axillary_t = esti_arm & 0x0000ffff;
                healthObj.put("est_t", est_t);
                healthObj.put("axillary_t", axillary_t);
            }
            if (temperObj.containsKey("type")) {

                healthObj.put("measure_type", temperObj.getIntValue("type"));
            }
        }

        if (historyObj.containsKey("spo2")) {
            JSONObject spo2Obj = historyObj.getJSONObject("spo2");
            if (spo2Obj.containsKey("maxSpo2")) {

                healthObj.put("maxOxy", spo2Obj.getIntValue("maxSpo2"));
            }
            if (spo2Obj.containsKey("minSpo2")) {

                healthObj.put("minOxy", spo2Obj.getIntValue("minSpo2"));
            }
            if (spo2Obj.containsKey("avgSpo2")) {

                healthObj.put("avgOxy", spo2Obj.getIntValue("avgSpo2"));
            }
        }

        if (historyObj.containsKey("sleep")) {
            JSONObject sleepObj = historyObj.getJSONObject("sleep");
            if (sleepObj.containsKey("sleepFile")) {

                // sleepFile is passed on as a nested JSONObject, not flattened.
                healthObj.put("sleepCmd", sleepObj.getJSONObject("sleepFile"));
            }
        }


        return healthObj;
    }

    /**
     * Builds the YYLPFE record from seq, times (as recordDate), hisDataType (as data_type) and
     * dataValue (as rawData). Absent keys are left out.
     */
    public static JSONObject yYLPFJsonObj(JSONObject historyObj) {


        int recordDate = 0;
        JSONObject yylObj = new JSONObject();

        if (historyObj.containsKey("seq")) {
            yylObj.put("seq", historyObj.getIntValue("seq"));
        }
        if (historyObj.containsKey("times")) {
            recordDate = historyObj.getIntValue("times");
            yylObj.put("recordDate", recordDate);
        }

        if (historyObj.containsKey("hisDataType")) {
            yylObj.put("data_type", historyObj.getIntValue("hisDataType"));
        }
        if (historyObj.containsKey("dataValue")) {
            // getString gives the value's text form, so rawData is a string whatever type
            // dataValue has.
            yylObj.put("rawData", historyObj.getString("dataValue"));
        }
        return yylObj;
    }


}
