/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the base of the health settings. */
package com.jieli.jl_rcsp.model.device.health;

import java.util.Arrays;

/**
 * A setting is a fixed run of value bytes behind its type; the constructor's data, if any,
 * fills them. Attr: type, length, values.
 */
public abstract class HealthSetting implements IHealthSettingToAttr {
    private final int type;
    protected final byte[] v;

    protected HealthSetting(int type, int size, byte[] data) {
        this.type = type;
        v = new byte[size];
        if (data != null) System.arraycopy(data, 0, v, 0, Math.min(size, data.length));
    }

    protected void put16(int at, int value) {
        v[at] = (byte) (value >> 8);
        v[at + 1] = (byte) value;
    }

    @Override
    public byte[] toAttr() {
        byte[] attr = new byte[2 + v.length];
        attr[0] = (byte) type;
        attr[1] = (byte) v.length;
        System.arraycopy(v, 0, attr, 2, v.length);
        return attr;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + Arrays.toString(toAttr());
    }
}
