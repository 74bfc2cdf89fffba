/*
 * Tests the GsDataManager session with real answers from the stub server, fetched through HttpApi
 * by call. Events reported through EventReporter are collected by a registered plugin, and the
 * host's login callback is captured in the login array. tearDown unregisters the plugin, clears
 * the session and stops the server, so each test starts with no user.
 */
package com.talbetor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.sdkcore.internal.EventReporter;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.QGUserHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.GameServer;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class GsDataManagerTest {
    private final GsDataManager data = GsDataManager.INSTANCE;
    private final List<Map<String, Object>> events = new ArrayList<>();
    /**
     * Slot 0 holds the host's QGUserData and slot 1 the QGUserHolder passed with it.
     */
    private final Object[] login = new Object[2];
    private final EventReporter.Plugin plugin = new EventReporter.Plugin() {
        public void onEvent(Map<String, Object> event) {
            events.add(event);
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        }
    };
    private GameServer server;

    @Before
    public void start() throws Exception {
        server = SdkTestSupport.startSdk(new SdkTestSupport.ForwardingCallback(null) {
            @Override
            public void onLoginFinished(QGUserData user, QGUserHolder holder) {
                login[0] = user;
                login[1] = holder;
            }
        });
        // Registered after the SDK starts, so only events from the test body are collected.
        EventReporter.INSTANCE.register(plugin);
    }

    @After
    public void stop() {
        EventReporter.INSTANCE.unregister(plugin);
        data.clear();
        server.stop();
    }

    /**
     * Pairs the arguments as key then value; call(p, "a", "1", "b", "2") posts {a=1, b=2}. On
     * failure the answer is the ApiError, so the String cast throws and fails the test.
     */
    private static String call(String path, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        Object[] answer = new Object[1];
        HttpApi.post(path, params, new ApiCallback<JSONObject>() {
            public void onSuccess(JSONObject result) {
                answer[0] = result.optJSONObject("data").toString();
            }

            public void onFailed(ApiError error) {
                answer[0] = error;
            }
        });
        // HttpApi answers asynchronously, so this polls until one of the two callbacks has filled
        // the slot.
        SdkTestSupport.waitFor(() -> answer[0] != null);
        return (String) answer[0];
    }

    @Test
    public void loginAnswersFillTheSessionAndTheHostsViews() throws Exception {
        call("/v1/user/sendEmailCode", "email", "ann@example.com", "type", "1");
        String registered = call("/v1/user/registerByName", "username", "ann@example.com", "password", "pw1",
                "code", server.store.codes.get("email1:ann@example.com"));
        // The register answer is parsed as a login with openType "13".
        assertTrue(data.parseLoginData(registered, "13"));
        String uid = data.getUserData().getUid();
        assertTrue(data.isLoggedIn());
        // The session's token is the authToken field of the same answer.
        assertEquals(new JSONObject(registered).getString("authToken"), data.getAuthToken());
        // A new user is told to the host's plugins and to the attribution tracker.
        assertEquals(1, events.size());
        // A single event with newUser true, the uid, the name and the openType.
        assertEquals(Map.of("newUser", true, "uid", uid, "userName", "ann@example.com", "openType", "13"), events.get(0));
        // The attribution tracker records the registration as "uid:userName".
        assertTrue(SDKImpl.getInstance().getAttributionTracker().getRegistered().contains(uid + ":ann@example.com"));

        // A later login by name adds no event, because the user is no longer new.
        assertTrue(data.parseLoginData(call("/v1/user/loginByName", "username", "ann@example.com", "password", "pw1"), "13"));
        assertEquals(1, events.size());
        assertEquals("ann@example.com", data.buildUserBindInfo().getEmailAccountName());

        QGUserData user = data.toQGUserData();
        assertEquals(uid, user.getUid());
        assertEquals("ann@example.com", user.getUserName());
        assertEquals("13", user.getOpenType());

        QGUserHolder holder = new QGUserHolder();
        holder.setStateCode(1);
        // The host receives the current user together with the very holder object that was passed
        // in.
        SDKImpl.getInstance().dispatchLoginResult(holder);
        assertEquals(uid, ((QGUserData) login[0]).getUid());
        assertSame(holder, login[1]);

        String token = data.getAuthToken();
        // Clearing drops the user and the logged-in state but keeps the auth token.
        data.clear();
        assertNull(data.getUserData());
        assertFalse(data.isLoggedIn());
        assertNull(data.toQGUserData());
        assertEquals(token, data.getAuthToken());
    }

    @Test
    public void openTypeZeroFallsBackAndBadAnswersKeepTheUser() {
        call("/v1/user/registerByName", "username", "bob@example.com", "password", "pw");
        String answer = call("/v1/user/loginByName", "username", "bob@example.com", "password", "pw");
        // The regex takes the authToken value out of the answer's JSON text.
        String token = answer.replaceAll(".*\"authToken\":\"([^\"]+)\".*", "$1");
        // The token login is parsed with openType "0".
        assertTrue(data.parseLoginData(call("/v1/user/loginByToken", "authToken", token, "openType", "0"), "0"));
        assertEquals("0", data.getUserData().getOpenType());
        // The stored user keeps "0", while toQGUserData reports "13" in its place.
        assertEquals("13", data.toQGUserData().getOpenType());
        assertNull(data.buildUserBindInfo().getEmailAccountName());

        // Text that is not JSON returns false and leaves the previous user in place.
        assertFalse(data.parseLoginData("{not json", "13"));
        assertEquals("bob@example.com", data.getUserData().getUsername());
    }
}
