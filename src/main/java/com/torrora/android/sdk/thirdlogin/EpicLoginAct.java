/*
 * Both start and login run the same sign-in with a fresh EventPoster as its listener. EventPoster
 * turns each provider callback into EventBus posts, so the outcome reaches whichever screens are
 * subscribed at that moment.
 */
package com.torrora.android.sdk.thirdlogin;

import androidx.activity.ComponentActivity;

import com.account.input.ProviderLogin;
import com.sdk.core.ThirdLoginEvent;
import com.sdkcore.internal.BindResultEvent;
import com.sdkcore.internal.LoginListener;
import com.sdkcore.internal.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Epic sign-in ("33"). The caller passes no listener: the outcome goes out on the EventBus, a
 * signed-in account as a login event for the bind screens (MessageEvent, ThirdLoginEvent), a cancel
 * or failure as a BindResultEvent.
 */
public final class EpicLoginAct {
    /**
     * Companion and INSTANCE name the same single object, so callers may use either name.
     */
    public static final Companion Companion = new Companion();
    public static final Companion INSTANCE = Companion;

    private EpicLoginAct() {
    }

    public static final class Companion {
        /**
         * The private constructor keeps the object above the only Companion.
         */
        private Companion() {
        }

        public final void start(ComponentActivity activity) {
            login(activity);
        }

        public final void login(ComponentActivity activity) {
            ProviderLogin.signIn(activity, "33", new EventPoster());
        }
    }

    /**
     * Holds no state, so each sign-in gets its own instance.
     */
    private static final class EventPoster extends LoginListener {
        @Override
        public void onLoginSuccess(String uid, String userName, String accessToken, String appToken,
                String openType) {
            // Success posts two events in this order: MessageEvent first, then ThirdLoginEvent.
            EventBus.getDefault().post(new MessageEvent(uid, userName, accessToken, appToken, openType));
            EventBus.getDefault().post(new ThirdLoginEvent(uid, userName, accessToken, appToken, openType));
        }

        @Override
        public void onLoginFailed(String openType, String msg) {
            // A failure carries code -1 and the provider's message, with a null second field.
            EventBus.getDefault().post(new BindResultEvent(BindResultEvent.FAILED, null, -1, msg));
        }

        @Override
        public void onLoginCancel(String openType) {
            // A cancel carries code 0 and an empty message, unlike the -1 and message of a
            // failure.
            EventBus.getDefault().post(new BindResultEvent(BindResultEvent.CANCELLED, null, 0, ""));
        }
    }
}
