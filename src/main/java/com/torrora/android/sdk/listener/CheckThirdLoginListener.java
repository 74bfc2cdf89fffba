/*
 * The host's hook for the outcome of a third-party login check: a result code and message.
 */
package com.torrora.android.sdk.listener;

public interface CheckThirdLoginListener {
    void onResult(int code, String message);
}
