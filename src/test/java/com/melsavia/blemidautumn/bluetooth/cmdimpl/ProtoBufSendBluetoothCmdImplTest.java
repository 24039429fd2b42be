/*
 * Builds one frame through each ProtoBufSendBluetoothCmdImpl command, checks its header, then
 * parses the payload with the protocol-buffer class of its group and compares the fields with the
 * arguments given. The payload helper is the shared check: a frame must start with 'D','T', carry
 * the payload length and CRC-16 low byte first, and name the expected group in byte 7. A second
 * test covers commands that return an empty array for input they reject, and a level that goes out
 * one lower than given.
 */
package com.melsavia.blemidautumn.bluetooth.cmdimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsavia.blemidautumn.bluetooth.model.ContactCmdBean;
import com.melsavia.blemidautumn.bluetooth.model.WeatherEvent;
import com.melsavia.blemidautumn.bluetooth.model.YYLpfeReportAllData;
import com.melsavia.blemidautumn.bluetooth.proto.*;
import com.melsavia.blemidautumn.utils.Util;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** A frame of each group carries a valid header and a payload that parses back to the values given. */
public class ProtoBufSendBluetoothCmdImplTest {
    /**
     * The command object comes from getInstance, so both tests use the one shared instance.
     */
    private final ProtoBufSendBluetoothCmdImpl cmd = ProtoBufSendBluetoothCmdImpl.getInstance();
    /**
     * Offset in seconds that the commands add to epoch times: Util.getTimeZone is scaled by 3600
     * as hours, so 8 gives 28800, and the weather and calendar times below are then expected as
     * 1700000000 + 28800.
     */
    private final int zone = (int) (Util.getTimeZone() * 3600);

    /** Checks the 8-byte header (magic, length and CRC low byte first, group) and returns the payload. */
    private static byte[] payload(byte[] frame, int group) {
        assertEquals('D', frame[0]);
        assertEquals('T', frame[1]);
        // The payload starts after the 8 header bytes.
        byte[] payload = Arrays.copyOfRange(frame, 8, frame.length);
        // Both 16-bit values are read low byte first, and & 0xff turns a negative byte into 0 to
        // 255 before the shift: a 300-byte payload gives frame[2] = 0x2C and frame[3] = 0x01,
        // which is 44 | 1 << 8.
        assertEquals(payload.length, (frame[2] & 0xff) | (frame[3] & 0xff) << 8);
        // The CRC covers only the payload, not the header.
        int crc = Util.crc16Modem(payload);
        assertEquals(crc, (frame[4] & 0xff) | (frame[5] & 0xff) << 8);
        assertEquals(group, frame[7] & 0xff);
        return payload;
    }

    @Test
    public void eachGroupFrameDecodesBackToTheValuesGiven() throws Exception {
        // 0x31C3 is the standard check value of the CRC-16/XMODEM variant over "123456789", so
        // this pins the polynomial, start value and bit order of Util.crc16Modem before any frame
        // CRC is compared with it.
        assertEquals(0x31C3, Util.crc16Modem("123456789".getBytes(StandardCharsets.US_ASCII)));

        // Group 0: the serial goes into a user-data block of a fixed 64 bytes, and only its first
        // four bytes are compared.
        DevInfo.DeviceInfoRequest dev = DevInfo.DeviceInfoRequest.parseFrom(payload(cmd.setSn("SN-1"), 0));
        assertEquals(DevInfo.DevInfoOperation.Write, dev.getOperation());
        assertEquals(64, dev.getDevinfo().getUserData().size());
        assertEquals("SN-1", dev.getDevinfo().getUserData().substring(0, 4).toStringUtf8());

        // Argument order of setUserConf, as the assertions read it back: height, weight, gender,
        // age, then walk and run calibration.
        PeerInfo.UserConf user = PeerInfo.PeerInfoNotification.parseFrom(
                payload(cmd.setUserConf(170, 65, true, 30, 90, 110), 1)).getUserConf();
        assertEquals(Arrays.asList(170, 65, 30, 90, 110), Arrays.asList(user.getHeight(), user.getWeight(),
                user.getAge(), user.getCalibWalk(), user.getCalibRun()));
        assertTrue(user.getGender());

        // Arguments: id 7, status 1, then the accept, reject and mute flags, then title and
        // detail; the joined string checks the two texts and the id in one comparison.
        MsgNotifyOuterClass.MsgNotify call = MsgNotifyOuterClass.MsgNotification.parseFrom(
                payload(cmd.setMsgNotificationNotifyByCall(7, 1, true, false, true, "Tom", "calling"), 2)).getNotify();
        assertEquals(MsgNotifyOuterClass.MsgNotify.Type.CALL, call.getType());
        assertEquals(1, call.getStatus().getNumber());
        assertTrue(call.getOption().getAccept() && !call.getOption().getReject() && call.getOption().getMute());
        assertEquals("Tom/calling/7", call.getTitle() + "/" + call.getDetail() + "/" + call.getId());

        WeatherEvent event = new WeatherEvent();
        event.setTimeSeconds(1700000000);
        event.setWeatherType(1);
        event.setWeatherDesc(3);
        event.setDegreeMax(20);
        event.setDegreeMin(-5);
        event.setPm2p5(35);
        // The list holds one event, and getData(0) is its entry in the weather group; its time
        // comes back shifted by zone.
        WeatherOuterClass.Weather weather = WeatherOuterClass.WeatherNotification.parseFrom(
                payload(cmd.setWeather(Collections.singletonList(event)), 3)).getGroup().getData(0);
        assertEquals(1700000000 + zone, weather.getDateTime().getSeconds());
        assertEquals(Arrays.asList(1, 3, 20, -5, 35), Arrays.asList(weather.getType().getNumber(),
                weather.getDesc().getNumber(), weather.getDegreeMax(), weather.getDegreeMin(), weather.getPm2P5()));

        // The day mask 0x41 is binary 1000001: bit 0 sets Monday and bit 6 sets Sunday, so Tuesday
        // and Saturday stay clear.
        Alarmclock.AlarmClock alarm = Alarmclock.AlarmNotification.parseFrom(
                payload(cmd.addAlarm(5, true, 0x41, 7, 30, "Wake"), 4)).getGroup().getAlarmclock(0);
        assertTrue(alarm.getMonday() && alarm.getSunday() && !alarm.getTuesday() && !alarm.getSaturday());
        assertEquals("5 7:30 Wake", alarm.getId() + " " + alarm.getHour() + ":" + alarm.getMinutes() + " " + alarm.getText());

        // A 9 to 18 window comes back as three spans, 9-12, 14-18 and an empty 0-0, so the hours
        // from 12 to 14 are not in any span; the hash is the second argument, 9.
        SedentarinessOuterClass.SedtGroup sedt = SedentarinessOuterClass.SedtNotification.parseFrom(
                payload(cmd.setSedentariness(true, 9, 0x7F, 9, 18, 60, 100, true), 5)).getGroup();
        assertEquals(9, sedt.getHash());
        assertEquals("9-12 14-18 0-0", span(sedt, 0) + " " + span(sedt, 1) + " " + span(sedt, 2));
        assertEquals(100, sedt.getSedentariness(1).getThreshold());

        // Only the language, the end hour and three of the flags are compared.
        DeviceConf.DeviceConfNotification conf = DeviceConf.DeviceConfNotification.parseFrom(
                payload(cmd.setDeviceInfo(1, true, 8, 22, true, false, true, false, true, false, true), 6));
        assertEquals(1, conf.getLanguageId().getNumber());
        assertEquals(22, conf.getLcdGsTime().getLcdGsEndHour());
        assertTrue(conf.getDistanceUnit() && !conf.getTemperatureUnit() && conf.getHabitualHand());

        CalendarOuterClass.Calendar calendar = CalendarOuterClass.CalendarNotification.parseFrom(
                payload(cmd.addCalendar(1, 1700000000, "Meet"), 7)).getGroup().getCalendar(0);
        assertEquals(1700000000 + zone, calendar.getTime().getSeconds());
        assertEquals("Meet", calendar.getText());

        MotorConfOuterClass.VibrateCnf motor = MotorConfOuterClass.MotorConfNotification.parseFrom(
                payload(cmd.setMototConf(17, 3, 1), 8)).getConf().getConf(0);
        assertEquals(Arrays.asList(1, 3, 1), Arrays.asList(motor.getMode(), motor.getRound(), motor.getType().getNumber()));

        // getDataInfo takes no argument, and its reserved field 1 is all the payload carries.
        assertEquals(1, DataInfo.DataInfoRequest.parseFrom(payload(cmd.getDataInfo(), 9)).getReserved());
        // Groups 12 and 14 each have their own message class.
        assertEquals(2, C110Cmd.C110Command.parseFrom(payload(cmd.setAqi(2), 12)).getData().getAqiValue().getNumber());
        assertEquals(CustomDial.Operation.CLEAR,
                CustomDial.CustomDialSubscriber.parseFrom(payload(cmd.clearDeviceDial(), 14)).getRequest().getOpt());

        ContactCmdBean contact = new ContactCmdBean();
        contact.setId(1);
        contact.setName("Ann");
        contact.setPhone("123");
        contact.setStatus(1);
        // Contact status 1 comes back as isSos true.
        PhoneBook.PhoneBookInfo info = PhoneBook.PhoneBookNotify.parseFrom(
                payload(cmd.sendContactCmd(Collections.singletonList(contact)), 16)).getInfo(0);
        assertEquals("1 Ann 123 true", info.getId() + " " + info.getName() + " " + info.getNumber() + " " + info.getIsSos());

        YYLpfeReportAllData yyl = new YYLpfeReportAllData();
        yyl.setModeling(true);
        YYLpfeReportAllData.FiveQiReportData fiveQi = new YYLpfeReportAllData.FiveQiReportData();
        fiveQi.setFiveQiArray(new byte[]{1, 2});
        fiveQi.setScoreArray(new byte[]{90});
        yyl.setFiveQiReport(fiveQi);
        // Only the five-qi report is set, so hasBodyReport must be false, and its byte array is
        // carried unchanged.
        YylInfo.yyl_Command yylCommand = YylInfo.yyl_Command.parseFrom(payload(cmd.setYYLpfeAllReport(yyl), 19));
        assertTrue(yylCommand.getModeling() && !yylCommand.hasBodyReport());
        assertArrayEquals(new byte[]{1, 2}, yylCommand.getWuqiReport().getWq().toByteArray());

        // Group numbers jump past 19 here: 112 for realtime, 128 for history and 144 for file
        // update.
        assertEquals(RealtimeData.RtSync.ONLY_ONCE,
                RealtimeData.RtSubscriber.parseFrom(payload(cmd.getBattery(), 112)).getBattery());

        // startHisData(3, 10, 20) gives a START_SYNC of type HIS_HEALTH with one block from
        // sequence 10 to 20.
        HisDataOuterClass.HisSubscriber his = HisDataOuterClass.HisSubscriber.parseFrom(payload(cmd.startHisData(3, 10, 20), 128));
        assertEquals(HisDataOuterClass.HisOperation.START_SYNC, his.getOperation());
        assertEquals(HisDataOuterClass.HisDataType.HIS_HEALTH, his.getStartSync().getType());
        assertEquals("10-20", his.getStartSync().getBlock(0).getStartSeq() + "-" + his.getStartSync().getBlock(0).getEndSeq());

        // The CRC argument 0x1234 reads back as 4660, its decimal value.
        FilesUpdate.FUFileInfo file = FilesUpdate.FilesUpdateRequest.parseFrom(
                payload(cmd.setFileInitUpdate(1, 1000, 0x1234, "fw.bin", 0, 0), 144)).getInit().getInitInfo();
        assertEquals("1 1000 4660 fw.bin", file.getFd().getNumber() + " " + file.getFileSize() + " "
                + file.getFileCrc32() + " " + file.getFileName());
    }

    /**
     * Joins the start and end hour of the i-th sedentariness entry, such as "9-12".
     */
    private static String span(SedentarinessOuterClass.SedtGroup group, int i) {
        return group.getSedentariness(i).getStartHour() + "-" + group.getSedentariness(i).getEndHour();
    }

    @Test
    public void rejectedInputGivesNoFrameAndLevelsShiftToZeroBased() throws Exception {
        // A backlight time of 4, a gesture level of 5 or an empty weather list give an empty array
        // instead of a frame, so a caller has to check the length before sending.
        assertEquals(0, cmd.setBackLightTime(4).length);
        assertEquals(0, cmd.setGestureSensitivity(5).length);
        assertEquals(0, cmd.setWeather(Collections.emptyList()).length);
        // Gesture level 1 goes out as 0 in the group 6 device config, so levels are shifted to
        // zero-based.
        assertEquals(0, DeviceConf.DeviceConfNotification.parseFrom(
                payload(cmd.setGestureSensitivity(1), 6)).getGestureSensitivity());
        // setMarathonStatusType(3) still gives a group 112 frame, but with no sport field set.
        assertFalse(RealtimeData.RtSubscriber.parseFrom(payload(cmd.setMarathonStatusType(3), 112)).hasSport());
    }
}
