package com.talbetor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import com.torrora.android.sdk.SDKImpl;

/**
 * The system WebView that the SDK's web pages (WebActivity) are shown in.
 */
public final class VersionChecker {
    public static final VersionChecker INSTANCE = new VersionChecker();

    private VersionChecker() {
    }

    /** The WebView's major version, or -1 when the device has no WebView to show a page in. */
    public final int checkVersion() {
        PackageInfo webView = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView = WebView.getCurrentWebViewPackage();
        } else {
            try {
                webView = SDKImpl.getInstance().getContext().getPackageManager()
                        .getPackageInfo("com.google.android.webview", 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (webView == null || webView.versionName == null) return -1;
        String major = webView.versionName.split("\\.")[0];
        return major.matches("\\d+") ? Integer.parseInt(major) : 0;
    }
}
