/*
 * Delivers a list of f_2 items through a single onResult call.
 */
package com.torrora.android.sdk.listener;

import com.android.billingclient.api.f_2;

import java.util.List;

public interface QueryGoogleSkuListener {
    void onResult(List<f_2> skuDetails);
}
