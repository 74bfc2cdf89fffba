/*
 * Part of the account server stand-in (see GameServer): the payment routes. An order's pay methods
 * are worked out from the order itself: a store sells it only when it names a store product
 * (goodsId), ONE store for orders in won (KRW), Google Play for the others; the web checkout takes
 * orders of at least 1.00 and offers its pay types at 5% off. The routing ("payRoute") tells the
 * SDK which of them to show: "4" web checkout only, "2" Google Play only, "7" ONE store only, "3"
 * Google Play and the web, "8" ONE store and the web. Orders are kept in the Store's orders map
 * under the order number given here; the web checkout page itself is the payment provider's and is
 * not part of the stand-in (a test marks an order paid in the Store, as the provider's notice would).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class PayRoutes {
    /** The web checkout's pay types: pay type -> name. */
    private static final String[][] WEB_PAY_TYPES = {{"card", "Card"}, {"wallet", "E-wallet"}};

    private PayRoutes() {
    }

    static void register(GameServer server) {
        Store store = server.store;
        server.route("/v1/auth/payTypes", params -> {
            store.requireUser(params);
            double amount = amount(params);
            String currency = params.getOrDefault("currency", "");
            boolean web = amount >= 1.0;
            boolean sold = !params.getOrDefault("goodsId", "").isEmpty();
            boolean won = "KRW".equals(currency);
            if (!sold && !web) throw new GameServer.Refusal(400, "no pay method for this order");
            String route = !sold ? "4" : won ? (web ? "8" : "7") : (web ? "3" : "2");
            JSONArray payTypes = new JSONArray();
            String price = String.format(Locale.US, "%.2f %s", amount * 0.95, currency);
            for (String[] type : WEB_PAY_TYPES) {
                if (web) payTypes.put(new JSONObject().put("showName", type[1] + " (5% off): " + price).put("params", type[0]));
            }
            return new JSONObject().put("payRoute", route).put("payTypes", payTypes);
        });
        server.route("/v1/auth/createOrder", params -> {
            store.requireUser(params);
            amount(params);
            Map<String, String> order = new LinkedHashMap<>(params);
            order.remove("authToken");
            // A store's purchase comes paid (200); a web checkout's order waits for payment (202).
            order.put("resultCode", params.getOrDefault("purchaseToken", "").isEmpty() ? "202" : "200");
            String orderNo;
            synchronized (store) {
                orderNo = "QG" + (100001 + store.orders.size());
                store.orders.put(orderNo, order);
            }
            JSONObject data = new JSONObject().put("orderNo", orderNo);
            if (!"200".equals(order.get("resultCode"))) {
                data.put("payUrl", server.url() + "/checkout/" + orderNo + "?payType=" + params.getOrDefault("payType", ""));
            }
            return data;
        });
        server.route("/v1/auth/queryOrder", params -> {
            Store.User user = store.requireUser(params);
            Map<String, String> order;
            synchronized (store) {
                order = store.orders.get(params.getOrDefault("orderNo", ""));
            }
            // An order the server does not know, or another user's, is "none" (201).
            String code = order == null || !user.uid.equals(order.get("uid")) ? "201" : order.get("resultCode");
            return new JSONObject().put("resultCode", Integer.parseInt(code));
        });
    }

    private static double amount(Map<String, String> params) throws GameServer.Refusal {
        try {
            return Double.parseDouble(params.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            throw new GameServer.Refusal(400, "bad amount");
        }
    }
}
