/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a health record. */
package com.jieli.jl_rcsp.model.device.health;

import com.jieli.jl_rcsp.impl.RcspFrame;

import java.util.ArrayList;
import java.util.List;

/** Records: type len values (see RcspFrame); types other than 0, 3 and 5 are skipped. */
public class HealthData {
    public final int type;

    protected HealthData(int type) {
        this.type = type;
    }

    public static List<HealthData> parse(byte[] data) {
        RcspFrame.In in = new RcspFrame.In(data);
        List<HealthData> list = new ArrayList<>();
        while (in.more()) {
            int type = in.u8();
            RcspFrame.In v = new RcspFrame.In(in.bytes(in.u8()));
            if (type == 0) list.add(new HeartRate(v.u8()));
            else if (type == 3) list.add(new SportsSteps(v.u32(), v.u32(), v.u32()));
            else if (type == 5) list.add(new OxygenSaturation(v.u8()));
        }
        return list;
    }
}
