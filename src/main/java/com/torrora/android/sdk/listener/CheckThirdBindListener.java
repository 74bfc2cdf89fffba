/*
 * The host's hook for the outcome of the check-third-bind screen: a result code and message.
 */
package com.torrora.android.sdk.listener;

public interface CheckThirdBindListener {
    void onResult(int code, String message);
}
