/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a contact on the watch. */
package com.jieli.jl_rcsp.task.contacts;

import com.jieli.jl_rcsp.impl.RcspFrame;

import java.util.ArrayList;
import java.util.List;

public class DeviceContacts {
    private final String name, number;

    public DeviceContacts(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /** count, (name number)... */
    static byte[] toBytes(List<DeviceContacts> list) {
        RcspFrame.Out out = new RcspFrame.Out().u8(list.size());
        for (DeviceContacts c : list) out.str(c.name).str(c.number);
        return out.toBytes();
    }

    static List<DeviceContacts> parse(byte[] data) {
        RcspFrame.In in = new RcspFrame.In(data);
        List<DeviceContacts> list = new ArrayList<>();
        for (int n = in.u8(); n > 0; n--) list.add(new DeviceContacts(in.str(), in.str()));
        return list;
    }

    public static String toString(List<DeviceContacts> list) {
        StringBuilder sb = new StringBuilder();
        for (DeviceContacts c : list) sb.append(c.name).append(' ').append(c.number).append('\n');
        return sb.toString();
    }
}
