/*
 * Hosts the register screen (RegisterFragment) or the new-password screen (ResetPasswordFragment)
 * and does what they hand it: sends the mail codes, registers, sets the new password. Either
 * success becomes the session and a history login, reaches the host as a login with state code 1,
 * and closes the screen. A refusal shows the server's message and the screen stays.
 */
package com.torrora.android.sdk.login.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talbetor.AccountApi;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.FragmentBackHelper;
import com.talbetor.GsDataManager;
import com.talbetor.RegisterCallback;
import com.talbetor.RegisterFragment;
import com.talbetor.RegisterListener;
import com.talbetor.ResetPasswordFragment;
import com.talbetor.SwitchAccountEventLogger;
import com.talbetor.ToastHelper;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.base.BaseActivity;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.manager.LoginInfoManager;
import com.torrora.android.sdk.model.QGUserHolder;

import org.json.JSONObject;

public final class RegisterActivity extends BaseActivity implements RegisterListener, RegisterCallback {
    public static final Companion Companion = new Companion(null);
    /** The open type of an account by name and password, which both screens log in as. */
    private static final String OPEN_TYPE_ACCOUNT = "13";

    /** The reset's mail code, handed in by startResetPassword. */
    private String resetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qg_activity_main);
        AccountApi.INSTANCE.init();
        String account = getIntent().getStringExtra("account");
        resetCode = getIntent().getStringExtra("code");
        Fragment fragment;
        if (account == null) {
            fragment = RegisterFragment.Companion.newInstance();
        } else {
            ResetPasswordFragment reset = new ResetPasswordFragment();
            reset.setAccount(account);
            fragment = reset;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.qg_main_content, fragment).commit();
    }

    @Override
    public void onSendCode(String account, int type) {
        AccountApi.INSTANCE.sendCode(account, type);
    }

    @Override
    public void onRegister(String account, String password, String verifyCode, String inviteCode) {
        showLoading();
        AccountApi.INSTANCE.registerByName(account, password, verifyCode, inviteCode, new LoginAnswer(false));
    }

    /** The new-password screen's submit: confirm is the repeated password. */
    @Override
    public void onRegister(String account, String password, String confirm) {
        if (!password.equals(confirm)) {
            showToast(R.string.gs_reset_password_not_match);
            return;
        }
        SwitchAccountEventLogger.INSTANCE.logResetPasswordStart();
        showLoading();
        AccountApi.INSTANCE.findPassByEmail(account, resetCode, password, new LoginAnswer(true));
    }

    @Override
    public void onReset() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!FragmentBackHelper.onBackPressedActivity(this)) {
            finish();
        }
    }

    /** The register or reset answer: login data on success. */
    private final class LoginAnswer implements ApiCallback<JSONObject> {
        private final boolean reset;

        LoginAnswer(boolean reset) {
            this.reset = reset;
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (reset) SwitchAccountEventLogger.INSTANCE.logResetPasswordSuccess();
            dismissLoading();
            GsDataManager.INSTANCE.parseLoginData(result.optString("data"), OPEN_TYPE_ACCOUNT);
            UserData userData = GsDataManager.INSTANCE.getUserData();
            LoginInfoManager.INSTANCE.saveLoginInfo(userData.getUid(), userData.getUsername(), OPEN_TYPE_ACCOUNT,
                    null, null, null, GsDataManager.INSTANCE.getAuthToken());
            QGUserHolder holder = new QGUserHolder();
            holder.setStateCode(1);
            SDKImpl.Companion.getInstance().dispatchLoginResult(holder);
            finish();
        }

        @Override
        public void onFailed(ApiError error) {
            if (reset) SwitchAccountEventLogger.INSTANCE.logResetPasswordFailed(error.getMessage());
            dismissLoading();
            ToastHelper.INSTANCE.show(RegisterActivity.this, error.getMessage());
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /** Opens the register screen. */
        public final void startRegister(Activity activity) {
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        }

        /**
         * Opens the new-password screen for account, with the mail code (type 4) that the reset's
         * earlier step got from the user.
         */
        public final void startResetPassword(Activity activity, String account, String code) {
            activity.startActivity(new Intent(activity, RegisterActivity.class)
                    .putExtra("account", account).putExtra("code", code));
        }
    }
}
