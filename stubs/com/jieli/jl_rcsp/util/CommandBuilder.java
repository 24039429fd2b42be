/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: command builders. */
package com.jieli.jl_rcsp.util;

import com.jieli.jl_rcsp.model.command.SearchDevCmd;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.parameter.SearchDevParam;

public class CommandBuilder {
    public static SearchDevCmd buildSearchDevCmd(int op, int timeout, int priority, int way) {
        return new SearchDevCmd(new SearchDevParam(op, timeout, priority, way));
    }

    public static CustomCmd buildCustomCmd(byte[] data) {
        return new CustomCmd(new CustomParam(data));
    }
}
