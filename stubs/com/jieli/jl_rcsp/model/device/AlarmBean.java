/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: an alarm. */
package com.jieli.jl_rcsp.model.device;

import com.jieli.jl_rcsp.impl.RcspFrame;

/** Frame form (see RcspFrame): index hour min open repeatMode bellType name reserved bellName. */
public class AlarmBean {
    private byte index, hour, min, repeatMode, bellType;
    private boolean open;
    private String name = "", reserved = "", bellName = "";

    public static AlarmBean read(RcspFrame.In in) {
        AlarmBean a = new AlarmBean();
        a.index = (byte) in.u8();
        a.hour = (byte) in.u8();
        a.min = (byte) in.u8();
        a.open = in.u8() != 0;
        a.repeatMode = (byte) in.u8();
        a.bellType = (byte) in.u8();
        a.name = in.str();
        a.reserved = in.str();
        a.bellName = in.str();
        return a;
    }

    public byte[] toBytes() {
        return new RcspFrame.Out().u8(index).u8(hour).u8(min).u8(open ? 1 : 0).u8(repeatMode).u8(bellType)
                .str(name).str(reserved).str(bellName).toBytes();
    }

    public byte getIndex() { return index; }
    public void setIndex(byte index) { this.index = index; }
    public byte getHour() { return hour; }
    public void setHour(byte hour) { this.hour = hour; }
    public byte getMin() { return min; }
    public void setMin(byte min) { this.min = min; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getReserved() { return reserved; }
    public void setReserved(String reserved) { this.reserved = reserved; }
    public byte getRepeatMode() { return repeatMode; }
    public void setRepeatMode(byte repeatMode) { this.repeatMode = repeatMode; }
    /** Not in the stand-in's frame. */
    public void setVersion(int version) { }
    public AlarmBean setBellName(String bellName) { this.bellName = bellName; return this; }
    public AlarmBean setBellType(byte bellType) { this.bellType = bellType; return this; }
    /** Not in the stand-in's frame. */
    public AlarmBean setBellCluster(int bellCluster) { return this; }

    @Override
    public String toString() {
        return "AlarmBean{index=" + index + ", " + hour + ":" + min + ", open=" + open + ", repeatMode=" + repeatMode
                + ", name='" + name + "', reserved='" + reserved + "', bell='" + bellName + "'}";
    }
}
