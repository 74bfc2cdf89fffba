/*
 * Stand-in for Google Play Billing's Purchase (com.android.billingclient), which can't be had here:
 * a paid purchase of one product, identified by its purchase token.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String productId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
