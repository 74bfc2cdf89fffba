package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.SDKImpl;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubs.server.GameServer;

/**
 * Starts the stand-in server, points the SDK at it and starts the SDK as a host would.
 */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** Runs the main looper until the condition holds (HttpApi answers from a worker thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A started server, and the SDK started against it with the given callback. */
    public static GameServer startSdk(QuickGameManager.SDKCallback callback) throws Exception {
        GameServer server = GameServer.startForSdk();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        SDKImpl.getInstance().init(host, new ForwardingCallback(callback) {
            @Override
            public void onInitFinished(boolean success, String error) {
                done[0] = true;
                super.onInitFinished(success, error);
            }
        });
        waitFor(() -> done[0]);
        return server;
    }

    /** Passes everything on to the wrapped callback (when there is one). */
    public static class ForwardingCallback implements QuickGameManager.SDKCallback {
        private final QuickGameManager.SDKCallback target;

        public ForwardingCallback(QuickGameManager.SDKCallback target) {
            this.target = target;
        }

        @Override
        public void onLoginFinished(com.torrora.android.sdk.bean.QGUserData data, com.torrora.android.sdk.model.QGUserHolder info) {
            if (target != null) target.onLoginFinished(data, info);
        }

        @Override
        public void onInitFinished(boolean success, String error) {
            if (target != null) target.onInitFinished(success, error);
        }

        @Override
        public void onLogout() {
            if (target != null) target.onLogout();
        }

        @Override
        public void onGooglePlaySub(String orderId, String productId, boolean isSuccess, boolean isRestore) {
            if (target != null) target.onGooglePlaySub(orderId, productId, isSuccess, isRestore);
        }
    }
}
