/*
 * Shows the logged-in user's mobile number, requests a verification code for it and submits the
 * typed code to an UnbindPresenter to remove the phone binding. The presenter answers through the
 * View callbacks below. Both the send and the submit actions show a loading indicator, and every
 * callback dismisses it. Success posts an AccountEvent and finishes with a result holding
 * loginType "23" and the current user name. Closing finishes with RESULT_CANCELED and posts an
 * AccountEvent with a different first argument. The countdown helper wraps the send-code button
 * and is cancelled in onDestroy.
 */
package com.torrora.android.sdk.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.mvp.MvpBaseActivity;
import com.sdk.core.AccountEvent;
import com.talbetor.ApiError;
import com.sdk.core.ClickHandler;
import com.sdk.core.CountdownButton;
import com.talbetor.GsDataManager;
import com.talbetor.ToastHelper;
import com.sdk.core.UnbindPresenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * UnBindPhoneActivity
 */
public final class UnBindPhoneActivity extends MvpBaseActivity<UnbindPresenter> implements UnbindPresenter.View {
    public static final Companion Companion = new Companion(null);

    /**
     * View references are filled in initViews and stay null when the layout lacks the matching id,
     * so later uses check for null.
     */
    private Button sendCodeButton;
    private Button submitButton;
    private TextView phoneText;
    private CountdownButton sendCodeTimer;
    private EditText codeInput;

    /**
     * The layout must be set before initViews runs, because findViewById only finds views in the
     * current content view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_activity_unbind_phone);
        initViews();
    }

    @Override
    protected UnbindPresenter createPresenter() {
        return new UnbindPresenter(this);
    }

    private void initViews() {
        phoneText = findViewById(R.id.tv_phone);
        codeInput = findViewById(R.id.et_code);

        Button button = findViewById(R.id.btn_send_code);
        if (button != null) {
            // The CountdownButton takes over the send-code button and routes its clicks to
            // onSendCodeClick; if the button is missing, sendCodeTimer stays null and code sending
            // cannot be triggered.
            sendCodeTimer = new CountdownButton(button, new ClickHandler(view -> onSendCodeClick()));
        }
        sendCodeButton = button;

        submitButton = findViewById(R.id.btn_submit);

        if (phoneText != null) {
            // The number shown comes from GsDataManager, not from the intent; with no user info the
            // text is set to null.
            UserData userData = GsDataManager.INSTANCE.getUserData();
            phoneText.setText(userData != null ? userData.getMobile() : null);
        }

        if (submitButton != null) {
            // Submit is the only path to presenter.unbind.
            submitButton.setOnClickListener(view -> onSubmitClick());
        }
        findViewById(R.id.ib_exit).setOnClickListener(view -> onCloseClick());
    }

    private void onSendCodeClick() {
        // The code is always requested for the mobile stored in GsDataManager, not for anything typed
        // on screen.
        UserData userData = GsDataManager.INSTANCE.getUserData();
        String mobile = userData != null ? userData.getMobile() : null;
        // Throws NullPointerException before loading is shown if there is no user info or no
        // mobile, so no request is sent in that case.
        Intrinsics.checkNotNull(mobile);
        showLoading();
        presenter.sendCode(mobile, 3);
    }

    private void onSubmitClick() {
        // An empty code field returns early without showing loading or calling the presenter.
        String text = String.valueOf(codeInput != null ? codeInput.getText() : null);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showLoading();
        presenter.unbind(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the activity is destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
    }

    private void onCloseClick() {
        // The result carries loginType "23" even on cancel, so the caller can tell which screen
        // returned.
        Intent result = new Intent();
        result.putExtra("loginType", "23");
        setResult(RESULT_CANCELED, result);
        EventBus.getDefault().post(new AccountEvent(2, "23"));
        finish();
    }

    /**
     * A failed code request restores the button, so the user is not left waiting on a countdown
     * for a code that was never sent.
     */
    @Override
    public void onSendCodeError(ApiError error) {
        dismissLoading();
        if (sendCodeTimer != null) {
            // 使用默认参数重置倒计时按钮
            sendCodeTimer.reset();
        }
        // A failure to show the toast is only printed, so the error path still completes.
        try {
            ToastHelper.INSTANCE.show(this, error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this starts the countdown on the send-code button, with the send-code
     * string as its label argument.
     */
    @Override
    public void onCountdownFinished() {
        dismissLoading();
        if (sendCodeTimer != null) {
            String sendCodeText = getString(R.string.gs_common_btn_send_code);
            // 第二个参数使用默认值
            sendCodeTimer.start(sendCodeText);
        }
    }

    /**
     * Unlike a send-code error, an unbind error leaves the countdown running, so the user can
     * retry with the same code.
     */
    @Override
    public void onUnbindError(ApiError error) {
        dismissLoading();
        try {
            ToastHelper.INSTANCE.show(this, error.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbindSuccess() {
        // Dismiss, toast, event and result happen in that order before the activity finishes with
        // OK.
        dismissLoading();
        ToastHelper.INSTANCE.show(this, getString(R.string.gs_user_toast_unbind_success));
        EventBus.getDefault().post(new AccountEvent(0, "23"));
        Intent result = new Intent();
        result.putExtra("loginType", "23");
        QGUserData currentUser = GsDataManager.INSTANCE.toQGUserData();
        // The account name comes from GsDataManager's current user, and is null when there is
        // none.
        result.putExtra("bindAccountName", currentUser != null ? currentUser.getUserName() : null);
        finishWithOK(result);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * UnBindPhoneActivity
         *
         * @param activity 可以采用当前的activity
         */
        public final void start(Activity activity) {
            // Request code 507 is what the caller sees in its onActivityResult for this screen.
            Intent intent = new Intent(activity, UnBindPhoneActivity.class);
            activity.startActivityForResult(intent, 507);
        }
    }
}
