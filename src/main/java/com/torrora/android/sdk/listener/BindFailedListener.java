/*
 * The host's hook for a failed bind: the server's error code (-1 for a provider-side failure) and
 * the message shown.
 */
package com.torrora.android.sdk.listener;

public interface BindFailedListener {
    void onFailed(int code, String message);
}
