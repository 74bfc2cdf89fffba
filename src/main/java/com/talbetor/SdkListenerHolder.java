/*
 * Process-wide registry of SDK listeners and callbacks: every field is static, so the INSTANCE
 * singleton and all callers share one slot per listener type. Setters store or clear a slot. Most
 * getters return the stored object or, when the slot is null, a fresh fallback (an empty lambda, a
 * Default* class, or a new QuickGameManager.QGUserBindCallback), so callers can invoke the result
 * without a null check. The getters for network, pre-registration and third-party login return the
 * raw slot and can give null.
 */
package com.talbetor;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.firebase.HWFirebaseCallback;
import com.torrora.android.sdk.listener.BindFailedListener;
import com.torrora.android.sdk.listener.CheckThirdBindListener;
import com.torrora.android.sdk.listener.CheckThirdLoginListener;
import com.torrora.android.sdk.listener.GooglePreRegisterListener;
import com.torrora.android.sdk.listener.GooglePurchaseCallback;
import com.torrora.android.sdk.listener.LoginEventTraceListener;
import com.torrora.android.sdk.listener.NetworkConnectListener;
import com.torrora.android.sdk.listener.SwitchAccountEventTraceListener;
import com.torrora.android.sdk.listener.SwitchAccountListener;
import com.torrora.android.sdk.listener.UserBindListener;
import com.torrora.android.sdk.listener.UserUnBindListener;

public final class SdkListenerHolder {
    /**
     * Each slot is null until its setter runs; passing null to a setter puts the getter back on
     * its fallback.
     */
    private static UserBindListener userBindListener;
    private static UserUnBindListener userUnBindListener;
    private static BindFailedListener bindFailedListener;
    private static CheckThirdBindListener thirdBindListener;
    private static QuickGameManager.CustomerServiceCallback customerServiceCallback;
    private static SwitchAccountListener switchAccountListener;
    private static NetworkConnectListener networkConnectListener;
    private static SwitchAccountEventTraceListener switchAccountEventTraceListener;
    private static QuickGameManager.SDKCallback sdkCallback;
    private static GooglePreRegisterListener googlePreRegisterListener;
    private static QuickGameManager.QGPaymentCallback paymentCallback;
    private static GooglePurchaseCallback googlePurchaseCallback;
    private static CheckThirdLoginListener thirdLoginListener;
    private static HWFirebaseCallback firebaseCallback;
    private static LoginEventTraceListener loginEventTraceListener;
    private static QuickGameManager.QGUserBindCallback userBindCallback;
    /**
     * The instance has no fields of its own and only gives access to the static slots; the private
     * constructor keeps it the sole instance.
     */
    public static final SdkListenerHolder INSTANCE = new SdkListenerHolder();

    private SdkListenerHolder() {
    }

    public final UserBindListener getUserBindListener() {
        // The fallback is built on each call and never stored, so a listener set later is picked
        // up by the next get; a caller that keeps a returned fallback keeps a no-op.
        return userBindListener == null ? ((code, message) -> { }) : userBindListener;
    }

    public final UserUnBindListener getUserUnBindListener() {
        return userUnBindListener == null ? ((code, message) -> { }) : userUnBindListener;
    }

    public final BindFailedListener getBindFailedListener() {
        return bindFailedListener == null ? ((code, message) -> { }) : bindFailedListener;
    }

    public final CheckThirdBindListener getCheckThirdBindListener() {
        return thirdBindListener == null ? ((code, message) -> { }) : thirdBindListener;
    }

    public final QuickGameManager.CustomerServiceCallback getCustomerServiceCallback() {
        return customerServiceCallback == null ? (() -> { }) : customerServiceCallback;
    }

    public final SwitchAccountListener getSwitchAccountListener() {
        // Falls back to a new DefaultSwitchAccountListener with empty handlers rather than a
        // lambda; the SDK, payment and Firebase getters follow the same pattern with their Default
        // classes.
        return switchAccountListener == null ? new DefaultSwitchAccountListener() : switchAccountListener;
    }

    public final NetworkConnectListener getNetworkConnectListener() {
        // No fallback: this returns null until setNetworkConnectListener is called, so callers
        // must check the result before use.
        return networkConnectListener;
    }

    public final SwitchAccountEventTraceListener getSwitchAccountEventTraceListener() {
        return switchAccountEventTraceListener == null ? ((event, message) -> { }) : switchAccountEventTraceListener;
    }

    public final QuickGameManager.SDKCallback getSDKCallback() {
        return sdkCallback == null ? new DefaultSdkCallback() : sdkCallback;
    }

    public final GooglePreRegisterListener getGooglePreRegisterListener() {
        // Also returns null while unset, unlike the getters that fall back to a lambda.
        return googlePreRegisterListener;
    }

    public final QuickGameManager.QGPaymentCallback getPaymentCallback() {
        // When no callback is set, payment results go to a new DefaultPaymentCallback, which
        // ignores them.
        return paymentCallback == null ? new DefaultPaymentCallback() : paymentCallback;
    }

    public final GooglePurchaseCallback getGooglePurchaseCallback() {
        // When no callback is set, the four-parameter empty lambda ignores every purchase result.
        return googlePurchaseCallback == null ? ((first, second, flag, purchase) -> { }) : googlePurchaseCallback;
    }

    public final HWFirebaseCallback getHWFirebaseCallback() {
        return firebaseCallback == null ? new DefaultFirebaseCallback() : firebaseCallback;
    }

    public final LoginEventTraceListener getLoginEventTraceListener() {
        return loginEventTraceListener == null ? ((event, message) -> { }) : loginEventTraceListener;
    }

    public final QuickGameManager.QGUserBindCallback getUserBindCallback() {
        // When unset, each call returns a new QuickGameManager.QGUserBindCallback instance; its
        // behaviour is whatever that SDK class defines.
        return userBindCallback == null ? new QuickGameManager.QGUserBindCallback() : userBindCallback;
    }

    public final void setUserBindListener(UserBindListener listener) {
        // Replaces any earlier listener; there is one shared slot, so the last setter call wins
        // for all callers.
        userBindListener = listener;
    }

    public final void setUserUnBindListener(UserUnBindListener listener) {
        userUnBindListener = listener;
    }

    public final void setBindFailedListener(BindFailedListener listener) {
        bindFailedListener = listener;
    }

    public final void setCheckThirdBindListener(CheckThirdBindListener listener) {
        thirdBindListener = listener;
    }

    public final void setCustomerServiceCallback(QuickGameManager.CustomerServiceCallback callback) {
        customerServiceCallback = callback;
    }

    public final void setSwitchAccountListener(SwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    public final void setNetworkConnectListener(NetworkConnectListener listener) {
        networkConnectListener = listener;
    }

    public final void setSwitchAccountEventTraceListener(SwitchAccountEventTraceListener listener) {
        switchAccountEventTraceListener = listener;
    }

    public final void setSDKCallback(QuickGameManager.SDKCallback callback) {
        sdkCallback = callback;
    }

    public final void setGooglePreRegisterListener(GooglePreRegisterListener callback) {
        googlePreRegisterListener = callback;
    }

    public final void setPaymentCallback(QuickGameManager.QGPaymentCallback callback) {
        paymentCallback = callback;
    }

    public final void setGooglePurchaseCallback(GooglePurchaseCallback callback) {
        googlePurchaseCallback = callback;
    }

    public final CheckThirdLoginListener getCheckThirdLoginListener() {
        // Returns null while unset; setCheckThirdLoginListener stores the only value this can
        // give.
        return thirdLoginListener;
    }

    public final void setCheckThirdLoginListener(CheckThirdLoginListener callback) {
        thirdLoginListener = callback;
    }

    public final void setHWFirebaseCallback(HWFirebaseCallback callback) {
        // Passing null makes getHWFirebaseCallback return a new DefaultFirebaseCallback again.
        firebaseCallback = callback;
    }

    public final void setLoginEventTraceListener(LoginEventTraceListener listener) {
        loginEventTraceListener = listener;
    }

    public final void setUserBindCallback(QuickGameManager.QGUserBindCallback callback) {
        userBindCallback = callback;
    }
}
