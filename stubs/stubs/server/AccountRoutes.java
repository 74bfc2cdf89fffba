/*
 * Part of the account server stand-in (see GameServer): accounts with a name (an email) and a
 * password. Register (with the mail code when the game's settings ask for it or one was sent),
 * log in by name and password or again by an auth token from an earlier login, send a mail code,
 * set a new password with the reset code.
 * Every login answers the login data the SDK parses: {"authToken", "userData": {...}}.
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class AccountRoutes {
    /** The open type of a login by name and password. */
    private static final String OPEN_TYPE_ACCOUNT = "13";

    private AccountRoutes() {
    }

    static void register(GameServer server) {
        Store store = server.store;
        // type 1: register (the account must be new), 4: reset password (it must exist)
        server.route("/v1/user/sendEmailCode", params -> {
            String email = required(params, "email");
            String type = params.getOrDefault("type", "");
            Store.User user = store.findByName(email);
            if ("1".equals(type) && user != null) {
                throw new GameServer.Refusal(1202, "this account is already registered");
            }
            if ("4".equals(type) && user == null) {
                throw new GameServer.Refusal(1203, "no such account");
            }
            store.sendCode("email" + type, email);
            return new JSONObject();
        });
        server.route("/v1/user/registerByName", params -> {
            String username = required(params, "username");
            String password = required(params, "password");
            String code = params.getOrDefault("code", "");
            Store.User user;
            synchronized (store) {
                if (store.findByName(username) != null) {
                    throw new GameServer.Refusal(1202, "this account is already registered");
                }
                if (store.settings.regMailVerify || !code.isEmpty()) {
                    store.checkCode("email1", username, code);
                }
                user = store.addUser(username, password);
                user.inviteCode = params.getOrDefault("inviteCode", "");
                if (!code.isEmpty()) {
                    user.email = username;
                }
            }
            return loginData(user, store.issueToken(user), true, OPEN_TYPE_ACCOUNT);
        });
        server.route("/v1/user/loginByName", params -> {
            Store.User user = store.findByName(required(params, "username"));
            if (user == null || !params.get("password").equals(user.password)) {
                throw new GameServer.Refusal(1204, "wrong account or password");
            }
            return loginData(user, store.issueToken(user), false, OPEN_TYPE_ACCOUNT);
        });
        server.route("/v1/user/findPassByEmail", params -> {
            String email = required(params, "email");
            String newPassword = required(params, "newPassword");
            Store.User user = store.findByName(email);
            if (user == null) {
                throw new GameServer.Refusal(1203, "no such account");
            }
            store.checkCode("email4", email, params.get("code"));
            user.password = newPassword;
            return loginData(user, store.issueToken(user), false, OPEN_TYPE_ACCOUNT);
        });
        // The token stays valid; the login keeps the open type it was sent, else a name login's.
        server.route("/v1/user/loginByToken", params -> {
            String token = required(params, "authToken");
            Store.User user = store.findByToken(token);
            if (user == null) {
                throw new GameServer.Refusal(1205, "the login has expired, please log in again");
            }
            return loginData(user, token, false, params.getOrDefault("openType", OPEN_TYPE_ACCOUNT));
        });
    }

    private static String required(Map<String, String> params, String key) throws GameServer.Refusal {
        String value = params.getOrDefault(key, "");
        if (value.isEmpty()) {
            throw new GameServer.Refusal(1201, key + " is required");
        }
        return value;
    }

    private static JSONObject loginData(Store.User user, String token, boolean isNew, String openType)
            throws JSONException {
        JSONObject userData = new JSONObject()
                .put("uid", user.uid)
                .put("displayUid", user.uid)
                .put("username", user.username)
                .put("token", token)
                .put("openType", openType)
                .put("mobile", user.mobile)
                .put("isGuest", 0)
                .put("isNewUser", isNew ? 1 : 0)
                .put("bindInfo", SdkRoutes.bindInfo(user));
        return new JSONObject().put("authToken", token).put("userData", userData);
    }
}
