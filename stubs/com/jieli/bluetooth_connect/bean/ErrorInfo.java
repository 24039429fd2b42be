/* Stand-in for the JL SDK (com.jieli.bluetooth_connect), which no registry serves: a link error. */
package com.jieli.bluetooth_connect.bean;

public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message='" + message + "'}";
    }
}
