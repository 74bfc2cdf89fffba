/*
 * The host's hook for the outcome of a third-party bind screen: a result code and message.
 */
package com.torrora.android.sdk.listener;

public interface UserBindListener {
    void onResult(int code, String message);
}
