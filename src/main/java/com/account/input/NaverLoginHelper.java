package com.account.input;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.sdkcore.internal.LoginListener;

/**
 * Naver sign-in ("9"): created, then init with the listener; the provider answers its own
 * callback, so the screen does not hand it results.
 */
public final class NaverLoginHelper {
    private static final String OPEN_TYPE = "9";

    private LoginListener listener;

    public final void init(Activity activity, LoginListener listener) {
        this.listener = listener;
    }

    public final void login(ComponentActivity activity) {
        ProviderLogin.signIn(activity, OPEN_TYPE, listener);
    }

    public final void logout(Activity activity) {
        ProviderLogin.logout(OPEN_TYPE);
    }
}
