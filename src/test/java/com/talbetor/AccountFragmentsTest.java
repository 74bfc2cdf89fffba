/*
 * Drives the SDK's RegisterActivity against the stub GameServer, which SdkTestSupport starts with
 * this test's host callback. initWith runs the SDK's init after setting the server's
 * mail-verification and invite flags, and these flags decide which fields the register form asks
 * for. Each test starts the screen from a plain game activity, rebuilds it from the recorded
 * intent, and works on the fragment in qg_main_content. Results are checked in four places: the
 * server's store, the host's login list, the GsDataManager session and the switch-account trace
 * events.
 */
package com.talbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.login.activity.LoginByHistoryUidActivity;
import com.torrora.android.sdk.login.activity.RegisterActivity;
import com.torrora.android.sdk.model.QGUserHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.SdkTestSupport;

/** The register and new-password screens, run in the SDK's RegisterActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentsTest {
    private GameServer server;
    private Activity game;
    /** The logins the host heard: state code and uid. */
    private final List<String> logins = new ArrayList<>();
    /**
     * Names of the switch-account trace events, in the order they were fired.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Overrides only onLoginFinished and records each login as one string, such as "1 " plus the
     * uid for a success.
     */
    private final SdkTestSupport.ForwardingCallback host = new SdkTestSupport.ForwardingCallback(null) {
        @Override
        public void onLoginFinished(QGUserData data, QGUserHolder info) {
            logins.add(info.getStateCode() + " " + data.getUid());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Clearing the session first keeps a user from an earlier test from counting as logged in.
        GsDataManager.INSTANCE.clear();
        server = SdkTestSupport.startSdk(host);
        // Records only the event's name; the message is dropped.
        SdkListenerHolder.INSTANCE.setSwitchAccountEventTraceListener((event, msg) -> events.add(event.name()));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The trace listener is removed before the server stops, so no event from this test
        // reaches the next one.
        SdkListenerHolder.INSTANCE.setSwitchAccountEventTraceListener(null);
        server.stop();
    }

    /** The server's settings, through the SDK's init. */
    private void initWith(boolean mailVerify, boolean inviteOpen) {
        // The flags are set on the store before init, so init's answer carries them to the SDK.
        server.store.settings.regMailVerify = mailVerify;
        server.store.settings.regInviteOpen = inviteOpen;
        // A one-element array lets the callback set the flag that waitFor polls until init has
        // answered.
        boolean[] done = {false};
        SDKImpl.getInstance().init(game, new SdkTestSupport.ForwardingCallback(host) {
            @Override
            public void onInitFinished(boolean success, String error) { done[0] = true; }
        });
        SdkTestSupport.waitFor(() -> done[0]);
    }

    /** The screen that the game's last start opened. */
    private RegisterActivity opened() {
        // getNextStartedActivity removes the intent it returns, so each call needs a fresh start
        // from the game.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // setup runs the screen up to resumed, so its fragment has a view to look up.
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static View shown(RegisterActivity screen) {
        // requireView throws if the fragment has no view, which fails the test at the lookup
        // itself.
        return screen.getSupportFragmentManager().findFragmentById(R.id.qg_main_content).requireView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithTheMailCodeAndLogsInAgainFromHistory() {
        // Mail verification on, invites off.
        initWith(true, false);
        RegisterActivity.Companion.startRegister(game);
        RegisterActivity screen = opened();
        View view = shown(screen);
        // The code row is shown because mail verification is on.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_code).getVisibility());
        type(view, R.id.et_register_account, "new@example.com");
        type(view, R.id.et_register_password, "secret1");

        TextView sendCode = view.findViewById(R.id.tv_send_code);
        sendCode.performClick();
        // Sending disables the button for the countdown; accepting "60s" or "59s" allows for one
        // tick passing before the check.
        SdkTestSupport.waitFor(() -> !sendCode.isEnabled());
        assertTrue(sendCode.getText().toString().matches("(60|59)s"));

        // The code the stub stored when the screen asked for it, read straight from the store.
        type(view, R.id.et_register_code, server.store.codes.get("email1:new@example.com"));
        ((CheckBox) view.findViewById(R.id.cb_agree)).setChecked(true);
        view.findViewById(R.id.tv_register).performClick();
        // A successful register shows up as the screen finishing.
        SdkTestSupport.waitFor(screen::isFinishing);

        Store.User user = server.store.findByName("new@example.com");
        // The server received the password and the e-mail exactly as typed.
        assertEquals("secret1 new@example.com", user.password + " " + user.email);
        // Exactly one login reached the host, with state 1 and the new uid.
        assertEquals(List.of("1 " + user.uid), logins);
        assertEquals(user.uid, GsDataManager.INSTANCE.getUserData().getUid());
        // Ticking the agreement box was saved to preferences.
        assertTrue(AgreementPrefs.isAgreed(game));

        // The history login it saved logs the user in again.
        GsDataManager.INSTANCE.clear();
        // The session was cleared just before, so this second login can only come from the stored
        // history entry for the uid.
        Robolectric.buildActivity(LoginByHistoryUidActivity.class,
                new Intent(game, LoginByHistoryUidActivity.class).putExtra("uid", user.uid)).setup();
        SdkTestSupport.waitFor(() -> logins.size() == 2);
        assertEquals("1 " + user.uid, logins.get(1));
    }

    @Test
    public void registerNeedsAgreementAccountPasswordAndTheCodesAsked() {
        initWith(true, false);
        RegisterActivity.Companion.startRegister(game);
        RegisterActivity screen = opened();
        View view = shown(screen);
        View register = view.findViewById(R.id.tv_register);
        type(view, R.id.et_register_account, "new@example.com");

        // The first click, without agreement, only shows the agreement toast.
        register.performClick();
        assertEquals("Please read and accept the user agreement first", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view.findViewById(R.id.cb_agree)).setChecked(true);
        register.performClick();
        type(view, R.id.et_register_password, "secret1");
        register.performClick();
        type(view, R.id.et_register_account, "");
        type(view, R.id.et_register_code, "123456");
        register.performClick();
        // None of the incomplete forms (no password, then an empty account) got as far as the
        // progress dialog.
        assertFalse(DialogHelper.INSTANCE.isShowing(screen));

        // Without mail verification no code is asked for; with invites open the invite code is
        // sent. The server's refusal is shown and the screen stays.
        initWith(false, true);
        // The account already exists, so the server refuses this register. The same screen, opened
        // under the earlier settings, is reused after the new init.
        server.store.addUser("taken@example.com", "secret9");
        type(view, R.id.et_register_account, "taken@example.com");
        type(view, R.id.et_referral_code, "INV1");
        register.performClick();
        // The progress dialog closing marks that the server has answered.
        SdkTestSupport.waitFor(() -> !DialogHelper.INSTANCE.isShowing(screen));
        assertEquals("this account is already registered", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the screen open so the user can change the form.
        assertFalse(screen.isFinishing());

        type(view, R.id.et_register_account, "new@example.com");
        register.performClick();
        SdkTestSupport.waitFor(screen::isFinishing);
        // The invite code typed earlier was stored with the new user.
        assertEquals("INV1", server.store.findByName("new@example.com").inviteCode);
    }

    @Test
    public void setsANewPasswordWithTheResetCode() {
        // The user is added straight to the store, and the reset code comes from the store's
        // sendCode, so the screen opens with a valid code.
        Store.User user = server.store.addUser("bob@example.com", "oldpass1");
        RegisterActivity.Companion.startResetPassword(game, user.username, server.store.sendCode("email4", user.username));
        RegisterActivity screen = opened();
        View view = shown(screen);

        type(view, R.id.et_new_password, "newpass1");
        // The first submit has no confirm password; the second has one that differs, which gives
        // the mismatch toast.
        view.findViewById(R.id.tv_submit).performClick();
        type(view, R.id.et_confirm_password, "newpass2");
        view.findViewById(R.id.tv_submit).performClick();
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast());
        // Neither refused submit fired a trace event.
        assertTrue(events.isEmpty());

        type(view, R.id.et_confirm_password, "newpass1");
        view.findViewById(R.id.tv_submit).performClick();
        SdkTestSupport.waitFor(screen::isFinishing);
        assertEquals("newpass1", user.password);
        assertEquals(List.of("1 " + user.uid), logins);
        assertEquals(user.uid, GsDataManager.INSTANCE.getUserData().getUid());
        // A successful reset traces exactly its start and its success.
        assertEquals(List.of("RESET_PASSWORD_START", "RESET_PASSWORD_END_WITH_SUCCESS"), events);
    }

    @Test
    public void resendWaitsAMinuteAndARefusedResetStays() {
        Store.User user = server.store.addUser("bob@example.com", "oldpass1");
        // The screen opens with a code the store never issued, so the submit below is refused.
        RegisterActivity.Companion.startResetPassword(game, user.username, "0000000");
        RegisterActivity screen = opened();
        View view = shown(screen);
        TextView resend = view.findViewById(R.id.tv_code_resend);

        // idleFor moves the main looper's clock; one second in, the countdown reads 5x seconds and
        // resend cannot be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(resend.getText().toString().matches("5\\ds"));
        assertFalse(resend.isClickable());
        // Sixty more seconds end the countdown and bring back the Resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Resend", resend.getText().toString());
        resend.performClick();
        // The resend shows up as a new code stored for this user.
        SdkTestSupport.waitFor(() -> server.store.codes.containsKey("email4:bob@example.com"));

        type(view, R.id.et_new_password, "newpass1");
        type(view, R.id.et_confirm_password, "newpass1");
        view.findViewById(R.id.tv_submit).performClick();
        SdkTestSupport.waitFor(() -> !DialogHelper.INSTANCE.isShowing(screen));
        // The refused reset keeps the old password and the open screen, and the trace ends with
        // the failure event.
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("oldpass1", user.password);
        assertEquals(List.of("RESET_PASSWORD_START", "RESET_PASSWORD_END_WITH_FAILED"), events);

        // The exit button closes the screen without any further outcome.
        view.findViewById(R.id.ib_exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesTheRegisterScreen() {
        // No init runs here; the exit button still finishes the screen.
        RegisterActivity.Companion.startRegister(game);
        RegisterActivity screen = opened();
        shown(screen).findViewById(R.id.ib_exit).performClick();
        assertTrue(screen.isFinishing());
    }
}
