/*
 * Binds a third-party account to the user who is already logged in. onCreate reads the openType
 * and showToast extras and dispatches to one provider-specific login flow. Most flows report to
 * one shared, lazily created ThirdBindCallback; on success it asks the ThirdBindPresenter to bind,
 * and the presenter answers through onBindSuccess or onBindFailed. Flows that launch another
 * activity return through onActivityResult, which forwards results to every helper created so far
 * and handles request codes 1024 and 1211 inline. Every exit runs through finishWithResult, which
 * reports a code and message to the UserBindListener held in SdkListenerHolder and then finishes.
 */
package com.torrora.android.sdk.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.listener.UserBindListener;
import com.torrora.android.sdk.mvp.MvpBaseActivity;
import com.torrora.android.sdk.thirdlogin.EpicLoginAct;
import com.torrora.android.sdk.thirdlogin.SteamLoginActivity;
import com.account.input.TwitterLoginHelper;
import com.torrora.android.sdk.thirdlogin.VKLoginHelper;
import com.talbetor.ApiError;
import com.account.input.AppleLoginHelper;
import com.talbetor.BasePresenter;
import com.account.input.FacebookLoginHelper;
import com.talbetor.DialogHelper;
import com.talbetor.SdkListenerHolder;
import com.sdkcore.internal.LoginListener;
import com.talbetor.GsDataManager;
import com.account.input.PlayGameLoginHelper;
import com.account.input.NaverLoginHelper;
import com.account.input.LineLoginHelper;
import com.account.input.TapTapLoginHelper;
import com.sdk.core.ThirdBindPresenter;
import com.sdk.core.ThirdLoginEvent;
import com.account.input.TikTokLoginHelper;
import com.talbetor.ToastHelper;
import com.account.input.GoogleLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * ThirdBindV2Activity
 */
public final class ThirdBindV2Activity extends MvpBaseActivity<ThirdBindPresenter> implements ThirdBindPresenter.View {
    public static final Companion Companion = new Companion(null);

    private static final String TAG = "GSThirdBindAct";

    /**
     * Defaults to "" so the dispatch switch never receives null.
     */
    private String openType = "";
    /**
     * Defaults to true, matching the default used when the extra is absent; it gates every toast
     * and the failure dialog.
     */
    private boolean showToast = true;
    /**
     * Provider helpers are created on first use and kept, so onActivityResult can forward results
     * to them later.
     */
    private LineLoginHelper lineLogin;
    private NaverLoginHelper naverLogin;
    private TwitterLoginHelper twitterLogin;
    private FacebookLoginHelper vkLogin;
    /**
     * Created on the first getLoginCallback call and then reused, so every flow reports to the
     * same ThirdBindCallback bound to this activity.
     */
    private final Lazy<LoginListener> loginCallback = LazyKt.lazy(() -> new ThirdBindCallback(this));

    /**
     * 供 {@link ThirdBindCallback} 访问的方法
     */
    public static final void finishBind(ThirdBindV2Activity activity, int resultCode, String msg) {
        // Static accessors let ThirdBindCallback reach the private finishWithResult, the showToast
        // flag and the presenter.
        activity.finishWithResult(resultCode, msg);
    }

    public static final boolean isShowToast(ThirdBindV2Activity activity) {
        return activity.showToast;
    }

    public static final BasePresenter presenterOf(ThirdBindV2Activity activity) {
        // Returned as BasePresenter; the caller casts it back to ThirdBindPresenter.
        return activity.presenter;
    }

    private LoginListener getLoginCallback() {
        return loginCallback.getValue();
    }

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qg_activity_main);

        // Without a logged-in user there is nothing to bind to, so the activity reports -2 "not
        // login" and returns before reading any extras.
        if (!GsDataManager.INSTANCE.isLoggedIn()) {
            finishWithResult(-2, "not login");
            return;
        }
        getIntent();
        String type = getIntent().getStringExtra("openType");
        // A missing openType becomes "", which falls to the default branch and reports -3 "type
        // error".
        openType = type == null ? "" : type;
        showToast = getIntent().getBooleanExtra("showToast", true);
        // Each string code selects exactly one flow; for example "8" runs bindGoogle, and "39"
        // launches SteamLoginActivity directly. Any other value, such as "7", finishes with -3.
        switch (openType) {
            case "6":
                bindVkInfo();
                break;
            case "16":
                bindApple();
                break;
            case "8":
                bindGoogle();
                break;
            case "9":
                bindNaver();
                break;
            case "10":
                bindTwitter();
                break;
            case "11":
                bindLine();
                break;
            case "14":
                bindVk();
                break;
            case "17":
                bindPlayGame();
                break;
            case "21":
                bindTapTap();
                break;
            case "27":
                bindTikTok();
                break;
            case "31":
                bindKakao();
                break;
            case "33":
                bindEpic();
                break;
            case "39":
                // Steam's outcome reaches the shared callback only through the SteamLoginActivity
                // forwarding in onActivityResult.
                SteamLoginActivity.Companion.start(this);
                break;
            default:
                finishWithResult(-3, "type error");
                break;
        }
    }

    @Override
    protected ThirdBindPresenter createPresenter() {
        return new ThirdBindPresenter(this);
    }

    /**
     * bindEpic
     */
    private void bindEpic() {
        Log.d(TAG, "bindEpic");
        // No callback is passed here; the sign-in's account comes back on the EventBus, to
        // onMessageEvent.
        EpicLoginAct.Companion.login(this);
    }

    /**
     * bindNaver
     */
    private void bindNaver() {
        Log.d(TAG, "bindNaver");
        // The helper is initialised with the shared callback before its first login; later calls
        // reuse it.
        if (naverLogin == null) {
            NaverLoginHelper login = new NaverLoginHelper();
            login.init(this, getLoginCallback());
            naverLogin = login;
        }
        if (naverLogin != null) {
            naverLogin.login(this);
        }
    }

    /**
     * bindTapTap
     */
    private void bindTapTap() {
        Log.d(TAG, "bindTapTap");
        TapTapLoginHelper.login(this, getLoginCallback());
    }

    /**
     * bindApple
     */
    private void bindApple() {
        Log.d(TAG, "bindApple");
        AppleLoginHelper.login(this, getLoginCallback());
    }

    /**
     * bindVkInfo
     */
    private void bindVkInfo() {
        // FacebookLoginHelper is initialised with only the callback, while login receives the
        // activity.
        if (vkLogin == null) {
            FacebookLoginHelper login = new FacebookLoginHelper();
            login.init(getLoginCallback());
            vkLogin = login;
        }
        if (vkLogin != null) {
            vkLogin.login(this);
        }
    }

    /**
     * bindVk
     */
    private void bindVk() {
        Log.d(TAG, "bindVk");
        // No callback is passed; request code 1211 results in onActivityResult are reported with
        // openType "14", the same code that selects this flow.
        VKLoginHelper.Companion.login(this);
    }

    /**
     * bindTwitter
     */
    private void bindTwitter() {
        Log.d(TAG, "bindTwitter");
        // Same create-once pattern as the other helpers; it must exist before onActivityResult can
        // forward to it.
        if (twitterLogin == null) {
            TwitterLoginHelper login = new TwitterLoginHelper();
            login.init(this, getLoginCallback());
            twitterLogin = login;
        }
        if (twitterLogin != null) {
            twitterLogin.login(this);
        }
    }

    /**
     * bindKakao
     */
    private void bindKakao() {
        Log.d(TAG, "bindKakao");
    }

    /**
     * bindPlayGame
     */
    private void bindPlayGame() {
        Log.d(TAG, "bindPlayGame");
        // PlayGameLoginHelper is a singleton that receives the callback on each call.
        PlayGameLoginHelper.INSTANCE.login(this, getLoginCallback());
    }

    /**
     * bindTikTok
     */
    private void bindTikTok() {
        Log.d(TAG, "bindTikTok");
        // No callback is passed; request code 1024 results in onActivityResult are reported with
        // openType "27", the code that selects this flow.
        TikTokLoginHelper.login(this);
    }

    /**
     * bindLine
     */
    private void bindLine() {
        Log.d(TAG, "bindLine");
        // Same create-once pattern; init must run before login.
        if (lineLogin == null) {
            LineLoginHelper login = new LineLoginHelper();
            login.init(this, getLoginCallback());
            lineLogin = login;
        }
        if (lineLogin != null) {
            lineLogin.login(this);
        }
    }

    /**
     * bindGoogle
     */
    private void bindGoogle() {
        Log.d(TAG, "bindGoogle");
        // The result returns via GoogleLoginHelper.onActivityResult, which onActivityResult always
        // calls.
        GoogleLoginHelper.INSTANCE.login(this, getLoginCallback());
    }

    /**
     * onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to each helper created so far, and always to Steam and
        // GoogleLoginHelper, before the request-code switch runs.
        super.onActivityResult(requestCode, resultCode, data);

        if (vkLogin != null) {
            vkLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterLogin != null) {
            twitterLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (lineLogin != null) {
            lineLogin.onActivityResult(requestCode, resultCode, data);
        }
        SteamLoginActivity.Companion.handleResult(requestCode, resultCode, data, getLoginCallback());
        GoogleLoginHelper.INSTANCE.onActivityResult(this, requestCode, resultCode, data);

        // Only 1024 and 1211 are handled here; other codes rely on the forwarding above.
        switch (requestCode) {
            case 1024: {
                /*
                 * 抖音登录
                 */
                if (resultCode == Activity.RESULT_OK) {
                    // The access token and code verifier go into the accessToken and appToken
                    // slots of onLoginSuccess, with the string "null" as uid and an empty user
                    // name.
                    String accessToken = data != null ? data.getStringExtra("Access_Token") : null;
                    String codeVerifier = data != null ? data.getStringExtra("Code_Verifier") : null;
                    Log.d(TAG, "tiktok login success");
                    getLoginCallback().onLoginSuccess("null", "", accessToken, codeVerifier, "27");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    getLoginCallback().onLoginCancel("27");
                } else {
                    String msg = data != null ? data.getStringExtra("error") : null;
                    // A missing error extra becomes "", so onLoginFailed never receives a null
                    // message.
                    getLoginCallback().onLoginFailed("27", msg != null ? msg : "");
                }
                break;
            }
            case 1211: {
                /*
                 * VK
                 */
                if (resultCode == Activity.RESULT_OK) {
                    // uid defaults to -1 when the extra is absent; with data null it is null, and
                    // String.valueOf turns it into "null". For example, an extra of 12345 is
                    // passed as "12345".
                    Long uid = data != null ? Long.valueOf(data.getLongExtra("uid", -1L)) : null;
                    String token = data != null ? data.getStringExtra("token") : null;
                    Log.d(TAG, "vk login success uid=" + uid);
                    getLoginCallback().onLoginSuccess(String.valueOf(uid), "", token, "", "14");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    getLoginCallback().onLoginCancel("14");
                } else {
                    String msg = data != null ? data.getStringExtra("error") : null;
                    getLoginCallback().onLoginFailed("14", msg != null ? msg : "");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLoginResult(String result) {}

    /**
     * 完成绑定
     *
     * @param resultCode 结果码
     * @param msg 消息
     */
    private void finishWithResult(int resultCode, String msg) {
        // With no listener registered, the activity only finishes and the result code is dropped.
        UserBindListener bindListener = SdkListenerHolder.INSTANCE.getUserBindListener();
        if (bindListener != null) {
            bindListener.onResult(resultCode, msg);
        }
        finish();
    }

    @Override
    public void onBindSuccess(String result, String otherAccountName) {
        dismissLoading();

        // Success reports code 1 with the other account's name as the message.
        if (showToast) {
            ToastHelper.INSTANCE.show(this, getString(R.string.gs_user_toast_bind_success));
        }
        finishWithResult(1, otherAccountName);
    }

    @Override
    public void onBindFailed(ApiError error) {
        Log.d(TAG, "bindThirdLoginFailed");
        dismissLoading();
        if (showToast) {
            // With toasts on, the activity stays open until the dialog's action calls
            // finishWithResult; the return keeps it from finishing twice.
            DialogHelper.INSTANCE.show(
                    this,
                    getString(R.string.gs_common_title_notification),
                    error.getMessage(),
                    view -> finishWithResult(error.getCode(), error.getMessage())
            );
            return;
        }
        // With toasts off, the presenter's error code and message go straight to the listener.
        finishWithResult(error.getCode(), error.getMessage());
    }

    @Override
    public void onBindError(ApiError error) {}

    /**
     * ThirdLoginEvent: a provider sign-in finished outside this screen (the Epic sign-in); its
     * account is bound as ThirdBindCallback binds one.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(ThirdLoginEvent event) {
        ThirdBindPresenter bindPresenter = presenter;
        showLoading();
        bindPresenter.bindAccount(event.uid, event.userName, event.openType, event.accessToken, event.appToken);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * 第三方绑定 V2
         *
         * @param activity  可以采用当前的activity
         * @param openType  第三方的类型 如 google 就对应 "8"
         * @param showToast 是否显示toast
         */
        public final void start(Activity activity, String openType, boolean showToast) {
            // Both extras are read back in onCreate, and request code 510 identifies this screen
            // to the caller.
            Intent intent = new Intent(activity, ThirdBindV2Activity.class);
            intent.putExtra("openType", openType);
            intent.putExtra("showToast", showToast);
            activity.startActivityForResult(intent, 510);
        }
    }
}
