/*
 * The host's hook for the outcome of an unbind screen: 1 success, -1 cancel, -2 not logged in,
 * otherwise the server's error code; with its message.
 */
package com.torrora.android.sdk.listener;

public interface UserUnBindListener {
    void onResult(int code, String message);
}
