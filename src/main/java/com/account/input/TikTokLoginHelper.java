package com.account.input;

import android.app.Activity;

/**
 * TikTok sign-in ("27"): started for a result with request code 1024; the screen reads the answer
 * itself (Access_Token, Code_Verifier, or error).
 */
public final class TikTokLoginHelper {
    private TikTokLoginHelper() {
    }

    public static void login(Activity activity) {
        activity.startActivityForResult(ProviderLogin.signInIntent(activity, "27"), 1024);
    }
}
