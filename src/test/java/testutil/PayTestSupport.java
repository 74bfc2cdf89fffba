package testutil;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.gaa.sdk.iap.PurchaseClient;
import com.talbetor.GsDataManager;
import com.talbetor.PayManager;
import com.talbetor.SdkListenerHolder;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.GameServer;
import stubs.server.Store;

/**
 * A started SDK against the stand-in server, a logged-in user, unpaid stores, and the host's
 * payment callback written down as "success|failed|cancel orderId message".
 */
public final class PayTestSupport {
    public final GameServer server;
    public final Store.User user;
    public final String token;
    public final List<String> results = new ArrayList<>();

    public PayTestSupport() throws Exception {
        server = SdkTestSupport.startSdk(null);
        // The nanoTime suffix gives each instance's payer a different name.
        user = server.store.addUser("payer" + System.nanoTime(), "secret1");
        token = server.store.issueToken(user);
        // The JSON has the shape AccountRoutes answers, an authToken plus userData with uid and
        // token; "13" is the open type AccountRoutes gives a name-and-password login.
        GsDataManager.INSTANCE.parseLoginData(new JSONObject().put("authToken", token)
                .put("userData", new JSONObject().put("uid", user.uid).put("token", token)).toString(), "13");
        BillingClient.answer = null;
        PurchaseClient.answer = null;
        SdkListenerHolder.INSTANCE.setPaymentCallback(new QuickGameManager.QGPaymentCallback() {
            @Override
            public void onPaySuccess(String orderId, String productId, String amount, String currency) {
                // Only the order id is kept; productId, amount and currency are dropped.
                results.add("success " + orderId);
            }

            @Override
            public void onPayFailed(String orderId, String productId, String errorMsg) {
                results.add("failed " + orderId + " " + errorMsg);
            }

            @Override
            public void onPayCancel(String orderId, String productId, String errorMsg) {
                results.add("cancel " + orderId + " " + errorMsg);
            }
        });
    }

    /** The game's start of a payment, from its own screen, which is returned. */
    public Activity pay(String orderId, String goodsId, double amount, String currency) {
        // A new host screen per payment, returned so the test can feed results to what it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QGOrderInfo order = new QGOrderInfo();
        order.setProductOrderId(orderId);
        order.setGoodsId(goodsId);
        order.setAmount(amount);
        order.setCurrency(currency);
        QGRoleInfo role = new QGRoleInfo();
        role.setRoleId("r1");
        role.setServerId("s1");
        PayManager.getInstance().startPayment(host, order, role);
        return host;
    }

    /** The order the server keeps for the game's order id. */
    public Map<String, String> serverOrder(String productOrderId) {
        // This takes the store's lock, which the server's routes also take around their changes,
        // so the scan does not run while a route is changing the store.
        synchronized (server.store) {
            for (Map<String, String> order : server.store.orders.values()) {
                if (productOrderId.equals(order.get("productOrderId"))) return order;
            }
        }
        // Null when no order carries that id, for example before the server has received the
        // payment.
        return null;
    }
}
