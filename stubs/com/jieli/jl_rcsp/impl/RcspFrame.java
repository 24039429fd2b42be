/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the stand-in's own frame layout. */
package com.jieli.jl_rcsp.impl;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The one frame layout the stand-in speaks with the watch, both ways (not JL's RCSP):
 * <pre>
 * byte 0     0xFE  start
 * byte 1     kind  0 = command, 1 = response (repeats the command's op and sn)
 * byte 2     op    see OP_*
 * byte 3     sn    sequence number
 * bytes 4-5  n     payload length, big-endian
 * bytes 6..  payload; a response's payload is a status byte (0 = ok) followed by its data
 * </pre>
 * A notification holds whole frames. A response's data and a watch command's payload of the same op
 * are read alike. Numbers are big-endian; a string is a length byte and UTF-8 bytes.
 * Payloads (phone -> watch | watch -> phone):
 * <pre>
 * 0x02 TARGET_INFO      - (sent on connection)           | battery, watch system status (0 = ready)
 * 0x03 BATTERY          -                                | battery %
 * 0x04 TIME             year(2) month day hour min sec   |
 * 0x05 ALARM_LIST       -                                | version, count, alarm...
 * 0x06 ALARM_SET        alarm                            |
 * 0x07 ALARM_DELETE     index                            |
 *      alarm = index hour min open repeatMode bellType name reserved bellName
 * 0x08 HEALTH_SETTINGS  mask(4)                          | setting attrs (type len values)...
 * 0x09 HEALTH_CONFIG    one setting attr: type len values; types 1 user info, 2 sedentary, 3 heart
 *                       rate measure, 4 exercise heart rate, 5 pressure, 6 sleep, 7 lift wrist,
 *                       8 disconnect reminder (values: see each setting class)
 * 0x0A HEALTH_DATA      version mask(4) extra bytes      | records: type len values; type 0 heart
 *                       rate: bpm; 3 steps: steps(4) distance(4) calorie(4); 5 oxygen: percent
 * 0x0B WEATHER          province city weather temperature humidity windDirection windPower time(4, s)
 * 0x0C MESSAGE          op flag time(4, s) appName title content
 * 0x0D DIAL_CURRENT     -                                | path
 * 0x0E DIAL_LIST        -                                | count, path...
 * 0x0F CONTACTS_READ    -                                | count, (name number)...
 * 0x10 CONTACTS_UPDATE  count, (name number)...          |
 * 0x19 SEARCH_DEV (25)  op timeout(2) priority way; its answer: result
 * 0xFF CUSTOM (255)     raw bytes                        | raw bytes
 * </pre>
 */
public final class RcspFrame {
    public static final int START = 0xFE, COMMAND = 0, RESPONSE = 1;
    public static final int OP_TARGET_INFO = 0x02, OP_BATTERY = 0x03, OP_TIME = 0x04,
            OP_ALARM_LIST = 0x05, OP_ALARM_SET = 0x06, OP_ALARM_DELETE = 0x07, OP_HEALTH_SETTINGS = 0x08,
            OP_HEALTH_CONFIG = 0x09, OP_HEALTH_DATA = 0x0A, OP_WEATHER = 0x0B, OP_MESSAGE = 0x0C,
            OP_DIAL_CURRENT = 0x0D, OP_DIAL_LIST = 0x0E, OP_CONTACTS_READ = 0x0F,
            OP_CONTACTS_UPDATE = 0x10, OP_SEARCH_DEV = 25, OP_CUSTOM = 255;

    public final int kind, op, sn;
    public final byte[] payload;

    private RcspFrame(int kind, int op, int sn, byte[] payload) {
        this.kind = kind;
        this.op = op;
        this.sn = sn;
        this.payload = payload;
    }

    /** Status of a response (-1 if it has none), 0 for a command. */
    public int status() {
        if (kind == COMMAND) return 0;
        return payload.length > 0 ? payload[0] & 0xFF : -1;
    }

    /** A command's payload, or a response's data after the status byte. */
    public byte[] data() {
        return kind == COMMAND ? payload : Arrays.copyOfRange(payload, Math.min(1, payload.length), payload.length);
    }

    public static byte[] build(int kind, int op, int sn, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(6 + payload.length);
        b.put((byte) START).put((byte) kind).put((byte) op).put((byte) sn).putShort((short) payload.length).put(payload);
        return b.array();
    }

    /**
     * The frames of one notification: whole frames back to back from byte 0. Reading stops at a
     * byte that is not a start byte or at a frame cut short, so other data (e.g. ZP100 frames) is ignored.
     */
    public static List<RcspFrame> parse(byte[] data) {
        List<RcspFrame> frames = new ArrayList<>();
        int i = 0;
        while (data.length - i >= 6 && (data[i] & 0xFF) == START) {
            int n = (data[i + 4] & 0xFF) << 8 | (data[i + 5] & 0xFF);
            if (data.length - i < 6 + n) break;
            frames.add(new RcspFrame(data[i + 1], data[i + 2] & 0xFF, data[i + 3] & 0xFF, Arrays.copyOfRange(data, i + 6, i + 6 + n)));
            i += 6 + n;
        }
        return frames;
    }

    /** Payload writer. */
    public static class Out {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public Out u8(int v) { out.write(v); return this; }
        public Out u16(int v) { return u8(v >> 8).u8(v); }
        public Out u32(long v) { return u16((int) (v >> 16)).u16((int) v); }
        public Out bytes(byte[] v) { out.write(v, 0, v.length); return this; }
        public Out str(String s) {
            byte[] v = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
            return u8(Math.min(v.length, 255)).bytes(Arrays.copyOf(v, Math.min(v.length, 255)));
        }
        public byte[] toBytes() { return out.toByteArray(); }
    }

    /** Payload reader (throws if the payload is shorter than its fields). */
    public static class In {
        private final ByteBuffer b;

        public In(byte[] data) { b = ByteBuffer.wrap(data); }
        public int u8() { return b.get() & 0xFF; }
        public int u16() { return b.getShort() & 0xFFFF; }
        public int u32() { return b.getInt(); }
        public boolean more() { return b.hasRemaining(); }
        public byte[] bytes(int n) { byte[] v = new byte[n]; b.get(v); return v; }
        public String str() { return new String(bytes(u8()), StandardCharsets.UTF_8); }
    }
}
