/*
 * Stand-in for Firebase Messaging's RemoteMessage (a push message handed to HWFirebaseCallback).
 * The served firebase-messaging AAR can't be used here: its RemoteMessage extends a Play services
 * class that is not served. The SDK only passes the message on to the host, so no member is used.
 */
package com.google.firebase.messaging;

public final class RemoteMessage {
}
