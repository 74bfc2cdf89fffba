package com.torrora.android.sdk.http.bean;

/**
 * One pay method the server offers for an order besides the stores: the text the chooser shows
 * and the pay type handed to the other payment page.
 */
public final class PayType {
    private String showName = "";
    private String params = "";

    public String getShowName() {
        return showName;
    }

    public String getParams() {
        return params;
    }
}
