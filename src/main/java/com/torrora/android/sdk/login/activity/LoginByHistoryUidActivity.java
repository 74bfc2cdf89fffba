/*
 * Logs in with a stored history login, chosen by the "uid" intent extra. The stored record's auth
 * token and open type go to the presenter's autoLogin. The presenter then calls back
 * onAutoLoginSuccess or onLoginFailure. Either way the loading indicator is dismissed, a
 * QGUserHolder result is dispatched through SDKImpl and the activity finishes. A missing extra or
 * a missing stored record takes the same failure path without reaching the presenter.
 */
package com.torrora.android.sdk.login.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.util.Log;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.innerbean.HistoryLoginInfo;
import com.torrora.android.sdk.manager.LoginInfoManager;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.mvp.MvpBaseActivity;
import com.gamesdk.internal.HistoryLoginPresenter;

public final class LoginByHistoryUidActivity extends MvpBaseActivity<HistoryLoginPresenter> implements HistoryLoginPresenter.View {
    private final String tag = "GSLoginByUidAct";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    @Override
    public void onLoginMessage(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    @Override
    public void onAutoLoginSuccess() {
        Log.d(this.tag, "onAutoLoginSuccess");
        dismissLoading();
        QGUserHolder qGUserHolder = new QGUserHolder();
        // State code 1 marks success; the failure path uses 3 and also attaches a message.
        qGUserHolder.setStateCode(1);
        SDKImpl.Companion.getInstance().dispatchLoginResult(qGUserHolder);
        finish();
    }

    /**
     * Shared exit for every failure: the preference lookups in onCreate and errors from the
     * presenter both end here.
     */
    private final void finishWithLoginFailure(String message) {
        Log.d(this.tag, "finishWithLoginFailure: message=" + message);
        dismissLoading();
        QGUserHolder qGUserHolder = new QGUserHolder();
        qGUserHolder.setStateCode(3);
        qGUserHolder.setMsg(message);
        SDKImpl.Companion.getInstance().dispatchLoginResult(qGUserHolder);
        finish();
    }

    /**
     * No result is dispatched on cancel, and loading shown in onCreate is not dismissed here.
     */
    @Override
    public void onLoginCancelled() {
    }

    @Override
    protected HistoryLoginPresenter createPresenter() {
        return new HistoryLoginPresenter(this);
    }

    @Override
    public void onLoginFailure(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        finishWithLoginFailure(error);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loading is shown before the lookups, so every early exit must go through
        // finishWithLoginFailure to dismiss it.
        showLoading("");
        String stringExtra = getIntent().getStringExtra("uid");
        if (stringExtra == null) {
            finishWithLoginFailure("uid is null");
            return;
        }
        // Matches on uid alone, so when one uid has records for several open types the first
        // stored one wins.
        HistoryLoginInfo loginInfo = LoginInfoManager.INSTANCE.findLoginInfo(stringExtra);
        if (loginInfo == null) {
            finishWithLoginFailure("local login info is null");
        } else {
            this.presenter.autoLogin(loginInfo.getAuthToken(), loginInfo.getOpenType());
        }
    }
}
