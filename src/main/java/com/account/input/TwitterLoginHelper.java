package com.account.input;

import android.app.Activity;
import android.content.Intent;

import com.sdkcore.internal.LoginListener;
import com.torrora.android.sdk.thirdlogin.TwitterOAuthActivity;

import java.util.UUID;

/**
 * Twitter sign-in ("10"), OAuth 1.0a in the browser: TwitterOAuthActivity opens the authorize URL
 * for a request token and answers request 1204 with the oauth_verifier of Twitter's callback. The
 * request token and its verifier go to the game server, which completes the exchange.
 */
public final class TwitterLoginHelper {
    private static final String OPEN_TYPE = "10";
    private static final int REQUEST_AUTHORIZE = 1204;
    private static final String AUTHORIZE_URL = "https://api.twitter.com/oauth/authorize?oauth_token=";

    private LoginListener listener;
    /** The request token of the sign-in in progress or signed in; logout drops it. */
    private String requestToken;

    public final void init(Activity activity, LoginListener listener) {
        this.listener = listener;
    }

    public final void login(Activity activity) {
        requestToken = UUID.randomUUID().toString().replace("-", "");
        if (listener != null) {
            listener.onLoginStart();
        }
        TwitterOAuthActivity.Companion.start(activity, AUTHORIZE_URL + requestToken);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTHORIZE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onLoginSuccess("null", "", requestToken, ProviderLogin.extra(data, "oauth_verifier"), OPEN_TYPE);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onLoginCancel(OPEN_TYPE);
        } else {
            listener.onLoginFailed(OPEN_TYPE, ProviderLogin.extra(data, "error"));
        }
    }

    public final void logout() {
        requestToken = null;
    }
}
