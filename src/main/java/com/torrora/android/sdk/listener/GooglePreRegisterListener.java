/*
 * The host's hook for the Google Play pre-registration check: whether the user pre-registered.
 */
package com.torrora.android.sdk.listener;

public interface GooglePreRegisterListener {
    void onResult(boolean preRegistered);
}
