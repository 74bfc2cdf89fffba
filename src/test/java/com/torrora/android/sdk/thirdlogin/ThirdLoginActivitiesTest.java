/*
 * Robolectric tests of the Steam and Twitter sign-in screens, each reached through a
 * ThirdBindV2Activity bind. `bind` starts the bind, keeps the screen in `screen`, checks the
 * request code of the sign-in it started and returns that intent. The test then runs the sign-in
 * activity with that intent. `answerWith` hands the sign-in's result back to `screen` and returns
 * the last bind-listener report. `answerWith` relies on `screen` set by the latest `bind`, so the
 * two must be called in that order.
 */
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import testutil.BindTestSupport;
import testutil.SdkTestSupport;

/** Steam and Twitter sign-in, each driven from a ThirdBindV2Activity bind. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginActivitiesTest {
    /**
     * The rule supplies the host activity, the logged-in user in the server store, and the helpers
     * that start and pick up launched activities.
     */
    @Rule
    public final BindTestSupport sdk = new BindTestSupport();
    private final List<String> results = new ArrayList<>();

    @Before
    public void listen() {
        // Reports are kept as "code message" strings; answerWith reads only the newest one.
        SdkListenerHolder.INSTANCE.setUserBindListener((code, message) -> results.add(code + " " + message));
    }

    /**
     * Set by `bind` and used by `answerWith`.
     */
    private ThirdBindV2Activity screen;

    /** Starts a V2 bind of openType; returns the sign-in it started for a result. */
    private Intent bind(String openType, int requestCode) {
        ThirdBindV2Activity.Companion.start(sdk.host, openType, false);
        screen = sdk.launched(ThirdBindV2Activity.class);
        // Open type "39" starts the Steam sign-in with request code 1203, and "10" starts Twitter
        // with 1204.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Hands the finished sign-in's result back to the screen and returns the listener's report. */
    private String answerWith(Intent request, Activity signIn) {
        assertTrue(signIn.isFinishing());
        // Feeds the finished sign-in's result code and result intent to the bind screen as the
        // result of the original request.
        shadowOf(screen).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        // Waits because the bind screen finishes only after its server call; the newest report is
        // then the bind's outcome.
        SdkTestSupport.waitFor(screen::isFinishing);
        return results.get(results.size() - 1);
    }

    @Test
    public void steamIdResRedirectBecomesTheTokenThatBindsTheSteamId() {
        Intent opened = bind("39", 1203);
        SteamLoginActivity steam = sdk.start(SteamLoginActivity.class, opened).get();
        WebView web = steam.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A Steam login page is not overridden (false), so the WebView loads it and the sign-in
        // stays open.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://steamcommunity.com/openid/login?openid.mode=checkid_setup"));
        assertFalse(steam.isFinishing());

        // An openid.mode=id_res redirect is intercepted (true); the result's "token" extra is the
        // whole redirect URL in Base64.
        String redirect = "https://game.example.com/?openid.mode=id_res"
                + "&openid.claimed_id=https%3A%2F%2Fsteamcommunity.com%2Fopenid%2Fid%2F76561198000000001";
        assertTrue(client.shouldOverrideUrlLoading(web, redirect));
        String token = shadowOf(steam).getResultIntent().getStringExtra("token");
        assertEquals(redirect, new String(Base64.decode(token, Base64.DEFAULT)));
        // The bind reports the Steam id taken from the decoded claimed_id, and the server records
        // it under type "39".
        assertEquals("1 76561198000000001", answerWith(opened, steam));
        assertEquals("76561198000000001", sdk.user.thirdUids.get("39"));
    }

    @Test
    public void twitterVerifierFromTheCallbackBecomesASignIn() {
        Intent opened = bind("10", 1204);
        // The bind puts the authorize URL, which carries the request token, into the sign-in
        // intent as "auth_url".
        String url = opened.getStringExtra("auth_url");
        assertTrue(url.startsWith("https://api.twitter.com/oauth/authorize?oauth_token="));
        String requestToken = Uri.parse(url).getQueryParameter("oauth_token");

        ActivityController<TwitterOAuthActivity> oauth = sdk.start(TwitterOAuthActivity.class, opened);
        // The sign-in opens the authorize URL as the data of the next activity it starts.
        assertEquals(url, shadowOf(oauth.get()).getNextStartedActivity().getDataString());
        // The callback link arrives through onNewIntent; its oauth_verifier is returned as the
        // result, and the bind then reports the request token.
        oauth.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("twittersdk://callback?oauth_token=" + requestToken + "&oauth_verifier=v-42")));
        assertEquals("v-42", shadowOf(oauth.get()).getResultIntent().getStringExtra("oauth_verifier"));
        assertEquals("1 " + requestToken, answerWith(opened, oauth.get()));
    }

    @Test
    public void twitterCallbackDeniedCancelsAndNoUrlFails() {
        Intent intent = new Intent(sdk.host, TwitterOAuthActivity.class).putExtra("auth_url", "https://api.twitter.com/oauth/authorize?oauth_token=t");
        ActivityController<TwitterOAuthActivity> oauth = sdk.start(TwitterOAuthActivity.class, intent);
        // A callback with "denied" finishes the sign-in with RESULT_CANCELED.
        oauth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("twittersdk://callback?denied=t")));
        assertTrue(oauth.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(oauth.get()).getResultCode());

        // Without an "auth_url" extra, the screen finishes at once with RESULT_FIRST_USER and an
        // "error" extra.
        TwitterOAuthActivity noUrl = sdk.start(TwitterOAuthActivity.class, new Intent(sdk.host, TwitterOAuthActivity.class)).get();
        assertTrue(noUrl.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(noUrl).getResultCode());
        assertEquals("missing authorize url", shadowOf(noUrl).getResultIntent().getStringExtra("error"));
    }
}
