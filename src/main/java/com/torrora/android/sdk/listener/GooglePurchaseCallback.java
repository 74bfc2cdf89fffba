/*
 * Single callback that receives a checkout ID, a purchase token, an isV5 flag and the Purchase.
 */
package com.torrora.android.sdk.listener;

import com.android.billingclient.api.Purchase;

public interface GooglePurchaseCallback {
    void onPaySuccessWithPurchase(
            String checkoutId,
            String purchaseToken,
            boolean isV5,
            Purchase purchase);
}
