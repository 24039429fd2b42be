/*
 * Builds protobuf command messages for a Bluetooth wearable and, in most methods, passes the
 * encoded bytes through Util.getMergeHeadLenBytes before returning them to the caller to send.
 * Each method creates fresh builders, fills them from its arguments and keeps nothing afterwards,
 * so the only shared state is the lazily created singleton, and nothing in the class depends on
 * call order. Many configuration messages carry a hash taken from Date.hashCode() of the current
 * time, while a few use a caller value or remindTime instead. A handful of methods send on their
 * own: setLanguage, getInspectionReport, measureHeartRate and stopMeasurement queue framed bytes
 * on BackgroundThreadManager, and the notification and upgrade methods call ProtoBle directly. Bad
 * arguments end in one of three ways depending on the method: an empty array, a framed empty
 * payload, or a NullPointerException from a generated setter given a null enum.
 */
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.melsavia.blemidautumn.Constants;
import com.melsavia.blemidautumn.bluetooth.impl.ProtoBle;
import com.melsavia.blemidautumn.bluetooth.model.ContactCmdBean;
import com.melsavia.blemidautumn.bluetooth.model.WeatherEvent;
import com.melsavia.blemidautumn.bluetooth.model.YYLpfeReportAllData;
import com.melsavia.blemidautumn.bluetooth.proto.Alarmclock;
import com.melsavia.blemidautumn.bluetooth.proto.C110Cmd;
import com.melsavia.blemidautumn.bluetooth.proto.CalendarOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.CustomDial;
import com.melsavia.blemidautumn.bluetooth.proto.DataInfo;
import com.melsavia.blemidautumn.bluetooth.proto.DevInfo;
import com.melsavia.blemidautumn.bluetooth.proto.DeviceConf;
import com.melsavia.blemidautumn.bluetooth.proto.Earphone;
import com.melsavia.blemidautumn.bluetooth.proto.FactoryTest;
import com.melsavia.blemidautumn.bluetooth.proto.FilesUpdate;
import com.melsavia.blemidautumn.bluetooth.proto.HisDataOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.MotorConfOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.MsgNotifyOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.PeerInfo;
import com.melsavia.blemidautumn.bluetooth.proto.PhoneBook;
import com.melsavia.blemidautumn.bluetooth.proto.RealtimeData;
import com.melsavia.blemidautumn.bluetooth.proto.SedentarinessOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.WeatherOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.YylInfo;
import com.melsavia.blemidautumn.library.KLog;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.utils.ByteUtil;
import com.melsavia.blemidautumn.utils.DateUtil;
import com.melsavia.blemidautumn.utils.Util;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

/**
 * Within this class every protobuf message type is framed with the same pair of numbers for
 * getMergeHeadLenBytes: DevInfo (0,0), PeerInfo (0,1), MsgNotify (0,2), Weather (0,3), Alarm
 * (0,4), Sedentariness (0,5), DeviceConf (0,6), Calendar (0,7), MotorConf (0,8), DataInfo (0,9),
 * C110 (0,12), CustomDial (0,14), FactoryTest (0,15), PhoneBook (0,16), Yyl (0,19), RtSubscriber
 * (0,112), HisSubscriber (0,128) and FilesUpdate (0,144). A new builder for one of these types
 * should reuse its pair.
 */
public class ProtoBufSendBluetoothCmdImpl extends BaseSendBluetoothCmdImpl {

    /**
     * Declared volatile so that a thread reading a non-null reference in getInstance also sees the
     * fully constructed object, which double-checked locking depends on.
     */
    private volatile static ProtoBufSendBluetoothCmdImpl instance;

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check, made
     * while holding the class lock, stops two threads that both saw null from each creating their
     * own instance.
     */
    public static ProtoBufSendBluetoothCmdImpl getInstance() {
        if (instance == null) {
            synchronized (ProtoBufSendBluetoothCmdImpl.class) {
                if (instance == null) {
                    instance = new ProtoBufSendBluetoothCmdImpl();
                }
            }
        }
        return instance;
    }

    /**
     * @Note 设置手表SN号
     */
    public byte[] setSn(String sn) {
        // The serial is encoded as UTF-8 here, and a null sn throws a NullPointerException before
        // any message is built.
        byte[] snBytes = sn.getBytes(StandardCharsets.UTF_8);
        // The device field is a fixed 64-byte block. A shorter serial is padded with zero bytes,
        // so "AB12" fills 4 bytes and leaves 60 zeros, and a longer one is cut at byte 64.
        byte[] userData = new byte[64];
        for (int i = 0; i < snBytes.length; i++) {
            // Stops the copy at the end of the 64-byte buffer so that a serial longer than 64
            // bytes is truncated instead of overrunning the array.
            if (i >= userData.length) break;
            userData[i] = snBytes[i];
        }
        DevInfo.DeviceInfoRequest.Builder request = DevInfo.DeviceInfoRequest.newBuilder();
        DevInfo.DeviceInfoCommand.Builder command = DevInfo.DeviceInfoCommand.newBuilder();
        command.setUserData(ByteString.copyFrom(userData));
        // The Write operation is sent with reserved 1. The read in getHardwareFeatures sends
        // reserved 0, and writeHardwareFeatures leaves reserved unset.
        request.setOperation(DevInfo.DevInfoOperation.Write).setDevinfo(command).setReserved(1);
        byte[] payload = request.build().toByteArray();
        return Util.getMergeHeadLenBytes(0, 0, payload);
    }

    /**
     * @Note 获取硬件信息
     */
    @Override
    public byte[] getHardwareFeatures() {
        DevInfo.DeviceInfoRequest.Builder request = DevInfo.DeviceInfoRequest.newBuilder();
        // A read carries no devinfo block: only the operation and reserved 0 are encoded, and the
        // reply is handled elsewhere.
        request.setOperation(DevInfo.DevInfoOperation.Read).setReserved(0);
        byte[] payload = request.build().toByteArray();
        return Util.getMergeHeadLenBytes(0, 0, payload);
    }

    /**
     * @Note 获取耳机硬件信息
     */
    public byte[] getHardwareFeaturesByVoice() {
        // The earphone request uses its own Earphone message types and not DevInfo, with a single
        // dev_read operation.
        Earphone.earphone_pb.Builder pb = Earphone.earphone_pb.newBuilder();
        Earphone.dev_info_req_t.Builder req = Earphone.dev_info_req_t.newBuilder();
        req.setOperation(Earphone.dev_info_op_t.dev_read);
        pb.setDevInfoRequest(req);

        // The bytes are returned without getMergeHeadLenBytes framing, unlike the other builders
        // in this class, so the caller receives the bare protobuf encoding.
        return pb.build().toByteArray();
    }

    //写固件标识
    public byte[] writeHardwareFeatures(String name) {
        DevInfo.DeviceInfoRequest.Builder request = DevInfo.DeviceInfoRequest.newBuilder();
        DevInfo.DeviceInfoCommand.Builder command = DevInfo.DeviceInfoCommand.newBuilder();
        // name.getBytes() uses the platform default charset, and the bytes are stored at their
        // natural length, with none of the 64-byte padding or truncation that setSn applies.
        command.setUserData(ByteString.copyFrom(name.getBytes()));
        request.setOperation(DevInfo.DevInfoOperation.Write).setDevinfo(command);
        byte[] payload = request.build().toByteArray();
        return Util.getMergeHeadLenBytes(0, 0, payload);
    }

    @Override
    public byte[] setTime() {
        // Sends the phone's current time inside a PeerInfo notification, with the seconds shifted
        // by the local zone offset and the zone itself in a separate field.
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        RealtimeData.DateTime.Builder date = RealtimeData.DateTime.newBuilder();
        RealtimeData.RtTime.Builder time = RealtimeData.RtTime.newBuilder();
        // The current timestamp is cast to int, and the zone offset is getTimeZone() multiplied by
        // 3600 as hours to seconds: a timestamp of 1000 with a zone of 8 gives 1000 + 28800 =
        // 29800.
        time.setSeconds((int) new DateUtil().getUnixTimestamp() + (int) (Util.getTimeZone() * 3600));
        date.setDateTime(time);
        // The zone field goes through an int cast on its own. If getTimeZone yields a fractional
        // value such as 5.5, the seconds gain 19800 but this field carries only 5.
        date.setTimeZone((int) Util.getTimeZone());
        peer.setDateTime(date);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    @Override
    public byte[] setTime(long unixTimestamp) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        RealtimeData.DateTime.Builder date = RealtimeData.DateTime.newBuilder();
        RealtimeData.RtTime.Builder time = RealtimeData.RtTime.newBuilder();
        // Same message as setTime() but with the caller's timestamp. The offset is added while
        // still a long and the sum is cast to int once, where setTime() casts the timestamp first.
        time.setSeconds((int) (unixTimestamp + (int) (Util.getTimeZone() * 3600)));
        date.setDateTime(time);
        date.setTimeZone((int) Util.getTimeZone());
        peer.setDateTime(date);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    //设置设备类型和状态
    public byte[] setPeerTypeAndStatus() {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        // Both values are fixed: every call reports an Android peer in the foreground state, and
        // there are no parameters to change them.
        peer.setPeerType(PeerInfo.PeerInfoNotification.PeerType.APP_ANDROID).setPeerStatus(PeerInfo.PeerInfoNotification.PeerStatus.APP_FOREGROUND);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    @Override
    public byte[] setHeartAlarm(boolean hrAlarmEnable, int ThsHigh, int ThsLow, int timeout, int interval) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.HrAlarmConf.Builder hr = PeerInfo.HrAlarmConf.newBuilder();
        // The hash comes from the current time, so two calls in the same millisecond produce the
        // same hash. The trailing build() result is discarded, and setHrAlarmConf builds its own
        // message from the builder passed to it.
        hr.setHash(new Date().hashCode()).setEnable(hrAlarmEnable).setThsHigh(ThsHigh).setThsLow(ThsLow).setTimeout(timeout).setInterval(interval).build();
        peer.setHrAlarmConf(hr);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());

    }

    public byte[] setUserConf(int height, int weight, boolean gender, int age) {
        // Short form that fills calibwalk and calibrun with 100 each and delegates to the
        // six-argument overload.
        return setUserConf(height, weight, gender, age, 100, 100);
    }


    /**
     * 设置用户信息
     *
     * @param height    身高
     * @param weight    体重
     * @param gender    性别
     * @param age       年龄
     * @param calibwalk 校准步行
     * @param calibrun  校准跑步
     */
    @Override
    public byte[] setUserConf(int height, int weight, boolean gender, int age, int calibwalk, int calibrun) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.UserConf.Builder userConf = PeerInfo.UserConf.newBuilder();
        // Wrist circumference and hypertension history are left unset here; only the
        // eight-argument overload below sends them.
        userConf.setHash(new Date().hashCode())
                .setHeight(height)
                .setWeight(weight)
                .setGender(gender)
                .setAge(age)
                .setCalibWalk(calibwalk)
                .setCalibRun(calibrun)
                .build();
        peer.setUserConf(userConf);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    /**
     * 设置用户信息
     *
     * @param height                身高
     * @param weight                体重
     * @param gender                性别
     * @param age                   年龄
     * @param calibwalk             校准步行(步频)
     * @param calibrun              校准跑步(步频)
     * @param wristCircumference    手环手腕围度
     * @param historyOfHypertension 是否有高血压史
     */
    public byte[] setUserConf(int height, int weight, boolean gender, int age, int calibwalk, int calibrun, int wristCircumference, boolean historyOfHypertension) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.UserConf.Builder userConf = PeerInfo.UserConf.newBuilder();
        // Builds the same UserConf as the six-argument overload plus the two extra fields, all
        // under one fresh time-based hash.
        userConf.setHash(new Date().hashCode())
                .setHeight(height)
                .setWeight(weight)
                .setGender(gender)
                .setAge(age)
                .setCalibWalk(calibwalk)
                .setCalibRun(calibrun)
                .setWristCircumference(wristCircumference)
                .setHistoryOfHypertension(historyOfHypertension)
                .build();
        peer.setUserConf(userConf);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    public byte[] setGoalConf(int calorie, int step, int distance) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.GoalConf.Builder goalConf = PeerInfo.GoalConf.newBuilder();
        // Calorie, step and distance go into one GoalConf with no range checks, so zero or
        // negative goals are encoded as given.
        goalConf.setHash(new Date().hashCode())
                .setCalorie(calorie)
                .setDistance(distance)
                .setStep(step)
                .build();
        peer.setGoalConf(goalConf);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    public byte[] setGnssConf(int altitude, String latitude, String longitude) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.GnssConf.Builder goalConf = PeerInfo.GnssConf.newBuilder();
        // Float.parseFloat throws NumberFormatException for text that is not a number and
        // NullPointerException for null, before anything is framed. The coordinates are reduced to
        // float precision.
        goalConf.setAltitude(altitude)
                .setHash(new Date().hashCode())
                .setLatitude(Float.parseFloat(latitude))
                .setLongitude(Float.parseFloat(longitude))
                .build();
        peer.setGnssConf(goalConf);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    public byte[] setBpCaliConf(int[] bpArr) {
        // Only an array of exactly six values is accepted. Any other length is logged and an
        // empty, unframed array is returned, and a null array throws a NullPointerException on the
        // length check.
        if (bpArr.length != 6) {
            KLog.d("参数有误");
            return new byte[]{};
        }
        // Positions are fixed: 0 and 1 are the source SBP and DBP, 2 and 3 the destination pair,
        // and 4 and 5 the difference pair, matching the order of the six-int overload.
        int srcSbpValue = bpArr[0];
        int srcDbpValue = bpArr[1];
        int dstSbpValue = bpArr[2];
        int dstDbpValue = bpArr[3];
        int difSbpValue = bpArr[4];
        int difDbpValue = bpArr[5];

        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.BpCaliConf.Builder bpCaliConf = PeerInfo.BpCaliConf.newBuilder();

        bpCaliConf.setHash(new Date().hashCode())
                .setSrcSbp(srcSbpValue)
                .setSrcDbp(srcDbpValue)
                .setDstSbp(dstSbpValue)
                .setDstDbp(dstDbpValue)
                .setDifSbp(difSbpValue)
                .setDifDbp(difDbpValue)
                .build();
        peer.setBpcaliConf(bpCaliConf);

        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    /**
     * Same BpCaliConf as the array form but with named arguments and a user name. A null userName
     * is rejected by the generated setter with a NullPointerException.
     */
    public byte[] setBpCaliConf(int srcSbpValue, int srcDbpValue, int dstSbpValue, int dstDbpValue, int difSbpValue, int difDbpValue, String userName) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.BpCaliConf.Builder bpCaliConf = PeerInfo.BpCaliConf.newBuilder();

        bpCaliConf.setHash(new Date().hashCode())
                .setSrcSbp(srcSbpValue)
                .setSrcDbp(srcDbpValue)
                .setDstSbp(dstSbpValue)
                .setDstDbp(dstDbpValue)
                .setDifSbp(difSbpValue)
                .setDifDbp(difDbpValue)
                .setUserName(userName)
                .build();
        peer.setBpcaliConf(bpCaliConf);

        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    public byte[] setBpCaliConf(int srcSbpValue, int srcDbpValue, int dstSbpValue, int dstDbpValue, int difSbpValue, int difDbpValue) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.BpCaliConf.Builder bpCaliConf = PeerInfo.BpCaliConf.newBuilder();

        // Identical to the array form without the length check; no user name is encoded.
        bpCaliConf.setHash(new Date().hashCode())
                .setSrcSbp(srcSbpValue)
                .setSrcDbp(srcDbpValue)
                .setDstSbp(dstSbpValue)
                .setDstDbp(dstDbpValue)
                .setDifSbp(difSbpValue)
                .setDifDbp(difDbpValue)
                .build();
        peer.setBpcaliConf(bpCaliConf);

        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    public byte[] setMsgNotificationTime(boolean enable, int startHour, int endHour, int startMinute, int endMinute) {
        MsgNotifyOuterClass.MsgNotification.Builder msgNotifyNotification = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgHandler.Builder msgHandler = MsgNotifyOuterClass.MsgHandler.newBuilder();
        MsgNotifyOuterClass.MsgHandler.Timing.Builder timing = MsgNotifyOuterClass.MsgHandler.Timing.newBuilder();
        timing.setStartHour(startHour).setEndHour(endHour).setStartMinute(startMinute).setEndMinute(endMinute).build();
        // enable picks Policy number 1 and disabled picks 0 through forNumber. The four timing
        // fields are sent without range checks, so a window such as 22:00 to 07:00 is passed as
        // is.
        msgHandler.setHash(new Date().hashCode()).setPolicy(MsgNotifyOuterClass.MsgHandler.Policy.forNumber(enable ? 1 : 0)).setTiming(timing).build();
        msgNotifyNotification.setHandler(msgHandler);
        return Util.getMergeHeadLenBytes(0, 2, msgNotifyNotification.build().toByteArray());
    }


    public byte[] setMsgNotificationFilter(String key) {
        MsgNotifyOuterClass.MsgNotification.Builder msgNotifyNotification = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgFilter.Builder msgFilter = MsgNotifyOuterClass.MsgFilter.newBuilder();
        MsgNotifyOuterClass.MsgFilter.ID.Builder id = MsgNotifyOuterClass.MsgFilter.ID.newBuilder();
        // Each call carries one filter id under a new hash, so filtering several keys takes one
        // message per key.
        id.setId(key);
        msgFilter.setHash(new Date().hashCode());
        msgFilter.addId(id);
        msgNotifyNotification.setFilter(msgFilter);
        return Util.getMergeHeadLenBytes(0, 2, msgNotifyNotification.build().toByteArray());
    }

    public byte[] setMsgNotificationNotifyByCall(int id, int type, boolean Accept, boolean Deny, boolean Mute, String appName, String msgText) {
        MsgNotifyOuterClass.MsgNotification.Builder msgNotifyNotification = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgNotify.Builder msgNotify = MsgNotifyOuterClass.MsgNotify.newBuilder();

        MsgNotifyOuterClass.MsgNotify.Option.Builder msgNotifyOption = MsgNotifyOuterClass.MsgNotify.Option.newBuilder();
        msgNotifyOption.setAccept(Accept).setReject(Deny).setMute(Mute).build();
        // forNumber returns null for a type with no matching Status, and the generated setStatus
        // then throws a NullPointerException.
        MsgNotifyOuterClass.MsgNotify.Status status = MsgNotifyOuterClass.MsgNotify.Status.forNumber(type);
        // The type is fixed to CALL. The title carries appName and the detail carries msgText, and
        // null for either is rejected by the generated setters.
        msgNotify.setId(id).setType(MsgNotifyOuterClass.MsgNotify.Type.CALL).setStatus(status).setOption(msgNotifyOption).setTitle(appName).setDetail(msgText).build();
        msgNotifyNotification.setNotify(msgNotify);

        return Util.getMergeHeadLenBytes(0, 2, msgNotifyNotification.build().toByteArray());
    }

    public byte[] setMsgNotificationNotifyBySMS(int id, String appName, String msgText) {
        boolean Accept = false;
        boolean Deny = false;
        boolean Mute = false;

        MsgNotifyOuterClass.MsgNotification.Builder msgNotifyNotification = MsgNotifyOuterClass.MsgNotification.newBuilder();
        MsgNotifyOuterClass.MsgNotify.Builder msgNotify = MsgNotifyOuterClass.MsgNotify.newBuilder();

        MsgNotifyOuterClass.MsgNotify.Option.Builder msgNotifyOption = MsgNotifyOuterClass.MsgNotify.Option.newBuilder();
        msgNotifyOption.setAccept(Accept).setReject(Deny).setMute(Mute).build();
        // SMS notices are always sent with the ADDED status and with the accept, reject and mute
        // options all false.
        MsgNotifyOuterClass.MsgNotify.Status status = MsgNotifyOuterClass.MsgNotify.Status.ADDED;
        msgNotify.setId(id).setType(MsgNotifyOuterClass.MsgNotify.Type.SMS).setStatus(status).setOption(msgNotifyOption).setTitle(appName).setDetail(msgText).build();
        msgNotifyNotification.setNotify(msgNotify);

        return Util.getMergeHeadLenBytes(0, 2, msgNotifyNotification.build().toByteArray());
    }

    /**
     * @param timestamp      天气预报的时间（秒）
     * @param weatherDes     天气情况
     * @param weatherType    天气类型
     * @param weatherTempMax 最高温度
     * @param weatherTempMin 最低温度
     * @param weatherPM2P5   pm2.5
     */
    @Override
    public byte[] setWeather(int timestamp, int weatherDes, int weatherType, int weatherTempMax, int weatherTempMin, int weatherPM2P5) {
        WeatherOuterClass.WeatherNotification.Builder weatherNotification = WeatherOuterClass.WeatherNotification.newBuilder();
        WeatherOuterClass.WeatherGroup.Builder weatherGroup = WeatherOuterClass.WeatherGroup.newBuilder();
        WeatherOuterClass.Weather.Builder weather = WeatherOuterClass.Weather.newBuilder();
        RealtimeData.RtTime.Builder rtTime = RealtimeData.RtTime.newBuilder();
        // The forecast time is shifted by the same zone offset as setTime, for example timestamp 0
        // with zone 8 becomes 28800.
        rtTime.setSeconds(timestamp + (int) (Util.getTimeZone() * 3600));
        // WeatherType and WeatherDesc are looked up with forNumber; an unknown number gives null,
        // and the generated setter throws a NullPointerException.
        weather.setDateTime(rtTime)
                .setType(WeatherOuterClass.WeatherType.forNumber(weatherType))
                .setDesc(WeatherOuterClass.WeatherDesc.forNumber(weatherDes))
                .setDegreeMax(weatherTempMax)
                .setDegreeMin(weatherTempMin)
                .setPm2P5(weatherPM2P5);
        // One forecast entry per message, added to a group with a clock-based hash and sent with
        // the ADD operation.
        weatherGroup.setHash(new Date().hashCode()).addData(weather);

        weatherNotification.setOperation(WeatherOuterClass.WeatherOperation.ADD).setGroup(weatherGroup).build();
        return Util.getMergeHeadLenBytes(0, 3, weatherNotification.build().toByteArray());

    }

    @Override
    public byte[] setWeather(List<WeatherEvent> weatherEventList) {
        // A null or empty list returns an empty, unframed array, so nothing is sent for it.
        if (weatherEventList == null || weatherEventList.size() == 0) return new byte[0];
        WeatherOuterClass.WeatherNotification.Builder weatherNotification = WeatherOuterClass.WeatherNotification.newBuilder();
        WeatherOuterClass.WeatherGroup.Builder weatherGroup = WeatherOuterClass.WeatherGroup.newBuilder();
        // The weather and rtTime builders are reused across iterations. addData and setDateTime
        // take a snapshot of the builder when they are called, and all six fields are overwritten
        // each pass, so no value from one event carries into the next.
        WeatherOuterClass.Weather.Builder weather = WeatherOuterClass.Weather.newBuilder();
        RealtimeData.RtTime.Builder rtTime = RealtimeData.RtTime.newBuilder();
        for (WeatherEvent weatherEvent : weatherEventList) {
            // The zone offset is read again for every event, so each entry is shifted by the
            // offset in effect while that entry is built.
            int timeZone = (int) (Util.getTimeZone() * 3600);
            rtTime.setSeconds(weatherEvent.getTimeSeconds() + timeZone);
            weather.setDateTime(rtTime)
                    .setType(WeatherOuterClass.WeatherType.forNumber(weatherEvent.getWeatherType()))
                    .setDesc(WeatherOuterClass.WeatherDesc.forNumber(weatherEvent.getWeatherDesc()))
                    .setDegreeMax(weatherEvent.getDegreeMax())
                    .setDegreeMin(weatherEvent.getDegreeMin())
                    .setPm2P5(weatherEvent.getPm2p5());
            // The hash is reassigned on every pass and the last value wins: three events give
            // three data entries under one hash.
            weatherGroup.setHash(new Date().hashCode()).addData(weather);
        }
        weatherNotification.setOperation(WeatherOuterClass.WeatherOperation.ADD).setGroup(weatherGroup).build();
        return Util.getMergeHeadLenBytes(0, 3, weatherNotification.build().toByteArray());
    }

    @Override
    public byte[] clearWeather() {
        WeatherOuterClass.WeatherNotification.Builder weatherNotification = WeatherOuterClass.WeatherNotification.newBuilder();
        // CLEAR carries no group, so the message holds only the operation.
        weatherNotification.setOperation(WeatherOuterClass.WeatherOperation.CLEAR).build();
        return Util.getMergeHeadLenBytes(0, 3, weatherNotification.build().toByteArray());

    }

    /**
     * 添加闹钟
     *
     * @param alarmId       闹钟id
     * @param repeat        是否重复
     * @param week          周哪天有闹钟
     * @param hour          时
     * @param minute        分
     * @param alarmText     闹钟文字
     */
    @Override
    public byte[] addAlarm(int alarmId, boolean repeat, int week, int hour, int minute, String alarmText) {
        Alarmclock.AlarmNotification.Builder alarm = Alarmclock.AlarmNotification.newBuilder();
        Alarmclock.AlarmGroup.Builder alarmGroup = Alarmclock.AlarmGroup.newBuilder();

        Alarmclock.AlarmClock.Builder alarmClock = Alarmclock.AlarmClock.newBuilder();
        // week is a bitmask: bit0 Sunday, bit1 Saturday, and so on down to bit6 Monday. 0x41 sets
        // Sunday and Monday, 0x7F sets every day, and bits above 0x40 are ignored.
        alarmClock.setId(alarmId)
                .setRepeat(repeat)
                .setSunday((week & 0x01) == 1)
                .setSaturday((((week & 0x02) >> 1) == 1))
                .setFriday((((week & 0x04) >> 2) == 1))
                .setThursday((((week & 0x08) >> 3) == 1))
                .setWednesday((((week & 0x10) >> 4) == 1))
                .setTuesday((((week & 0x20) >> 5) == 1))
                .setMonday((((week & 0x40) >> 6) == 1))
                .setHour(hour)
                .setMinutes(minute)
                .setTextBytes(ByteString.copyFromUtf8(alarmText.getBytes().length > 30 ? alarmText.substring(0, 10) : alarmText))
                .build();

        // Each add sends a one-alarm group with a clock-based hash. The alarm is identified by
        // alarmId, which removeAlarm uses.
        alarmGroup.setHash(new Date().hashCode()).addAlarmclock(alarmClock);

        alarm.setGroup(alarmGroup).setOperation(Alarmclock.AlarmOperation.ADD).build();
        return Util.getMergeHeadLenBytes(0, 4, alarm.build().toByteArray());
    }

    /**
     * 删除一个闹钟
     *
     * @param id 闹钟的唯一id
     */
    public byte[] removeAlarm(int id) {
        Alarmclock.AlarmNotification.Builder removeAlarm = Alarmclock.AlarmNotification.newBuilder();
        Alarmclock.AlarmIDList.Builder alarmIDList = Alarmclock.AlarmIDList.newBuilder();
        // Only one id is placed in the REMOVE list, so removing several alarms takes one message
        // per id.
        alarmIDList.addIdList(id).build();
        removeAlarm.setIdList(alarmIDList).setOperation(Alarmclock.AlarmOperation.REMOVE).build();
        return Util.getMergeHeadLenBytes(0, 4, removeAlarm.build().toByteArray());
    }

    public byte[] clearAlarm() {
        Alarmclock.AlarmNotification.Builder clearAlarm = Alarmclock.AlarmNotification.newBuilder();
        // CLEAR is sent with reserved 1 and no group or id list.
        clearAlarm.setReserved(1)
                .setOperation(Alarmclock.AlarmOperation.CLEAR).build();
        return Util.getMergeHeadLenBytes(0, 4, clearAlarm.build().toByteArray());
    }

    /**
     * 久坐提醒
     *
     * @param repeat    是否重复
     * @param week      按位表示：bit0 周日、bit1 周六 … bit6 周一，0x7F 为每天
     * @param starTime  开始时间
     * @param endTime   结束时间
     * @param duration  时长
     * @param threshold 阈值
     */
    @Deprecated
    @Override
    public byte[] setSedentariness(boolean repeat, int sedt_id, int week, int starTime, int endTime, int duration, int threshold) {
        // Sends a single Sedentariness entry with no crossing-day split. The group hash is the
        // caller's sedt_id, not the clock.
        SedentarinessOuterClass.SedtNotification.Builder sedt_notification = SedentarinessOuterClass.SedtNotification.newBuilder();
        SedentarinessOuterClass.SedtGroup.Builder sedtGroup = SedentarinessOuterClass.SedtGroup.newBuilder();

        SedentarinessOuterClass.Sedentariness.Builder sedentariness = SedentarinessOuterClass.Sedentariness.newBuilder();
        // The week bits follow the same layout as addAlarm, bit0 Sunday through bit6 Monday.
        // starTime and endTime are hours and go into StartHour and EndHour.
        sedentariness.setRepeat(repeat).setSunday((week & 0x01) == 1)
                .setSaturday((((week & 0x02) >> 1) == 1))
                .setFriday((((week & 0x04) >> 2) == 1))
                .setThursday((((week & 0x08) >> 3) == 1))
                .setWednesday((((week & 0x10) >> 4) == 1))
                .setTuesday((((week & 0x20) >> 5) == 1))
                .setMonday((((week & 0x40) >> 6) == 1))
                .setStartHour(starTime)
                .setEndHour(endTime)
                .setDuration(duration)
                .setThreshold(threshold);

        sedtGroup.setHash(sedt_id).addSedentariness(sedentariness);

        sedt_notification.setOperation(SedentarinessOuterClass.SedtOperation.SET).setGroup(sedtGroup).build();
        return Util.getMergeHeadLenBytes(0, 5, sedt_notification.build().toByteArray());
    }

    /**
     * 久坐提醒
     *
     * @param repeat        是否重复
     * @param week          按位表示：bit0 周日、bit1 周六 … bit6 周一，0x7F 为每天
     * @param startHour     开始时间 小时
     * @param endHour       结束时间 小时
     * @param duration      时长
     * @param threshold     阈值
     * @param isCrossingDay 为 true 时分成 开始小时-12点 和 14点-结束小时 两段
     */
    public byte[] setSedentariness(boolean repeat, int sedt_id, int week, int startHour, int endHour, int duration, int threshold, boolean isCrossingDay) {
        // Always sends exactly three Sedentariness entries, so the device receives the same entry
        // count whichever branch runs.
        SedentarinessOuterClass.SedtNotification.Builder sedt_notification = SedentarinessOuterClass.SedtNotification.newBuilder();
        SedentarinessOuterClass.SedtGroup.Builder sedtGroup = SedentarinessOuterClass.SedtGroup.newBuilder();
        SedentarinessOuterClass.Sedentariness.Builder sedentarinessAll0 = null;
        SedentarinessOuterClass.Sedentariness.Builder sedentarinessAll1 = null;
        SedentarinessOuterClass.Sedentariness.Builder sedentarinessAll2 = null;

        // A crossing day is split at fixed hours: start 9 and end 18 give entries of 9 to 12, 14
        // to 18, and 0 to 0. Neither hour is checked against 12 or 14, so start 13 yields an entry
        // of 13 to 12.
        if (isCrossingDay) {
            sedentarinessAll0 = getSedentarinessBuild(repeat, week, startHour, 12, duration, threshold);
            sedentarinessAll1 = getSedentarinessBuild(repeat, week, 14, endHour, duration, threshold);
            sedentarinessAll2 = getSedentarinessBuild(repeat, week, 0, 0, duration, threshold);
        } else {
            // Without the split, the single real window is followed by two entries with hours 0 to
            // 0 so that the count stays at three.
            sedentarinessAll0 = getSedentarinessBuild(repeat, week, startHour, endHour, duration, threshold);
            sedentarinessAll1 = getSedentarinessBuild(repeat, week, 0, 0, duration, threshold);
            sedentarinessAll2 = getSedentarinessBuild(repeat, week, 0, 0, duration, threshold);
        }
        // sedt_id becomes the group hash, so a repeated id gives a repeated hash. Entries are
        // added in the order built above.
        sedtGroup.setHash(sedt_id).addSedentariness(sedentarinessAll0).addSedentariness(sedentarinessAll1).addSedentariness(sedentarinessAll2);
        sedt_notification.setOperation(SedentarinessOuterClass.SedtOperation.SET).setGroup(sedtGroup).build();
        return Util.getMergeHeadLenBytes(0, 5, sedt_notification.build().toByteArray());
    }

    /**
     * Returns an unbuilt builder; addSedentariness builds it at the moment it is added. The week
     * bits follow the same layout as in addAlarm.
     */
    private SedentarinessOuterClass.Sedentariness.Builder getSedentarinessBuild(boolean repeat, int week, int startHour, int endHour, int duration, int threshold) {
        SedentarinessOuterClass.Sedentariness.Builder sedentariness = SedentarinessOuterClass.Sedentariness.newBuilder();
        sedentariness.setRepeat(repeat).setSunday((week & 0x01) == 1)
                .setSaturday((((week & 0x02) >> 1) == 1))
                .setFriday((((week & 0x04) >> 2) == 1))
                .setThursday((((week & 0x08) >> 3) == 1))
                .setWednesday((((week & 0x10) >> 4) == 1))
                .setTuesday((((week & 0x20) >> 5) == 1))
                .setMonday((((week & 0x40) >> 6) == 1))
                .setStartHour(startHour)//开始小时
                .setEndHour(endHour)//结束小时
                .setDuration(duration)//时长
                .setThreshold(threshold);//阈值
        return sedentariness;
    }

    public byte[] clearSedentariness() {
        SedentarinessOuterClass.SedtNotification.Builder clearSedentariness = SedentarinessOuterClass.SedtNotification.newBuilder();
        // CLEAR is sent without a group.
        clearSedentariness.setOperation(SedentarinessOuterClass.SedtOperation.CLEAR).build();
        return Util.getMergeHeadLenBytes(0, 5, clearSedentariness.build().toByteArray());
    }

    //设置语言
    @Override
    public void setLanguage(Context context, int lan_id) {
        // Unlike most builders here, this one returns nothing: it frames the message and queues it
        // for writing itself.
        DeviceConf.DeviceConfNotification.Builder buider = DeviceConf.DeviceConfNotification.newBuilder();
        // DeviceLanuage.valueOf(int) returns null for an unknown id, and setLanguageId then throws
        // a NullPointerException before anything is queued.
        DeviceConf.DeviceConfNotification build = buider.setHash(new Date().hashCode()).setLanguageId(DeviceConf.DeviceLanuage.valueOf(lan_id)).build();
        byte[] message = build.toByteArray();
        byte[] mergeHeadLenBytes = Util.getMergeHeadLenBytes(0, 6, message);
        // The caller's Context is passed through to the write queue, and the bytes are not
        // returned to the caller.
        BackgroundThreadManager.getInstance().addWriteData(context, mergeHeadLenBytes);
    }

    /**
     * 设置屏幕亮屏时间段
     *
     * @param lcdGsSwitch   亮屏开关
     * @param startHour     开始小时
     * @param endHour       结束小时
     */

    public byte[] setLcdGsTime(boolean lcdGsSwitch, int startHour, int endHour) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();

        DeviceConf.DeviceLcdGs.Builder lcdGsBuilder = DeviceConf.DeviceLcdGs.newBuilder();
        // Start and end hours are not range-checked and are sent as given.
        lcdGsBuilder.setLcdGsStartHour(startHour).setLcdGsEndHour(endHour).build();

        // The switch and the time window travel together in one notification with a fresh hash.
        DeviceConf.DeviceConfNotification notification = deviceConfNotificationBuilder.setHash(new Date().hashCode()).setLcdGsSwitch(lcdGsSwitch).setLcdGsTime(lcdGsBuilder).build();
        return Util.getMergeHeadLenBytes(0, 6, notification.toByteArray());
    }


    //设置公英制
    public byte[] setDistenceUnit(boolean designation) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        // Like the other single-setting DeviceConf builders below, this message carries only the
        // hash and this one field, so the setting is sent on its own. setDeviceInfo sends many of
        // them together.
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setDistanceUnit(designation).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    /**
     * 设置温度制
     *
     * @param centigrade 摄氏度 或者华氏度
     */
    @Override
    public byte[] setTemperatureUnit(boolean centigrade) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        // The boolean goes straight into the temperature-unit field.
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setTemperatureUnit(centigrade).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    @Override
    public byte[] setHourFormat(boolean hour12) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        // The boolean goes straight into the hour-format field.
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setHourFormat(hour12).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());

    }

    @Override
    public byte[] setDateFormat(boolean DateForm) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setDateFormat(DateForm).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    @Override
    public byte[] setAllMeasure(boolean all) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        // The boolean goes straight into the all-measure field.
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setAllMeasure(all).build();

        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    public byte[] setAutoHeartrate(boolean isAuto) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        // The boolean goes straight into the auto-heartrate field.
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setAutoHeartrate(isAuto).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    public byte[] setAutoSport(boolean enable) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setAutoSport(enable).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    /**
     * 习惯手势
     */
    @Override
    public byte[] setHabitualHand(boolean left) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        // The boolean goes straight into the habitual-hand field; left is the parameter name only.
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setHabitualHand(left).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    public byte[] setStepSensitivity(int step) {
        DeviceConf.DeviceConfNotification.Builder deviceConfNotification = DeviceConf.DeviceConfNotification.newBuilder();
        // The value is sent without a range check, unlike setGestureSensitivity and
        // setBackLightTime, which reject out-of-range input.
        DeviceConf.DeviceConfNotification build = deviceConfNotification.setHash(new Date().hashCode()).setStepsSensitivity(step).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    /**
     * @param language      语言
     * @param lcdGsSwitch   屏幕亮屏开关
     * @param starTime      亮屏开始小时
     * @param endTime       亮屏结束小时
     * @param distanceUnit  公英制
     * @param temperature   温度制
     * @param hourFormat    时间制
     * @param dateFormat    日期制
     * @param autoHeartrate 自动心率开关
     * @param autoSport     自动运动开关
     * @param isLeft        习惯手势
     */
    @Override
    public byte[] setDeviceInfo(int language, boolean lcdGsSwitch, int starTime, int endTime, boolean distanceUnit, boolean temperature, boolean hourFormat, boolean dateFormat, boolean autoHeartrate, boolean autoSport,  boolean isLeft) {
        // Sends many DeviceConf fields in one message under one hash. Backlight time, gesture
        // sensitivity, step sensitivity, health visibility and health sleep are not included and
        // still need their own calls.
        DeviceConf.DeviceConfNotification.Builder deviceConfNotificationBuilder = DeviceConf.DeviceConfNotification.newBuilder();

        DeviceConf.DeviceLcdGs.Builder lcdGsBuilder = DeviceConf.DeviceLcdGs.newBuilder();
        lcdGsBuilder.setLcdGsStartHour(starTime).setLcdGsEndHour(endTime);

        // An unknown language number gives null here, and setLanguageId then throws a
        // NullPointerException before the message is built.
        DeviceConf.DeviceLanuage languageId = DeviceConf.DeviceLanuage.valueOf(language);

        deviceConfNotificationBuilder.setHash(new Date().hashCode())
                .setLanguageId(languageId)
                .setLcdGsSwitch(lcdGsSwitch)
                .setLcdGsTime(lcdGsBuilder)
                .setDistanceUnit(distanceUnit)
                .setTemperatureUnit(temperature)
                .setHourFormat(hourFormat)
                .setDateFormat(dateFormat)
                .setAutoHeartrate(autoHeartrate)
                .setAutoSport(autoSport)//自动运动
                .setHabitualHand(isLeft);
        return Util.getMergeHeadLenBytes(0, 6, deviceConfNotificationBuilder.build().toByteArray());
    }

    @Override
    public byte[] clearCalendar() {
        CalendarOuterClass.CalendarNotification.Builder calendarNotification = CalendarOuterClass.CalendarNotification.newBuilder();
        // CLEAR is sent with no group, removing calendar entries without naming any.
        calendarNotification.setOperation(CalendarOuterClass.CalendarOperation.CLEAR).build();
        return Util.getMergeHeadLenBytes(0, 7, calendarNotification.build().toByteArray());
    }

    /**
     * @param remindId
     * @param remindTime          Unix时间戳
     * @param remindText          日历中的text信息
     */
    public byte[] addCalendar(int remindId, int remindTime, String remindText) {
        // remindId is accepted but never placed in the message.
        CalendarOuterClass.CalendarNotification.Builder calendarNotification = CalendarOuterClass.CalendarNotification.newBuilder();
        CalendarOuterClass.CalendarGroup.Builder calendarGroup = CalendarOuterClass.CalendarGroup.newBuilder();
        CalendarOuterClass.Calendar.Builder calendar = CalendarOuterClass.Calendar.newBuilder();
        RealtimeData.RtTime.Builder rtime = RealtimeData.RtTime.newBuilder();
        // The reminder time is shifted by the zone offset in the same way as setTime.
        rtime.setSeconds((int) (Util.getTimeZone() * 3600) + remindTime);

        // Uses the same truncation rule as addAlarm: more than 30 default-charset bytes keeps only
        // the first 10 chars, encoded as UTF-8.
        if (remindText.getBytes().length > 30) {
            calendar.setTime(rtime).setTextBytes(ByteString.copyFromUtf8(remindText.substring(0, 10)));
        } else
            calendar.setTime(rtime).setTextBytes(ByteString.copyFromUtf8(remindText));
        // Date(long) is given the raw remindTime, so the hash depends only on remindTime. Two
        // reminders at the same time therefore share a hash, unlike the clock-based hashes used
        // elsewhere.
        calendarGroup.setHash(new Date(remindTime).hashCode()).addCalendar(calendar);
        calendarNotification.setOperation(CalendarOuterClass.CalendarOperation.ADD).setGroup(calendarGroup).build();
        return Util.getMergeHeadLenBytes(0, 7, calendarNotification.build().toByteArray());
    }

    public byte[] removeCalendar(int remindId, int remindTime) {
        CalendarOuterClass.CalendarNotification.Builder calendarNotification = CalendarOuterClass.CalendarNotification.newBuilder();
        CalendarOuterClass.CalendarGroup.Builder calendarGroup = CalendarOuterClass.CalendarGroup.newBuilder();
        CalendarOuterClass.Calendar.Builder calendar = CalendarOuterClass.Calendar.newBuilder();
        RealtimeData.RtTime.Builder time = RealtimeData.RtTime.newBuilder();
        // The entry to remove is identified by its local-shifted time only. No text is set, and
        // remindId is not used.
        time.setSeconds(remindTime + (int) (Util.getTimeZone() * 3600)).build();
        calendar.setTime(time).build();
        // The group hash comes from the clock here, not from remindTime as in addCalendar.
        calendarGroup.setHash(new Date().hashCode()).addCalendar(calendar).build();
        calendarNotification.setOperation(CalendarOuterClass.CalendarOperation.REMOVE).setGroup(calendarGroup).build();
        return Util.getMergeHeadLenBytes(0, 7, calendarNotification.build().toByteArray());
    }


    /**
     * @param mode        震动模式（取模16）
     * @param round       轮数（取模16）
     * @param vibrateType 震动类型
     */
    public byte[] setMototConf(int mode, int round, int vibrateType) {
        MotorConfOuterClass.MotorConfNotification.Builder motorConfNotification = MotorConfOuterClass.MotorConfNotification.newBuilder();
        MotorConfOuterClass.MotorConf.Builder motorConf = MotorConfOuterClass.MotorConf.newBuilder();
        // forNumber gives null for an unknown vibrate type, and setType then throws a
        // NullPointerException.
        MotorConfOuterClass.VibrateType type = MotorConfOuterClass.VibrateType.forNumber(vibrateType);
        MotorConfOuterClass.VibrateCnf.Builder vibrate = MotorConfOuterClass.VibrateCnf.newBuilder();
        // Java's % keeps the sign, so mode 18 becomes 2, 16 becomes 0, and -3 stays -3.
        vibrate.setMode(mode % 16).setRound(round % 16).setType(type);
        motorConf.setHash(new Date().hashCode()).addConf(vibrate);
        motorConfNotification.setOperation(MotorConfOuterClass.MotorOperation.CONFIG).setConf(motorConf).build();
        return Util.getMergeHeadLenBytes(0, 8, motorConfNotification.build().toByteArray());
    }

    /**
     * @param mode          震动模式
     * @param number        次数
     */
    @Override
    public byte[] setMotorVibrate(int mode, int number) {
        MotorConfOuterClass.MotorConfNotification.Builder motorConfNotification = MotorConfOuterClass.MotorConfNotification.newBuilder();
        MotorConfOuterClass.MotorVibrate.Builder motorVibrate = MotorConfOuterClass.MotorVibrate.newBuilder();
        // Unlike setMototConf, neither value is reduced modulo 16; number goes into the round
        // field unchanged.
        motorVibrate.setMode(mode).setRound(number).build();
        motorConfNotification.setOperation(MotorConfOuterClass.MotorOperation.VIBRATE).setVibrate(motorVibrate).build();
        return Util.getMergeHeadLenBytes(0, 8, motorConfNotification.build().toByteArray());
    }


    @Override
    public byte[] getDataInfo() {
        DataInfo.DataInfoRequest.Builder dataInfoRequest = DataInfo.DataInfoRequest.newBuilder();
        // The request only carries reserved 1, and the data summary comes back in the device's
        // reply.
        dataInfoRequest.setReserved(1).build();
        return Util.getMergeHeadLenBytes(0, 9, dataInfoRequest.build().toByteArray());
    }

    @Override
    public byte[] getRealTimeData() {
        RealtimeData.RtSubscriber.Builder realtimeSubscriber = RealtimeData.RtSubscriber.newBuilder();
        // Subscribes to time updates on each minute change. Every RtSubscriber message in this
        // class is framed with (0,112).
        realtimeSubscriber.setTime(RealtimeData.RtSync.ON_MINUTE_CHANGE).build();
        return Util.getMergeHeadLenBytes(0, 112, realtimeSubscriber.build().toByteArray());
    }

    @Override
    public byte[] getBattery() {
        RealtimeData.RtSubscriber.Builder realtimeSubscriber = RealtimeData.RtSubscriber.newBuilder();
        // Asks for a single battery report (ONLY_ONCE), not a running subscription.
        realtimeSubscriber.setBattery(RealtimeData.RtSync.ONLY_ONCE).build();
        return Util.getMergeHeadLenBytes(0, 112, realtimeSubscriber.build().toByteArray());
    }

    public byte[] findWatch() {
        RealtimeData.RtSubscriber.Builder realtimeSubscriber = RealtimeData.RtSubscriber.newBuilder();
        // Sets only the realtime mode field. The DFU and return-to-normal builders below differ
        // only in the mode value.
        realtimeSubscriber.setMode(RealtimeData.RtMode.RT_START_FIND_WATCH).build();
        return Util.getMergeHeadLenBytes(0, 112, realtimeSubscriber.build().toByteArray());
    }

    public byte[] enterDfuStatues() {
        RealtimeData.RtSubscriber.Builder realtimeSubscriber = RealtimeData.RtSubscriber.newBuilder();
        realtimeSubscriber.setMode(RealtimeData.RtMode.RT_START_DFU_MODE).build();
        return Util.getMergeHeadLenBytes(0, 112, realtimeSubscriber.build().toByteArray());
    }

    public byte[] enterNormalStatus() {
        RealtimeData.RtSubscriber.Builder realtimeSubscriber = RealtimeData.RtSubscriber.newBuilder();
        realtimeSubscriber.setMode(RealtimeData.RtMode.RT_MODE_BACK_NORMAL).build();
        return Util.getMergeHeadLenBytes(0, 112, realtimeSubscriber.build().toByteArray());
    }

    @Override
    public byte[] getRealHealthData() {
        RealtimeData.RtSubscriber.Builder realtimeSubscriber = RealtimeData.RtSubscriber.newBuilder();
        // Asks for a single health snapshot (ONLY_ONCE).
        realtimeSubscriber.setHealth(RealtimeData.RtSync.ONLY_ONCE).build();
        return Util.getMergeHeadLenBytes(0, 112, realtimeSubscriber.build().toByteArray());
    }

    /**
     * @param operation 传感器操作
     * @param type      数据类型
     */
    public byte[] getRtSensorData(int operation, int type) {
        RealtimeData.RtSubscriber.Builder realtimeSubscriber = RealtimeData.RtSubscriber.newBuilder();
        RealtimeData.RtSensor.Builder  sensor =  RealtimeData.RtSensor.newBuilder();
        // SensorOperation.valueOf(int) returns null for an unknown operation, leading to a
        // NullPointerException. type is sent as a raw int.
        sensor.setOperation(RealtimeData.SensorOperation.valueOf(operation)).setType(type);
                realtimeSubscriber.setSensor(sensor).build();
        return Util.getMergeHeadLenBytes(0, 112, realtimeSubscriber.build().toByteArray());
    }

    /**
     * @param mode 实时模式编号
     */
    public byte[] setSmartShotData(int mode) {
        RealtimeData.RtSubscriber.Builder realtime = RealtimeData.RtSubscriber.newBuilder();
        // Any mode number is accepted; one with no RtMode constant gives null and a
        // NullPointerException in setMode.
        realtime.setMode(RealtimeData.RtMode.valueOf(mode)).build();
        return Util.getMergeHeadLenBytes(0, 112, realtime.build().toByteArray());
    }

    /**
     * @param hisDataType 数据种类
     */
    @Override
    public byte[] itHisData(int hisDataType) {
        HisDataOuterClass.HisSubscriber.Builder hisSubscriber = HisDataOuterClass.HisSubscriber.newBuilder();
        HisDataOuterClass.HisITSync.Builder hisITSync = HisDataOuterClass.HisITSync.newBuilder();
        // HisDataType.valueOf(int) maps the caller's number; an unknown value gives null and a
        // NullPointerException. Every history message in this class is framed with (0,128).
        hisITSync.setType(HisDataOuterClass.HisDataType.valueOf(hisDataType)).build();
        hisSubscriber.setOperation(HisDataOuterClass.HisOperation.IT_SYNC).setItSync(hisITSync).build();
        return Util.getMergeHeadLenBytes(0, 128, hisSubscriber.build().toByteArray());
    }

    public byte[] stopHisData(int hisDataType) {
        HisDataOuterClass.HisSubscriber.Builder hisSubscriber = HisDataOuterClass.HisSubscriber.newBuilder();
        HisDataOuterClass.HisStopSync.Builder hisStopSync = HisDataOuterClass.HisStopSync.newBuilder();
        // Stops sync for the given data type only.
        hisStopSync.setType(HisDataOuterClass.HisDataType.valueOf(hisDataType)).build();
        hisSubscriber.setOperation(HisDataOuterClass.HisOperation.STOP_SYNC).setStopSync(hisStopSync).build();
        return Util.getMergeHeadLenBytes(0, 128, hisSubscriber.build().toByteArray());
    }

    @Override
    public byte[] startHisData(int hisDataType, int startSeq, int endSeq) {
        HisDataOuterClass.HisSubscriber.Builder hisSubscriber = HisDataOuterClass.HisSubscriber.newBuilder();
        HisDataOuterClass.HisStartSync.Builder hisStartSync = HisDataOuterClass.HisStartSync.newBuilder();
        HisDataOuterClass.HisBlock.Builder hisBlock = HisDataOuterClass.HisBlock.newBuilder();
        // One block covers startSeq to endSeq as given; an inverted range is not checked here.
        hisBlock.setStartSeq(startSeq).setEndSeq(endSeq);
        hisStartSync.setType(HisDataOuterClass.HisDataType.valueOf(hisDataType)).addBlock(hisBlock);
        hisSubscriber.setOperation(HisDataOuterClass.HisOperation.START_SYNC).setStartSync(hisStartSync).build();
        return Util.getMergeHeadLenBytes(0, 128, hisSubscriber.build().toByteArray());
    }

    @Override
    public byte[] setFileDescUpdate(boolean desc) {
        FilesUpdate.FilesUpdateRequest.Builder filesUpdate = FilesUpdate.FilesUpdateRequest.newBuilder();
        // The desc flag is the only field set. Every file-update message in this class is framed
        // with (0,144).
        filesUpdate.setDesc(desc).build();
        return Util.getMergeHeadLenBytes(0, 144, filesUpdate.build().toByteArray());
    }

    /**
     * @param fd                    文件类型
     * @param init_file_size        文件大小
     * @param init_file_crc32       文件校验
     * @param init_file_name        文件名称
     * @param init_file_offset      文件偏移请求
     * @param init_crc32_at_offset  文件按偏移校验请求
     */
    @Override
    public byte[] setFileInitUpdate(int fd, int init_file_size, int init_file_crc32, String init_file_name, int init_file_offset, int init_crc32_at_offset) {
        FilesUpdate.FilesUpdateRequest.Builder filesUpdate = FilesUpdate.FilesUpdateRequest.newBuilder();
        FilesUpdate.FUInitRequest.Builder init = FilesUpdate.FUInitRequest.newBuilder();
        FilesUpdate.FUFileInfo.Builder initInfo = FilesUpdate.FUFileInfo.newBuilder();
        // FUType.forNumber gives null for an unknown fd, and setFd then throws a
        // NullPointerException. Size, CRC, name, offset and offset CRC are all passed through
        // unchanged.
        initInfo.setFd(FilesUpdate.FUType.forNumber(fd))
                .setFileSize(init_file_size)
                .setFileCrc32(init_file_crc32)
                .setFileName(init_file_name)
                .setFileOffset(init_file_offset)
                .setCrc32AtOffset(init_crc32_at_offset);
        init.setInitInfo(initInfo);
        filesUpdate.setInit(init);
        return Util.getMergeHeadLenBytes(0, 144, filesUpdate.build().toByteArray());
    }

    //更新文件
    @Override
    public byte[] setFileDataUpdate(int fd, int data_file_offset, int data_crc32_at_offset, ByteString buf) {
        FilesUpdate.FilesUpdateRequest.Builder filesUpdate = FilesUpdate.FilesUpdateRequest.newBuilder();
        FilesUpdate.FUDataRequest.Builder data = FilesUpdate.FUDataRequest.newBuilder();
        // The class keeps no transfer state, so the fd, offset and CRC of each chunk come only
        // from the arguments. buf is sent whole, with no size check.
        data.setFd(FilesUpdate.FUType.forNumber(fd)).setFileOffset(data_file_offset).setCrc32AtOffset(data_crc32_at_offset).setBuf(buf);
        filesUpdate.setData(data);
        return Util.getMergeHeadLenBytes(0, 144, filesUpdate.build().toByteArray());
    }

    /**
     * 退出更新
     *
     * @param fd 文件类型
     */
    @Override
    public byte[] setFileDataExit(int fd) {
        FilesUpdate.FilesUpdateRequest.Builder filesUpdate = FilesUpdate.FilesUpdateRequest.newBuilder();
        FilesUpdate.FUExitRequest.Builder exit = FilesUpdate.FUExitRequest.newBuilder();
        // The exit request carries only the file type.
        exit.setFd(FilesUpdate.FUType.forNumber(fd)).build();
        filesUpdate.setExit(exit);
        return Util.getMergeHeadLenBytes(0, 144, filesUpdate.build().toByteArray());
    }

    public boolean setUpgradeNotification() {
        // Turns on notifications for the DFU characteristic through ProtoBle and returns its
        // boolean result.
        BluetoothGattCharacteristic characteristic = ProtoBle.getInstance().getCharacteristic(Constants.ProtoBufBUUID.BAND_PROTO_DFU_CHARACT_UUID);
        return ProtoBle.getInstance().setCharacteristicNotification(characteristic, true);
    }

    public boolean setHeartNotification(boolean isOpen) {
        // isOpen chooses whether notifications on that characteristic are turned on or off; the
        // result comes from ProtoBle.
        BluetoothGattCharacteristic characteristic = ProtoBle.getInstance().getCharacteristic(Constants.VoiceHeartUUID.BAND_CHARACT_NOTIFY_UUID);
        return ProtoBle.getInstance().setCharacteristicNotification(characteristic, isOpen);
    }

    public void setUpgradeCmd() {
        // The single byte is written straight to the device through ProtoBle, bypassing both
        // getMergeHeadLenBytes and the write queue.
        ProtoBle.getInstance().writeDfuDataToWristBand(new byte[]{0x01});
    }

    public void setUpgradeCmd1() {
        // Writes the same one-byte value as setUpgradeCmd by the same path.
        ProtoBle.getInstance().writeDfuDataToWristBand(new byte[]{0x01});
    }


    public byte[] setHealthVisible(int isVisible) {
        DeviceConf.DeviceConfNotification.Builder builder = DeviceConf.DeviceConfNotification.newBuilder();
        DeviceConf.HealthDataConfig.Builder healthDataConfigBuilder = DeviceConf.HealthDataConfig.newBuilder();
        // Bit layout: bit0 EcgConfig, bit1 FatigueConfig, bit2 BpConfig, bit3 AfConfig, bit4
        // BiozConfig, bit5 MoodConfig, bit6 BreathrateConfig, bit7 MdtConfig and bit8 Spo2Config.
        // For example 0x105 sets Spo2Config, BpConfig and EcgConfig, and bits above 8 are ignored.
        healthDataConfigBuilder.setSpo2Config(((isVisible & 0x100) >> 8) == 1)
                .setMdtConfig(((isVisible & 0x80) >> 7) == 1)
                .setBreathrateConfig(((isVisible & 0x40) >> 6) == 1)
                .setMoodConfig(((isVisible & 0x20) >> 5) == 1)
                .setBiozConfig(((isVisible & 0x10) >> 4) == 1)
                .setAfConfig(((isVisible & 0x08) >> 3) == 1)
                .setBpConfig(((isVisible & 0x04) >> 2) == 1)
                .setFatigueConfig(((isVisible & 0x02) >> 1) == 1)
                .setEcgConfig((isVisible & 0x01) == 1);
        // The health flags travel inside a DeviceConf notification with a fresh hash, so this
        // message is framed with (0,6) like the other device settings.
        builder.setHash(new Date().hashCode()).setHeathConfig(healthDataConfigBuilder).build();
        return Util.getMergeHeadLenBytes(0, 6, builder.build().toByteArray());
    }

    /**
     * @param list 联系人列表
     */
    public byte[] sendContactCmd(List<ContactCmdBean> list) {
        PhoneBook.PhoneBookNotify.Builder notifyBuilder = PhoneBook.PhoneBookNotify.newBuilder();
        // Each contact becomes one PhoneBookInfo. Only status 1 marks it as SOS, and any other
        // status is sent as not SOS. An empty list sends ADD with no entries, while a null list or
        // a null name or phone throws a NullPointerException.
        for (ContactCmdBean contactCmdBean : list) {
            PhoneBook.PhoneBookInfo.Builder infoBuilder = PhoneBook.PhoneBookInfo.newBuilder();
            infoBuilder.setId(contactCmdBean.getId()).setIsSos(contactCmdBean.getStatus() == 1)
                    .setName(contactCmdBean.getName()).setNumber(contactCmdBean.getPhone());
            notifyBuilder.addInfo(infoBuilder);
        }
        // All contacts in the list go out in one ADD message.
        notifyBuilder.setOpt(PhoneBook.PhoneOperation.ADD);
        return Util.getMergeHeadLenBytes(0, 16, notifyBuilder.build().toByteArray());
    }

    /**
     * 屏幕亮屏时间
     *
     * @param second 单位秒，范围 5-60s
     */
    public byte[] setBackLightTime(int second) {
        // Seconds outside 5 to 60 inclusive return an empty, unframed array: 4 gives nothing, and
        // 60 is sent.
        if (second >= 5 && second <= 60) {
            DeviceConf.DeviceConfNotification.Builder builder = DeviceConf.DeviceConfNotification.newBuilder();
            DeviceConf.DeviceConfNotification build = builder.setHash(new Date().hashCode()).setBacklightTime(second).build();
            return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
        }
        return new byte[]{};
    }

    /**
     * 抬手敏感度
     *
     * @param sensitivitylevel 抬起敏感等级 1 2 3 4
     */
    @Override
    public byte[] setGestureSensitivity(int sensitivitylevel) {
        // Accepts levels 1 to 4 only and sends them zero-based, so level 3 goes out as 2. Any
        // other level returns an empty array.
        if (sensitivitylevel < 1 || sensitivitylevel > 4) return new byte[]{};
        DeviceConf.DeviceConfNotification.Builder builder = DeviceConf.DeviceConfNotification.newBuilder();
        DeviceConf.DeviceConfNotification notification = builder.setHash(new Date().hashCode()).setGestureSensitivity(sensitivitylevel - 1).build();
        return Util.getMergeHeadLenBytes(0, 6, notification.toByteArray());
    }

    public byte[] setHealthSleep(boolean enable) {
        DeviceConf.DeviceConfNotification.Builder builder = DeviceConf.DeviceConfNotification.newBuilder();
        // The boolean goes straight into the health-sleep field.
        DeviceConf.DeviceConfNotification build = builder.setHash(new Date().hashCode()).setHealthSleep(enable).build();
        return Util.getMergeHeadLenBytes(0, 6, build.toByteArray());
    }

    public byte[] setAfConf(boolean sw, int interval) {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        PeerInfo.AfConf.Builder afConf = PeerInfo.AfConf.newBuilder();
        // sw goes into the AutoRun field, and interval is sent without a range check.
        afConf.setHash(new Date().hashCode()).setAutoRun(sw).setInterval(interval);
        peer.setAfConf(afConf);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    public byte[] setAqi(int aqi) {
        C110Cmd.C110Command.Builder aqiCmd = C110Cmd.C110Command.newBuilder();
        C110Cmd.C110Data.Builder aqiData = C110Cmd.C110Data.newBuilder();
        // forNumber returns null for an AQI number with no constant, and setAqiValue then throws a
        // NullPointerException.
        aqiData.setAqiValue(C110Cmd.C110AQI.forNumber(aqi));
        aqiCmd.setData(aqiData).setOperation(C110Cmd.C110Operation.WRITE);
        return Util.getMergeHeadLenBytes(0, 12, aqiCmd.build().toByteArray());
    }

    /**
     * 设置自定义表盘配置信息
     *
     * @param customData 表盘配置信息
     */
    public byte[] setCustomDialConfig(byte[] customData) {
        // customData is framed as is, without any protobuf encoding here, so it must already be
        // the encoded payload the device expects.
        return Util.getMergeHeadLenBytes(0, 14, customData);
    }


    /**
     * 发送自定义表盘数据
     *
     * @param customData 表盘配置信息
     * @param index      哈希
     */
    public byte[] setCustomDial(byte[] customData, int index) {
        CustomDial.CustomDialSubscriber.Builder dialPb = CustomDial.CustomDialSubscriber.newBuilder();
        CustomDial.CustomDialNotification.Builder customDialNotificationPB = CustomDial.CustomDialNotification.newBuilder();
        try {
            // customData must be an encoded CustomDialConf; parseFrom throws
            // InvalidProtocolBufferException when it is not.
            customDialNotificationPB.setConf(CustomDial.CustomDialConf.parseFrom(customData));
            // index becomes the notification hash, and the dial slot is always DIAL_INDEX1.
            customDialNotificationPB.setHash(index).setDial(CustomDial.DialIndex.DIAL_INDEX1);
        } catch (InvalidProtocolBufferException e) {
            // After a parse failure the method goes on: the conf, hash and dial are left unset,
            // and an otherwise empty framed notification is still returned.
            e.printStackTrace();
        }
        dialPb.setNotify(customDialNotificationPB);
        return Util.getMergeHeadLenBytes(0, 14, dialPb.build().toByteArray());
    }

    /**
     * 清除表盘
     */
    public byte[] clearDeviceDial() {
        CustomDial.CustomDialSubscriber.Builder dialPb = CustomDial.CustomDialSubscriber.newBuilder();
        CustomDial.CustomDialRequest.Builder customDialRequestPB = CustomDial.CustomDialRequest.newBuilder();

        // The clear request is sent with req 0 and the CLEAR operation.
        customDialRequestPB.setReq(0);
        customDialRequestPB.setOpt(CustomDial.Operation.CLEAR);
        dialPb.setRequest(customDialRequestPB);
        return Util.getMergeHeadLenBytes(0, 14, dialPb.build().toByteArray());
    }

    public byte[] setAppHasConnect() {
        PeerInfo.PeerInfoNotification.Builder peer = PeerInfo.PeerInfoNotification.newBuilder();
        // Only the connect-app flag is set, with no hash.
        peer.setConnectApp(true);
        return Util.getMergeHeadLenBytes(0, 1, peer.build().toByteArray());
    }

    public void getInspectionReport(Context context) {
        FactoryTest.FactoryTestNotify.Builder ft = FactoryTest.FactoryTestNotify.newBuilder();
        // Asks for the last sensor-mode factory test result, which is queued for writing and not
        // returned.
        ft.setMode(FactoryTest.FactoryTestMode.SENSOR_MODE).setOperation(FactoryTest.TestOperation.TEST_LAST_RESULT);
        byte[] mergeHeadLenBytes = Util.getMergeHeadLenBytes(0, 15, ft.build().toByteArray());
        BackgroundThreadManager.getInstance().addWriteData(context, mergeHeadLenBytes);
    }

    /**
     * 实时心率
     */
    @Override
    public void measureHeartRate(Context context) {
        RealtimeData.RtSubscriber.Builder rtSubscriber = RealtimeData.RtSubscriber.newBuilder();
        // Switches the device into heart-rate measure mode and queues the command directly.
        rtSubscriber.setMode(RealtimeData.RtMode.RT_MODE_HR_MEASURE).build();
        byte[] mergeCommand = Util.getMergeHeadLenBytes(0, 112, rtSubscriber.build().toByteArray());
        BackgroundThreadManager.getInstance().addWriteData(context, mergeCommand);
    }

    @Override
    public void stopMeasurement(Context context) {
        RealtimeData.RtSubscriber.Builder rtSubscriber = RealtimeData.RtSubscriber.newBuilder();
        // getSensorBuilder returns the nested sensor builder, which is filled in and then passed
        // back through setSensor so that the sensor stop is part of this message.
        RealtimeData.RtSensor.Builder sensorBuilder = rtSubscriber.getSensorBuilder();
        sensorBuilder.setOperation(RealtimeData.SensorOperation.SENSOR_STOP_SYNC).setType(0x0);
        // One message stops all time sync, returns the mode to normal and stops sensor sync for
        // type 0.
        rtSubscriber.setTime(RealtimeData.RtSync.STOP_ALL).setMode(RealtimeData.RtMode.RT_MODE_BACK_NORMAL).setSensor(sensorBuilder);
        byte[] cmd = Util.getMergeHeadLenBytes(0, 112, rtSubscriber.build().toByteArray());
        BackgroundThreadManager.getInstance().addWriteData(context, cmd);
    }

    public byte[] setMarathonStatusType(int status) {
        // Status must be 0 to 2. Anything else returns a framed empty payload, unlike the unframed
        // empty arrays other validators return.
        if (status < 0 || status > 2) {
            return Util.getMergeHeadLenBytes(0, 112, new byte[]{});
        }
        RealtimeData.RtSubscriber.Builder realtime = RealtimeData.RtSubscriber.newBuilder();
        RealtimeData.Rtsport.Builder rtsport = RealtimeData.Rtsport.newBuilder();
        // The sport type is fixed to the value ByteUtil.byteToInt derives from the byte 0xF9, and
        // no argument changes it.
        rtsport.setSportType(ByteUtil.byteToInt((byte) 0xF9));
        // status maps directly to a SportOperation constant through valueOf.
        rtsport.setOperation(RealtimeData.SportOperation.valueOf(status));
        realtime.setSport(rtsport);
        return Util.getMergeHeadLenBytes(0, 112, realtime.build().toByteArray());
    }

    public byte[] setYYLpfeFiveQiReport(byte[] fiveQi, byte[] score) {
        YylInfo.yyl_Command.Builder command = YylInfo.yyl_Command.newBuilder();
        YylInfo.yyl_wuqi_report.Builder wuqiReport = YylInfo.yyl_wuqi_report.newBuilder();
        // ByteString.copyFrom copies the arrays into the message, and a null array throws a
        // NullPointerException. Every Yyl command in this class is framed with (0,19).
        wuqiReport.setWq(ByteString.copyFrom(fiveQi));
        wuqiReport.setScore(ByteString.copyFrom(score));
        command.setWuqiReport(wuqiReport);
        return Util.getMergeHeadLenBytes(0, 19, command.build().toByteArray());
    }


    public byte[] setYYLpfePhysicalReport(byte[] physicalConstitution, byte[] physicalConstitutionScore, byte[] secondConstitution, byte[] secondConstitutionScore) {
        YylInfo.yyl_Command.Builder command = YylInfo.yyl_Command.newBuilder();
        YylInfo.yyl_body_report.Builder report = YylInfo.yyl_body_report.newBuilder();
        // The four arrays map in order to TzName, TzScore, PreTzName and PreTzScore, and each must
        // be non-null.
        report.setTzName(ByteString.copyFrom(physicalConstitution));
        report.setTzScore(ByteString.copyFrom(physicalConstitutionScore));
        report.setPreTzName(ByteString.copyFrom(secondConstitution));
        report.setPreTzScore(ByteString.copyFrom(secondConstitutionScore));
        command.setBodyReport(report);
        return Util.getMergeHeadLenBytes(0, 19, command.build().toByteArray());
    }

    public byte[] setYYLpfeModeling(boolean isModeling) {
        YylInfo.yyl_Command.Builder command = YylInfo.yyl_Command.newBuilder();
        // Only the modeling flag is sent.
        command.setModeling(isModeling);
        return Util.getMergeHeadLenBytes(0, 19, command.build().toByteArray());
    }

    public byte[] setYYLpfeAllReport(YYLpfeReportAllData yylpfeReportAllData) {
        YylInfo.yyl_Command.Builder command = YylInfo.yyl_Command.newBuilder();
        // The modeling flag is set on every call, whatever the two reports hold.
        command.setModeling(yylpfeReportAllData.isModeling());
        // A report that is null is left out of the command, so the same method can send the flag
        // alone, one report, or both.
        if (yylpfeReportAllData.getFiveQiReport() != null) {
            YylInfo.yyl_wuqi_report.Builder wuqiReport = YylInfo.yyl_wuqi_report.newBuilder();
            // Once the report object is present, both of its arrays must be non-null or copyFrom
            // throws a NullPointerException.
            wuqiReport.setWq(ByteString.copyFrom(yylpfeReportAllData.getFiveQiReport().getFiveQiArray()));
            wuqiReport.setScore(ByteString.copyFrom(yylpfeReportAllData.getFiveQiReport().getScoreArray()));
            command.setWuqiReport(wuqiReport);
        }
        if (yylpfeReportAllData.getPhysicalReport() != null) {
            YylInfo.yyl_body_report.Builder report = YylInfo.yyl_body_report.newBuilder();
            // All four arrays of the physical report must be non-null for the same reason.
            report.setTzName(ByteString.copyFrom(yylpfeReportAllData.getPhysicalReport().getNameArray()));
            report.setTzScore(ByteString.copyFrom(yylpfeReportAllData.getPhysicalReport().getScoreArray()));
            report.setPreTzName(ByteString.copyFrom(yylpfeReportAllData.getPhysicalReport().getPreNameArray()));
            report.setPreTzScore(ByteString.copyFrom(yylpfeReportAllData.getPhysicalReport().getPreScoreArray()));
            command.setBodyReport(report);
        }
        return Util.getMergeHeadLenBytes(0, 19, command.build().toByteArray());
    }


}
