/*
 * Runs SDKImpl.init against a local GameServer and waits for onInitFinished. The first test shows
 * server settings reaching GsDataManager's InitData, the agreement flags and the third-party list,
 * next to values from the shipped config. The second shows that an unreachable server is reported
 * as a failure with a "network error" message and that the logo flag is left unchanged.
 */
package com.torrora.android.sdk;

import static org.junit.Assert.*;

import android.app.Activity;

import com.talbetor.GsDataManager;
import com.torrora.android.sdk.http.bean.InitData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.GameServer;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SDKImplInitTest {
    private GameServer server;
    /**
     * Slot 0 holds the success Boolean and slot 1 the error text. Slot 0 stays null until the
     * callback runs, and init() polls for that.
     */
    private final Object[] result = new Object[2];

    @After
    public void stop() {
        // The failure test never assigns server; it stops its own local instance.
        if (server != null) server.stop();
    }

    private void init() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SDKImpl.getInstance().init(host, new SdkTestSupport.ForwardingCallback(null) {
            @Override
            public void onInitFinished(boolean success, String error) {
                result[0] = success;
                result[1] = error;
            }
        });
        // init finishes asynchronously, so this polls until the callback has filled slot 0.
        SdkTestSupport.waitFor(() -> result[0] != null);
    }

    @Test
    public void initLoadsTheServersSettingsAndTheShippedConfig() throws Exception {
        server = GameServer.startForSdk();
        // Settings are changed before init so the init response carries them.
        server.store.settings.regMailVerify = true;
        server.store.settings.regInviteOpen = true;
        server.store.settings.showPolicyAtLogin = true;
        server.store.settings.thirdParties.add("33");
        init();

        assertEquals(true, result[0]);
        SDKImpl sdk = SDKImpl.getInstance();
        assertNotNull(sdk.getContext());
        // ServerUrl matches the local server, while CheckPayStatus is not set by the server here.
        assertEquals(server.url(), sdk.getConfig().optString("ServerUrl"));
        assertEquals("true", sdk.getConfig().optString("CheckPayStatus"));
        GsDataManager data = GsDataManager.INSTANCE;
        assertTrue(data.isLogoVisible());
        assertTrue(data.getInitData().getProductConfig().getRegMailVerify());
        assertTrue(data.getInitData().getProductConfig().getRegInvite().isOpen());
        // Not set on the server, so it stays false.
        assertFalse(data.getInitData().getProductConfig().getOnGoToPUrl());
        // showPolicyAtLogin turns on only the login-screen policy flag; the general one stays
        // false.
        assertTrue(sdk.getAgreement().showLoginServicesAndPrivacyPolicy());
        assertFalse(sdk.getAgreement().showServicesAndPrivacyPolicy());
        // "8" and "6" appear without being added here, and the "33" added above follows them.
        assertEquals(Arrays.asList("8", "6", "33"), data.getThirdPartyList());
        assertTrue(InitData.Companion.getShowGoogleLogin());
        assertTrue(InitData.Companion.getShowEpicLogin());
    }

    @Test
    public void initReportsFailureWhenTheServerCannotBeReached() throws Exception {
        GameServer gone = GameServer.startForSdk();
        // Stopping right after starting leaves a URL that nothing listens on, so init's request
        // fails.
        gone.stop();
        // Set to false first, so the final check shows the failure path does not turn the logo on.
        GsDataManager.INSTANCE.setLogoVisible(false);
        init();

        assertEquals(false, result[0]);
        // The actual error text is the assertion message, so a mismatch shows what came back.
        assertTrue((String) result[1], ((String) result[1]).startsWith("network error"));
        assertFalse(GsDataManager.INSTANCE.isLogoVisible());
    }
}
