/*
 * Fallback SDK callback with empty bodies, returned by SdkListenerHolder.getSDKCallback when no
 * callback is registered, so init, login, logout and subscription results reach no one.
 */
package com.talbetor;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

public final class DefaultSdkCallback implements QuickGameManager.SDKCallback {
    /**
     * The constructor is package-private, so instances come only from com.talbetor code; the class
     * holds no state, so a fresh one per call costs only the allocation.
     */
    DefaultSdkCallback() {
    }

    @Override // com.torrora.android.sdk.QuickGameManager.SDKCallback
    public void onLoginFinished(QGUserData qgUserData, QGUserHolder info) {
    }

    @Override // com.torrora.android.sdk.QuickGameManager.SDKCallback
    public void onInitFinished(boolean success, String error) {
    }

    @Override // com.torrora.android.sdk.QuickGameManager.SDKCallback
    public void onLogout() {
    }

    @Override // com.torrora.android.sdk.QuickGameManager.SDKCallback
    public void onGooglePlaySub(String orderId, String productId, boolean isSuccess, boolean isRestore) {
    }
}
