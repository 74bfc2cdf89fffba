package com.talbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;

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

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentsTest {

    /** The fragments' host: it keeps their requests and has the account server send the codes. */
    public static class Host extends FragmentActivity implements RegisterListener, RegisterCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRegister(String account, String password, String verifyCode, String inviteCode) {
            calls.add("register " + account + " " + password + " " + verifyCode + " " + inviteCode);
        }

        @Override
        public void onSendCode(String account, int type) {
            calls.add("send " + account + " " + type);
            AccountApi.INSTANCE.sendCode(account, type);
        }

        @Override
        public void onRegister(String account, String password, String confirm) {
            calls.add("reset " + account + " " + password + " " + confirm);
        }

        @Override
        public void onReset() { calls.add("back"); }

        <F extends Fragment> F show(F fragment) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                    .addToBackStack(null).commit();
            getSupportFragmentManager().executePendingTransactions();
            return fragment;
        }
    }

    private GameServer server;
    private Host host;

    @Before
    public void setUp() throws Exception {
        GsDataManager.INSTANCE.clear();
        server = SdkTestSupport.startSdk(null);
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() { server.stop(); }

    /** The server's settings, through the SDK's init. */
    private void initWith(boolean mailVerify, boolean inviteOpen) {
        server.store.settings.regMailVerify = mailVerify;
        server.store.settings.regInviteOpen = inviteOpen;
        boolean[] done = {false};
        SDKImpl.getInstance().init(host, new SdkTestSupport.ForwardingCallback(null) {
            @Override
            public void onInitFinished(boolean success, String error) { done[0] = true; }
        });
        SdkTestSupport.waitFor(() -> done[0]);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void registersWithTheMailCode() {
        initWith(true, false);
        View view = host.show(RegisterFragment.Companion.newInstance()).requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_code).getVisibility());
        type(view, R.id.et_register_account, "new@example.com");
        type(view, R.id.et_register_password, "secret1");

        TextView sendCode = view.findViewById(R.id.tv_send_code);
        sendCode.performClick();
        SdkTestSupport.waitFor(() -> !sendCode.isEnabled());
        assertTrue(sendCode.getText().toString().matches("(60|59)s"));

        String code = server.store.codes.get("email1:new@example.com");
        type(view, R.id.et_register_code, code);
        ((CheckBox) view.findViewById(R.id.cb_agree)).setChecked(true);
        view.findViewById(R.id.tv_register).performClick();

        assertEquals(List.of("send new@example.com 1", "register new@example.com secret1 " + code + " "), host.calls);
        assertTrue(AgreementPrefs.isAgreed(host));
    }

    @Test
    public void registerNeedsAgreementAccountPasswordAndTheCodesAsked() {
        initWith(true, false);
        View view = host.show(RegisterFragment.Companion.newInstance()).requireView();
        View register = view.findViewById(R.id.tv_register);
        type(view, R.id.et_register_account, "new@example.com");

        register.performClick();
        assertEquals("Please read and accept the user agreement first", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view.findViewById(R.id.cb_agree)).setChecked(true);
        register.performClick();
        type(view, R.id.et_register_password, "secret1");
        register.performClick();
        type(view, R.id.et_register_account, "");
        type(view, R.id.et_register_code, "123456");
        register.performClick();
        assertTrue(host.calls.isEmpty());

        // Without mail verification no code is asked for or sent; with invites open the invite code is.
        initWith(false, true);
        type(view, R.id.et_register_account, "new@example.com");
        type(view, R.id.et_referral_code, "INV1");
        register.performClick();
        assertEquals(List.of("register new@example.com secret1 null INV1"), host.calls);
    }

    @Test
    public void resetsThePassword() {
        Store.User user = server.store.addUser("bob@example.com", "oldpass1");
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setAccount(user.username);
        View view = host.show(fragment).requireView();
        TextView resend = view.findViewById(R.id.tv_code_resend);

        // Resend is locked for 60 seconds, then sends a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(resend.getText().toString().matches("5\\ds"));
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Resend", resend.getText().toString());
        resend.performClick();
        SdkTestSupport.waitFor(() -> server.store.codes.containsKey("email4:bob@example.com"));

        type(view, R.id.et_new_password, "newpass1");
        view.findViewById(R.id.tv_submit).performClick();
        type(view, R.id.et_confirm_password, "newpass2");
        view.findViewById(R.id.tv_submit).performClick();
        view.findViewById(R.id.ib_exit).performClick();
        assertEquals(List.of("send bob@example.com 4", "reset bob@example.com newpass1 newpass2", "back"), host.calls);
    }

    @Test
    public void backGoesToAHandlingFragmentElseToTheBackStack() {
        FragmentManager manager = host.getSupportFragmentManager();
        host.show(RegisterFragment.Companion.newInstance());
        assertTrue(FragmentBackHelper.onBackPressedActivity(host));
        manager.executePendingTransactions();
        assertEquals(0, manager.getBackStackEntryCount());
        assertFalse(FragmentBackHelper.onBackPressedActivity(host));

        host.show(new ResetPasswordFragment());
        assertTrue(FragmentBackHelper.onBackPressedActivity(host));
        manager.executePendingTransactions();
        assertEquals(1, manager.getBackStackEntryCount());
        assertEquals(List.of("back"), host.calls);
    }
}
