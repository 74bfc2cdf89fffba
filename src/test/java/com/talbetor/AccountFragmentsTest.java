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

import org.json.JSONObject;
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

    /** The fragments' host, passing their requests to the account server. */
    public static class Host extends FragmentActivity implements RegisterListener, RegisterCallback {
        final List<String> calls = new ArrayList<>();
        /** The code typed in the step before. */
        String resetCode;

        final ApiCallback<JSONObject> loginAnswer = new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                GsDataManager.INSTANCE.parseLoginData(result.optString("data"), "13");
                calls.add("logged in");
            }

            @Override
            public void onFailed(ApiError error) { calls.add("failed " + error.getMessage()); }
        };

        @Override
        public void onRegister(String account, String password, String verifyCode, String inviteCode) {
            calls.add("register " + account + " " + verifyCode + " " + inviteCode);
            AccountApi.INSTANCE.register(account, password, verifyCode, inviteCode, loginAnswer);
        }

        @Override
        public void onSendCode(String account, int type) {
            calls.add("send " + account + " " + type);
            AccountApi.INSTANCE.sendCode(account, type);
        }

        @Override
        public void onRegister(String account, String password, String confirm) {
            calls.add("reset " + account);
            AccountApi.INSTANCE.resetPassword(account, resetCode, password, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    AccountApi.INSTANCE.login(account, password, loginAnswer);
                }

                @Override
                public void onFailed(ApiError error) { loginAnswer.onFailed(error); }
            });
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

    /** The server's setting, through the SDK's init. */
    private void mailVerify(boolean on) {
        server.store.settings.regMailVerify = on;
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
        mailVerify(true);
        View view = host.show(RegisterFragment.Companion.newInstance()).requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_code).getVisibility());
        type(view, R.id.et_register_account, "new@example.com");
        type(view, R.id.et_register_password, "secret1");

        TextView sendCode = view.findViewById(R.id.tv_send_code);
        sendCode.performClick();
        SdkTestSupport.waitFor(() -> !sendCode.isEnabled());
        assertEquals("60s", sendCode.getText().toString());

        type(view, R.id.et_register_code, server.store.codes.get("email1:new@example.com"));
        ((CheckBox) view.findViewById(R.id.cb_agree)).setChecked(true);
        view.findViewById(R.id.tv_register).performClick();
        SdkTestSupport.waitFor(() -> host.calls.contains("logged in"));

        Store.User user = server.store.findByName("new@example.com");
        assertEquals(user.uid, GsDataManager.INSTANCE.getUserData().getUid());
        assertTrue(GsDataManager.INSTANCE.getUserData().isNewUser());
        assertTrue(AgreementPrefs.isAgreed(host));
    }

    @Test
    public void registerNeedsAgreementAccountPasswordAndMailCode() {
        mailVerify(true);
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

        // Without mail verification no code is asked for or sent.
        mailVerify(false);
        type(view, R.id.et_register_account, "new@example.com");
        register.performClick();
        SdkTestSupport.waitFor(() -> host.calls.contains("logged in"));
        assertEquals("register new@example.com null ", host.calls.get(0));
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

        host.resetCode = server.store.codes.get("email4:bob@example.com");
        type(view, R.id.et_new_password, "newpass1");
        view.findViewById(R.id.tv_submit).performClick();
        assertEquals(List.of("send bob@example.com 4"), host.calls);
        type(view, R.id.et_confirm_password, "newpass1");
        view.findViewById(R.id.tv_submit).performClick();
        SdkTestSupport.waitFor(() -> host.calls.contains("logged in"));
        assertEquals("newpass1", user.password);
        assertEquals(user.uid, GsDataManager.INSTANCE.getUserData().getUid());

        view.findViewById(R.id.ib_exit).performClick();
        assertTrue(host.calls.contains("back"));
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
