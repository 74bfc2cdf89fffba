/*
 * Robolectric tests for UnBindPhoneActivity, which removes the phone number bound to the logged-in
 * account after a verification code. setUp logs in a user with a phone and no email, then starts
 * the screen through its launcher for a result. It builds the screen from the captured intent and
 * then registers a subscriber for AccountEvent. The tests check the server-side mobile field, the
 * screen's result and the one AccountEvent it posts, both on success and when the user closes the
 * screen.
 */
package com.torrora.android.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.core.AccountEvent;
import com.talbetor.DialogHelper;
import com.torrora.android.sdk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class UnBindPhoneActivityTest {
    private GameServer server;
    private Store.User user;
    private UnBindPhoneActivity activity;
    /**
     * A separate subscriber object, registered only after the screen is set up, so events from the
     * screen's creation are not counted.
     */
    private final Events events = new Events();

    public static class Events {
        final List<AccountEvent> received = new ArrayList<>();

        /**
         * EventBus calls only public subscriber methods, so this method must stay public.
         */
        @Subscribe
        public void on(AccountEvent event) {
            received.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startSdk(null);
        user = AccountTestLogin.login(server, "secret12", "", "5551234");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UnBindPhoneActivity.Companion.start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The launcher must use request code 507, and the screen is built from the exact intent it
        // sent.
        assertEquals(507, started.requestCode);
        activity = Robolectric.buildActivity(UnBindPhoneActivity.class, started.intent).setup().get();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    @Test
    public void unbindsThePhoneWithItsCode() {
        // The screen shows the currently bound phone number.
        assertEquals("5551234", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        activity.findViewById(R.id.btn_send_code).performClick();
        // The button turns disabled once the code request has completed, so the code is in the
        // store before the test reads it under purpose "phone3".
        SdkTestSupport.waitFor(() -> !activity.findViewById(R.id.btn_send_code).isEnabled());
        ((EditText) activity.findViewById(R.id.et_code)).setText(AccountTestLogin.sentCode(server, "phone3", "5551234"));
        activity.findViewById(R.id.btn_submit).performClick();
        SdkTestSupport.waitFor(() -> activity.isFinishing());

        // The server clears the mobile to an empty string rather than removing the field.
        assertEquals("", user.mobile);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // A successful unbind returns loginType "23" with the account name, and posts exactly one
        // AccountEvent with status 0.
        assertEquals("23", result.getStringExtra("loginType"));
        assertEquals("alice", result.getStringExtra("bindAccountName"));
        assertEquals(1, events.received.size());
        assertEquals(0, events.received.get(0).status);
        assertEquals("23", events.received.get(0).loginType);
    }

    @Test
    public void emptyCodeSendsNothingAndCloseCancels() {
        // An empty code is rejected locally: no loading dialog appears, so no request goes out.
        activity.findViewById(R.id.btn_submit).performClick();
        assertFalse(DialogHelper.INSTANCE.isShowing(activity));
        assertFalse(activity.isFinishing());

        // Closing the screen returns RESULT_CANCELED with loginType "23" but no account name,
        // posts status 2, and keeps the phone bound.
        activity.findViewById(R.id.ib_exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("23", shadowOf(activity).getResultIntent().getStringExtra("loginType"));
        assertNull(shadowOf(activity).getResultIntent().getStringExtra("bindAccountName"));
        assertEquals(2, events.received.get(0).status);
        assertEquals("5551234", user.mobile);
    }
}
