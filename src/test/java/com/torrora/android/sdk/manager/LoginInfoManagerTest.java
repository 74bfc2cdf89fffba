/*
 * Tests LoginInfoManager's stored login records against an SDK started by SdkTestSupport. Records
 * are keyed by uid plus open type. Saving an existing pair replaces it and moves it to the end. A
 * lookup by uid alone returns the first match in stored order. Each removal deletes at most one
 * record, and one removal here reports an unbind event through EventReporter, which the plugin
 * below collects.
 */
package com.torrora.android.sdk.manager;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.sdkcore.internal.EventReporter;
import com.torrora.android.sdk.bean.HistoryUserInfo;
import com.torrora.android.sdk.innerbean.HistoryLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.GameServer;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginInfoManagerTest {
    private final LoginInfoManager manager = LoginInfoManager.INSTANCE;
    /**
     * Every event map reported while the plugin is registered, in arrival order.
     */
    private final List<Map<String, Object>> events = new ArrayList<>();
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
        server = SdkTestSupport.startSdk(null);
        // Registered after the SDK starts and removed in stop, so only events from the test body
        // are recorded.
        EventReporter.INSTANCE.register(plugin);
    }

    @After
    public void stop() {
        EventReporter.INSTANCE.unregister(plugin);
        server.stop();
    }

    private List<String> stored() {
        List<String> keys = new ArrayList<>();
        // Turns each record into "uid/openType" in stored order for short list checks.
        for (HistoryLoginInfo info : manager.getLoginInfoList()) keys.add(info.getUid() + "/" + info.getOpenType());
        return keys;
    }

    @Test
    public void saveUpsertsToTheEndAndFindsByUidAndType() {
        manager.saveLoginInfo("1", "ann", "8", "g-1", "ann.g", "g-token", "t1");
        manager.saveLoginInfo("2", "bob", "6", null, null, null, "t2");
        // After this save the list is [1/8, 2/6, 1/13]. The next save of 1/8 removes it from the
        // front and appends it, giving [2/6, 1/13, 1/8].
        manager.saveLoginInfo("1", "ann", "13", null, null, null, "t3");
        manager.saveLoginInfo("1", "ann", "8", "g-1", "ann.g", "g-token2", "t4");
        assertEquals(List.of("2/6", "1/13", "1/8"), stored());

        HistoryLoginInfo google = manager.findLoginInfo("1", "8");
        // The replaced record carries every newer value, including t4 and g-token2.
        assertEquals("t4", google.getAuthToken());
        assertEquals("g-1", google.getThirdUid());
        assertEquals("ann.g", google.getThirdUserName());
        assertEquals("g-token2", google.getThirdAccessToken());
        // A lookup by uid alone returns 1/13, the first of ann's records, ahead of 1/8.
        assertEquals("13", manager.findLoginInfo("1").getOpenType());
        // If the pair is missing the result is null, not another record with that uid.
        assertNull(manager.findLoginInfo("1", "6"));
    }

    @Test
    public void removeTakesOnlyTheFirstMatchAndTellsOfType43() {
        manager.saveLoginInfo("1", "ann", "13", null, null, null, "t1");
        manager.saveLoginInfo("1", "ann", "43", "c-1", "cred-1", null, "t2");
        manager.saveLoginInfo("2", "bob", "43", null, null, null, "t3");
        // With [1/13, 1/43, 2/43], removing by uid "1" drops only 1/13, the first record with that
        // uid.
        manager.removeLoginInfo("1");
        assertEquals(List.of("1/43", "2/43"), stored());
        // An unknown uid or a type that does not match removes nothing and reports nothing.
        manager.removeLoginInfo("9");
        manager.removeLoginInfo("2", "13");
        assertEquals(List.of("1/43", "2/43"), stored());
        assertTrue(events.isEmpty());

        // 2/43 was saved without the extra fields and reports nothing. 1/43 was saved with
        // "cred-1" and reports one event that carries it as credentialId.
        manager.removeLoginInfo("2", "43");
        assertTrue(events.isEmpty());
        manager.removeLoginInfo("1", "43");
        assertEquals(List.of(), stored());
        assertEquals(Map.of("unbindSuccess", true, "openType", "43", "credentialId", "cred-1"), events.get(0));
    }

    @Test
    public void historyMarksTheLastSavedAsRecentWithItsDate() {
        // Empty history is an empty list, not null.
        assertTrue(manager.getHistoryUserInfoList().isEmpty());
        manager.saveLoginInfo("1", "ann", "13", null, null, null, "t1");
        manager.saveLoginInfo("2", "bob", "8", null, null, null, "t2");
        List<HistoryUserInfo> history = manager.getHistoryUserInfoList();
        // History keeps stored order, and only the last record saved is marked recent.
        assertEquals("1", history.get(0).uid);
        assertFalse(history.get(0).isRecent);
        assertEquals("bob", history.get(1).userName);
        assertTrue(history.get(1).isRecent);
        // loginTime is today's date as yyyy.MM.dd in the default locale.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date()), history.get(1).loginTime);
    }
}
