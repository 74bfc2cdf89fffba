/*
 * Switches the signed-in account to one taken from local login history. It reads the "uid" intent
 * extra, finds the stored record and has the presenter log in with that record's auth token. On
 * success, a new uid equal to the current user's is rejected. Otherwise the old session is logged
 * out and reset, the presenter completes the switch and the SwitchAccountListener receives the new
 * login user. Every failure goes through switchLoginFailure, which notifies the listener,
 * dismisses loading and finishes.
 */
package com.torrora.android.sdk.switchaccount;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.util.Log;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.innerbean.HistoryLoginInfo;
import com.torrora.android.sdk.listener.SwitchAccountListener;
import com.torrora.android.sdk.manager.LoginInfoManager;
import com.torrora.android.sdk.mvp.MvpBaseActivity;
import com.talbetor.ApiError;
import com.talbetor.SdkListenerHolder;
import com.talbetor.GsDataManager;
import com.gamesdk.internal.SessionManager;
import com.gamesdk.internal.SwitchAccountPresenter;


public final class SwitchAccountByHistoryUidActivity extends MvpBaseActivity<SwitchAccountPresenter> implements SwitchAccountPresenter.View {
    private final String tag = "GSSWitchThirdAct";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Local codes are -1 for a missing uid extra, -2 for no stored record and -3 for switching to
     * the same user; other codes come from ApiError. With no listener registered, a failure is
     * only logged.
     */
    private final void switchLoginFailure(int code, String message) {
        Log.d(this.tag, "switchLoginFailure: code=" + code + ", message=" + message);
        SwitchAccountListener listener = SdkListenerHolder.INSTANCE.getSwitchAccountListener();
        if (listener != null) {
            listener.onSwitchFailure(code, message);
        }
        dismissLoading();
        finish();
    }

    @Override
    protected SwitchAccountPresenter createPresenter() {
        return new SwitchAccountPresenter(this);
    }

    @Override
    public void onLoginError(ApiError apiError) {
        Intrinsics.checkNotNullParameter(apiError, "error");
        switchLoginFailure(apiError.getCode(), apiError.getMessage());
    }

    @Override
    public void onLoginSuccess() {
        Log.d(this.tag, "onLoginSuccess");
        String newUid = this.presenter.getNewUid();
        GsDataManager loginState = GsDataManager.INSTANCE;
        UserData userData = loginState.getUserData();
        // A null current user compares as null, so any non-null new uid passes this check.
        if (Intrinsics.areEqual(newUid, (userData != null ? userData.getUid() : null))) {
            Log.d(this.tag, "The new user is the current user");
            showToast(R.string.gs_login_msg_user_has_logged);
            this.presenter.setLoginData(null);
            switchLoginFailure(-3, "The new user is the current user");
            return;
        }
        // The listener reads toQGUserData only after clear, reset and completeSwitch have all
        // run, so this order decides which user it receives.
        loginState.clear();
        SessionManager.INSTANCE.reset();
        this.presenter.completeSwitch();
        SwitchAccountListener listener = SdkListenerHolder.INSTANCE.getSwitchAccountListener();
        if (listener != null) {
            listener.onSwitchSuccess(loginState.toQGUserData());
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showLoading("");
        String stringExtra = getIntent().getStringExtra("uid");
        if (stringExtra == null) {
            switchLoginFailure(-1, "uid is null");
            return;
        }
        // Looks up by uid alone, and only the auth token is passed on; the record's open type is
        // not used here.
        HistoryLoginInfo loginInfo = LoginInfoManager.INSTANCE.findLoginInfo(stringExtra);
        if (loginInfo == null) {
            switchLoginFailure(-2, "local login info is null");
        } else {
            this.presenter.loginByToken(loginInfo.getAuthToken());
        }
    }
}
