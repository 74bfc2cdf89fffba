/*
 * Logs an account in against a local GameServer, then calls SDKImpl.returnToLogin. It checks that
 * the host's onLogout ran, that GsDataManager lost both the user data and the auth token, and that
 * the activity passed in is finishing.
 */
package com.torrora.android.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talbetor.GsDataManager;
import com.torrora.android.sdk.user.AccountTestLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ReturnToLoginTest {
    /**
     * Assigned only in the test, so tearDown expects startSdk to have returned.
     */
    private GameServer server;

    @After
    public void tearDown() { server.stop(); }

    @Test
    public void returnToLoginLogsOutAndClosesTheScreen() throws Exception {
        // GsDataManager is a singleton, so login state left by other tests is cleared first.
        GsDataManager.INSTANCE.clear();
        // A one-slot array lets the anonymous callback set a flag the test can read, because a
        // captured local must be effectively final.
        boolean[] loggedOut = {false};
        server = SdkTestSupport.startSdk(new SdkTestSupport.ForwardingCallback(null) {
            @Override
            public void onLogout() {
                loggedOut[0] = true;
            }
        });
        AccountTestLogin.login(server, "secret1", "", "");
        // Confirms the token exists first, so the null check after returnToLogin shows that call
        // cleared it.
        assertNotNull(GsDataManager.INSTANCE.getAuthToken());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        SDKImpl.getInstance().returnToLogin(screen);

        assertTrue(loggedOut[0]);
        assertNull(GsDataManager.INSTANCE.toQGUserData());
        assertNull(GsDataManager.INSTANCE.getAuthToken());
        assertTrue(screen.isFinishing());
    }
}
