package com.dradavan.bean;

/**
 * A key the watch reports through a custom command, as JSON for KEY_CODE.
 */
public class JLKeyType {
    private int keyCode;

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
