package com.account.input;

import android.app.Activity;

import com.sdkcore.internal.LoginListener;

/**
 * LINE sign-in ("11"): created, then init with the listener; the screen hands every result to
 * onActivityResult.
 */
public final class LineLoginHelper extends ProviderLogin.ForResult {
    public LineLoginHelper() {
        super("11", 1101);
    }

    public final void init(Activity activity, LoginListener listener) {
        this.listener = listener;
    }
}
