package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.torrora.android.sdk.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

public final class TwitterOAuthActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    private static final String EXTRA_AUTHORIZE_URL = "auth_url";

    private String authorizeUrl = "";
    private boolean browserLaunched;
    /**
     * True from opening the browser until the next resume; a resume in that state with no callback
     * means the user came back without finishing.
     */
    private boolean awaitingBrowserReturn;
    private boolean callbackHandled;

    public static final class Companion {

        private Companion() {
        }

        public final void start(Activity activity, String authorizeUrl) {
            Intent intent = new Intent(activity, TwitterOAuthActivity.class);
            intent.putExtra(EXTRA_AUTHORIZE_URL, authorizeUrl);
            activity.startActivityForResult(intent, 1204);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String extra = getIntent().getStringExtra(EXTRA_AUTHORIZE_URL);
        authorizeUrl = extra == null ? "" : extra;
        if (savedInstanceState != null) {
            browserLaunched = savedInstanceState.getBoolean("browserLaunched");
            awaitingBrowserReturn = savedInstanceState.getBoolean("awaitingBrowserReturn");
        }
        // A starting intent that already carries callback data ends the activity here, before any
        // browser is opened.
        if (handleCallbackIntent(getIntent())) {
            return;
        }
        // Without a URL there is nothing to open, so the flow fails at once; onResume also checks
        // for an empty URL and stays idle.
        if (authorizeUrl.isEmpty()) {
            finishWithFail("missing authorize url");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("browserLaunched", browserLaunched);
        outState.putBoolean("awaitingBrowserReturn", awaitingBrowserReturn);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets the following onResume see the callback as well, and callbackHandled
        // keeps it from being handled twice.
        setIntent(intent);
        handleCallbackIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onNewIntent before onResume, so a returning callback has already set
        // callbackHandled and this resume does nothing.
        if (callbackHandled || handleCallbackIntent(getIntent()) || authorizeUrl.isEmpty()) {
            return;
        }

        if (!browserLaunched) {
            browserLaunched = true;
            if (!launchBrowser(authorizeUrl)) {
                finishWithFail("no browser available");
                return;
            }
            awaitingBrowserReturn = true;
            return;
        }

        // This is the second resume with no callback, so the user left the browser some other way,
        // and that counts as a cancel.
        if (awaitingBrowserReturn) {
            awaitingBrowserReturn = false;
            Log.d("GSTwitterOAuthActivity", "returned from browser without callback, cancel");
            finishWithCancel();
        }
    }

    /**
     * Tries the Chrome packages first. Next it tries the first browsable handler that is not
     * com.twitter.android, and last an intent with no package so the system chooses. It returns
     * false only if every attempt fails to start.
     */
    private boolean launchBrowser(String url) {
        Uri uri = Uri.parse(url);
        List<String> packages = Arrays.asList(
                "com.android.chrome",
                "com.chrome.beta",
                "com.chrome.dev",
                "com.google.android.apps.chrome"
        );
        for (String pkg : packages) {
            if (openCustomTab(uri, pkg)) {
                return true;
            }
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> browsers = getPackageManager().queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // first browser that is not the Twitter app
        ResolveInfo chosen = null;
        for (ResolveInfo info : browsers) {
            if (!"com.twitter.android".equals(info.activityInfo.packageName)) {
                chosen = info;
                break;
            }
        }
        if (chosen != null && openCustomTab(uri, chosen.activityInfo.packageName)) {
            return true;
        }

        return openCustomTab(uri, null);
    }

    private boolean openCustomTab(Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (packageName != null && packageName.length() != 0) {
            intent.setPackage(packageName);
        }
        Bundle extras = new Bundle();
        // A SESSION extra with a null binder follows the Custom Tabs convention and asks a
        // supporting browser to open the URL as a custom tab; other browsers open it normally.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);

        // Only an intent bound to a package is checked first; an unbound one relies on
        // startActivity throwing when nothing can handle it.
        if (packageName != null && packageName.length() != 0 && !canHandleIntent(intent)) {
            return false;
        }
        try {
            startActivity(intent);
            Log.d("GSTwitterOAuthActivity", "opened custom tab pkg=" + packageName + " url=" + uri);
            return true;
        } catch (Exception e) {
            Log.w("GSTwitterOAuthActivity", "open custom tab failed: " + e.getMessage());
            return false;
        }
    }

    private boolean canHandleIntent(Intent intent) {
        // Resolves the intent in two ways and accepts it if either one finds an activity.
        return intent.resolveActivity(getPackageManager()) != null ||
                getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    private boolean handleCallbackIntent(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        String dataUrl = intent.getData().toString();
        if (dataUrl == null) {
            return false;
        }
        return handleCallbackUrl(dataUrl);
    }

    private boolean handleCallbackUrl(String url) {
        if (url == null || url.isEmpty() || callbackHandled || !isCallbackUrl(url)) {
            return false;
        }
        // Set before the parameters are read, so any later callback URL returns false instead of
        // finishing the activity a second time.
        callbackHandled = true;
        Uri uri = Uri.parse(url);
        String denied = uri.getQueryParameter("denied");
        String oauthVerifier = uri.getQueryParameter("oauth_verifier");
        Log.d("GSTwitterOAuthActivity", "callback denied=" + denied + " verifier="
                + !(oauthVerifier == null || oauthVerifier.length() == 0));
        if (denied != null && denied.length() != 0) {
            finishWithCancel();
        } else if (oauthVerifier != null && oauthVerifier.length() != 0) {
            finishWithOK(new Intent().putExtra("oauth_verifier", oauthVerifier));
        } else {
            finishWithCancel();
        }
        return true;
    }

    private boolean isCallbackUrl(String url) {
        return url.regionMatches(true, 0, "twittersdk://callback", 0, "twittersdk://callback".length()) ||
                url.regionMatches(true, 0, "twittersdk://", 0, "twittersdk://".length());
    }
}
