/*
 * The game's product settings in the init data: whether registration verifies the email, the
 * invite-code setting, and the user center's custom web button (its URL and whether it shows).
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public final class ProductConfig {
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("regMailVerify")
    private boolean regMailVerify;
    @SerializedName("regInvite")
    private regInvite regInvite;
    @SerializedName("onGoToPUrlData")
    private String onGoToPUrlData;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("onGoToPUrl")
    private boolean onGoToPUrl;

    public boolean getRegMailVerify() {
        return regMailVerify;
    }

    /** Null when the server sent no invite setting. */
    public regInvite getRegInvite() {
        return regInvite;
    }

    public String getOnGoToPUrlData() {
        return onGoToPUrlData;
    }

    public boolean getOnGoToPUrl() {
        return onGoToPUrl;
    }
}
