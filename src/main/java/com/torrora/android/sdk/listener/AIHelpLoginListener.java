/*
 * Login result callback; only CODE_SUCCESS is positive, and both failure codes are negative.
 */
package com.torrora.android.sdk.listener;

public interface AIHelpLoginListener {

    int CODE_FAILED = -2;
    int CODE_INVALID_USER_ID = -1;
    int CODE_SUCCESS = 1;

    void onAIHelpLogin(int code, String message);
}
