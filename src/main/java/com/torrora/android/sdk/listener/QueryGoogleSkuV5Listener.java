/*
 * Same shape as QueryGoogleSkuListener: one onResult call that receives a list of ProductDetails.
 */
package com.torrora.android.sdk.listener;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface QueryGoogleSkuV5Listener {
    void onResult(List<ProductDetails> skuDetails);
}
