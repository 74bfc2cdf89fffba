/*
 * Robolectric tests for SwitchAccountByHistoryUidActivity, which switches the SDK session to an
 * account kept in the login history, chosen by the "uid" extra. Each test starts the SDK with a
 * cleared session, logs in a current user and saves it in the history. It installs a
 * SwitchAccountListener that records either the new QGUserData or a failure code. `switchTo`
 * launches the screen, waits for the first outcome and checks that the screen finishes. The tests
 * then compare the session data and auth token in GsDataManager against the expected account.
 */
package com.torrora.android.sdk.switchaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.talbetor.GsDataManager;
import com.talbetor.SdkListenerHolder;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.listener.SwitchAccountListener;
import com.torrora.android.sdk.manager.LoginInfoManager;
import com.torrora.android.sdk.user.AccountTestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SwitchAccountByHistoryUidActivityTest {
    private GameServer server;
    private Store.User current;
    /**
     * Holds a QGUserData on success or a boxed Integer code on failure; cancellations add nothing.
     */
    private final List<Object> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The session is cleared before the SDK starts so that no login left over from an earlier
        // test leaks into this one.
        GsDataManager.INSTANCE.clear();
        server = SdkTestSupport.startSdk(null);
        SdkListenerHolder.INSTANCE.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onSwitchSuccess(QGUserData userData) {
                outcomes.add(userData);
            }

            @Override
            public void onSwitchFailure(int code, String message) {
                outcomes.add(code);
            }

            @Override
            public void onSwitchCancelled() { }
        });
        // The current user, logged in and kept in the history.
        current = AccountTestLogin.login(server, "secret1", "", "");
        // The current user's uid, name and live auth token go into the history, which makes the
        // "already logged in" case reachable.
        LoginInfoManager.INSTANCE.saveLoginInfo(current.uid, current.username, "13", null, null, null,
                GsDataManager.INSTANCE.getAuthToken());
    }

    @After
    public void tearDown() { server.stop(); }

    private Object switchTo(String uid) {
        // Cleared first so that each call returns only the outcome of its own launch.
        outcomes.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchAccountByHistoryUidActivity.class);
        // A null uid leaves the extra out entirely; that is the case that reports -1.
        if (uid != null) intent.putExtra("uid", uid);
        SwitchAccountByHistoryUidActivity activity =
                Robolectric.buildActivity(SwitchAccountByHistoryUidActivity.class, intent).setup().get();
        SdkTestSupport.waitFor(() -> !outcomes.isEmpty());
        assertTrue(activity.isFinishing());
        // Only the first outcome is returned; the caller casts it or compares it as an Integer
        // code.
        return outcomes.get(0);
    }

    @Test
    public void switchesToTheStoredAccount() {
        Store.User other = server.store.addUser("bob@example.com", "secret2");
        String token = server.store.issueToken(other);
        // The history entry carries a token the server actually issued, so the switch can succeed.
        LoginInfoManager.INSTANCE.saveLoginInfo(other.uid, other.username, "13", null, null, null, token);

        QGUserData newUser = (QGUserData) switchTo(other.uid);

        assertEquals(other.uid, newUser.getUid());
        assertEquals(other.uid, GsDataManager.INSTANCE.getUserData().getUid());
        // After the switch, the session uses the token stored in the history entry.
        assertEquals(token, GsDataManager.INSTANCE.getAuthToken());
    }

    @Test
    public void failuresReportTheirCodes() {
        // -1 means no uid was given, and -2 means a uid that is not in the history.
        assertEquals(-1, switchTo(null));
        assertEquals(-2, switchTo("99999"));

        // Switching to the logged-in uid reports -3 with a toast and leaves the session as it was.
        assertEquals(-3, switchTo(current.uid));
        assertEquals("This account is already logged in", ShadowToast.getTextOfLatestToast());
        assertEquals(current.uid, GsDataManager.INSTANCE.getUserData().getUid());

        Store.User other = server.store.addUser("bob@example.com", "secret2");
        // A history entry whose token the server never issued is reported with the server's code
        // 1205, and the current user stays logged in.
        LoginInfoManager.INSTANCE.saveLoginInfo(other.uid, other.username, "13", null, null, null, "stale-token");
        assertEquals(1205, switchTo(other.uid));
        assertEquals(current.uid, GsDataManager.INSTANCE.getUserData().getUid());
    }
}
