package com.sdkcore.internal;

/**
 * A provider sign-in finished outside ThirdBindV1Activity (a plugin, the Epic sign-in); the screen
 * binds its account.
 */
public final class MessageEvent {
    public final String uid;
    public final String userName;
    public final String accessToken;
    public final String appToken;
    public final String openType;

    public MessageEvent(String uid, String userName, String accessToken, String appToken, String openType) {
        this.uid = uid;
        this.userName = userName;
        this.accessToken = accessToken;
        this.appToken = appToken;
        this.openType = openType;
    }
}
