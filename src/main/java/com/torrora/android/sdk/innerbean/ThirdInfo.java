/*
 * One entry of a user's bind info: whether that provider (or email) is bound, and the account
 * name bound there.
 */
package com.torrora.android.sdk.innerbean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.torrora.android.sdk.http.bean.BooleanTypeAdapter;

public final class ThirdInfo {
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("isBind")
    private boolean bind;
    @SerializedName("otherAccountName")
    private String otherAccountName;

    public boolean isBind() {
        return bind;
    }

    public String getOtherAccountName() {
        return otherAccountName;
    }

    public void setOtherAccountName(String otherAccountName) {
        this.otherAccountName = otherAccountName;
    }
}
