package com.talbetor;

import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public abstract class BillingUtils {
    /**
     * True only when getResponseCode() returns 0; any other value counts as failure.
     */
    public static final boolean isSuccess(BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        return result.getResponseCode() == 0;
    }
}
