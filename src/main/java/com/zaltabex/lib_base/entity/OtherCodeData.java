package com.zaltabex.lib_base.entity;

/**
 * A status code with a message, posted through BaseViewModel.postOtherCode.
 */
public class OtherCodeData {

    private int code;
    private String msg;

    public OtherCodeData(int code, String msg) {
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
