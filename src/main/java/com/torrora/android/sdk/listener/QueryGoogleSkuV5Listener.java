/*
 * Same shape as QueryGoogleSkuListener: one onResult call that receives a list of f_2.
 */
package com.torrora.android.sdk.listener;

import com.android.billingclient.api.f_2;

import java.util.List;

public interface QueryGoogleSkuV5Listener {
    void onResult(List<f_2> skuDetails);
}
