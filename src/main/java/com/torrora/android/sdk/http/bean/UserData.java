/*
 * The logged-in user as the server sends it in the login answer ("userData") and as
 * GsDataManager keeps it. Flags may come as booleans, 0/1 or "true"/"1".
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.torrora.android.sdk.innerbean.BindInfo;

public final class UserData {
    @SerializedName("uid")
    private String uid;
    @SerializedName("displayUid")
    private String displayUid;
    @SerializedName("username")
    private String username;
    @SerializedName("token")
    private String token;
    @SerializedName("openType")
    private String openType;
    @SerializedName("mobile")
    private String mobile;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("isGuest")
    private boolean guest;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("isNewUser")
    private boolean newUser;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("isPreRegister")
    private boolean preRegister;
    /**
     * Null when the answer has no bindInfo object. Callers reading bindings must check this first.
     */
    @SerializedName("bindInfo")
    private BindInfo bindInfo;

    public String getUid() {
        return uid;
    }

    public String getDisplayUid() {
        return displayUid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getOpenType() {
        return openType;
    }

    /**
     * Null when the answer carried no mobile key.
     */
    public String getMobile() {
        return mobile;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isPreRegister() {
        return preRegister;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    /**
     * This is the only setter, so bindInfo is the one field that can change after Gson builds the
     * object. Any code holding this instance sees the new value.
     */
    public void setBindInfo(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }
}
