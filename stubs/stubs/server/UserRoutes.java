/*
 * Part of the account server stand-in (see GameServer): its routes for one area of the SDK, the
 * logged-in user's own account: password, email and phone.
 */
package stubs.server;

import org.json.JSONObject;

final class UserRoutes {
    /** Code purposes: the current email (type 5), a new email (type 2), the phone's unbind (type 3). */
    private static final String CURRENT_EMAIL = "email5";
    private static final String NEW_EMAIL = "email2";
    private static final String PHONE_UNBIND = "phone3";

    private UserRoutes() {
    }

    static void register(GameServer server) {
        Store store = server.store;

        server.route("/v1/user/changePassword", params -> {
            Store.User user = store.requireUser(params);
            if (!user.password.equals(params.get("oldPassword"))) {
                throw new GameServer.Refusal(1003, "wrong old password");
            }
            user.password = params.get("newPassword");
            return new JSONObject();
        });

        server.route("/v1/user/email/sendCode", params -> {
            Store.User user = store.requireUser(params);
            String email = params.getOrDefault("email", "");
            String purpose = "email" + params.get("type");
            if (purpose.equals(CURRENT_EMAIL) && !email.equals(user.email)) {
                throw new GameServer.Refusal(1004, "not the email of this account");
            }
            store.sendCode(purpose, email);
            return new JSONObject();
        });

        // Only looks: the code stays for the bind that follows.
        server.route("/v1/user/email/checkCode", params -> {
            store.requireUser(params);
            store.peekCode("email" + params.get("type"), params.get("email"), params.get("code"));
            return new JSONObject();
        });

        server.route("/v1/user/email/bind", params -> {
            Store.User user = store.requireUser(params);
            String email = params.getOrDefault("email", "");
            String newEmail = params.getOrDefault("newEmail", "");
            if (!email.equals(user.email)) {
                throw new GameServer.Refusal(1004, "not the email of this account");
            }
            // both codes are checked before either is used up
            store.peekCode(CURRENT_EMAIL, email, params.get("code"));
            store.checkCode(NEW_EMAIL, newEmail, params.get("newCode"));
            store.checkCode(CURRENT_EMAIL, email, params.get("code"));
            user.email = newEmail;
            return new JSONObject().put("email", newEmail);
        });

        server.route("/v1/user/phone/sendCode", params -> {
            Store.User user = store.requireUser(params);
            String mobile = params.getOrDefault("mobile", "");
            if (user.mobile.isEmpty() || !mobile.equals(user.mobile)) {
                throw new GameServer.Refusal(1005, "not the phone of this account");
            }
            store.sendCode("phone" + params.get("type"), mobile);
            return new JSONObject();
        });

        server.route("/v1/user/phone/unbind", params -> {
            Store.User user = store.requireUser(params);
            store.checkCode(PHONE_UNBIND, user.mobile, params.get("code"));
            user.mobile = "";
            return new JSONObject();
        });
    }
}
