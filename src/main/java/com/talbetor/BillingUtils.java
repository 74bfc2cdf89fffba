package com.talbetor;

import com.android.billingclient.api.e_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class BillingUtils {
    /**
     * True only when b() returns 0; any other value counts as failure.
     */
    public static final boolean isSuccess(e_2 result) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        return result.b() == 0;
    }
}
