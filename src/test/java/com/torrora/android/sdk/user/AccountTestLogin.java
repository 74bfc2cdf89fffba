package com.torrora.android.sdk.user;

import com.talbetor.GsDataManager;

import org.json.JSONObject;

import stubs.server.GameServer;
import stubs.server.Store;

/** Makes a user in the stand-in server and puts its login into the SDK's session. */
public final class AccountTestLogin {
    private AccountTestLogin() {
    }

    public static Store.User login(GameServer server, String password, String email, String mobile) throws Exception {
        Store.User user = server.store.addUser("alice", password);
        user.email = email;
        user.mobile = mobile;
        JSONObject bindEmail = new JSONObject().put("isBind", !email.isEmpty()).put("otherAccountName", email);
        JSONObject userData = new JSONObject().put("uid", user.uid).put("username", user.username)
                .put("mobile", mobile).put("bindInfo", new JSONObject().put("bindEmail", bindEmail));
        String login = new JSONObject().put("authToken", server.store.issueToken(user)).put("userData", userData).toString();
        GsDataManager.INSTANCE.parseLoginData(login, "13");
        return user;
    }

    /** The code the server last sent for purpose to target, or null. */
    public static String sentCode(GameServer server, String purpose, String target) {
        synchronized (server.store) {
            return server.store.codes.get(purpose + ":" + target);
        }
    }
}
