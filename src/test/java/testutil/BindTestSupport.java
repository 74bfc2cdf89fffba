package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talbetor.GsDataManager;

import org.robolectric.shadows.ShadowActivity;

import stubs.server.GameServer;
import stubs.server.Store;

/** The bind tests' shared steps: a logged-in user, and a provider's answer fed back to a screen. */
public final class BindTestSupport {
    private BindTestSupport() {
    }

    /** A new user on the server, logged in on the SDK side. */
    public static Store.User logIn(GameServer server) {
        Store.User user = server.store.addUser("player", "secret1");
        GsDataManager.INSTANCE.parseLoginData("{\"authToken\":\"" + server.store.issueToken(user)
                + "\",\"userData\":{\"uid\":\"" + user.uid + "\"}}", "0");
        return user;
    }

    /** Feeds the answer to the sign-in the screen started last; returns that request's code. */
    public static int answer(Activity screen, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, resultCode, data);
        return started.requestCode;
    }

    /** A provider's answer for a signed-in account. */
    public static Intent account(String uid, String name) {
        return new Intent().putExtra("uid", uid).putExtra("userName", name).putExtra("token", "tok-" + uid);
    }
}
