/*
 * Receives a message count as a plain int through one callback.
 */
package com.torrora.android.sdk.listener;

public interface AIHelpMessageCountListener {

    void onMessageCountArrived(int count);
}
