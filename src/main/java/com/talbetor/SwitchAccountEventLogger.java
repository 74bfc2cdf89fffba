/*
 * Forwards account-switch and login milestones to an optional trace listener, and also writes a
 * debug line to logcat. Every method follows the same order: a Log.d under the SwitchAccountEvent
 * tag, then a fresh lookup of the listener from SdkListenerHolder, then one onEvent call with a
 * LoginEvent constant and a short message. The onEvent call is skipped when no listener is
 * registered. Failure methods append the caller's error text to a fixed prefix, and the
 * third-party auth methods pick a Facebook or Google event from loginType. The class keeps no
 * state beyond its tag and is used through INSTANCE.
 */
package com.talbetor;

import android.util.Log;

import com.torrora.android.sdk.listener.SwitchAccountEventTraceListener;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchAccountEventLogger {
    /**
     * This is the only instance because the constructor is private, so all logging goes through
     * it.
     */
    public static final SwitchAccountEventLogger INSTANCE = new SwitchAccountEventLogger();

    /**
     * Logcat tag for every Log.d in this class. The texts logged under it differ from the messages
     * sent to the listener.
     */
    private final String TAG = "SwitchAccountEvent";

    private SwitchAccountEventLogger() {
    }

    /**
     * Reports the back press as CLICK_VIEW_BACK. The logcat line is written even when no listener
     * is registered, because Log.d comes before the null check.
     */
    public final void logBackClick() {
        Log.d(this.TAG, "switchLoginViewOnBack");
        // The listener is looked up on each call rather than cached, so a listener set or cleared
        // in SdkListenerHolder between calls is picked up by the next event.
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.CLICK_VIEW_BACK, "click back");
        }
    }

    /**
     * A null error fails checkNotNullParameter before anything is logged. Otherwise the message is
     * the prefix and error joined by a comma with no space, so "timeout" gives "email login
     * failed,timeout".
     */
    public final void logEmailLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d(this.TAG, "switchEmailLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.EMAIL_LOGIN_END_WITH_FAILED, "email login failed," + error);
        }
    }

    /**
     * The email flow has start, success and failure loggers but no cancel logger, unlike the
     * Facebook and Google flows.
     */
    public final void logEmailLoginStart() {
        Log.d(this.TAG, "switchEmailLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.EMAIL_LOGIN_START, "email login start");
        }
    }

    /**
     * Sends a fixed message; nothing from the login result is included.
     */
    public final void logEmailLoginSuccess() {
        Log.d(this.TAG, "switchEmailLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.EMAIL_LOGIN_END_WITH_SUCCESS, "email login success");
        }
    }

    public final void logFacebookLoginCancel() {
        // This logcat text has no switch prefix, unlike the other Facebook lines, so a logcat
        // filter on "switchFb" does not match it.
        Log.d(this.TAG, "fbLoginFinishWithCancel");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_END_WITH_CANCEL, "facebook login cancel");
        }
    }

    /**
     * Works like the email failure logger: error must be non-null and is appended after "facebook
     * login failed,".
     */
    public final void logFacebookLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d(this.TAG, "switchFbLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_END_WITH_FAILED, "facebook login failed," + error);
        }
    }

    /**
     * FACEBOOK_LOGIN_START is a different constant from FACEBOOK_LOGIN_VERIFY_START, which only
     * logThirdLoginAuthStart sends.
     */
    public final void logFacebookLoginStart() {
        Log.d(this.TAG, "switchFbLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_START, "facebook login start");
        }
    }

    /**
     * Nothing here checks that a start was logged first, so calls in any order are forwarded as
     * given.
     */
    public final void logFacebookLoginSuccess() {
        Log.d(this.TAG, "switchFbLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_END_WITH_SUCCESS, "facebook login success");
        }
    }

    /**
     * This Google cancel line keeps the switch prefix in logcat, unlike the Facebook cancel line.
     */
    public final void logGoogleLoginCancel() {
        Log.d(this.TAG, "switchGoogleLoginFinishWithCancel");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_END_WITH_CANCEL, "google login cancel");
        }
    }

    /**
     * The message is "google login failed," followed by error, and a null error fails the check
     * first.
     */
    public final void logGoogleLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d(this.TAG, "switchGoogleLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_END_WITH_FAILED, "google login failed," + error);
        }
    }

    /**
     * GOOGLE_LOGIN_START is separate from GOOGLE_LOGIN_VERIFY_START, the default that
     * logThirdLoginAuthStart picks.
     */
    public final void logGoogleLoginStart() {
        Log.d(this.TAG, "switchGoogleLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_START, "google login start");
        }
    }

    public final void logGoogleLoginSuccess() {
        Log.d(this.TAG, "switchGoogleLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_END_WITH_SUCCESS, "google login success");
        }
    }

    /**
     * Guest failure: error must be non-null and is appended after "guest login failed,".
     */
    public final void logGuestLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d(this.TAG, "switchGuestLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GUEST_LOGIN_END_WITH_FAILED, "guest login failed," + error);
        }
    }

    /**
     * The guest flow has no cancel logger; start, success and failure are its only events.
     */
    public final void logGuestLoginStart() {
        Log.d(this.TAG, "switchGuestLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GUEST_LOGIN_START, "guest login start");
        }
    }

    public final void logGuestLoginSuccess() {
        Log.d(this.TAG, "switchGuestLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GUEST_LOGIN_END_WITH_SUCCESS, "guest login success");
        }
    }

    /**
     * The listener message is "reset password failed," followed by error, so "bad code" gives
     * "reset password failed,bad code".
     */
    public final void logResetPasswordFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d(this.TAG, "switch resetPasswordFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.RESET_PASSWORD_END_WITH_FAILED, "reset password failed," + error);
        }
    }

    /**
     * Reset-password events go through the same switch-account listener as the login events.
     */
    public final void logResetPasswordStart() {
        Log.d(this.TAG, "switch resetPasswordStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.RESET_PASSWORD_START, "reset password start");
        }
    }

    public final void logResetPasswordSuccess() {
        Log.d(this.TAG, "switch resetPasswordFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.RESET_PASSWORD_END_WITH_SUCCESS, "reset password success");
        }
    }

    /**
     * Sends SHOW_LOGIN_VIEW with a fixed message that does not say which login view was shown.
     */
    public final void logShowLoginView() {
        Log.d(this.TAG, "switch ShowLoginView");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SHOW_LOGIN_VIEW, "show login view");
        }
    }

    /**
     * Ends the whole switch with a cancel. This is separate from the per-method cancel events such
     * as GOOGLE_LOGIN_END_WITH_CANCEL.
     */
    public final void logSwitchCancel() {
        Log.d(this.TAG, "switchLoginFinishWithCancel");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SWITCH_END_WITH_CANCEL, "switch cancel");
        }
    }

    /**
     * Records the switch button press as CLICK_SWITCH. Its logcat text "click SwitchAccount" has
     * no lowercase switch prefix.
     */
    public final void logSwitchClick() {
        Log.d(this.TAG, "click SwitchAccount");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.CLICK_SWITCH, "click switch btn");
        }
    }

    /**
     * Unlike the other failure loggers, error is sent with no prefix and without a checkNotNullParameter call, so
     * whatever the caller passes reaches onEvent unchanged, including null.
     */
    public final void logSwitchFailed(String error) {
        Log.d(this.TAG, "switchLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SWITCH_END_WITH_FAILED, error);
        }
    }

    /**
     * With logSwitchCancel and logSwitchFailed, this gives the three outcomes of a whole switch.
     */
    public final void logSwitchSuccess() {
        Log.d(this.TAG, "switchLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SWITCH_END_WITH_SUCCESS, "switch success");
        }
    }

    /**
     * loginType goes only into the logcat line. The listener message carries just the prefix and
     * error, so the event constant is the listener's only sign of which provider failed.
     */
    public final void logThirdLoginAuthFailed(String loginType, String error) {
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d(this.TAG, "switch threeLoginAuthFinishWithFail:" + loginType);
        // Google is the default. Any loginType for which Intrinsics.areEqual(loginType, "6") is false, including
        // unrecognised values, is reported as a Google verify event.
        SwitchAccountEventTraceListener.LoginEvent loginEvent = SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_VERIFY_FAILED;
        if (Intrinsics.areEqual(loginType, "6")) {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_VERIFY_FAILED;
        }
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(loginEvent, "third login auth failed," + error);
        }
    }

    /**
     * Uses the same mapping as the failure logger: "6" sends FACEBOOK_LOGIN_VERIFY_START, and
     * anything else, such as "7" or "06", sends GOOGLE_LOGIN_VERIFY_START.
     */
    public final void logThirdLoginAuthStart(String loginType) {
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        Log.d(this.TAG, "switchThreeLoginAuthStart:" + loginType);
        SwitchAccountEventTraceListener.LoginEvent loginEvent = SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_VERIFY_START;
        if (Intrinsics.areEqual(loginType, "6")) {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_VERIFY_START;
        }
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(loginEvent, "third login auth start");
        }
    }

    /**
     * Intrinsics.areEqual compares the strings exactly, so " 6" with a leading space still yields
     * GOOGLE_LOGIN_VERIFY_SUCCESS.
     */
    public final void logThirdLoginAuthSuccess(String loginType) {
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        Log.d(this.TAG, "switch threeLoginAuthFinishWithSuccess:" + loginType);
        SwitchAccountEventTraceListener.LoginEvent loginEvent = SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_VERIFY_SUCCESS;
        if (Intrinsics.areEqual(loginType, "6")) {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_VERIFY_SUCCESS;
        }
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SdkListenerHolder.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(loginEvent, "third login auth success");
        }
    }
}
