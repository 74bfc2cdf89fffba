package com.account.input;

import androidx.activity.ComponentActivity;

import com.sdkcore.internal.LoginListener;

/**
 * Sign in with Apple ("16"); the provider answers its own callback.
 */
public final class AppleLoginHelper {
    private AppleLoginHelper() {
    }

    public static void login(ComponentActivity activity, LoginListener listener) {
        ProviderLogin.signIn(activity, "16", listener);
    }
}
