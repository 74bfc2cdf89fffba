/*
 * The "data" of a login answer: the auth token, the user, and an optional notice (tips) with its
 * id. GsDataManager.parseLoginData reads it.
 */
package com.torrora.android.sdk.http.bean;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public final class LoginData {
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("userData")
    private UserData userData;
    @SerializedName("tips")
    private String tips;
    @JsonAdapter(LongTypeAdapter.class)
    @SerializedName("tipsId")
    private Long tipsId;
    @JsonAdapter(BooleanTypeAdapter.class)
    @SerializedName("checkRealName")
    private boolean checkRealName;

    public String getAuthToken() {
        return authToken;
    }

    public UserData getUserData() {
        return userData;
    }

    public String getTips() {
        return tips;
    }

    /** Null when the answer carries no tips id. */
    public Long getTipsId() {
        return tipsId;
    }

    public boolean getCheckRealName() {
        return checkRealName;
    }
}
