/*
 * Runs the reset-password step: the user enters a new password twice while the resend link is
 * locked by a countdown. Actions go to the host through RegisterCallback. onAttach keeps it only
 * if the context implements it, and holds it weakly, so each action is skipped when it is absent
 * or has been collected. The countdown starts when the views are built and is cancelled on back,
 * stop and destroy. setAccount should be called before any user action, because the account goes
 * out with every callback.
 */
package com.talbetor;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;

import java.lang.ref.WeakReference;

public final class ResetPasswordFragment extends BaseFragment2 {

    private TextView resendView;
    private LoginViewHelper viewHelper;
    /**
     * A WeakReference keeps the fragment from holding the host alive; the field stays null when
     * the host does not implement RegisterCallback.
     */
    private WeakReference<RegisterCallback> listenerRef;
    private CountDownTimer countdownTimer;
    /**
     * Defaults to "" so callbacks get an empty account rather than null if setAccount was never
     * called.
     */
    private String account = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hw_fragment_resetpassword_reset, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        resendView = view.findViewById(R.id.tv_code_resend);
        viewHelper = new LoginViewHelper(requireActivity(), view);


        View backBtn = view.findViewById(R.id.ib_exit);
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> onExitClick(v));
        }

        if (tvSubmit != null) {
            tvSubmit.setOnClickListener(v -> onSubmitClick(v));
        }

        if (resendView != null) {
            resendView.setOnClickListener(v -> onResendClick(v));
        }

        // The countdown starts as soon as the screen opens, so the resend link is locked from the
        // first moment.
        startCountdown();

        View logoView = view.findViewById(R.id.iv_login_logo);
        View titleView = view.findViewById(R.id.tv_title);

        if (logoView != null) {
            // Exactly one of logo and title is shown, chosen by the shared logoVisible flag.
            logoView.setVisibility(ConfigHolder.getInstance().logoVisible ? View.VISIBLE : View.GONE);
        }
        if (titleView != null) {
            titleView.setVisibility(!ConfigHolder.getInstance().logoVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void onExitClick(View view) {
        onBackPressed();
    }

    /**
     * Null inputs are treated as empty. The two passwords are not compared here; both go to
     * onRegister together with the account.
     */
    private void onSubmitClick(View view) {
        String password = viewHelper != null ? viewHelper.getPassword() : null;
        if (password == null) password = "";
        String confirm = viewHelper != null ? viewHelper.getConfirmPassword() : null;
        if (confirm == null) confirm = "";
        boolean isPasswordEmpty = password.equals("");
        boolean isConfirmEmpty = confirm.equals("");

        // Both inputs are required before submitting
        if (isPasswordEmpty | isConfirmEmpty) {
            return;
        }

        if (listenerRef != null) {
            RegisterCallback callback = listenerRef.get();
            if (callback != null) {
                callback.onRegister(account, password, confirm);
            }
        }
    }

    /**
     * Asks for a new code for the stored account, then restarts the countdown even when no
     * callback is available.
     */
    private void onResendClick(View view) {
        if (listenerRef != null) {
            RegisterCallback callback = listenerRef.get();
            if (callback != null) {
                callback.onSendCode(account, 4);
            }
        }
        startCountdown();
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    /**
     * Notifies the callback through onReset and stops the countdown; it returns true in every
     * case.
     */
    @Override
    public boolean onBackPressed() {
        if (listenerRef != null) {
            RegisterCallback callback = listenerRef.get();
            if (callback != null) {
                callback.onReset();
            }
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        return true;
    }

    // Disables the resend button for 60 seconds and shows the remaining time
    private void startCountdown() {
        if (resendView != null) {
            resendView.setBackgroundResource(R.drawable.hw_button_send_bg_unclickable);
        }

        // Ticks once a second. The label uses integer division, so 59500 ms left shows "59s". When
        // it finishes, the link's text, clickability and background go back to their ready state.
        countdownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (resendView != null) {
                    resendView.setClickable(false);
                }
                if (resendView != null) {
                    resendView.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (resendView != null) {
                    resendView.setText(SDKImpl.getInstance().getContext().getString(R.string.gs_common_btn_resend_code));
                }
                if (resendView != null) {
                    resendView.setClickable(true);
                }
                if (resendView != null) {
                    resendView.setBackgroundResource(R.drawable.hw_button_send_bg_selector);
                }
            }
        }.start();
    }

    /**
     * Only a host that implements RegisterCallback is kept; otherwise listenerRef stays null and
     * every action is skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RegisterCallback) {
            this.listenerRef = new WeakReference<>((RegisterCallback) context);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewHelper != null) viewHelper.onStart();
    }

    /**
     * Cancels the timer so its tick and finish callbacks do not touch views after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Cancelling the timer here means onFinish never runs, so the same reset of text, clickability
     * and background is done directly, and the link is usable again when the screen returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (resendView != null) {
            resendView.setText(SDKImpl.getInstance().getContext().getString(R.string.gs_common_btn_resend_code));
        }
        if (resendView != null) resendView.setClickable(true);
        if (resendView != null) resendView.setBackgroundResource(R.drawable.hw_button_send_bg_selector);
    }
}
