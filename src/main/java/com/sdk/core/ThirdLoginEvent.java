package com.sdk.core;

/**
 * A provider sign-in finished outside ThirdBindV2Activity (the Epic sign-in); the screen binds its
 * account.
 */
public final class ThirdLoginEvent {
    public final String uid;
    public final String userName;
    public final String accessToken;
    public final String appToken;
    public final String openType;

    public ThirdLoginEvent(String uid, String userName, String accessToken, String appToken, String openType) {
        this.uid = uid;
        this.userName = userName;
        this.accessToken = accessToken;
        this.appToken = appToken;
        this.openType = openType;
    }
}
