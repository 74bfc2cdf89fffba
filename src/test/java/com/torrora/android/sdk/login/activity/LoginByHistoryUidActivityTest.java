/*
 * Starts LoginByHistoryUidActivity with an optional uid extra and collects what the SDK passes to
 * onLoginFinished. A LoginInfoManager record holding a token the local server issued logs in with
 * state code 1. A missing uid, an unknown uid, or a token the server rejects each end in state
 * code 3 with a fixed message. The screen finishes in every case.
 */
package com.torrora.android.sdk.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.talbetor.GsDataManager;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.manager.LoginInfoManager;
import com.torrora.android.sdk.model.QGUserHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginByHistoryUidActivityTest {
    private GameServer server;
    /**
     * Filled by the callback set up in setUp and cleared before each login, so get(0) belongs to
     * the latest call.
     */
    private final List<QGUserHolder> results = new ArrayList<>();
    private final List<QGUserData> users = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the singleton login state so the isLoggedIn checks reflect only this test.
        GsDataManager.INSTANCE.clear();
        server = SdkTestSupport.startSdk(new SdkTestSupport.ForwardingCallback(null) {
            @Override
            public void onLoginFinished(QGUserData data, QGUserHolder info) {
                users.add(data);
                results.add(info);
            }
        });
    }

    @After
    public void tearDown() { server.stop(); }

    private Intent withUid(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginByHistoryUidActivity.class);
        // Null leaves the extra out, so the screen sees no uid at all.
        return uid == null ? intent : intent.putExtra("uid", uid);
    }

    /** Starts the screen; waits for the result it hands the host. */
    private QGUserHolder login(String uid) {
        results.clear();
        users.clear();
        LoginByHistoryUidActivity activity =
                Robolectric.buildActivity(LoginByHistoryUidActivity.class, withUid(uid)).setup().get();
        // The login runs asynchronously, so the test waits for the callback before checking that
        // the screen finished.
        SdkTestSupport.waitFor(() -> !results.isEmpty());
        assertTrue(activity.isFinishing());
        return results.get(0);
    }

    @Test
    public void logsInWithTheStoredRecord() {
        Store.User user = server.store.addUser("ann@example.com", "secret1");
        // Saves a record under open type "8" with no third-party fields and a token the server
        // will accept.
        LoginInfoManager.INSTANCE.saveLoginInfo(user.uid, user.username, "8", null, null, null,
                server.store.issueToken(user));

        QGUserHolder holder = login(user.uid);

        assertEquals(1, holder.getStateCode());
        assertEquals(user.uid, users.get(0).getUid());
        // The open type is copied from the stored record.
        assertEquals("8", users.get(0).getOpenType());
        assertTrue(GsDataManager.INSTANCE.isLoggedIn());
    }

    private void assertFails(String uid, String message) {
        QGUserHolder holder = login(uid);
        assertEquals(3, holder.getStateCode());
        assertEquals(message, holder.getMsg());
    }

    @Test
    public void failuresEndInState3WithTheirMessage() {
        // No extra gives "uid is null", and a uid with no saved record gives "local login info is
        // null".
        assertFails(null, "uid is null");
        assertFails("99999", "local login info is null");
        Store.User user = server.store.addUser("bob@example.com", "secret1");
        // The record exists, but the server never issued this token, so the login fails with the
        // expiry message.
        LoginInfoManager.INSTANCE.saveLoginInfo(user.uid, user.username, "13", null, null, null, "stale-token");
        assertFails(user.uid, "the login has expired, please log in again");
        // A failed login leaves no user logged in.
        assertFalse(GsDataManager.INSTANCE.isLoggedIn());
    }
}
