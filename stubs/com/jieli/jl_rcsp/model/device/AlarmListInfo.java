/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the watch's alarm list. */
package com.jieli.jl_rcsp.model.device;

import com.jieli.jl_rcsp.impl.RcspFrame;

import java.util.ArrayList;
import java.util.List;

public class AlarmListInfo {
    private final int version;
    private final List<AlarmBean> alarmBeans;

    public AlarmListInfo(int version, List<AlarmBean> alarmBeans) {
        this.version = version;
        this.alarmBeans = alarmBeans;
    }

    /** version, count, alarms. */
    public static AlarmListInfo parse(byte[] data) {
        RcspFrame.In in = new RcspFrame.In(data);
        int version = in.u8();
        List<AlarmBean> list = new ArrayList<>();
        for (int n = in.u8(); n > 0; n--) list.add(AlarmBean.read(in));
        return new AlarmListInfo(version, list);
    }

    public int getVersion() { return version; }
    public List<AlarmBean> getAlarmBeans() { return alarmBeans; }
}
