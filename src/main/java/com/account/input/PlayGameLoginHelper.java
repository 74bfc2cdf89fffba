/*
 * Starts Play Games sign-in under open type "17"; ProviderLogin.signIn registers a one-shot
 * launcher on the activity's result registry and reports to the listener.
 */
package com.account.input;

import androidx.activity.ComponentActivity;

import com.sdkcore.internal.LoginListener;

/**
 * Play Games sign-in ("17"); the provider answers its own callback.
 */
public final class PlayGameLoginHelper {
    public static final PlayGameLoginHelper INSTANCE = new PlayGameLoginHelper();

    private PlayGameLoginHelper() {
    }

    public final void login(ComponentActivity activity, LoginListener listener) {
        ProviderLogin.signIn(activity, "17", listener);
    }
}
