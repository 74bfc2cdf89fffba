package example;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talbetor.GsDataManager;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.InitData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;
import testutil.SdkTestSupport;

/**
 * The host game's part of starting the SDK, run under Robolectric against the stand-in server:
 * `mvn -B test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void startTheSdk() throws Exception {
        GameServer server = GameServer.startForSdk();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous callback write results that the test reads
        // afterwards, since captured locals must be effectively final.
        boolean[] done = {false};
        boolean[] succeeded = {false};
        // ForwardingCallback(null) passes nothing on, so only this override reacts, and only to
        // init.
        SDKImpl.getInstance().init(game, new SdkTestSupport.ForwardingCallback(null) {
            @Override
            public void onInitFinished(boolean success, String error) {
                System.out.println("onInitFinished: success=" + success + " error=" + error);
                succeeded[0] = success;
                done[0] = true;
            }
        });
        // The answer arrives from a worker thread, so waitFor idles the main looper until done is
        // set; it throws AssertionError after 10 seconds.
        SdkTestSupport.waitFor(() -> done[0]);

        SDKImpl sdk = SDKImpl.getInstance();
        InitData init = GsDataManager.INSTANCE.getInitData();
        System.out.println("server: " + server.url());
        System.out.println("config: " + sdk.getConfig());
        System.out.println("init succeeded: " + succeeded[0]);
        System.out.println("third-party logins: " + GsDataManager.INSTANCE.getThirdPartyList()
                + " (Google " + InitData.Companion.getShowGoogleLogin() + ")");
        System.out.println("register verifies email: " + init.getProductConfig().getRegMailVerify()
                + ", invite codes: " + init.getProductConfig().getRegInvite().isOpen());
        System.out.println("policy shown by the SDK: at start " + sdk.getAgreement().showServicesAndPrivacyPolicy()
                + ", at login " + sdk.getAgreement().showLoginServicesAndPrivacyPolicy());
        System.out.println("logged in: " + GsDataManager.INSTANCE.isLoggedIn());
        // Stopping comes before the assertion, so a failed init still shuts the server down.
        server.stop();
        assertTrue(succeeded[0]);
    }
}
