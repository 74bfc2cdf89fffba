/*
 * Fallback Firebase callback whose methods do nothing, so received messages and token results are
 * dropped when no callback is registered.
 */
package com.talbetor;

import com.google.firebase.messaging.RemoteMessage;
import com.torrora.android.sdk.firebase.HWFirebaseCallback;

public final class DefaultFirebaseCallback implements HWFirebaseCallback {
    /**
     * The constructor is package-private, so only code in com.talbetor, such as SdkListenerHolder,
     * creates it.
     */
    DefaultFirebaseCallback() {
    }

    @Override // com.torrora.android.sdk.firebase.HWFirebaseCallback
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override // com.torrora.android.sdk.firebase.HWFirebaseCallback
    public void onGetToken(boolean success, String token) {
    }

    @Override // com.torrora.android.sdk.firebase.HWFirebaseCallback
    public void onNewToken(String token) {
    }
}
