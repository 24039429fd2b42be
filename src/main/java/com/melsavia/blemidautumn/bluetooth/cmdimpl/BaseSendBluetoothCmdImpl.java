/*
 * Abstract command set shared by the band SDKs. The instance comes from
 * SuperBleSDK.getSDKSendBluetoothCmdImpl, which returns null for types without one, so callers
 * check before use. Methods returning byte[] only build a frame, and the band sees nothing until
 * the caller queues it.
 */
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.melsavia.blemidautumn.bluetooth.model.WeatherEvent;

import java.util.List;

/**
 * The commands every band SDK builds. Each returns the framed bytes to queue on
 * BackgroundThreadManager; the void ones queue their bytes themselves.
 * SuperBleSDK.getSDKSendBluetoothCmdImpl gives the implementation of the saved SDK type.
 */
public abstract class BaseSendBluetoothCmdImpl {

    public abstract byte[] getHardwareFeatures();

    public abstract byte[] setTime();

    /**
     * Of the two setTime overloads, only this one takes the time to set, as a Unix timestamp.
     */
    public abstract byte[] setTime(long unixTimestamp);

    public abstract byte[] setHeartAlarm(boolean hrAlarmEnable, int ThsHigh, int ThsLow, int timeout, int interval);

    public abstract byte[] setUserConf(int height, int weight, boolean gender, int age, int calibwalk, int calibrun);

    /**
     * One weather entry is given as separate ints; the overload below takes a list of
     * WeatherEvent, and clearWeather takes none.
     */
    public abstract byte[] setWeather(int timestamp, int weatherDes, int weatherType, int weatherTempMax, int weatherTempMin, int weatherPM2P5);

    public abstract byte[] setWeather(List<WeatherEvent> weatherEventList);

    public abstract byte[] clearWeather();

    public abstract byte[] addAlarm(int alarmId, boolean repeat, int week, int hour, int minute, String alarmText);

    public abstract byte[] setSedentariness(boolean repeat, int sedt_id, int week, int starTime, int endTime, int duration, int threshold);

    /**
     * Unlike the byte-returning setters, this and the two measurement calls take a Context,
     * through which the implementation sends its own frame.
     */
    public abstract void setLanguage(Context context, int lan_id);

    public abstract byte[] setTemperatureUnit(boolean centigrade);

    public abstract byte[] setHourFormat(boolean hour12);

    public abstract byte[] setDateFormat(boolean DateForm);

    public abstract byte[] setAllMeasure(boolean all);

    public abstract byte[] setHabitualHand(boolean left);

    /**
     * Takes in one call the settings that the single setters above (language, hour and date
     * format, temperature, hand) take one by one.
     */
    public abstract byte[] setDeviceInfo(int language, boolean lcdGsSwitch, int starTime, int endTime, boolean distanceUnit, boolean temperature, boolean hourFormat, boolean dateFormat, boolean autoHeartrate, boolean autoSport, boolean isLeft);

    public abstract byte[] clearCalendar();

    public abstract byte[] setMotorVibrate(int mode, int number);

    public abstract byte[] getDataInfo();

    public abstract byte[] getRealTimeData();

    public abstract byte[] getBattery();

    public abstract byte[] getRealHealthData();

    /**
     * Both history calls take a history type; startHisData also takes the sequence range from
     * startSeq to endSeq.
     */
    public abstract byte[] itHisData(int hisDataType);

    public abstract byte[] startHisData(int hisDataType, int startSeq, int endSeq);

    public abstract byte[] setFileDescUpdate(boolean desc);

    /**
     * The file-update calls are tied together by the fd each takes. Init carries the whole file's
     * size, CRC32 and name; each data call carries one ByteString block at its offset with a CRC32
     * at that offset.
     */
    public abstract byte[] setFileInitUpdate(int fd, int init_file_size, int init_file_crc32, String init_file_name, int init_file_offset, int init_crc32_at_offset);

    public abstract byte[] setFileDataUpdate(int fd, int data_file_offset, int data_crc32_at_offset, ByteString buf);

    public abstract byte[] setFileDataExit(int fd);

    public abstract byte[] setGestureSensitivity(int sensitivitylevel);

    public abstract void measureHeartRate(Context context);

    public abstract void stopMeasurement(Context context);
}
