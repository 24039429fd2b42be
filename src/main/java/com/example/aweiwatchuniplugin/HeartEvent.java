/*
 * Holds one heart value as a plain int with a getter and setter.
 */
package com.example.aweiwatchuniplugin;

public class HeartEvent {
    private int heart;

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }
}
