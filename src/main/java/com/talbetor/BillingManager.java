package com.talbetor;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.listener.QueryGoogleSkuListener;
import com.torrora.android.sdk.listener.QueryGoogleSkuV5Listener;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.Collections;
import java.util.List;

/**
 * Google Play Billing: connects when first needed, looks products up and buys the current order's
 * product (its goodsId). A paid purchase goes to the game server and then to the host
 * (OrderManager); a cancel or a failure goes straight to the host.
 */
public final class BillingManager implements BillingClient.PurchasesUpdatedListener {
    private static final String TAG = "GSBillingManager";
    public static final BillingManager INSTANCE = new BillingManager();

    private BillingClient client;

    private BillingManager() {
    }

    public void init(Context context) {
        client = new BillingClient(context.getApplicationContext(), this);
    }

    /** Connects when the host's screen starts, so that the first purchase need not wait. */
    public void onStart(Activity activity) {
        connect(activity, () -> QGLog.d(TAG, "billing ready"), () -> QGLog.w(TAG, "billing unavailable"));
    }

    /** In-app products' details. */
    public void querySkuDetails(List skuIds, QueryGoogleSkuListener callback) {
        queryProducts(skuIds, callback::onResult);
    }

    /** In-app products' details. */
    public void querySkuDetailsV5(List skuIds, QueryGoogleSkuV5Listener listener) {
        queryProducts(skuIds, listener);
    }

    /** In-app products' details; none when the store can't be reached or refuses. */
    public void queryProducts(List productIds, QueryGoogleSkuV5Listener listener) {
        connect(SDKImpl.getInstance().getContext(), () -> client.queryProductDetailsAsync(productIds,
                        (result, details) -> listener.onResult(BillingUtils.isSuccess(result) ? details : Collections.emptyList())),
                () -> listener.onResult(Collections.emptyList()));
    }

    /** Buys the current order's product; the store answers onPurchasesUpdated. */
    public void launchPurchase(Activity activity) {
        PayManager manager = PayManager.getInstance();
        String goodsId = manager.orderInfo.getGoodsId();
        connect(activity, () -> client.queryProductDetailsAsync(Collections.singletonList(goodsId),
                (result, details) -> {
                    if (BillingUtils.isSuccess(result) && !details.isEmpty()) {
                        client.launchBillingFlow(activity, details.get(0));
                    } else {
                        manager.payFailed("product not found: " + goodsId);
                    }
                }), () -> manager.payFailed("Google Play billing unavailable"));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PayManager manager = PayManager.getInstance();
        if (BillingUtils.isSuccess(result) && purchases != null) {
            for (Purchase purchase : purchases) {
                OrderManager.INSTANCE.reportPurchase("google", purchase.getPurchaseToken(), purchase);
            }
        } else if (result.getResponseCode() == BillingClient.USER_CANCELED) {
            manager.payCancelled("user cancel");
        } else {
            manager.payFailed("Google Play billing error " + result.getResponseCode());
        }
    }

    void consume(Purchase purchase) {
        client.consumeAsync(purchase.getPurchaseToken(),
                (result, token) -> QGLog.d(TAG, "consume " + token + ": " + result.getResponseCode()));
    }

    private void connect(Context context, Runnable onReady, Runnable onUnavailable) {
        if (client == null) init(context);
        if (client.isReady()) {
            onReady.run();
            return;
        }
        client.startConnection(result -> {
            if (BillingUtils.isSuccess(result)) {
                onReady.run();
            } else {
                onUnavailable.run();
            }
        });
    }
}
