/*
 * Turns events pushed by the device SDK (alarm lists, real-time health readings and battery level)
 * into this app's bean objects, serializes each one to JSON, and passes it on. Every forwarding
 * callback sends its JSON to the BLE service obtained from the JLWatchManager singleton, tagged
 * with a JLParseDataType constant so the receiver knows how to read the string. Health-setting
 * changes are only passed to the superclass.
 */
package com.dradavan;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener;
import com.jieli.jl_rcsp.model.device.AlarmBean;
import com.jieli.jl_rcsp.model.device.AlarmListInfo;
import com.jieli.jl_rcsp.model.device.BatteryInfo;
import com.jieli.jl_rcsp.model.device.health.HealthData;
import com.jieli.jl_rcsp.model.device.health.HealthSettingInfo;
import com.jieli.jl_rcsp.model.device.health.HeartRate;
import com.jieli.jl_rcsp.model.device.health.OxygenSaturation;
import com.jieli.jl_rcsp.model.device.health.SportsSteps;
import com.dradavan.bean.JLAlarmData;
import com.dradavan.bean.JLDeviceInfo;
import com.dradavan.bean.JLParseDataType;
import com.dradavan.bean.JLRealtimeData;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

public class JLRcspEventListener extends OnRcspEventListener {
    @Override
    public void onHealthSettingChange(BluetoothDevice device, HealthSettingInfo healthSettingInfo) {
        super.onHealthSettingChange(device, healthSettingInfo);
    }

    @Override
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo alarmListInfo) {
        super.onAlarmListChange(device, alarmListInfo);
        // The list from getAlarmBeans() is assumed non-null. An empty list is still serialized and
        // delivered.
        Log.w("WangXiaoBo", "有闹钟信息onAlarmListChange 内容哦:size:" + alarmListInfo.getAlarmBeans().size() + " =version: " + alarmListInfo.getVersion());
        List<JLAlarmData> jlAlarmDataList = new ArrayList<>();
        // Each field is copied one by one into JLAlarmData, so the JSON carries only these seven
        // fields.
        for (AlarmBean alarmBean : alarmListInfo.getAlarmBeans()) {
            Log.w("WangXiaoBo", "闹钟 内容哦 " + alarmBean.toString());
            JLAlarmData jlAlarmData = new JLAlarmData();
            jlAlarmData.setName(alarmBean.getName());
            jlAlarmData.setOpen(alarmBean.isOpen());
            jlAlarmData.setHour(alarmBean.getHour());
            jlAlarmData.setIndex(alarmBean.getIndex());
            jlAlarmData.setMin(alarmBean.getMin());
            jlAlarmData.setRepeatMode(alarmBean.getRepeatMode());
            jlAlarmData.setReserved(alarmBean.getReserved());
            jlAlarmDataList.add(jlAlarmData);
        }
        // The whole list goes out as one ALARM_DATA message per callback, not one message per
        // alarm.
        JLWatchManager.getInstance().getBleService().onDataArriveJL(JLParseDataType.ALARM_DATA, JsonTool.toJson(jlAlarmDataList));
    }

    @Override
    public void onHealthDataChange(BluetoothDevice device, HealthData healthData) {
        super.onHealthDataChange(device, healthData);
        JLRealtimeData jlRealtimeData = new JLRealtimeData();
        // The type is set before the switch. A type code with no matching case still yields a
        // HEALTH_DATA message that has only the type filled in.
        jlRealtimeData.setType(healthData.type);
        // 0: heart rate, 3: sports steps, 5: oxygen saturation
        switch (healthData.type) {
            case 0:
                // Each cast relies on the type code matching the SDK subclass; a mismatch would
                // throw ClassCastException.
                HeartRate heartRate = (HeartRate) healthData;
                jlRealtimeData.setHeart(heartRate.getRealTimeValue());
                Log.w("WangXiaoBo", "心率返回的数据: " + heartRate.toString());
                break;
            case 3:
                SportsSteps sportsSteps = (SportsSteps) healthData;
                jlRealtimeData.setStep(sportsSteps.getStepNum());
                // Both values use integer division and drop remainders: a calorie value of 2500
                // becomes 2, and a distance of 1234 becomes 123.
                jlRealtimeData.setCalorie(sportsSteps.getCalorie() / 1000);
                jlRealtimeData.setDistance(sportsSteps.getDistance() / 10);
                Log.w("WangXiaoBo", "步数返回的数据: " + sportsSteps.toString());
                break;
            case 5:
                OxygenSaturation oxygenSaturation = (OxygenSaturation) healthData;
                // The oxygen percentage travels in the heart field, so a consumer must check type
                // 5 to tell it apart from a heart rate.
                jlRealtimeData.setHeart(oxygenSaturation.getPercent());
                Log.w("WangXiaoBo", "血氧返回的数据: " + oxygenSaturation.toString());
                break;
        }
        JLWatchManager.getInstance().getBleService().onDataArriveJL(JLParseDataType.HEALTH_DATA, JsonTool.toJson(jlRealtimeData));
    }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo) {
        super.onBatteryChange(device, batteryInfo);
        Log.i("ZhaoLinFei","电量值改变："+batteryInfo.getBattery());
        JLDeviceInfo jlDeviceInfo = new JLDeviceInfo();
        jlDeviceInfo.setBattery(batteryInfo.getBattery());
        // Only battery is set here; model keeps its default and swVersion stays unset.
        JLWatchManager.getInstance().getBleService().onDataArriveJL(JLParseDataType.POWER_DATA, JsonTool.toJson(jlDeviceInfo));
    }
}
