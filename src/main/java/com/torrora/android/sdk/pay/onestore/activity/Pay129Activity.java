package com.torrora.android.sdk.pay.onestore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gaa.sdk.iap.PurchaseClient;
import com.talbetor.OrderManager;
import com.talbetor.PayManager;
import com.torrora.android.sdk.base.BaseActivity;

/**
 * Pays the current order through ONE store: starts the store's purchase of the order's product,
 * hands a paid purchase to the game server (OrderManager) or the cancel or failure to the host,
 * and closes.
 */
public final class Pay129Activity extends BaseActivity implements PurchaseClient.PurchasesUpdatedListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, Pay129Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PurchaseClient(this, this).launchPurchaseFlow(this, PayManager.getInstance().orderInfo.getGoodsId());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, PurchaseClient.PurchaseData purchase) {
        PayManager manager = PayManager.getInstance();
        if (responseCode == PurchaseClient.RESULT_OK) {
            OrderManager.INSTANCE.reportPurchase("onestore", purchase.getPurchaseToken(), null);
        } else if (responseCode == PurchaseClient.RESULT_USER_CANCELED) {
            manager.payCancelled("user cancel");
        } else {
            manager.payFailed("ONE store error " + responseCode);
        }
        finish();
    }
}
