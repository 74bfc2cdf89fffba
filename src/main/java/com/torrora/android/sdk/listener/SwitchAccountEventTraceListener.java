/*
 * Tracking hook for the account-switch flow: each onEvent call reports one LoginEvent with a
 * free-form message (SwitchAccountEventLogger sends them). Store names rather than ordinals.
 */
package com.torrora.android.sdk.listener;

public interface SwitchAccountEventTraceListener {
    void onEvent(LoginEvent event, String msg);

    /** The steps of the switch flow, by provider and stage. */
    enum LoginEvent {
        /** Click on the switch-account button. */
        CLICK_SWITCH,
        /** The switch-login view shown. */
        SHOW_LOGIN_VIEW,
        /** Back pressed on the switch-login view. */
        CLICK_VIEW_BACK,
        /** Email login started. */
        EMAIL_LOGIN_START,
        /** Email login failed. */
        EMAIL_LOGIN_END_WITH_FAILED,
        /** Email login succeeded. */
        EMAIL_LOGIN_END_WITH_SUCCESS,
        /** Facebook's own sign-in started. */
        FACEBOOK_LOGIN_START,
        /** Facebook's own sign-in cancelled. */
        FACEBOOK_LOGIN_END_WITH_CANCEL,
        /** Facebook's own sign-in failed. */
        FACEBOOK_LOGIN_END_WITH_FAILED,
        /** Facebook's own sign-in succeeded. */
        FACEBOOK_LOGIN_END_WITH_SUCCESS,
        /** Facebook verification started. */
        FACEBOOK_LOGIN_VERIFY_START,
        /** Facebook verification failed. */
        FACEBOOK_LOGIN_VERIFY_FAILED,
        /** Facebook verification succeeded. */
        FACEBOOK_LOGIN_VERIFY_SUCCESS,
        /** Google's own sign-in started. */
        GOOGLE_LOGIN_START,
        /** Google's own sign-in cancelled. */
        GOOGLE_LOGIN_END_WITH_CANCEL,
        /** Google's own sign-in failed. */
        GOOGLE_LOGIN_END_WITH_FAILED,
        /** Google's own sign-in succeeded. */
        GOOGLE_LOGIN_END_WITH_SUCCESS,
        /** Google verification started. */
        GOOGLE_LOGIN_VERIFY_START,
        /** Google verification failed. */
        GOOGLE_LOGIN_VERIFY_FAILED,
        /** Google verification succeeded. */
        GOOGLE_LOGIN_VERIFY_SUCCESS,
        /** Guest login started. */
        GUEST_LOGIN_START,
        /** Guest login failed. */
        GUEST_LOGIN_END_WITH_FAILED,
        /** Guest login succeeded. */
        GUEST_LOGIN_END_WITH_SUCCESS,
        /** Password reset started. */
        RESET_PASSWORD_START,
        /** Password reset failed. */
        RESET_PASSWORD_END_WITH_FAILED,
        /** Password reset succeeded. */
        RESET_PASSWORD_END_WITH_SUCCESS,
        /** The switch ended by cancel. */
        SWITCH_END_WITH_CANCEL,
        /** The switch ended in failure. */
        SWITCH_END_WITH_FAILED,
        /** The switch ended in success. */
        SWITCH_END_WITH_SUCCESS
    }
}
