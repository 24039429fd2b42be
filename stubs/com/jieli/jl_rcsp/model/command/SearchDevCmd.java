/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: find device / find phone (command 25). */
package com.jieli.jl_rcsp.model.command;

import com.jieli.jl_rcsp.impl.RcspFrame;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.parameter.SearchDevParam;

public class SearchDevCmd extends CommandBase {
    public SearchDevCmd(SearchDevParam param) {
        super(RcspFrame.OP_SEARCH_DEV, param);
    }
}
