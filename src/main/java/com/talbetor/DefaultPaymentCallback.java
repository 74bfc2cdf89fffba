/*
 * Fallback payment callback with empty methods; SdkListenerHolder.getPaymentCallback returns a new
 * one when none is set, so payment success, failure and cancel results are ignored.
 */
package com.talbetor;

import com.torrora.android.sdk.QuickGameManager;

public final class DefaultPaymentCallback implements QuickGameManager.QGPaymentCallback {
    /**
     * The package-private constructor limits creation to this package.
     */
    DefaultPaymentCallback() {
    }

    @Override // com.torrora.android.sdk.QuickGameManager.QGPaymentCallback
    public void onPaySuccess(String orderId, String productId, String amount, String currency) {
    }

    @Override // com.torrora.android.sdk.QuickGameManager.QGPaymentCallback
    public void onPayFailed(String orderId, String productId, String errorMsg) {
    }

    @Override // com.torrora.android.sdk.QuickGameManager.QGPaymentCallback
    public void onPayCancel(String orderId, String productId, String errorMsg) {
    }
}
