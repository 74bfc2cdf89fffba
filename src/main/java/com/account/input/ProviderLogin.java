package com.account.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.sdkcore.internal.LoginListener;

import java.util.HashMap;
import java.util.Map;

import stubs.signin.ProviderSignInActivity;

/**
 * What the provider helpers share. Each starts its provider's sign-in for a result (the providers'
 * SDKs and apps are outside code; stubs.signin.ProviderSignInActivity stands in for them) and turns
 * the answer into LoginListener calls. Like the providers' SDKs, the account signed in last is kept
 * per open type and offered to the next sign-in, until a logout clears it.
 */
public final class ProviderLogin {
    private static final Map<String, String> SIGNED_IN = new HashMap<>();

    private ProviderLogin() {
    }

    /** The provider's sign-in for openType, offered the account still signed in there. */
    public static Intent signInIntent(Context context, String openType) {
        Intent intent = new Intent(context, ProviderSignInActivity.class);
        intent.putExtra("openType", openType);
        String account = SIGNED_IN.get(openType);
        if (account != null) {
            intent.putExtra("account", account);
        }
        return intent;
    }

    /** For a provider whose answer the caller hands back through the helper's onActivityResult. */
    static void start(Activity activity, String openType, int requestCode, LoginListener listener) {
        if (listener != null) {
            listener.onLoginStart();
        }
        activity.startActivityForResult(signInIntent(activity, openType), requestCode);
    }

    /**
     * For a provider that answers its own callback rather than the caller's onActivityResult: the
     * sign-in is started through the activity's result registry, which hands the answer back here.
     */
    public static void signIn(ComponentActivity activity, String openType, LoginListener listener) {
        listener.onLoginStart();
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("qg_sign_in_" + openType,
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    deliver(openType, result.getResultCode(), result.getData(), listener);
                });
        launcher[0].launch(signInIntent(activity, openType));
    }

    /**
     * The provider's answer: RESULT_OK with the account's uid, userName and token, RESULT_CANCELED,
     * or any other code for a failure with its "error".
     */
    static void deliver(String openType, int resultCode, Intent data, LoginListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            String uid = extra(data, "uid");
            SIGNED_IN.put(openType, uid);
            listener.onLoginSuccess(uid, extra(data, "userName"), extra(data, "token"), "", openType);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onLoginCancel(openType);
        } else {
            listener.onLoginFailed(openType, extra(data, "error"));
        }
    }

    /** Forgets the account signed in with openType. */
    static void logout(String openType) {
        SIGNED_IN.remove(openType);
    }

    /** The answer's string extra, or "" when there is none. */
    static String extra(Intent data, String name) {
        String value = data == null ? null : data.getStringExtra(name);
        return value == null ? "" : value;
    }

    /**
     * A provider that is created, then given its listener by init, and whose answer the screen hands
     * to onActivityResult (Facebook, LINE).
     */
    public abstract static class ForResult {
        private final String openType;
        private final int requestCode;
        LoginListener listener;

        ForResult(String openType, int requestCode) {
            this.openType = openType;
            this.requestCode = requestCode;
        }

        public final void login(Activity activity) {
            start(activity, openType, requestCode, listener);
        }

        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == this.requestCode && listener != null) {
                deliver(openType, resultCode, data, listener);
            }
        }

        public final void logout() {
            ProviderLogin.logout(openType);
        }
    }
}
