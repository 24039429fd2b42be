/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: the user's data. */
package com.jieli.jl_rcsp.model.device.health;

/** Attr type 1, values: sex, height(2), weight(2), birth year(2), month, day. */
public class UserInfo extends HealthSetting {
    public UserInfo(byte[] data) {
        super(1, 9, data);
    }

    public void setSex(byte sex) { v[0] = sex; }
    public void setHeight(short height) { put16(1, height); }
    public void setWeight(short weight) { put16(3, weight); }
    public void setBirthYear(int year) { put16(5, year); }
    public void setBirthMonth(byte month) { v[7] = month; }
    public void setBirthDay(byte day) { v[8] = day; }
}
