package com.torrora.android.sdk;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

/**
 * The host game's callback types.
 */
public final class QuickGameManager {
    private QuickGameManager() {
    }

    /** The SDK's main answers to the host: init, login, logout, subscription. */
    public interface SDKCallback {
        void onLoginFinished(QGUserData qgUserData, QGUserHolder info);

        void onInitFinished(boolean success, String error);

        void onLogout();

        void onGooglePlaySub(String orderId, String productId, boolean isSuccess, boolean isRestore);
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String productId, String amount, String currency);

        void onPayFailed(String orderId, String productId, String errorMsg);

        void onPayCancel(String orderId, String productId, String errorMsg);
    }

    /** Told when the customer service screen closes. */
    public interface CustomerServiceCallback {
        void onClose();
    }

    /** The host's hook for bind results; the SDK keeps one even when the host sets none. */
    public static class QGUserBindCallback {
    }
}
