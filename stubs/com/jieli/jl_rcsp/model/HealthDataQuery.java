/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a health data request. */
package com.jieli.jl_rcsp.model;

/** mask: bit n asks for health data type n (0 heart rate, 3 steps, 5 oxygen). */
public class HealthDataQuery {
    public final int version, mask;
    public final byte[] data;

    public HealthDataQuery(int version, int mask, byte[] data) {
        this.version = version;
        this.mask = mask;
        this.data = data == null ? new byte[0] : data;
    }
}
