package com.account.input;

import android.app.Activity;
import android.content.Intent;

import com.sdkcore.internal.LoginListener;

/**
 * Facebook sign-in ("6"): created, then init with the listener; the screen hands every result to
 * onActivityResult.
 */
public final class FacebookLoginHelper {
    private static final String OPEN_TYPE = "6";
    private static final int REQUEST_SIGN_IN = 64206;

    private LoginListener listener;

    public final void init(LoginListener listener) {
        this.listener = listener;
    }

    public final void login(Activity activity) {
        ProviderLogin.start(activity, OPEN_TYPE, REQUEST_SIGN_IN, listener);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGN_IN && listener != null) {
            ProviderLogin.deliver(OPEN_TYPE, resultCode, data, listener);
        }
    }

    public final void logout() {
        ProviderLogin.logout(OPEN_TYPE);
    }
}
