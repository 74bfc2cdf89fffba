/*
 * Holds one shared payment object that starts a payment, routes named SDK events, and passes
 * billing setup and product queries on to BillingManager. Callers get it through getInstance,
 * whose first call reads the CardWithUnit, CheckPayStatus and OneStorePublicKey config values
 * once. startPayment lets the base class handle the order and role first, then opens
 * PayStartActivity. handleEvent picks a billing, order or button action by event name. The public
 * fields are plain shared state that other code can read or replace directly.
 */
package com.talbetor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.activity.WebActivity;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.listener.PayCloseCallback;
import com.torrora.android.sdk.listener.QueryGoogleSkuListener;
import com.torrora.android.sdk.listener.QueryGoogleSkuV5Listener;
import com.torrora.android.sdk.pay.start.activity.PayStartActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayManager extends PayBase {
    public PayCloseCallback payCloseCallback;

    /**
     * 配置项 CardWithUnit
     */
    public boolean cardWithUnit = false;
    public String orderId = "";
    public String orderNo = "";
    public List<com.torrora.android.sdk.http.bean.PayType> products = new ArrayList();

    /**
     * Declared volatile so that, with the double-checked locking in getInstance, a thread that
     * sees a non-null instance also sees the fully constructed object.
     */
    private static volatile PayManager instance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void startPayment(Activity activity, QGOrderInfo qgOrderInfo, QGRoleInfo qgRoleInfo) {
        // The base class gets the same activity, order and role before the start screen is
        // launched.
        super.startPayment(activity,qgOrderInfo,qgRoleInfo);
        Log.d("GSPayManager","payment start");
        PayStartActivity.start(activity);
    }

    public void setPayCloseCallback(PayCloseCallback callback){
        this.payCloseCallback = callback;
    }

    public void handleEvent(String event, Activity activity, View btn, JSONObject jsonOb) {
        // The event must not be null, because switching on a null String throws
        // NullPointerException; any event name not listed here is ignored.
        switch (event) {
            case "onStart":
                BillingManager.INSTANCE.onStart(activity);
                break;
            case "singleOrderFinish":
                if (jsonOb != null) {
                    // optString returns an empty string when "orderId" is absent, so finishOrder
                    // then receives "".
                    String trade_number = jsonOb.optString("orderId");
                    OrderManager.INSTANCE.finishOrder(trade_number);
                }
                break;
            case "user_center_custom_btn1":
                setupUserCenterButton(activity, btn);
                break;
        }
    }

    private void setupUserCenterButton(Activity hostActivity, View button) {
        GsDataManager gsDataManager = GsDataManager.INSTANCE;
        final String url = gsDataManager.getInitData().getProductConfig().getOnGoToPUrlData();
        // The button is shown only when all three hold: a non-empty URL, the OnGoToPUrl flag set,
        // and checkVersion returning 0 or more. If any one fails, the button is hidden with GONE.
        if (!TextUtils.isEmpty(url) && gsDataManager.getInitData().getProductConfig().getOnGoToPUrl() && VersionChecker.INSTANCE.checkVersion() > -1) {
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The uid and token are read on each click, not at setup, so later user
                        // data is used; for example URL "u", uid "7" and token "t" give
                        // "u?uid=7&token=t".
                        String fullUrl = url + "?uid=" + GsDataManager.INSTANCE.getUserData().getUid() + "&token=" + GsDataManager.INSTANCE.getUserData().getToken();
                        WebActivity.start(hostActivity, hostActivity.getString(R.string.qg_user_center_custom_btn1_text), fullUrl);
                    }
                });
            }
        }else {
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化支付模块
     *
     * @param context 上下文
     */
    public void initSdk(Context context) {
        BillingManager.INSTANCE.init(context);
    }

    /**
     * 获取google SKU 的详细信息
     *
     * @param skuIDlist 配置的商品ID列表
     * @param callback  结果回调
     */
    public void querySkuDetails(List skuIDlist, QueryGoogleSkuListener callback) {
        BillingManager.INSTANCE.querySkuDetails(skuIDlist, callback);
    }

    public void querySkuDetailsV5(List skuIDlist, QueryGoogleSkuV5Listener listener) {

        BillingManager.INSTANCE.querySkuDetailsV5(skuIDlist, listener);
    }

    private PayManager() {
        // Config is read from the context SDKImpl holds at the first getInstance call, so that
        // context must already be available then.
        cardWithUnit = ConfigReader.getBoolean(SDKImpl.getInstance().getContext(), "CardWithUnit");
        checkPayStatus = ConfigReader.getBoolean(SDKImpl.getInstance().getContext(), "CheckPayStatus");

    }

    public static PayManager getInstance() {
        // The unlocked check skips synchronization once the object exists; the second check inside
        // the lock stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void queryProducts(List inAppProductList, QueryGoogleSkuV5Listener listener) {
        BillingManager.INSTANCE.queryProducts(inAppProductList, listener);
    }

    /**
     * Field initializers run before the constructor body, so this key is read before cardWithUnit
     * and checkPayStatus are assigned, from the same SDKImpl context.
     */
    public String oneStorePublicKey = ConfigReader.getString(SDKImpl.getInstance().getContext(), "OneStorePublicKey");
    public boolean checkPayStatus;
}
