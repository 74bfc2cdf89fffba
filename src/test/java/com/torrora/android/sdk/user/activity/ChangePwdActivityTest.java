/*
 * Robolectric tests for ChangePwdActivity, which changes the logged-in user's password on the
 * server. setUp starts the SDK with a callback that notes logout, logs in a user with "oldpass1",
 * and launches the screen from a plain activity. `submit` fills both fields and taps the submit
 * button. The tests check the local checks that stop a request from being sent, the server's
 * rejection of a wrong old password, and the success path: a "SuccessDialog" whose confirm button
 * finishes the screen, logs the user out and clears the session.
 */
package com.torrora.android.sdk.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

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
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameServer;
import stubs.server.Store;
import testutil.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private GameServer server;
    private Store.User user;
    private boolean loggedOut;
    private ChangePwdActivity activity;

    @Before
    public void setUp() throws Exception {
        // Only onLogout is overridden here; the flag it sets shows that the SDK reported a logout
        // after a password change.
        server = SdkTestSupport.startSdk(new SdkTestSupport.ForwardingCallback(null) {
            @Override
            public void onLogout() {
                loggedOut = true;
            }
        });
        user = AccountTestLogin.login(server, "oldpass1", "", "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChangePwdActivity.launcher.start(host);
        // The launcher starts the screen with a plain start, not for a result, so the intent comes
        // from getNextStartedActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String oldPwd, String newPwd) {
        ((EditText) activity.findViewById(R.id.et_old_pw)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.et_new_pw)).setText(newPwd);
        activity.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void changesPasswordThenConfirmReturnsToLogin() {
        submit("oldpass1", "newpass2");
        // The success dialog is found by its "SuccessDialog" tag; by then the server holds the new
        // password and the loading dialog is gone.
        SdkTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SuccessDialog") != null);
        assertEquals("newpass2", user.password);
        assertFalse(DialogHelper.INSTANCE.isShowing(activity));

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SuccessDialog");
        dialog.requireDialog().findViewById(R.id.bt_confirm).performClick();
        // Runs the work posted by the confirm tap, after which the screen finishes, the logout
        // callback has fired and the session is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(loggedOut);
        assertFalse(GsDataManager.INSTANCE.isLoggedIn());
    }

    @Test
    public void checksPasswordsBeforeAnyRequest() {
        String invalid = activity.getString(R.string.gs_common_error_password_invalid);
        // Each of these inputs fails locally with a toast and shows no loading dialog, so no
        // request is sent: a short old password, a new password with a space and "!", and a new
        // password equal to the old one.
        submit("abc", "newpass2");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        assertFalse(DialogHelper.INSTANCE.isShowing(activity));
        submit("oldpass1", "new pass!");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        assertFalse(DialogHelper.INSTANCE.isShowing(activity));
        submit("oldpass1", "oldpass1");
        assertEquals(activity.getString(R.string.hw_changePassword_can_not_equal), ShadowToast.getTextOfLatestToast());
        assertFalse(DialogHelper.INSTANCE.isShowing(activity));

        // Chinese characters never reach the field
        EditText oldInput = activity.findViewById(R.id.et_old_pw);
        // An input filter drops the Chinese character and keeps the rest of the text.
        oldInput.setText("旧oldpass1");
        assertEquals("oldpass1", oldInput.getText().toString());

        // the server's refusal of a wrong old password comes back as a toast
        submit("wrongpw1", "newpass2");
        // A well-formed but wrong old password is sent to the server: the loading dialog shows,
        // then the server's message appears as a toast, and the password and the screen are left
        // unchanged.
        assertTrue(DialogHelper.INSTANCE.isShowing(activity));
        SdkTestSupport.waitFor(() -> !DialogHelper.INSTANCE.isShowing(activity));
        assertEquals("wrong old password", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass1", user.password);
        assertFalse(activity.isFinishing());
    }
}
