/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the custom command's bytes. */
package com.jieli.jl_rcsp.model.parameter;

import com.jieli.jl_rcsp.model.base.BaseParameter;

public class CustomParam extends BaseParameter {
    private final byte[] data;

    public CustomParam(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() { return data; }

    @Override
    public byte[] getParamData() { return data; }
}
