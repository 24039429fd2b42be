/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the find-device parameter. */
package com.jieli.jl_rcsp.model.parameter;

import com.jieli.jl_rcsp.impl.RcspFrame;
import com.jieli.jl_rcsp.model.base.BaseParameter;

/** Payload: op (1 start, 0 stop), timeout (2, s), priority, way. */
public class SearchDevParam extends BaseParameter {
    private final int op, timeout, priority, way;

    public SearchDevParam(int op, int timeout, int priority, int way) {
        this.op = op;
        this.timeout = timeout;
        this.priority = priority;
        this.way = way;
    }

    public static SearchDevParam parse(byte[] data) {
        RcspFrame.In in = new RcspFrame.In(data);
        return new SearchDevParam(in.u8(), in.u16(), in.u8(), in.u8());
    }

    public int getOp() { return op; }

    @Override
    public byte[] getParamData() {
        return new RcspFrame.Out().u8(op).u16(timeout).u8(priority).u8(way).toBytes();
    }

    /** The answer to the watch's find-phone command: one result byte. */
    public static class SearchDevResultParam extends BaseParameter {
        private final int result;

        public SearchDevResultParam(int result) {
            this.result = result;
        }

        @Override
        public byte[] getParamData() { return new byte[]{(byte) result}; }
    }
}
