/*
 * Maps an openType to the host's login trace event and sends it. Reaching the listener depends on
 * the provider code.
 */
package com.sdkcore.internal;

import android.util.Log;

import com.talbetor.SdkListenerHolder;
import com.torrora.android.sdk.listener.LoginEventTraceListener.LoginEvent;

/**
 * Reports the outcome of the provider sign-in inside a bind to the host's LoginEventTraceListener.
 * The listener has events for the Facebook ("6"), Google ("8") and LINE ("11") sign-ins; the other
 * providers' outcomes only reach the log.
 */
public final class LoginReporter {
    private static final String TAG = "GSLoginReporter";

    private LoginReporter() {
    }

    public static void reportLoginSuccess(String openType) {
        report(openType, LoginEvent.FACEBOOK_LOGIN_END_WITH_SUCCESS, LoginEvent.GOOGLE_LOGIN_END_WITH_SUCCESS,
                LoginEvent.LINE_LOGIN_END_WITH_SUCCESS, "bind login success");
    }

    public static void reportLoginCancel(String openType) {
        report(openType, LoginEvent.FACEBOOK_LOGIN_END_WITH_CANCEL, LoginEvent.GOOGLE_LOGIN_END_WITH_CANCEL,
                LoginEvent.LINE_LOGIN_END_WITH_CANCEL, "bind login cancel");
    }

    public static void reportLoginFailed(String openType, String message) {
        report(openType, LoginEvent.FACEBOOK_LOGIN_END_WITH_FAILED, LoginEvent.GOOGLE_LOGIN_END_WITH_FAILED,
                LoginEvent.LINE_LOGIN_END_WITH_FAILED, "bind login failed," + message);
    }

    private static void report(String openType, LoginEvent facebook, LoginEvent google, LoginEvent line,
            String message) {
        // Logged for every openType, including those that send no event.
        Log.d(TAG, openType + " " + message);
        LoginEvent event;
        // A switch on a String needs a non-null openType; null throws NullPointerException before
        // any case is tested.
        switch (openType) {
            case "6":
                event = facebook;
                break;
            case "8":
                event = google;
                break;
            case "11":
                event = line;
                break;
            default:
                // Any other code, e.g. "12", stops after the log line and sends no event.
                return;
        }
        // The event carries the same text as the log. For example, reportLoginFailed("8",
        // "timeout") sends GOOGLE_LOGIN_END_WITH_FAILED with "bind login failed,timeout".
        SdkListenerHolder.INSTANCE.getLoginEventTraceListener().onEvent(event, message);
    }
}
