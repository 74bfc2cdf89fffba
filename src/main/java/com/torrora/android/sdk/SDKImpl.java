package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Context;

import com.gamesdk.internal.SessionManager;
import com.google.gson.Gson;
import com.sdkcore.common.PayCallback;
import com.talbetor.ApiCallback;
import com.talbetor.ApiError;
import com.talbetor.ConfigReader;
import com.talbetor.GsDataManager;
import com.talbetor.HttpApi;
import com.talbetor.SdkListenerHolder;
import com.torrora.android.sdk.http.bean.Agreement;
import com.torrora.android.sdk.http.bean.InitData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.utils.log.QGLog;

import org.json.JSONObject;

import java.util.HashMap;

import stubs.attribution.AttributionTracker;

/**
 * The SDK's core: started once by the host with init, it keeps the application context and the
 * shipped config, loads the server's init data into GsDataManager and hands results back to the
 * host's SDKCallback.
 */
public final class SDKImpl {
    private static final String TAG = "QGSDKImpl";
    private static final SDKImpl INSTANCE = new SDKImpl();
    public static final Companion Companion = new Companion();

    private Context context;
    private JSONObject config;
    private AttributionTracker tracker;

    /** Hands the payment screens' outcomes to the host's payment callback. */
    public PayCallback payListener = new HostPayCallback();
    /** What the payment screens' cancel paths use: the same forwarder as payListener. */
    public PayCallback payCancelListener = payListener;

    private SDKImpl() {
    }

    public static SDKImpl getInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        public final SDKImpl getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The host's start: keeps the context and the config, asks the server for its init data and
     * answers callback.onInitFinished(success, error) on the main thread.
     */
    public final void init(Activity activity, QuickGameManager.SDKCallback callback) {
        context = activity.getApplicationContext();
        config = ConfigReader.read(context);
        tracker = new AttributionTracker();
        SdkListenerHolder.INSTANCE.setSDKCallback(callback);
        HttpApi.post("/v1/sdk/init", new HashMap<>(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                InitData initData = new Gson().fromJson(result.optString("data"), InitData.class);
                GsDataManager manager = GsDataManager.INSTANCE;
                manager.setInitData(initData);
                manager.setAgreement(initData.getAgreement());
                manager.setThirdPartyList(initData.getThirdPartyList());
                manager.setLogoVisible(initData.getShowLogo());
                QGLog.d(TAG, "init finished");
                SdkListenerHolder.INSTANCE.getSDKCallback().onInitFinished(true, "");
            }

            @Override
            public void onFailed(ApiError error) {
                QGLog.w(TAG, "init failed " + error);
                SdkListenerHolder.INSTANCE.getSDKCallback().onInitFinished(false, error.getMessage());
            }
        });
    }

    public final Context getContext() {
        return context;
    }

    public final JSONObject getConfig() {
        return config;
    }

    /** The policy flags of the init data. */
    public final Agreement getAgreement() {
        return GsDataManager.INSTANCE.getAgreement();
    }

    /** The attribution tracker that hears of each new user; null before init. */
    public final AttributionTracker getAttributionTracker() {
        return tracker;
    }

    /** Hands a login result, with the user it left in GsDataManager, to the host. */
    public final void dispatchLoginResult(QGUserHolder holder) {
        SdkListenerHolder.INSTANCE.getSDKCallback().onLoginFinished(GsDataManager.INSTANCE.toQGUserData(), holder);
    }

    /** Logs the user out so that the host shows its login again, and closes the screen. */
    public final void returnToLogin(Activity activity) {
        GsDataManager.INSTANCE.clear();
        SessionManager.INSTANCE.reset();
        SdkListenerHolder.INSTANCE.getSDKCallback().onLogout();
        activity.finish();
    }

    private static final class HostPayCallback implements PayCallback {
        @Override
        public void onPaySuccess(String orderId, String productId, String amount, String currency) {
            SdkListenerHolder.INSTANCE.getPaymentCallback().onPaySuccess(orderId, productId, amount, currency);
        }

        @Override
        public void onPayFailed(String orderId, String productId, String errorMsg) {
            SdkListenerHolder.INSTANCE.getPaymentCallback().onPayFailed(orderId, productId, errorMsg);
        }

        @Override
        public void onPayCancel(String orderId, String productId, String errorMsg) {
            SdkListenerHolder.INSTANCE.getPaymentCallback().onPayCancel(orderId, productId, errorMsg);
        }
    }
}
