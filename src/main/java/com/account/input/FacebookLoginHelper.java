package com.account.input;

import com.sdkcore.internal.LoginListener;

/**
 * Facebook sign-in ("6"): created, then init with the listener; the screen hands every result to
 * onActivityResult.
 */
public final class FacebookLoginHelper extends ProviderLogin.ForResult {
    public FacebookLoginHelper() {
        super("6", 64206);
    }

    public final void init(LoginListener listener) {
        this.listener = listener;
    }
}
