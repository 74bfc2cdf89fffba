/*
 * Stand-in for Google Play Billing's ProductDetails (com.android.billingclient), which can't be had
 * here: one in-app product the store was asked about. The stand-in knows only the id it was asked;
 * the store's titles and prices are not known here.
 */
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
