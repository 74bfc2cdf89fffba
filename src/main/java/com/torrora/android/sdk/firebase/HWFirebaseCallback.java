/*
 * The host's hook for push messages: a received message, the result of asking for the push
 * token, and a new token.
 */
package com.torrora.android.sdk.firebase;

import com.google.firebase.messaging.RemoteMessage;

public interface HWFirebaseCallback {
    void onMessageReceived(RemoteMessage remoteMessage);

    void onGetToken(boolean success, String token);

    void onNewToken(String token);
}
