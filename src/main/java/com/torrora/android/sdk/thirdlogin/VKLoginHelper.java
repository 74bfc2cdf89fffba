package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;

import com.account.input.ProviderLogin;

/**
 * VK sign-in ("14"): started for a result with request code 1211; the screen reads the answer
 * itself (uid as a long, token, or error).
 */
public final class VKLoginHelper {
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    private VKLoginHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void login(Activity activity) {
            activity.startActivityForResult(ProviderLogin.signInIntent(activity, "14"), 1211);
        }
    }
}
