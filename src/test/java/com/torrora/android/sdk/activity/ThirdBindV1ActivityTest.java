package com.torrora.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.sdkcore.internal.BindResultEvent;
import com.talbetor.SdkListenerHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.BindTestSupport;
import testutil.SdkTestSupport;

import static testutil.BindTestSupport.account;
import static testutil.BindTestSupport.answer;

@RunWith(RobolectricTestRunner.class)
public class ThirdBindV1ActivityTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private GameServer server;
    private Store.User user;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startSdk(null);
        user = BindTestSupport.logIn(server);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.destroy();
        SdkListenerHolder.INSTANCE.setBindFailedListener(null);
        server.stop();
    }

    private ThirdBindV1Activity open(Intent intent) {
        ActivityController<ThirdBindV1Activity> screen = Robolectric.buildActivity(ThirdBindV1Activity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private ThirdBindV1Activity bind(String openType) {
        ThirdBindV1Activity.Companion.startBind(host, openType);
        return open(shadowOf(host).getNextStartedActivityForResult().intent);
    }

    private static ShadowActivity finished(Activity screen) {
        SdkTestSupport.waitFor(screen::isFinishing);
        return shadowOf(screen);
    }

    private static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bindsThenUnbindsALineAccount() {
        ThirdBindV1Activity screen = bind("11");
        answer(screen, Activity.RESULT_OK, account("line-7", "Amy"));
        ShadowActivity result = finished(screen);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("Amy", result.getResultIntent().getStringExtra("bindAccountName"));
        assertEquals("line-7", user.thirdUids.get("11"));

        ThirdBindV1Activity.Companion.startUnbind(host, "11");
        screen = open(shadowOf(host).getNextStartedActivityForResult().intent);
        pressOk();
        result = finished(screen);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("11", result.getResultIntent().getStringExtra("loginType"));
        assertFalse(result.getResultIntent().hasExtra("bindAccountName"));
        assertFalse(user.bindings.containsKey("11"));
    }

    @Test
    public void routesVkTikTokAndSteamAnswersByRequestCode() {
        ThirdBindV1Activity screen = bind("14");
        assertEquals(1211, answer(screen, Activity.RESULT_OK, new Intent().putExtra("uid", 12345L).putExtra("token", "vk")));
        assertEquals("12345", finished(screen).getResultIntent().getStringExtra("bindAccountName"));

        screen = bind("27");
        assertEquals(1024, answer(screen, Activity.RESULT_CANCELED, null));
        ShadowActivity result = finished(screen);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("27", result.getResultIntent().getStringExtra("loginType"));

        screen = bind("39");
        assertEquals(1203, answer(screen, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "denied")));
        result = finished(screen);
        assertEquals(-100, result.getResultCode());
        assertEquals(-1, result.getResultIntent().getIntExtra("error_code", 0));
        assertEquals("denied", result.getResultIntent().getStringExtra("error"));
    }

    @Test
    public void aRefusedBindFailsWithTheServersCodeAfterTheNotice() {
        Store.User other = server.store.addUser("other", "secret2");
        other.thirdUids.put("6", "fb-1");
        int[] told = {0};
        SdkListenerHolder.INSTANCE.setBindFailedListener((code, message) -> told[0] = code);
        ThirdBindV1Activity screen = bind("6");
        answer(screen, Activity.RESULT_OK, account("fb-1", "Bob"));
        SdkTestSupport.waitFor(() -> told[0] != 0);
        assertEquals(1102, told[0]);
        assertFalse(screen.isFinishing());
        pressOk();
        ShadowActivity result = finished(screen);
        assertEquals(-100, result.getResultCode());
        assertEquals(1102, result.getResultIntent().getIntExtra("error_code", 0));
    }

    @Test
    public void eventBusOutcomesReachTheScreen() {
        ThirdBindV1Activity screen = bind("33");
        answer(screen, Activity.RESULT_OK, account("epic-9", "Eve"));
        assertEquals("Eve", finished(screen).getResultIntent().getStringExtra("bindAccountName"));
        assertEquals("epic-9", user.thirdUids.get("33"));
        screens.remove(0).destroy();

        screen = open(new Intent(host, ThirdBindV1Activity.class).putExtra("type", "loading").putExtra("openType", "50"));
        EventBus.getDefault().post(new BindResultEvent(BindResultEvent.FAILED, null, 7, "plugin failed"));
        ShadowActivity result = finished(screen);
        assertEquals(-100, result.getResultCode());
        assertEquals(7, result.getResultIntent().getIntExtra("error_code", 0));
        assertEquals("plugin failed", result.getResultIntent().getStringExtra("error"));
    }
}
