package com.talbetor;

import com.android.billingclient.api.e_2;

import x3.i_2;

public abstract class BillingUtils {
    /**
     * True only when b() returns 0; any other value counts as failure.
     */
    public static final boolean isSuccess(e_2 result) {
        i_2.e(result, "<this>");
        return result.b() == 0;
    }
}
