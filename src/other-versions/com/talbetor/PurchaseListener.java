/*
 * Callback contract for Play Billing results covering purchases, purchase failures carrying an
 * ApiError, SKU results and consume results.
 */
package com.talbetor;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onPurchaseFailed(Purchase purchase, com.talbetor.ApiError apiError);

    void onPurchaseResult(Purchase purchase, boolean success);

    void onSkuResult(String first, String second);

    void onConsumeResult(String result);
}
