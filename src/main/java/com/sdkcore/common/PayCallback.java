package com.sdkcore.common;

/**
 * A payment's outcome as the payment screens report it.
 */
public interface PayCallback {
    void onPaySuccess(String orderId, String productId, String amount, String currency);

    void onPayFailed(String orderId, String productId, String errorMsg);

    void onPayCancel(String orderId, String productId, String errorMsg);
}
