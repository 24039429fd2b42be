/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a command's parameter. */
package com.jieli.jl_rcsp.model.base;

public abstract class BaseParameter {
    /** The parameter as frame payload (see RcspFrame). */
    public abstract byte[] getParamData();
}
