/*
 * Tests ThirdBindV1Activity, which binds or unbinds a third-party account for the user held by
 * BindTestSupport's local server. Each case starts the screen through its companion and feeds it
 * an answer with BindTestSupport.answer, whose int return the tests check as the request code
 * used. It then waits for the screen to finish and reads the result. Success gives RESULT_OK with
 * bindAccountName, a cancel gives RESULT_CANCELED with loginType, and failures give -100 with
 * error_code and error extras. Unbinding and a server refusal each show a dialog that must be
 * confirmed before the screen finishes.
 */
package com.torrora.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testutil.BindTestSupport.account;
import static testutil.BindTestSupport.answer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.sdkcore.internal.BindResultEvent;
import com.sdkcore.internal.EventReporter;
import com.talbetor.SdkListenerHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import testutil.BindTestSupport;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThirdBindV1ActivityTest {
    /**
     * The rule supplies the host activity, the local server and the bound user as sdk.host,
     * sdk.server and sdk.user.
     */
    @Rule
    public final BindTestSupport sdk = new BindTestSupport();

    /**
     * Starts the bind from the host and returns the ThirdBindV1Activity that startBind launched.
     */
    private ThirdBindV1Activity bind(String openType) {
        ThirdBindV1Activity.Companion.startBind(sdk.host, openType);
        return sdk.launched(ThirdBindV1Activity.class);
    }

    private static ShadowActivity finished(Activity screen) {
        // Results are read only after finishing, because the screen may finish only after an
        // asynchronous server call.
        SdkTestSupport.waitFor(screen::isFinishing);
        return shadowOf(screen);
    }

    private static void pressOk() {
        // Clicks the positive button of the newest dialog; it confirms an unbind and dismisses the
        // refusal notice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bindsThenUnbindsALineAccount() {
        ThirdBindV1Activity screen = bind("11");
        answer(screen, Activity.RESULT_OK, account("line-7", "Amy"));
        ShadowActivity result = finished(screen);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("Amy", result.getResultIntent().getStringExtra("bindAccountName"));
        // The bound uid is stored on the server user under the open type key.
        assertEquals("line-7", sdk.user.thirdUids.get("11"));

        ThirdBindV1Activity.Companion.startUnbind(sdk.host, "11");
        screen = sdk.launched(ThirdBindV1Activity.class);
        pressOk();
        result = finished(screen);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("11", result.getResultIntent().getStringExtra("loginType"));
        // An unbind result carries loginType but no account name.
        assertFalse(result.getResultIntent().hasExtra("bindAccountName"));
        assertFalse(sdk.user.bindings.containsKey("11"));
    }

    @Test
    public void routesVkTikTokAndSteamAnswersByRequestCode() {
        ThirdBindV1Activity screen = bind("14");
        // A numeric uid extra, 12345L, becomes the text "12345" as the account name.
        assertEquals(1211, answer(screen, Activity.RESULT_OK, new Intent().putExtra("uid", 12345L).putExtra("token", "vk")));
        assertEquals("12345", finished(screen).getResultIntent().getStringExtra("bindAccountName"));

        screen = bind("27");
        // A cancel with no data intent still yields a result intent that carries the open type.
        assertEquals(1024, answer(screen, Activity.RESULT_CANCELED, null));
        ShadowActivity result = finished(screen);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("27", result.getResultIntent().getStringExtra("loginType"));

        screen = bind("39");
        // RESULT_FIRST_USER with an error extra becomes result -100, error_code -1, and the error
        // text unchanged.
        assertEquals(1203, answer(screen, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "denied")));
        result = finished(screen);
        assertEquals(-100, result.getResultCode());
        assertEquals(-1, result.getResultIntent().getIntExtra("error_code", 0));
        assertEquals("denied", result.getResultIntent().getStringExtra("error"));
    }

    @Test
    public void aRefusedBindFailsWithTheServersCodeAfterTheNotice() {
        // Another account already holds the uid this bind will send for type "6", so the server
        // refuses it.
        sdk.server.store.addUser("other", "secret2").thirdUids.put("6", "fb-1");
        int[] told = {0};
        // The bind-failed listener receives the server's code while the notice is still showing.
        SdkListenerHolder.INSTANCE.setBindFailedListener((code, message) -> told[0] = code);
        ThirdBindV1Activity screen = bind("6");
        answer(screen, Activity.RESULT_OK, account("fb-1", "Bob"));
        SdkTestSupport.waitFor(() -> told[0] == 1102);
        // The screen stays open until the notice is confirmed, then finishes with the same code,
        // 1102.
        assertFalse(screen.isFinishing());
        pressOk();
        ShadowActivity result = finished(screen);
        assertEquals(-100, result.getResultCode());
        assertEquals(1102, result.getResultIntent().getIntExtra("error_code", 0));
    }

    @Test
    public void eventBusOutcomesReachTheScreen() {
        // Type "33" goes through the same answer path and succeeds with the name Eve.
        ThirdBindV1Activity screen = bind("33");
        answer(screen, Activity.RESULT_OK, account("epic-9", "Eve"));
        assertEquals("Eve", finished(screen).getResultIntent().getStringExtra("bindAccountName"));

        // an open type of the host's own goes to its plugin, which answers on the EventBus
        EventReporter.Plugin plugin = new EventReporter.Plugin() {
            @Override
            public void onEvent(Map<String, Object> event) {
                // Reacts only to events flagged bind_third, answering with a failure on the
                // default EventBus.
                if ("true".equals(event.get("bind_third"))) {
                    EventBus.getDefault().post(new BindResultEvent(BindResultEvent.FAILED, null, 7, "plugin failed"));
                }
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            }
        };
        EventReporter.INSTANCE.register(plugin);
        // Unregistering right after bind returns still lets the plugin's failure arrive: the
        // result carries its code 7 and its message.
        screen = bind("50");
        EventReporter.INSTANCE.unregister(plugin);
        ShadowActivity result = finished(screen);
        assertEquals(-100, result.getResultCode());
        assertEquals(7, result.getResultIntent().getIntExtra("error_code", 0));
        assertEquals("plugin failed", result.getResultIntent().getStringExtra("error"));
    }
}
