package testutil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gaa.sdk.iap.PurchaseClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Paid answers for the store stand-ins, handed in by the tests that buy. Each purchase gets a new
 * token. A Google Play purchase stays owned until it is consumed, and an owned product can't be
 * bought again, as in the store.
 */
public final class PaidStores {
    private PaidStores() {
    }

    public static final PurchaseClient.Answer ONE_STORE =
            productId -> new PurchaseClient.PurchaseData(UUID.randomUUID().toString());

    public static final class GooglePlay implements BillingClient.Answer {
        /** Owned purchases: token to product id. */
        private final Map<String, String> owned = new HashMap<>();

        @Override
        public synchronized int buy(String productId, List<Purchase> purchases) {
            if (owned.containsValue(productId)) return BillingClient.ITEM_ALREADY_OWNED;
            Purchase purchase = new Purchase(UUID.randomUUID().toString());
            owned.put(purchase.getPurchaseToken(), productId);
            purchases.add(purchase);
            return BillingClient.OK;
        }

        @Override
        public synchronized int consume(String purchaseToken) {
            return owned.remove(purchaseToken) != null ? BillingClient.OK : BillingClient.ITEM_NOT_OWNED;
        }
    }
}
