package com.sdkcore.internal;

/**
 * The outcome of one sign-in with a third-party provider, as the provider helpers report it.
 * onLoginStart and onReset are optional; the three outcomes are not.
 */
public abstract class LoginListener {
    /** The provider's sign-in is about to open. */
    public void onLoginStart() {
    }

    /**
     * The provider signed the user in. uid and userName are the provider's account ("null" and ""
     * when the provider gives only tokens); accessToken and appToken are what the server checks.
     */
    public abstract void onLoginSuccess(String uid, String userName, String accessToken, String appToken,
            String openType);

    public abstract void onLoginFailed(String openType, String msg);

    public abstract void onLoginCancel(String openType);

    /** The provider's session was cleared by a logout. */
    public void onReset() {
    }
}
