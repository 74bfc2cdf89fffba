/*
 * Robolectric tests for EmailBindChangeActivity, a two-step flow hosted in `R.id.qg_main_content`.
 * First, ChangeEmailFragment checks a code sent to the bound email under purpose "email5". Then
 * BindEmailFragment binds a new email with a code sent under "email2". The helpers always act on
 * whichever fragment is shown, so they follow step changes. `showStep(step, email, code)` jumps
 * between steps directly. Each step change is a fragment transaction, so tests idle the main
 * looper before looking at the result. The tests cover the full change, keeping the step after
 * recreation, back navigation, a wrong code, and reusing step two with newer arguments.
 */
package com.torrora.android.sdk.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.account.input.BindEmailFragment;
import com.account.input.ChangeEmailFragment;
import com.talbetor.DialogHelper;
import com.talbetor.GsDataManager;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.user.AccountTestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class EmailBindChangeActivityTest {
    private GameServer server;
    private Store.User user;
    private EmailBindChangeActivity activity;
    /**
     * The controller is kept so that a test can recreate the screen and swap in the new activity.
     */
    private ActivityController<EmailBindChangeActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startSdk(null);
        user = AccountTestLogin.login(server, "secret12", "old@example.com", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EmailBindChangeActivity.launcher.start(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The launcher must use request code 508.
        assertEquals(508, started.requestCode);
        screen = Robolectric.buildActivity(EmailBindChangeActivity.class, started.intent).setup();
        activity = screen.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The fragment currently shown in the container; it changes as the flow moves between steps.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.qg_main_content);
    }

    private void type(int id, String text) {
        ((EditText) shown().requireView().findViewById(id)).setText(text);
    }

    private void click(int id) {
        shown().requireView().findViewById(id).performClick();
    }

    /** Sends a code from the shown step and returns it once the countdown has started. */
    private String sendCode(String purpose, String email) {
        click(R.id.btn_send_code);
        // A disabled button means the send request has finished, so the code is already in the
        // store when it is read.
        SdkTestSupport.waitFor(() -> !shown().requireView().findViewById(R.id.btn_send_code).isEnabled());
        return AccountTestLogin.sentCode(server, purpose, email);
    }

    @Test
    public void changesEmailInTwoSteps() {
        assertTrue(shown() instanceof ChangeEmailFragment);
        // Step one is filled in with the bound email.
        assertEquals("old@example.com", ((EditText) shown().requireView().findViewById(R.id.et_email)).getText().toString());
        type(R.id.et_code, sendCode("email5", "old@example.com"));
        click(R.id.btn_next);
        SdkTestSupport.waitFor(() -> shown() instanceof BindEmailFragment);
        // Step two receives the verified old email in its arguments.
        assertEquals("old@example.com", shown().requireArguments().getString("email"));

        type(R.id.et_email, "new@example.com");
        type(R.id.et_code, sendCode("email2", "new@example.com"));
        click(R.id.btn_submit);
        SdkTestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("new@example.com", shadowOf(activity).getResultIntent().getStringExtra("bindAccountName"));
        assertEquals("new@example.com", user.email);
        // The change shows up in the result, on the server, and in the session's bind info.
        assertEquals("new@example.com", GsDataManager.INSTANCE.buildUserBindInfo().getEmailAccountName());
    }

    @Test
    public void aRecreatedScreenKeepsItsStepAndBackFromTheFirstFormCloses() {
        activity.showStep(2, "old@example.com", "000000");
        // The looper is idled so the step-two transaction is committed before recreation.
        shadowOf(Looper.getMainLooper()).idle();
        activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof BindEmailFragment);
        // After recreation, step two is restored with step one beneath it on the back stack, so
        // the first back returns to step one and the second finishes the screen.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof ChangeEmailFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeStaysOnStepOne() {
        String sent = sendCode("email5", "old@example.com");
        // Chooses a code that differs from the one sent, whatever that code is.
        type(R.id.et_code, sent.equals("111111") ? "222222" : "111111");
        click(R.id.btn_next);
        SdkTestSupport.waitFor(() -> !DialogHelper.INSTANCE.isShowing(activity));
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof ChangeEmailFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stepTwoBindsWithTheLatestHandedOverEmailAndCode() {
        // The code is issued directly in the store, without going through the UI.
        String code = server.store.sendCode("email5", "old@example.com");
        activity.showStep(2, "other@example.com", "000000");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment first = shown();
        // Step two, going back to step one, then step two again: the same fragment instance comes
        // back, but its arguments hold the latest code.
        activity.showStep(1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.showStep(2, "old@example.com", code);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, shown());
        assertEquals(code, shown().requireArguments().getString("code"));

        // The bind succeeds, which shows that step two used the latest email and code it was
        // handed.
        type(R.id.et_email, "new@example.com");
        type(R.id.et_code, sendCode("email2", "new@example.com"));
        click(R.id.btn_submit);
        SdkTestSupport.waitFor(() -> activity.isFinishing());
        assertEquals("new@example.com", user.email);
    }
}
