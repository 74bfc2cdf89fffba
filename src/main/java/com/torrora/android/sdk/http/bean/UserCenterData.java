/*
 * The user center's account details as the server sends them; GsDataManager.parseUserCenterData
 * keeps the last one read.
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.annotations.SerializedName;

public final class UserCenterData {
    @SerializedName("uid")
    private String uid;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
}
