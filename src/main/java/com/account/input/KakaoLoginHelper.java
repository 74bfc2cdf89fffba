/*
 * Starts Kakao sign-in under open type "31" through ProviderLogin.signIn, which calls
 * listener.onLoginStart unguarded, so the listener must not be null.
 */
package com.account.input;

import androidx.activity.ComponentActivity;

import com.sdkcore.internal.LoginListener;

/**
 * Kakao sign-in ("31"); the provider answers its own callback.
 */
public final class KakaoLoginHelper {
    public static final KakaoLoginHelper INSTANCE = new KakaoLoginHelper();

    private KakaoLoginHelper() {
    }

    public final void login(ComponentActivity activity, LoginListener listener) {
        ProviderLogin.signIn(activity, "31", listener);
    }
}
