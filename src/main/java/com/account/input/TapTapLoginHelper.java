package com.account.input;

import androidx.activity.ComponentActivity;

import com.sdkcore.internal.LoginListener;

/**
 * TapTap sign-in ("21"); the provider answers its own callback.
 */
public final class TapTapLoginHelper {
    public static void login(ComponentActivity activity, LoginListener listener) {
        ProviderLogin.signIn(activity, "21", listener);
    }
}
