/*
 * The host's hook told when the payment screens close.
 */
package com.torrora.android.sdk.listener;

public interface PayCloseCallback {
    void onClose();
}
