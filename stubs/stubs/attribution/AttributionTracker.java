/*
 * Stand-in for the install-attribution (ad) SDK that the game SDK tells of each new user.
 * The real service can't be had here; this one keeps the registrations it hears of.
 */
package stubs.attribution;

import java.util.ArrayList;
import java.util.List;

public final class AttributionTracker {
    private final List<String> registered = new ArrayList<>();

    public void succeed(String uid, String userName) {
        registered.add(uid + ":" + userName);
    }

    public List<String> getRegistered() {
        return registered;
    }
}
