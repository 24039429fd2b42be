/*
 * Round-trips generated protocol-buffer messages: a yyl_Command with both reports and a
 * HisDataThirdPartyV2 with mattress data are built, serialized, parsed and compared by the
 * generated equals. A third test merges a message into a builder whose nested mattress builder is
 * already open and checks that fields set on both sides survive the merge.
 */
package com.melsavia.blemidautumn.bluetooth.proto;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;

import org.junit.Test;

/** The two shipped message classes build and parse back equal. */
public class ProtoMessagesTest {

    @Test
    public void yylCommandWithBothReportsRoundTrips() throws Exception {
        YylInfo.yyl_Command command = YylInfo.yyl_Command.newBuilder()
                .setModeling(true)
                .setWuqiReport(YylInfo.yyl_wuqi_report.newBuilder()
                        .setWq(ByteString.copyFromUtf8("wq")).setScore(ByteString.copyFromUtf8("90")))
                .setBodyReport(YylInfo.yyl_body_report.newBuilder()
                        .setTzName(ByteString.copyFromUtf8("a")).setTzScore(ByteString.copyFromUtf8("1"))
                        .setPreTzName(ByteString.copyFromUtf8("b")).setPreTzScore(ByteString.copyFromUtf8("2")))
                .build();
        YylInfo.yyl_Command parsed = YylInfo.yyl_Command.parseFrom(command.toByteArray());
        // Generated equals compares every field, so any field lost in serialization fails here.
        assertEquals(command, parsed);
        assertEquals("90", parsed.getWuqiReport().getScore().toStringUtf8());
    }

    @Test
    public void mattressDataWithDateTimeRoundTrips() throws Exception {
        ThirdPartyHealthDataV2.HisDataThirdPartyV2 data = ThirdPartyHealthDataV2.HisDataThirdPartyV2.newBuilder()
                .setMattressData(ThirdPartyHealthDataV2.MattressDataHealth.newBuilder()
                        .setPhysicalSignsData(ByteString.copyFrom(new byte[]{1, 2, 3}))
                        .setAcquisitionTime(RealtimeData.DateTime.newBuilder()
                                .setDateTime(RealtimeData.RtTime.newBuilder().setSeconds(1700000000))
                                .setTimeZone(8)))
                .build();
        ThirdPartyHealthDataV2.HisDataThirdPartyV2 parsed =
                ThirdPartyHealthDataV2.HisDataThirdPartyV2.parseFrom(data.toByteArray());
        assertEquals(data, parsed);
        // The nested DateTime and RtTime messages are checked two levels down.
        assertEquals(1700000000, parsed.getMattressData().getAcquisitionTime().getDateTime().getSeconds());
    }

    /** A merge into a builder whose nested mattress builder is in use keeps the fields set on both. */
    @Test
    public void mergeKeepsWhatTheNestedMattressBuilderHolds() {
        ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder builder = ThirdPartyHealthDataV2.HisDataThirdPartyV2.newBuilder();
        // getMattressDataBuilder opens the nested builder before the merge.
        builder.getMattressDataBuilder().setPhysicalSignsData(ByteString.copyFrom(new byte[]{1, 2}))
                .setAcquisitionTime(RealtimeData.DateTime.newBuilder().setTimeZone(8));
        // Protocol-buffer merge rules apply: a message field is merged field by field, and a
        // scalar set in the incoming message replaces the old value, so the physical-signs data
        // becomes {3}.
        builder.mergeFrom(ThirdPartyHealthDataV2.HisDataThirdPartyV2.newBuilder()
                .setMattressData(ThirdPartyHealthDataV2.MattressDataHealth.newBuilder()
                        .setPhysicalSignsData(ByteString.copyFrom(new byte[]{3}))
                        .setAcquisitionTime(RealtimeData.DateTime.newBuilder()
                                .setDateTime(RealtimeData.RtTime.newBuilder().setSeconds(1700000000))))
                .build());
        RealtimeData.DateTime merged = builder.build().getMattressData().getAcquisitionTime();
        // dateTime comes from the merged-in message, and timeZone 8 stays from the nested builder
        // because the incoming DateTime did not set it.
        assertEquals(1700000000, merged.getDateTime().getSeconds());
        assertEquals(8, merged.getTimeZone());
    }
}
