/*
 * The outcome of a login handed to the host with the user: a state code (1 success, 3 failure)
 * and a message for a failure.
 */
package com.torrora.android.sdk.model;

public final class QGUserHolder {
    private int stateCode;
    private String msg;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
