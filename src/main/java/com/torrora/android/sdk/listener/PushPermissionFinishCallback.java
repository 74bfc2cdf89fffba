/*
 * No-argument completion callback; it carries no result, only the signal that it fired.
 */
package com.torrora.android.sdk.listener;

public interface PushPermissionFinishCallback {
    void onFinish();
}
