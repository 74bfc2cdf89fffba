/*
 * Runs Steam OpenID sign-in inside a WebView and returns the outcome to the caller as an activity
 * result. Companion.start opens the activity with request code 1203. onCreate builds the OpenID
 * login URL from the configured game domain and loads it, and SteamWebViewClient watches each
 * navigation for the id_res redirect that Steam sends back. On that redirect, the whole callback
 * URL is Base64-encoded and returned as the token extra. The caller then passes its
 * onActivityResult arguments to Companion.handleResult, which maps the result code onto
 * LoginListener calls tagged with the login type string 39.
 */
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.base.BaseActivity;
import com.sdkcore.common.ConfigUtils;
import com.sdkcore.internal.LoginListener;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class SteamLoginActivity extends BaseActivity {

    /**
     * Single shared instance through which callers reach start and handleResult without holding an
     * activity.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set in initViews and null if the layout has no web_view, so every use checks it first.
     */
    private WebView webView;

    private TextView titleView;

    public static final class Companion {

        private Companion() {
        }

        public final void start(Activity activity) {
            activity.startActivityForResult(
                    new Intent(activity, SteamLoginActivity.class),
                    1203
            );
        }

        /**
         * Acts only on request code 1203, the code start uses, so other results passing through
         * the caller are ignored. RESULT_OK reports success with the token extra, which is null if
         * data is missing. RESULT_CANCELED reports a cancel. Any other code reports failure with
         * the error extra, or an empty string when that extra is absent.
         */
        public final void handleResult(int requestCode, int resultCode, Intent data, LoginListener loginListener) {
            if (1203 == requestCode) {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        String token = data != null ? data.getStringExtra("token") : null;
                        Log.d("GSSteamLoginActivity", "tg login success");
                        loginListener.onLoginSuccess("null", "", token, "", "39");
                        break;
                    }
                    case Activity.RESULT_CANCELED:
                        loginListener.onLoginCancel("39");
                        break;
                    default: {
                        String error = data != null ? data.getStringExtra("error") : null;
                        if (error == null) {
                            error = "";
                        }
                        loginListener.onLoginFailed("39", error);
                        break;
                    }
                }
            }
        }
    }

    public final class SteamWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * After a successful sign-in, Steam redirects to openid.return_to with openid.mode=id_res.
         * Catching that URL here and returning true ends the activity before the WebView loads the
         * page on the game domain.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("GSSteamLoginActivity", "shouldOverrideUrlLoading " + url);
            if (url != null && url.contains("openid.mode=id_res")) {
                Intent intent = new Intent();
                // The token is the full redirect URL with all its openid query parameters, not a
                // single value taken from it.
                intent.putExtra("token", Base64.encodeToString(url.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
                SteamLoginActivity.this.finishWithOK(intent);
                return true;
            }
            // Empty and web URLs stay in the WebView, and any other scheme is handed to the system
            // below.
            if (null == url || url.isEmpty() || url.startsWith("http") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // If no app handles the scheme, the exception is only logged and true is still
            // returned, so the WebView never tries to load that URL itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Registered with the WebView as JObject. It holds the activity only through a WeakReference,
     * so the bridge object by itself does not keep the activity reachable.
     */
    public static final class SteamJsBridge {
        private final WeakReference<BaseActivity> activityRef;

        public SteamJsBridge(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public final void callAndroidFunction(String msg) {
            Log.d("GSSteamLoginActivity", "callAndroidFunction " + msg);
            try {
                new JSONObject(msg).optString("action");
            } catch (Exception e) {
                Log.e("GSSteamLoginActivity", "Exception " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after initViews, because it reads webView; with a null webView it does nothing.
     * Mixed content compatibility mode lets https pages load some http subresources.
     */
    private void configureWebView() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                settings.setDomStorageEnabled(true);
                settings.setLoadsImagesAutomatically(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                settings.setBlockNetworkImage(false);
            }
        }
        if (webView != null) {
            webView.setWebChromeClient(new SteamWebChromeClient());
        }
        if (webView != null) {
            webView.setWebViewClient(new SteamWebViewClient());
        }
        if (webView != null) {
            webView.addJavascriptInterface(new SteamJsBridge(this), "JObject");
        }
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The title-bar back button ends the flow through finishWithCancel.
        findViewById(R.id.ib_back).setOnClickListener(view -> finishWithCancel());
        if (titleView != null) {
            titleView.setText(getString(R.string.gs_login_title_steam_login));
        }
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_web);
        initViews();
        configureWebView();

        // The configured Steam_Game_Domain is used as both return_to and realm. After sign-in,
        // Steam therefore redirects to https plus that domain, and that redirect carries the
        // openid.mode=id_res that SteamWebViewClient waits for.
        String config_domain = ConfigUtils.getString(SDKImpl.Companion.getInstance().getConfig(), "Steam_Game_Domain");
        String login_url = "https://steamcommunity.com/openid/login" +
                "?openid.ns=http://specs.openid.net/auth/2.0" +
                "&openid.mode=checkid_setup" +
                "&openid.return_to=https://" + config_domain +
                "&openid.realm=https://" + config_domain +
                "&openid.identity=http://specs.openid.net/auth/2.0/identifier_select" +
                "&openid.claimed_id=http://specs.openid.net/auth/2.0/identifier_select";

        Log.d("GSSteamLoginActivity", "load url: " + login_url);
        if (webView != null) {
            webView.loadUrl(login_url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key first steps back through the WebView history; only when there is
        // no history does it fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                if (webView != null) {
                    webView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
