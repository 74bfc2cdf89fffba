/*
 * The stand-in server's memory: users with their bindings, auth tokens, verification codes and
 * orders. Part of the account server stand-in (see GameServer).
 */
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {
    /** One account. */
    public static final class User {
        public final String uid;
        public String username;
        public String password;
        public String email = "";
        public String mobile = "";
        /** The invite code the account registered with. */
        public String inviteCode = "";
        /** open type -> the third-party account name bound to this user. */
        public final Map<String, String> bindings = new LinkedHashMap<>();
        /** open type -> the third-party uid bound to this user. */
        public final Map<String, String> thirdUids = new LinkedHashMap<>();

        User(String uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
        }
    }

    private final AtomicInteger nextUid = new AtomicInteger(10001);
    public final Map<String, User> users = new LinkedHashMap<>();
    /** auth token -> uid */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** "purpose:target" -> the code last sent there */
    public final Map<String, String> codes = new LinkedHashMap<>();
    /** order number -> order fields */
    public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    /** The game's settings that init hands out (see SdkRoutes). */
    public final GameSettings settings = new GameSettings();

    public synchronized User addUser(String username, String password) {
        User user = new User(String.valueOf(nextUid.getAndIncrement()), username, password);
        users.put(user.uid, user);
        return user;
    }

    public synchronized User findByName(String username) {
        for (User user : users.values()) {
            if (user.username.equals(username)) return user;
        }
        return null;
    }

    /** A new auth token for the user. */
    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return token;
    }

    /** The user the auth token was issued to, or null. */
    public synchronized User findByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    /** The user whose uid and auth token the request carries. */
    public synchronized User requireUser(Map<String, String> params) throws GameServer.Refusal {
        User user = findByToken(params.getOrDefault("authToken", ""));
        if (user == null || !user.uid.equals(params.get("uid"))) {
            throw new GameServer.Refusal(401, "not logged in");
        }
        return user;
    }

    /** Makes and keeps a six-digit code for purpose and target (an email or a phone). */
    public synchronized String sendCode(String purpose, String target) {
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        codes.put(purpose + ":" + target, code);
        return code;
    }

    /** Checks and uses up a code sent before. */
    public synchronized void checkCode(String purpose, String target, String code) throws GameServer.Refusal {
        peekCode(purpose, target, code);
        codes.remove(purpose + ":" + target);
    }

    /** Checks a code sent before and leaves it in place. */
    public synchronized void peekCode(String purpose, String target, String code) throws GameServer.Refusal {
        String sent = codes.get(purpose + ":" + target);
        if (sent == null || !sent.equals(code)) {
            throw new GameServer.Refusal(1002, "wrong verification code");
        }
    }
}
