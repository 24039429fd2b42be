/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a health setting as an attr. */
package com.jieli.jl_rcsp.model.device.health;

public interface IHealthSettingToAttr {
    /** type len values. */
    byte[] toAttr();
}
