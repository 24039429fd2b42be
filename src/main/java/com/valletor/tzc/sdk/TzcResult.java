/*
 * Wraps a reply for the JS side in three mutable fields. CODE lists the known reply kinds, each
 * with a number and a fixed message.
 */
package com.valletor.tzc.sdk;

/**
 * What TzcModule hands back to JS, as a return value or through a callback: a code from CODE, its
 * message, and the data.
 */
public class TzcResult<T> {
    /**
     * A plain int, set from CODE.getCode(), although any number is accepted.
     */
    private int code;
    private String msg;
    /**
     * Generic, so each reply carries its own payload type.
     */
    private T data;

    /**
     * Numbers 1 to 9, one per kind, in declaration order.
     */
    public enum CODE {
        CONNECT_STATUE(1, "connect status"),
        SCAN_STATUE(2, "scan status"),
        BLE_STATUE(3, "bluetooth switch status"),
        HISTORY_STATUE(4, "history data status"),
        STOP_SCAN_DATA(5, "stop scan"),
        DISCONNECT(6, "disconnect"),
        SET_USERDATA(7, "set user data"),
        DELETE_HISTORY_DATA(8, "delete history data"),
        SET_UNIT(9, "set unit");

        private final int code;
        private final String msg;

        CODE(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
