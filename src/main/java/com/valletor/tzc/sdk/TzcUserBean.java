/*
 * Carries the JS user fields through plain getters and setters, with is-prefixed getters for the
 * two booleans as bean conventions expect.
 */
package com.valletor.tzc.sdk;

/**
 * The user JS gives to startDevice and setUserData: age, userHeight (cm), sex (0 female, other male),
 * athleteMode, pregnantMode.
 */
public class TzcUserBean {
    private int age;
    private int userHeight;
    /**
     * An int rather than a PPUserGender, so it has to be mapped to a gender before a
     * PPUserModel.Builder can take it.
     */
    private int sex;
    private boolean athleteMode;
    private boolean pregnantMode;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isAthleteMode() {
        return athleteMode;
    }

    public void setAthleteMode(boolean athleteMode) {
        this.athleteMode = athleteMode;
    }

    public boolean isPregnantMode() {
        return pregnantMode;
    }

    public void setPregnantMode(boolean pregnantMode) {
        this.pregnantMode = pregnantMode;
    }
}
