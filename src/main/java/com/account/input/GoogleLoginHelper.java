package com.account.input;

import android.app.Activity;
import android.content.Intent;

import com.sdkcore.internal.LoginListener;

/**
 * Google sign-in ("8"): started for a result; the screen hands every result to onActivityResult.
 */
public final class GoogleLoginHelper {
    public static final GoogleLoginHelper INSTANCE = new GoogleLoginHelper();

    private static final String OPEN_TYPE = "8";
    private static final int REQUEST_SIGN_IN = 9001;

    /** Told of the sign-in in progress; dropped once it has answered. */
    private LoginListener listener;

    private GoogleLoginHelper() {
    }

    public final void login(Activity activity, LoginListener listener) {
        this.listener = listener;
        ProviderLogin.start(activity, OPEN_TYPE, REQUEST_SIGN_IN, listener);
    }

    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LoginListener current = listener;
        if (requestCode != REQUEST_SIGN_IN || current == null) {
            return;
        }
        listener = null;
        ProviderLogin.deliver(OPEN_TYPE, resultCode, data, current);
    }

    /** Signs the Google account out; the listener, if any, hears onReset. */
    public final void logout(Activity activity, LoginListener listener) {
        ProviderLogin.logout(OPEN_TYPE);
        this.listener = null;
        if (listener != null) {
            listener.onReset();
        }
    }
}
