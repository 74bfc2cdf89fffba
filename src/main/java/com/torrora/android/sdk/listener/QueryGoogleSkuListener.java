/*
 * Delivers a list of ProductDetails items through a single onResult call.
 */
package com.torrora.android.sdk.listener;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface QueryGoogleSkuListener {
    void onResult(List<ProductDetails> skuDetails);
}
