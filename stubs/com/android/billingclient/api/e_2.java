/*
 * Stand-in for Google Play Billing's BillingResult (com.android.billingclient), which can't be had
 * here: the outcome of one billing call, b() being its response code (0 = OK, see BillingClient).
 */
package com.android.billingclient.api;

public final class e_2 {
    private final int responseCode;

    e_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
