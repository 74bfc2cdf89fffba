/*
 * Robolectric tests of the third-party bind, unbind and bind-check screens, run against the user
 * that the BindTestSupport rule keeps in the server store. All three listeners append "code
 * message" to one list, and `reported` waits for a screen to finish before taking the newest
 * entry. `signedIn` answers a screen's pending sign-in with RESULT_OK and an account intent. The
 * tests check the codes each screen reports and the bindings the server records per open type.
 */
package com.torrora.android.sdk.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testutil.BindTestSupport.account;
import static testutil.BindTestSupport.answer;

import android.app.Activity;
import android.content.Intent;

import com.talbetor.GsDataManager;
import com.talbetor.SdkListenerHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testutil.BindTestSupport;
import testutil.SdkTestSupport;

/** ThirdBindV2Activity, ThirdUnBindV2Activity and CheckThirdBindHelpActivity with their listeners. */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindV2ActivityTest {
    @Rule
    public final BindTestSupport sdk = new BindTestSupport();
    private final List<String> results = new ArrayList<>();

    @Before
    public void listen() {
        // All three listeners share one list, so each report has to be read right after the screen
        // that made it.
        SdkListenerHolder.INSTANCE.setUserBindListener((code, message) -> results.add(code + " " + message));
        SdkListenerHolder.INSTANCE.setUserUnBindListener((code, message) -> results.add(code + " " + message));
        SdkListenerHolder.INSTANCE.setCheckThirdBindListener((code, message) -> results.add(code + " " + message));
    }

    private ThirdBindV2Activity bind(String openType) {
        ThirdBindV2Activity.Companion.start(sdk.host, openType, false);
        return sdk.launched(ThirdBindV2Activity.class);
    }

    private ThirdUnBindV2Activity unbind(String openType) {
        ThirdUnBindV2Activity.Companion.open(sdk.host, openType, false);
        return sdk.launched(ThirdUnBindV2Activity.class);
    }

    private CheckThirdBindHelpActivity check(String openType) {
        CheckThirdBindHelpActivity.launcher.start(sdk.host, openType);
        return sdk.launched(CheckThirdBindHelpActivity.class);
    }

    private String reported(Activity screen) {
        // Waits for the screen to finish, since it reports only after its server call completes.
        SdkTestSupport.waitFor(screen::isFinishing);
        return results.get(results.size() - 1);
    }

    private String signedIn(Activity screen, String uid, String name) {
        // The account intent from BindTestSupport stands for a successful provider sign-in.
        answer(screen, Activity.RESULT_OK, account(uid, name));
        return reported(screen);
    }

    @Test
    public void bindReportsOneAndTheAccountName() {
        // A bind of type "6" reports 1 with the account name, and the server records that name
        // under "6".
        assertEquals("1 Cat", signedIn(bind("6"), "fb-3", "Cat"));
        assertEquals("Cat", sdk.user.bindings.get("6"));
    }

    @Test
    public void bindReportsCancelTypeErrorProviderFailureAndMissingLogin() {
        // Cancel gives -1 and type "7" gives -3 with no sign-in. A provider error gives -4 with
        // the error text. With a cleared session, the bind gives -2.
        ThirdBindV2Activity screen = bind("8");
        answer(screen, Activity.RESULT_CANCELED, null);
        assertEquals("-1 user cancel", reported(screen));
        assertEquals("-3 type error", reported(bind("7")));
        screen = bind("11");
        answer(screen, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "offline"));
        assertEquals("-4 offline", reported(screen));
        GsDataManager.INSTANCE.clear();
        assertEquals("-2 not login", reported(bind("6")));
    }

    @Test
    public void epicSignInIsBoundThroughThirdLoginEvent() {
        // An Epic sign-in, type "33", is reported like any other successful bind.
        assertEquals("1 Eve", signedIn(bind("33"), "epic-4", "Eve"));
    }

    @Test
    public void unbindReportsSuccessThenTheServersError() {
        // A binding is seeded in the store so that the first unbind has something to remove.
        sdk.user.thirdUids.put("11", "line-1");
        sdk.user.bindings.put("11", "Amy");
        assertEquals("1 success", reported(unbind("11")));
        assertFalse(sdk.user.bindings.containsKey("11"));
        // The second unbind passes on the server's code and message unchanged.
        assertEquals("1103 no account of this type is bound", reported(unbind("11")));
    }

    @Test
    public void checkSaysBoundAfterABindAndNotBoundAfterAnUnbind() {
        // Each check needs a sign-in and answers from the server's binding: 0 not bound, then 1
        // bound after the bind, then 0 again after the unbind.
        assertEquals("0 not bound", signedIn(check("11"), "line-5", "Dan"));
        assertEquals("1 Dan", signedIn(bind("11"), "line-5", "Dan"));
        assertEquals("1 bound", signedIn(check("11"), "line-5", "Dan"));
        assertEquals("1 success", reported(unbind("11")));
        assertEquals("0 not bound", signedIn(check("11"), "line-5", "Dan"));

        // TikTok gives the app a token and no uid.
        Intent tikTok = new Intent().putExtra("Access_Token", "tt-7").putExtra("Code_Verifier", "v");
        ThirdBindV2Activity bound = bind("27");
        answer(bound, Activity.RESULT_OK, tikTok);
        // For this type the bind reports the access token as its message, and a check with the
        // same token finds the binding.
        assertEquals("1 tt-7", reported(bound));
        CheckThirdBindHelpActivity screen = check("27");
        answer(screen, Activity.RESULT_OK, tikTok);
        assertEquals("1 bound", reported(screen));
    }

    @Test
    public void checkReportsCancelAndProviderFailure() {
        // A cancelled check reports -1, but a provider failure reports -2 here, where the bind
        // screen reports -4.
        CheckThirdBindHelpActivity screen = check("21");
        answer(screen, Activity.RESULT_CANCELED, null);
        assertEquals("-1 user cancel", reported(screen));
        screen = check("14");
        answer(screen, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "offline"));
        assertEquals("-2 offline", reported(screen));
    }
}
