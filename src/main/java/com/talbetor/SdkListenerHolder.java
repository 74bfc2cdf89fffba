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
    public static final SdkListenerHolder INSTANCE = new SdkListenerHolder();

    private SdkListenerHolder() {
    }

    public final UserBindListener getUserBindListener() {
        UserBindListener userBindListener2 = userBindListener;
        return userBindListener2 == null ? ((code, message) -> { }) : userBindListener2;
    }

    public final UserUnBindListener getUserUnBindListener() {
        UserUnBindListener userUnBindListener2 = userUnBindListener;
        return userUnBindListener2 == null ? ((code, message) -> { }) : userUnBindListener2;
    }

    public final BindFailedListener getBindFailedListener() {
        BindFailedListener bindFailedListener2 = bindFailedListener;
        return bindFailedListener2 == null ? ((code, message) -> { }) : bindFailedListener2;
    }

    public final CheckThirdBindListener getCheckThirdBindListener() {
        CheckThirdBindListener checkThirdBindListener = thirdBindListener;
        return checkThirdBindListener == null ? ((code, message) -> { }) : checkThirdBindListener;
    }

    public final QuickGameManager.CustomerServiceCallback getCustomerServiceCallback() {
        QuickGameManager.CustomerServiceCallback customerServiceCallback2 = customerServiceCallback;
        return customerServiceCallback2 == null ? (() -> { }) : customerServiceCallback2;
    }

    public final SwitchAccountListener getSwitchAccountListener() {
        SwitchAccountListener switchAccountListener2 = switchAccountListener;
        return switchAccountListener2 == null ? new DefaultSwitchAccountListener() : switchAccountListener2;
    }

    public final NetworkConnectListener getNetworkConnectListener() {
        return networkConnectListener;
    }

    public final SwitchAccountEventTraceListener getSwitchAccountEventTraceListener() {
        SwitchAccountEventTraceListener switchAccountEventTraceListener2 = switchAccountEventTraceListener;
        return switchAccountEventTraceListener2 == null ? ((event, message) -> { }) : switchAccountEventTraceListener2;
    }

    public final QuickGameManager.SDKCallback getSDKCallback() {
        QuickGameManager.SDKCallback callback = sdkCallback;
        return callback == null ? new DefaultSdkCallback() : callback;
    }

    public final GooglePreRegisterListener getGooglePreRegisterListener() {
        return googlePreRegisterListener;
    }

    public final QuickGameManager.QGPaymentCallback getPaymentCallback() {
        QuickGameManager.QGPaymentCallback callback = paymentCallback;
        return callback == null ? new DefaultPaymentCallback() : callback;
    }

    public final GooglePurchaseCallback getGooglePurchaseCallback() {
        GooglePurchaseCallback googlePurchaseCallback2 = googlePurchaseCallback;
        return googlePurchaseCallback2 == null ? ((first, second, flag, purchase) -> { }) : googlePurchaseCallback2;
    }

    public final HWFirebaseCallback getHWFirebaseCallback() {
        HWFirebaseCallback callback = firebaseCallback;
        return callback == null ? new DefaultFirebaseCallback() : callback;
    }

    public final LoginEventTraceListener getLoginEventTraceListener() {
        LoginEventTraceListener loginEventTraceListener2 = loginEventTraceListener;
        return loginEventTraceListener2 == null ? ((event, message) -> { }) : loginEventTraceListener2;
    }

    public final QuickGameManager.QGUserBindCallback getUserBindCallback() {
        QuickGameManager.QGUserBindCallback callback = userBindCallback;
        return callback == null ? new QuickGameManager.QGUserBindCallback() : callback;
    }

    public final void setUserBindListener(UserBindListener listener) {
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
        return thirdLoginListener;
    }

    public final void setCheckThirdLoginListener(CheckThirdLoginListener callback) {
        thirdLoginListener = callback;
    }

    public final void setHWFirebaseCallback(HWFirebaseCallback callback) {
        firebaseCallback = callback;
    }

    public final void setLoginEventTraceListener(LoginEventTraceListener listener) {
        loginEventTraceListener = listener;
    }

    public final void setUserBindCallback(QuickGameManager.QGUserBindCallback callback) {
        userBindCallback = callback;
    }
}
