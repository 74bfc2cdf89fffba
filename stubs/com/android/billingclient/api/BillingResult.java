/*
 * Stand-in for Google Play Billing's BillingResult (com.android.billingclient), which can't be had
 * here: the outcome of one billing call, with its response code (0 = OK, see BillingClient).
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
