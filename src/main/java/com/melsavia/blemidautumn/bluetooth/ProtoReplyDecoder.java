package com.melsavia.blemidautumn.bluetooth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.melsavia.blemidautumn.bluetooth.proto.DataInfo;
import com.melsavia.blemidautumn.bluetooth.proto.DevInfo;
import com.melsavia.blemidautumn.bluetooth.proto.HisDataOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.MsgNotifyOuterClass;
import com.melsavia.blemidautumn.bluetooth.proto.RealtimeData;
import com.melsavia.blemidautumn.library.KLog;

import java.util.Arrays;

/**
 * Turns a reply frame of the protobuf band, whose header and CRC ProtoBle has checked, into the
 * JSON that IDataReceiveHandler.onDataArrived hands on: byte 7 is the group, the payload after the
 * 8-byte header is that group's reply message, printed with its proto field names.
 */
public class ProtoReplyDecoder {
    private static final JsonFormat.Printer PRINTER = JsonFormat.printer().preservingProtoFieldNames();

    /** The message group of a frame. */
    public static int group(byte[] frame) {
        return frame[7] & 0xff;
    }

    /**
     * The reply as JSON, or null for a group without a reply message or a payload that does not
     * parse. A history reply (group 128) is read flat: the set case's fields at the top with
     * "hisDataCase" (3 index table, 4 record) added, and a record's own case lifted beside its
     * hisDataType and seq.
     */
    public static String decode(byte[] frame) {
        byte[] payload = Arrays.copyOfRange(frame, 8, frame.length);
        try {
            switch (group(frame)) {
                case 0:
                    return PRINTER.print(DevInfo.DeviceInfoResponse.parseFrom(payload));
                case 2:
                    return PRINTER.print(MsgNotifyOuterClass.MsgNotifyResponse.parseFrom(payload));
                case 9:
                    return PRINTER.print(DataInfo.DataInfoResponse.parseFrom(payload));
                case 112:
                    return PRINTER.print(RealtimeData.RtNotification.parseFrom(payload));
                case 128:
                    HisDataOuterClass.HisNotification his = HisDataOuterClass.HisNotification.parseFrom(payload);
                    JSONObject json = lift(his);
                    json.put("hisDataCase", his.getDataCase().getNumber());
                    return json.toJSONString();
                default:
                    return null;
            }
        } catch (InvalidProtocolBufferException e) {
            KLog.e("reply of group " + group(frame) + " does not parse: " + e.getMessage());
            return null;
        }
    }

    /** The message as JSON, each set oneof case replaced by its own fields, recursively. */
    private static JSONObject lift(Message message) throws InvalidProtocolBufferException {
        JSONObject json = JSON.parseObject(PRINTER.print(message));
        for (Descriptors.OneofDescriptor oneof : message.getDescriptorForType().getOneofs()) {
            Descriptors.FieldDescriptor field = message.getOneofFieldDescriptor(oneof);
            if (field != null && field.getJavaType() == Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                json.remove(field.getName());
                json.putAll(lift((Message) message.getField(field)));
            }
        }
        return json;
    }
}
