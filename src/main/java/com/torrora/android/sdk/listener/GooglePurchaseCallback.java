/*
 * Single callback that receives a checkout ID, a purchase token, an isV5 flag and an l_2 object.
 */
package com.torrora.android.sdk.listener;

import l0.l_2;

public interface GooglePurchaseCallback {
    void onPaySuccessWithPurchase(
            String checkoutId,
            String purchaseToken,
            boolean isV5,
            l_2 purchase);
}
