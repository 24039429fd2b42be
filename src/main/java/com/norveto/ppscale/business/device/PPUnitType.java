package com.norveto.ppscale.business.device;

/** Units a scale can show; type is the number the scale's unit command carries (and the JS gives). */
public enum PPUnitType {
    Unit_KG(0), Unit_LB(1), Unit_ST(2), Unit_JIN(3);

    public final int type;

    PPUnitType(int type) {
        this.type = type;
    }

    /** Unit_KG for a number no unit has. */
    public static PPUnitType fromType(int type) {
        for (PPUnitType u : values()) {
            if (u.type == type) return u;
        }
        return Unit_KG;
    }
}
