/*
 * Runs a third-party sign-in chosen by the "openType" extra, then asks the presenter whether that
 * social account is already bound, and reports the answer to a listener held by SdkListenerHolder
 * before closing. onCreate picks one provider helper, and every helper reports into one shared
 * ThirdBindCallback, either directly or, for TikTok and VK, through onActivityResult reading the
 * returned intent. A successful sign-in shows loading and calls checkSnsBinding, and the
 * presenter's onBound, onUnbound or onError reply ends the screen through finishWithResult. Cancel
 * and failure end it directly.
 */
package com.torrora.android.sdk.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.account.input.AppleLoginHelper;
import com.account.input.FacebookLoginHelper;
import com.account.input.GoogleLoginHelper;
import com.account.input.KakaoLoginHelper;
import com.account.input.LineLoginHelper;
import com.account.input.NaverLoginHelper;
import com.account.input.PlayGameLoginHelper;
import com.talbetor.SdkListenerHolder;
import com.talbetor.SnsBindCheckPresenter;
import com.account.input.TapTapLoginHelper;
import com.sdkcore.internal.LoginListener;
import com.account.input.TikTokLoginHelper;
import com.account.input.TwitterLoginHelper;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.listener.CheckThirdBindListener;
import com.torrora.android.sdk.mvp.MvpBaseActivity;
import com.torrora.android.sdk.thirdlogin.EpicLoginAct;
import com.torrora.android.sdk.thirdlogin.VKLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckThirdBindHelpActivity extends MvpBaseActivity<SnsBindCheckPresenter>
    implements SnsBindCheckPresenter.SnsBindCheckView {

    public static final Launcher launcher = new Launcher(null);

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Request code 509 lets the caller recognise this screen, but the bind answer goes to the
         * CheckThirdBindListener; finishWithResult sets no result.
         */
        public final void start(Activity activity, String openType) {
            Intent intent = new Intent(activity, CheckThirdBindHelpActivity.class);
            intent.putExtra("openType", openType);
            activity.startActivityForResult(intent, 509);
        }
    }

    /**
     * Tag for the Logcat lines written by the bind methods and by the TikTok and VK result
     * handling.
     */
    private final String logTag = "GSCheckBindHelpAct";
    /**
     * Built on first use and then reused, so every helper and both result cases report into the
     * same callback instance.
     */
    private final Lazy callbackLazy = LazyKt.lazy(new Function0() {
        @Override
        public final ThirdBindCallback invoke() {
            return new ThirdBindCallback();
        }
    });

    /**
     * These helpers are kept so onActivityResult can forward to them; each stays null until its
     * provider is chosen.
     */
    private FacebookLoginHelper facebookHelper;
    private LineLoginHelper lineHelper;
    private TwitterLoginHelper twitterHelper;
    private TapTapLoginHelper tapTapHelper;
    private NaverLoginHelper naverHelper;

    @Override
    protected SnsBindCheckPresenter createPresenter() {
        return new SnsBindCheckPresenter(this);
    }

    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qg_activity_main);

        // A missing extra becomes "", which matches no branch, so no sign-in starts.
        String openType = getIntent().getStringExtra("openType");
        String normalizedType = openType != null ? openType : "";
        // Each type string picks one provider; the TikTok and VK result handling passes on the
        // same strings, "27" and "14", as openType.
        if (Intrinsics.areEqual("6", normalizedType)) {
            bindFacebook();
        } else if (Intrinsics.areEqual("16", normalizedType)) {
            bindApple();
        } else if (Intrinsics.areEqual("8", normalizedType)) {
            bindGoogle();
        } else if (Intrinsics.areEqual("9", normalizedType)) {
            bindNaver();
        } else if (Intrinsics.areEqual("10", normalizedType)) {
            bindTwitter();
        } else if (Intrinsics.areEqual("11", normalizedType)) {
            bindLine();
        } else if (Intrinsics.areEqual("14", normalizedType)) {
            bindVk();
        } else if (Intrinsics.areEqual("17", normalizedType)) {
            bindPlayGame();
        } else if (Intrinsics.areEqual("21", normalizedType)) {
            bindTapTap();
        } else if (Intrinsics.areEqual("27", normalizedType)) {
            bindTikTok();
        } else if (Intrinsics.areEqual("31", normalizedType)) {
            bindKakao();
        } else if (Intrinsics.areEqual("33", normalizedType)) {
            bindEpic();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable Intent data) {
        // Every result goes to each helper created so far and to the Google helper, whatever the
        // request code; the switch then reads the two codes this screen parses itself.
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookHelper != null) facebookHelper.onActivityResult(requestCode, resultCode, data);
        if (twitterHelper != null) twitterHelper.onActivityResult(requestCode, resultCode, data);
        if (lineHelper != null) lineHelper.onActivityResult(requestCode, resultCode, data);
        GoogleLoginHelper.INSTANCE.onActivityResult(this, requestCode, resultCode, data);
        switch (requestCode) {
            // TikTok login result
            case 1024: {
                // Any code other than RESULT_OK and RESULT_CANCELED is handled as a failure.
                if (resultCode == RESULT_OK) {
                    // Either extra is null when the intent is missing.
                    String accessTokenValue = data != null ? data.getStringExtra("Access_Token") : null;
                    String codeVerifierValue = data != null ? data.getStringExtra("Code_Verifier") : null;
                    Log.d(this.logTag, "tiktok login success");
                    // Passes the literal "null" as uid and the code verifier in the appToken slot,
                    // so the presenter gets both TikTok values.
                    getCallback().onLoginSuccess("null", "", accessTokenValue, codeVerifierValue, "27");
                    break;
                } else if (resultCode == RESULT_CANCELED) {
                    getCallback().onLoginCancel("27");
                    break;
                } else {
                    // Reads the "error" extra and falls back to "" when the intent or the extra is
                    // missing.
                    String error;
                    LoginListener callback = getCallback();
                    String openType = "27";
                    if (data != null) {
                        String stringExtra = data.getStringExtra("error");
                        error = stringExtra != null ? stringExtra : "";
                    } else {
                        error = "";
                    }
                    callback.onLoginFailed(openType, error);
                    break;
                }
            }
            // VK login result
            case 1211: {
                if (resultCode == RESULT_OK) {
                    // A missing intent makes uid null and a missing extra gives -1, so the uid
                    // passed on becomes the string "null" or "-1".
                    Long uid = data != null ? data.getLongExtra("uid", -1L) : null;
                    String token = data != null ? data.getStringExtra("token") : null;
                    Log.d(this.logTag, "vk login success uid=" + uid);
                    // VK supplies no second token, so appToken is "".
                    getCallback().onLoginSuccess(String.valueOf(uid), "", token, "", "14");
                } else if (resultCode == RESULT_CANCELED) {
                    getCallback().onLoginCancel("14");
                } else {
                    LoginListener callback = getCallback();
                    String errMsg = data != null ? data.getStringExtra("error") : null;
                    callback.onLoginFailed("14", errMsg != null ? errMsg : "");
                }
                break;
            }
        }
    }

    @Override
    public void onBound() {
        finishWithResult(1, "bound");
    }

    @Override
    public void onUnbound() {
        finishWithResult(0, "not bound");
    }

    @Override
    public void onError(int code, @org.jetbrains.annotations.NotNull String message) {
        // The presenter's code and message pass through unchanged, so the code can equal the 0, 1,
        // -1 or -2 used elsewhere.
        finishWithResult(code, message);
    }

    private final void bindFacebook() {
        // Created once per activity, so the forwarded onActivityResult reaches the same instance
        // that started the login.
        if (facebookHelper == null) {
            FacebookLoginHelper helper = new FacebookLoginHelper();
            helper.init(getCallback());
            facebookHelper = helper;
        }
        if (facebookHelper != null) {
            facebookHelper.login(this);
        }
    }

    private final void bindGoogle() {
        Log.d(logTag, "bindGoogle");
        // The Google helper is a singleton that takes the activity on each result, so no field is
        // kept for it.
        GoogleLoginHelper.INSTANCE.login(this, getCallback());
    }

    private final void bindKakao() {
        Log.d(logTag, "bindKakao");
        KakaoLoginHelper.INSTANCE.login(this, getCallback());
    }

    private final void bindTwitter() {
        Log.d(logTag, "bindTwitter");
        if (twitterHelper == null) {
            TwitterLoginHelper helper = new TwitterLoginHelper();
            helper.init(this, getCallback());
            twitterHelper = helper;
        }
        if (twitterHelper != null) {
            twitterHelper.login(this);
        }
    }

    private final void bindTapTap() {
        Log.d(logTag, "bindTapTap");
        // TapTap gets the callback at login time, not at creation like the other kept helpers.
        if (tapTapHelper == null) {
            tapTapHelper = new TapTapLoginHelper();
        }
        if (tapTapHelper != null) {
            tapTapHelper.login(this, getCallback());
        }
    }

    private final void bindNaver() {
        Log.d(logTag, "bindNaver");
        if (naverHelper == null) {
            NaverLoginHelper helper = new NaverLoginHelper();
            helper.init(this, getCallback());
            naverHelper = helper;
        }
        if (naverHelper != null) {
            naverHelper.login(this);
        }
    }

    private final void bindTikTok() {
        Log.d(logTag, "bindTikTok");
        // No callback is passed; the 1024 case in onActivityResult turns the returned intent into
        // callback calls.
        TikTokLoginHelper.login(this);
    }

    private final void bindEpic() {
        Log.d(logTag, "bindEpic");
        EpicLoginAct.INSTANCE.login(this);
    }

    private final void bindLine() {
        Log.d(logTag, "bindLine");
        if (lineHelper == null) {
            LineLoginHelper helper = new LineLoginHelper();
            helper.init(this, getCallback());
            lineHelper = helper;
        }
        if (lineHelper != null) {
            lineHelper.login(this);
        }
    }

    private final void bindApple() {
        Log.d(logTag, "bindApple");
        AppleLoginHelper.login(this, getCallback());
    }

    private final void bindVk() {
        Log.d(logTag, "bindVk");
        // Like TikTok, VK gets no callback; the 1211 case in onActivityResult reads its uid and
        // token.
        VKLoginHelper.INSTANCE.login(this);
    }

    private final void bindPlayGame() {
        Log.d(logTag, "bindPlayGame");
        PlayGameLoginHelper.INSTANCE.login(this, getCallback());
    }

    private final LoginListener getCallback() {
        // The Lazy holds an untyped value, so a cast is needed; the instance is always a
        // ThirdBindCallback.
        return (LoginListener) this.callbackLazy.getValue();
    }

    /**
     * Codes sent: 1 bound, 0 not bound, -1 user cancel, -2 sign-in failure, otherwise the
     * presenter's own code. The screen finishes either way; with no listener registered the
     * outcome is dropped.
     */
    private final void finishWithResult(int code, String message) {
        CheckThirdBindListener listener = SdkListenerHolder.INSTANCE.getCheckThirdBindListener();
        if (listener != null) {
            listener.onResult(code, message);
        }
        finish();
    }

    /**
     * Links the provider helpers to the server check. Sign-in success does not finish the screen;
     * it waits for the presenter's answer.
     */
    private final class ThirdBindCallback extends LoginListener {
        @Override
        public void onLoginStart() {
        }

        @Override
        public void onLoginSuccess(@org.jetbrains.annotations.NotNull String uid,
                              @org.jetbrains.annotations.NotNull String userName,
                              @org.jetbrains.annotations.NotNull String accessToken,
                              @org.jetbrains.annotations.NotNull String appToken,
                              @org.jetbrains.annotations.NotNull String openType) {
            showLoading();
            SnsBindCheckPresenter presenter = CheckThirdBindHelpActivity.this.presenter;
            // Argument order differs from the callback's: uid, openType, accessToken, appToken.
            presenter.checkSnsBinding(uid, openType, accessToken, appToken);
        }

        @Override
        public void onLoginFailed(@org.jetbrains.annotations.NotNull String openType,
                              @org.jetbrains.annotations.NotNull String message) {
            // The provider's message is passed on, and openType is dropped because only one
            // provider runs per screen.
            finishWithResult(-2, message);
        }

        @Override
        public void onLoginCancel(@org.jetbrains.annotations.NotNull String openType) {
            finishWithResult(-1, "user cancel");
        }
    }
}
