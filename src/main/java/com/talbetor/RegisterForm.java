/*
 * Holds the register screen's views, looked up once; any of them may be missing from the layout,
 * and each method guards its view against null. The host sets click listeners, reads trimmed text
 * through the getters, and drives the send button: startCountdown disables it and counts down,
 * while resetSendCode, also reached from initForm and when the countdown ends, restores it. At
 * most one CountDownTimer is live at a time, kept in countdown.
 */
package com.talbetor;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.R;

/**
 * The register screen's inputs and buttons: account, password, the mail code with its send button
 * and countdown, and the register button.
 */
public final class RegisterForm {
    private final Activity activity;
    private final EditText accountInput;
    private final EditText passwordInput;
    private final EditText codeInput;
    private final TextView sendCodeButton;
    private final TextView registerButton;
    /**
     * The running timer, or null when the button is ready; a new countdown cancels the old one so
     * two timers never write the button.
     */
    private CountDownTimer countdown;

    public RegisterForm(Activity activity, View root) {
        this.activity = activity;
        this.accountInput = root.findViewById(R.id.et_register_account);
        this.passwordInput = root.findViewById(R.id.et_register_password);
        this.codeInput = root.findViewById(R.id.et_register_code);
        this.sendCodeButton = root.findViewById(R.id.tv_send_code);
        this.registerButton = root.findViewById(R.id.tv_register);
    }

    public final void setOnSendCodeClickListener(View.OnClickListener listener) {
        if (sendCodeButton != null) sendCodeButton.setOnClickListener(listener);
    }

    public final void setOnRegisterClickListener(View.OnClickListener listener) {
        if (registerButton != null) registerButton.setOnClickListener(listener);
    }

    public final String getAccount() {
        return textOf(accountInput);
    }

    public final String getPassword() {
        return textOf(passwordInput);
    }

    public final String getVerifyCode() {
        return textOf(codeInput);
    }

    /**
     * Null when the layout lacks the input, so callers must handle null as well as the empty
     * string.
     */
    private static String textOf(EditText input) {
        return input == null ? null : input.getText().toString().trim();
    }

    /** Empties the inputs and makes the send button ready again. */
    public final void initForm() {
        if (accountInput != null) accountInput.setText("");
        if (passwordInput != null) passwordInput.setText("");
        if (codeInput != null) codeInput.setText("");
        resetSendCode();
    }

    /** Locks the send button for the given seconds, showing the seconds left. */
    public final void startCountdown(int seconds) {
        if (sendCodeButton == null) return;
        if (countdown != null) countdown.cancel();
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundResource(R.drawable.hw_button_send_bg_unclickable);
        // Shows the full count at once, before the timer's first tick.
        sendCodeButton.setText(seconds + "s");
        // seconds is widened to long before multiplying, so 60 gives 60000 ms with a tick every
        // 1000 ms.
        countdown = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59400 ms left shows "59s".
                sendCodeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Going through resetSendCode also clears countdown and restores the button's
                // background and label.
                resetSendCode();
            }
        }.start();
    }

    /** Stops a countdown and makes the send button ready again. */
    public final void resetSendCode() {
        if (countdown != null) {
            countdown.cancel();
            // Clearing the field makes a later reset or initForm skip the cancel.
            countdown = null;
        }
        if (sendCodeButton == null) return;
        sendCodeButton.setEnabled(true);
        sendCodeButton.setBackgroundResource(R.drawable.hw_button_send_bg_selector);
        sendCodeButton.setText(activity.getString(R.string.gs_common_btn_send_code));
    }
}
