/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the custom command (255). */
package com.jieli.jl_rcsp.model.command.custom;

import com.jieli.jl_rcsp.impl.RcspFrame;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.response.CustomResponse;

public class CustomCmd extends CommandBase {
    public CustomCmd(CustomParam param) {
        super(RcspFrame.OP_CUSTOM, param);
    }

    @Override
    public CustomParam getParam() {
        return (CustomParam) super.getParam();
    }

    public CustomResponse getResponse() {
        return getResponseData() == null ? null : new CustomResponse(getResponseData());
    }
}
