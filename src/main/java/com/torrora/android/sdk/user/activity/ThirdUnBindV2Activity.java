/*
 * Runs a third-party account unbind for a logged-in user and reports the outcome exactly once to
 * the registered UserUnBindListener before closing. Launcher.open starts the activity with
 * "openType" and "showToast" extras. onCreate reads them, stops with -2 if no user is logged in,
 * and asks the presenter to unbind, after a confirmation dialog when showToast is true. The
 * presenter answers through onUnbindSuccess or onUnbindFailed, and both end in deliverResult, so
 * every path finishes the activity.
 */
package com.torrora.android.sdk.user.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.http.bean.InitData;
import com.torrora.android.sdk.listener.UserUnBindListener;
import com.torrora.android.sdk.mvp.MvpBaseActivity;
import com.account.input.TwitterLoginHelper;
import com.account.input.GoogleLoginHelper;
import com.sdkcore.internal.LoginListener;
import com.account.input.FacebookLoginHelper;
import com.talbetor.DialogHelper;
import com.talbetor.SdkListenerHolder;
import com.talbetor.ApiError;
import com.sdkcore.internal.EventReporter;
import com.account.input.NaverLoginHelper;
import com.account.input.LineLoginHelper;
import com.sdkcore.internal.ThirdUnbindPresenter;
import com.talbetor.ToastHelper;
import com.talbetor.GsDataManager;

import java.util.HashMap;
import java.util.Map;

public final class ThirdUnBindV2Activity extends MvpBaseActivity<ThirdUnbindPresenter> implements ThirdUnbindPresenter.Callback {

    /**
     * Shared static Launcher that callers use to start this screen.
     */
    public static final Launcher Companion = new Launcher(null);
    private NaverLoginHelper sessionCleaner;
    private LineLoginHelper sessionHolder;
    private TwitterLoginHelper thirdLoginHelper;
    /**
     * Defaults to "" rather than null, so the "6".equals checks and the presenter call always get
     * a non-null value.
     */
    private String openType = "";
    /**
     * Replaced in onCreate from the intent. True means a confirmation before unbinding, a toast on
     * success and a notice dialog on failure. False means none of these.
     */
    private boolean showToast = true;
    /**
     * Created only when openType is "6". Otherwise it stays null and the success path skips
     * clearing it.
     */
    private FacebookLoginHelper bindInfo;

    /**
     * The single exit point for all outcomes. Codes used here are 1 for success, -1 for cancel, -2
     * for not logged in, and otherwise the request error's code. With no listener registered the
     * result is dropped, but the activity still finishes.
     */
    private final void deliverResult(int i, String str) {
        UserUnBindListener listener = SdkListenerHolder.INSTANCE.getUserUnBindListener();
        if (listener != null) {
            listener.onResult(i, str);
        }
        finish();
    }

    @Override
    public void onUnbindSuccess(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        dismissLoading();

        // If any cleanup step throws, the remaining steps and the event dispatch are skipped. The
        // toast and deliverResult(1, "success") still run, because the server has already reported
        // success.
        try {
            GoogleLoginHelper.INSTANCE.logout(this, null);
            FacebookLoginHelper info = bindInfo;
            if (info != null) {
                info.logout();
            }

            TwitterLoginHelper helper = thirdLoginHelper;
            if (helper != null) {
                helper.logout();
            }

            LineLoginHelper holder = sessionHolder;
            if (holder != null) {
                holder.logout();
            }

            NaverLoginHelper cleaner = sessionCleaner;
            if (cleaner != null) {
                cleaner.logout(this);
            }

            InitData.Companion.getShowEpicLogin();

            // Broadcast only after local account and session state has been cleared, so receivers
            // see the logged-out state.
            Map payload = new HashMap<>();
            payload.put("unbindSuccess", Boolean.TRUE);
            EventReporter.INSTANCE.post(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (showToast) {
            ToastHelper.INSTANCE.show(this, getString(R.string.gs_user_toast_unbind_success));
        }

        deliverResult(1, "success");
    }

    @Override
    public void onUnbindFailed(ApiError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        dismissLoading();
        // With showToast, the result is held until the user dismisses the notice through its
        // button callback. Otherwise it is delivered at once. Both paths pass the server's code
        // and message.
        if (showToast) {
            DialogHelper.INSTANCE.showNotice(this,
                    getString(R.string.gs_common_title_notification),
                    error.getMessage(),
                    view -> deliverResult(error.getCode(), error.getMessage())
            );
        } else {
            deliverResult(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onBindSuccess(String result, String otherAccountName) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(otherAccountName, "otherAccountName");
    }

    @Override
    public void onBindFailed(ApiError error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }

    @Override
    protected ThirdUnbindPresenter createPresenter() {
        return new ThirdUnbindPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qg_activity_main);

        // Checked before the extras are read; without a login the caller gets -2 "not login" and
        // the activity closes.
        if (!GsDataManager.INSTANCE.isLoggedIn()) {
            deliverResult(-2, "not login");
            return;
        }

        getIntent();
        String stringExtra = getIntent().getStringExtra("openType");
        // A missing extra becomes "", matching the field's default.
        openType = stringExtra == null ? "" : stringExtra;
        showToast = getIntent().getBooleanExtra("showToast", true);

        // Both branches send the same unbind request. In this branch it waits for the confirm tap,
        // and cancel reports -1 "user cancel".
        if (showToast) {
            // Ask the user to confirm before unbinding
            DialogHelper.INSTANCE.showConfirm(
                    this,
                    getString(R.string.gs_common_title_warning),
                    getString(R.string.gs_user_warning_unbind),
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Log.d("GSThirdUnBindAct", "unbind "+ openType);
                            showLoading("");
                            // For type "6", a fresh FacebookLoginHelper with a null callback exists
                            // before the request, so onUnbindSuccess can clear it.
                            if ("6".equals(openType)) {
                                bindInfo = new FacebookLoginHelper();
                                bindInfo.init((LoginListener) null);
                            }
                            presenter.unbind("", openType);
                        }

                        @Override
                        public void onCancel() {
                            deliverResult(-1, "user cancel");
                        }
                    }
            );
        } else {
            showLoading("");
            // Same preparation as the confirm path, run immediately because no dialog is shown.
            if ("6".equals(openType)) {
                bindInfo = new FacebookLoginHelper();
                bindInfo.init((LoginListener) null);
            }
            presenter.unbind("", openType);
        }
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker g) {}
        private Launcher() {}
        /**
         * Started for result with request code 511. The unbind outcome itself reaches the caller
         * through UserUnBindListener, not through the activity result.
         */
        public final void open(Activity activity, String openType, boolean showToast) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(openType, "openType");
            Intent intent = new Intent(activity, ThirdUnBindV2Activity.class);
            intent.putExtra("openType", openType);
            intent.putExtra("showToast", showToast);
            activity.startActivityForResult(intent, 511);
        }
    }
}
