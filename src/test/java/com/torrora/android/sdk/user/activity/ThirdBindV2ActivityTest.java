package com.torrora.android.sdk.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talbetor.GsDataManager;
import com.talbetor.SdkListenerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.BindTestSupport;
import testutil.SdkTestSupport;

import static testutil.BindTestSupport.account;
import static testutil.BindTestSupport.answer;

/** ThirdBindV2Activity, ThirdUnBindV2Activity and CheckThirdBindHelpActivity with their listeners. */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindV2ActivityTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private GameServer server;
    private Store.User user;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startSdk(null);
        user = BindTestSupport.logIn(server);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkListenerHolder.INSTANCE.setUserBindListener((code, message) -> results.add(code + " " + message));
        SdkListenerHolder.INSTANCE.setUserUnBindListener((code, message) -> results.add(code + " " + message));
        SdkListenerHolder.INSTANCE.setCheckThirdBindListener((code, message) -> results.add(code + " " + message));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.destroy();
        SdkListenerHolder.INSTANCE.setUserBindListener(null);
        SdkListenerHolder.INSTANCE.setUserUnBindListener(null);
        SdkListenerHolder.INSTANCE.setCheckThirdBindListener(null);
        server.stop();
    }

    /** The screen the host was just asked to start, started with that intent. */
    private <T extends Activity> T launched(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivityForResult().intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private ThirdBindV2Activity bind(String openType) {
        ThirdBindV2Activity.Companion.start(host, openType, false);
        return launched(ThirdBindV2Activity.class);
    }

    private CheckThirdBindHelpActivity check(String openType) {
        CheckThirdBindHelpActivity.launcher.start(host, openType);
        return launched(CheckThirdBindHelpActivity.class);
    }

    private String last(Activity screen) {
        SdkTestSupport.waitFor(screen::isFinishing);
        return results.get(results.size() - 1);
    }

    @Test
    public void bindReportsOneAndTheAccountName() {
        ThirdBindV2Activity screen = bind("6");
        answer(screen, Activity.RESULT_OK, account("fb-3", "Cat"));
        assertEquals("1 Cat", last(screen));
        assertEquals("Cat", user.bindings.get("6"));
    }

    @Test
    public void bindReportsCancelMissingLoginTypeErrorAndProviderFailure() {
        ThirdBindV2Activity screen = bind("8");
        answer(screen, Activity.RESULT_CANCELED, null);
        assertEquals("-1 user cancel", last(screen));
        assertEquals("-3 type error", last(bind("7")));
        screen = bind("11");
        answer(screen, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "offline"));
        assertEquals("-4 offline", last(screen));
        GsDataManager.INSTANCE.clear();
        assertEquals("-2 not login", last(bind("6")));
    }

    @Test
    public void epicSignInIsBoundThroughThirdLoginEvent() {
        ThirdBindV2Activity screen = bind("33");
        answer(screen, Activity.RESULT_OK, account("epic-4", "Eve"));
        assertEquals("1 Eve", last(screen));
    }

    @Test
    public void unbindReportsSuccessThenTheServersError() {
        user.thirdUids.put("11", "line-1");
        user.bindings.put("11", "Amy");
        ThirdUnBindV2Activity.Companion.open(host, "11", false);
        assertEquals("1 success", last(launched(ThirdUnBindV2Activity.class)));
        assertFalse(user.bindings.containsKey("11"));
        ThirdUnBindV2Activity.Companion.open(host, "11", false);
        assertEquals("1103 no account of this type is bound", last(launched(ThirdUnBindV2Activity.class)));
    }

    @Test
    public void checkSaysBoundAfterABindAndNotBoundAfterAnUnbind() {
        CheckThirdBindHelpActivity screen = check("11");
        answer(screen, Activity.RESULT_OK, account("line-5", "Dan"));
        assertEquals("0 not bound", last(screen));

        ThirdBindV2Activity bind = bind("11");
        answer(bind, Activity.RESULT_OK, account("line-5", "Dan"));
        assertEquals("1 Dan", last(bind));
        screen = check("11");
        answer(screen, Activity.RESULT_OK, account("line-5", "Dan"));
        assertEquals("1 bound", last(screen));

        ThirdUnBindV2Activity.Companion.open(host, "11", false);
        assertEquals("1 success", last(launched(ThirdUnBindV2Activity.class)));
        screen = check("11");
        answer(screen, Activity.RESULT_OK, account("line-5", "Dan"));
        assertEquals("0 not bound", last(screen));
    }

    @Test
    public void checkReportsCancelAndProviderFailure() {
        CheckThirdBindHelpActivity screen = check("21");
        answer(screen, Activity.RESULT_CANCELED, null);
        assertEquals("-1 user cancel", last(screen));
        screen = check("14");
        answer(screen, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "offline"));
        assertEquals("-2 offline", last(screen));
    }
}
