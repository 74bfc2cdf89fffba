/*
 * Stand-in for Google Play Billing's Purchase (com.android.billingclient), which can't be had here:
 * a paid purchase, identified by its purchase token. The stand-in BillingClient makes none.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;

    public Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
