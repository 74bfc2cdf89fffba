package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talbetor.GsDataManager;
import com.talbetor.SdkListenerHolder;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServer;
import stubs.server.Store;

/**
 * The bind tests' shared steps: the SDK started against a server with a logged-in user and a host
 * activity; screens started (and destroyed after the test, which takes them off the EventBus);
 * a provider's answer fed back to a screen.
 */
public final class BindTestSupport extends ExternalResource {
    public GameServer server;
    public Store.User user;
    public Activity host;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        server = SdkTestSupport.startSdk(null);
        user = server.store.addUser("player", "secret1");
        GsDataManager.INSTANCE.parseLoginData("{\"authToken\":\"" + server.store.issueToken(user)
                + "\",\"userData\":{\"uid\":\"" + user.uid + "\"}}", "0");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : screens) screen.destroy();
        SdkListenerHolder.INSTANCE.setUserBindListener(null);
        SdkListenerHolder.INSTANCE.setUserUnBindListener(null);
        SdkListenerHolder.INSTANCE.setCheckThirdBindListener(null);
        SdkListenerHolder.INSTANCE.setBindFailedListener(null);
        server.stop();
    }

    public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** The screen the host was just asked to start for a result, started with that intent. */
    public <T extends Activity> T launched(Class<T> type) {
        return start(type, shadowOf(host).getNextStartedActivityForResult().intent).get();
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
