/*
 * Part of the account server stand-in (see GameServer): binding third-party accounts to a user,
 * unbinding them, and asking whether a third-party account is bound. Each user keeps, per open
 * type, the bound account's uid (thirdUids) and name (bindings).
 */
package stubs.server;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class BindRoutes {
    private BindRoutes() {
    }

    static void register(GameServer server) {
        Store store = server.store;
        server.route("/v1/user/bindSns", params -> {
            Store.User user = store.requireUser(params);
            String openType = params.getOrDefault("openType", "");
            String thirdUid = thirdUid(openType, params);
            if (thirdUid.isEmpty()) {
                throw new GameServer.Refusal(1101, "no third-party account given");
            }
            String name = params.getOrDefault("userOpenName", "");
            if (name.isEmpty()) {
                name = thirdUid;
            }
            synchronized (store) {
                Store.User owner = boundTo(store, openType, thirdUid);
                if (owner != null && owner != user) {
                    throw new GameServer.Refusal(1102, "this account is already bound to another user");
                }
                user.thirdUids.put(openType, thirdUid);
                user.bindings.put(openType, name);
            }
            return new JSONObject().put("openType", openType).put("accountName", name);
        });
        server.route("/v1/user/unbindSns", params -> {
            Store.User user = store.requireUser(params);
            String openType = params.getOrDefault("openType", "");
            String name;
            synchronized (store) {
                name = user.bindings.remove(openType);
                user.thirdUids.remove(openType);
            }
            if (name == null) {
                throw new GameServer.Refusal(1103, "no account of this type is bound");
            }
            return new JSONObject().put("openType", openType).put("accountName", name);
        });
        server.route("/v1/user/ckSnsAcct", params -> {
            String openType = params.getOrDefault("openType", "");
            String thirdUid = thirdUid(openType, params);
            Store.User user;
            synchronized (store) {
                user = boundTo(store, openType, thirdUid);
            }
            return new JSONObject().put("isBind", user != null ? 1 : 0);
        });
    }

    private static Store.User boundTo(Store store, String openType, String thirdUid) {
        for (Store.User user : store.users.values()) {
            if (thirdUid.equals(user.thirdUids.get(openType))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The third-party account's uid as sent. A provider that gives the app tokens only sends "null":
     * then Steam's ("39") is the id at the end of openid.claimed_id in the OpenID redirect its token
     * holds, and any other's is the access token itself, as this stand-in cannot ask the provider.
     * Twitter's ("10") request token counts only with the oauth_verifier (appToken) that authorised it.
     */
    private static String thirdUid(String openType, Map<String, String> params) throws GameServer.Refusal {
        String uid = params.getOrDefault("userOpenId", "");
        if (!uid.isEmpty() && !"null".equals(uid)) {
            return uid;
        }
        if ("10".equals(openType) && params.getOrDefault("appToken", "").isEmpty()) {
            throw new GameServer.Refusal(1105, "no oauth_verifier for the Twitter request token");
        }
        String token = params.getOrDefault("accessToken", "");
        if (!"39".equals(openType) || token.isEmpty()) {
            return token;
        }
        try {
            String url = new String(Base64.getMimeDecoder().decode(token), StandardCharsets.UTF_8);
            for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
                if (pair.startsWith("openid.claimed_id=")) {
                    String claimed = URLDecoder.decode(pair.substring("openid.claimed_id=".length()), "UTF-8");
                    return claimed.substring(claimed.lastIndexOf('/') + 1);
                }
            }
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            throw new GameServer.Refusal(1104, "bad Steam token");
        }
        throw new GameServer.Refusal(1104, "bad Steam token");
    }
}
