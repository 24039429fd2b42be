/*
 * Holds one user's profile in final fields, so it is made only through Builder and never changes
 * after build.
 */
package com.norveto.ppscale.vo;

/** The person on the scale; BMI and body fat are computed from it (height in cm). */
public class PPUserModel {
    public final int age;
    public final int userHeight;
    public final PPUserGender sex;
    public final boolean athleteMode;
    public final boolean pregnantMode;
    public final int groupNum;

    private PPUserModel(Builder b) {
        age = b.age;
        userHeight = b.height;
        sex = b.sex;
        athleteMode = b.athleteMode;
        pregnantMode = b.pregnantMode;
        groupNum = b.groupNum;
    }

    public static class Builder {
        /**
         * If left unset, age, height and groupNum are 0 and both modes are false.
         */
        private int age, height, groupNum;
        /**
         * A builder that never calls setSex yields a male user.
         */
        private PPUserGender sex = PPUserGender.PPUserGenderMale;
        private boolean athleteMode, pregnantMode;

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setSex(PPUserGender sex) {
            this.sex = sex;
            return this;
        }

        public Builder setAthleteMode(boolean athleteMode) {
            this.athleteMode = athleteMode;
            return this;
        }

        public Builder setPregnantMode(boolean pregnantMode) {
            this.pregnantMode = pregnantMode;
            return this;
        }

        public Builder setGroupNum(int groupNum) {
            this.groupNum = groupNum;
            return this;
        }

        /**
         * Each call makes a new model from the builder's current values, so one builder can
         * produce several users as its setters change.
         */
        public PPUserModel build() {
            return new PPUserModel(this);
        }
    }
}
