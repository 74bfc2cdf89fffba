/*
 * The invite-code setting of the product config: when open, registration asks for a referral
 * code.
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public final class regInvite {
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("isOpen")
    private boolean open;

    public boolean isOpen() {
        return open;
    }
}
