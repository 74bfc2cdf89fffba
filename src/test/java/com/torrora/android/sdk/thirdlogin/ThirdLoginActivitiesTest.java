package com.torrora.android.sdk.thirdlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbetor.SdkListenerHolder;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.user.activity.ThirdBindV2Activity;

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


/** Steam and Twitter sign-in, each driven from a ThirdBindV2Activity bind. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivitiesTest {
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
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.destroy();
        SdkListenerHolder.INSTANCE.setUserBindListener(null);
        server.stop();
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen;
    }

    /** A V2 bind of openType and the sign-in activity it started for a result. */
    private ThirdBindV2Activity bind(String openType, int requestCode) {
        ThirdBindV2Activity.Companion.start(host, openType, false);
        ThirdBindV2Activity screen = start(ThirdBindV2Activity.class, shadowOf(host).getNextStartedActivityForResult().intent).get();
        assertEquals(requestCode, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        return screen;
    }

    /** Hands the finished sign-in's result back to the screen and returns the listener's report. */
    private String answerWith(ThirdBindV2Activity screen, Activity signIn) {
        ShadowActivity finished = shadowOf(signIn);
        assertTrue(signIn.isFinishing());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                finished.getResultCode(), finished.getResultIntent());
        SdkTestSupport.waitFor(screen::isFinishing);
        return results.get(results.size() - 1);
    }

    @Test
    public void steamIdResRedirectBecomesTheTokenThatBindsTheSteamId() {
        ThirdBindV2Activity screen = bind("39", 1203);
        SteamLoginActivity steam = start(SteamLoginActivity.class, shadowOf(screen).peekNextStartedActivityForResult().intent).get();
        WebView web = steam.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://steamcommunity.com/openid/login?openid.mode=checkid_setup"));
        assertFalse(steam.isFinishing());

        String redirect = "https://game.example.com/?openid.mode=id_res"
                + "&openid.claimed_id=https%3A%2F%2Fsteamcommunity.com%2Fopenid%2Fid%2F76561198000000001";
        assertTrue(client.shouldOverrideUrlLoading(web, redirect));
        String token = shadowOf(steam).getResultIntent().getStringExtra("token");
        assertEquals(redirect, new String(Base64.decode(token, Base64.DEFAULT)));
        assertEquals("1 76561198000000001", answerWith(screen, steam));
        assertEquals("76561198000000001", user.thirdUids.get("39"));
    }

    @Test
    public void twitterVerifierFromTheCallbackBecomesASignIn() {
        ThirdBindV2Activity screen = bind("10", 1204);
        Intent opened = shadowOf(screen).peekNextStartedActivityForResult().intent;
        String url = opened.getStringExtra("auth_url");
        assertTrue(url.startsWith("https://api.twitter.com/oauth/authorize?oauth_token="));
        String requestToken = Uri.parse(url).getQueryParameter("oauth_token");

        ActivityController<TwitterOAuthActivity> oauth = start(TwitterOAuthActivity.class, opened);
        assertEquals(url, shadowOf(oauth.get()).getNextStartedActivity().getDataString());
        oauth.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("twittersdk://callback?oauth_token=" + requestToken + "&oauth_verifier=v-42")));
        assertEquals("v-42", shadowOf(oauth.get()).getResultIntent().getStringExtra("oauth_verifier"));
        assertEquals("1 " + requestToken, answerWith(screen, oauth.get()));
    }

    @Test
    public void twitterCallbackDeniedCancelsAndNoUrlFails() {
        Intent intent = new Intent(host, TwitterOAuthActivity.class).putExtra("auth_url", "https://api.twitter.com/oauth/authorize?oauth_token=t");
        ActivityController<TwitterOAuthActivity> oauth = start(TwitterOAuthActivity.class, intent);
        oauth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("twittersdk://callback?denied=t")));
        assertTrue(oauth.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(oauth.get()).getResultCode());

        TwitterOAuthActivity noUrl = start(TwitterOAuthActivity.class, new Intent(host, TwitterOAuthActivity.class)).get();
        assertTrue(noUrl.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(noUrl).getResultCode());
        assertEquals("missing authorize url", shadowOf(noUrl).getResultIntent().getStringExtra("error"));
    }
}
