package com.talbetor;

import android.content.pm.PackageManager;

import com.torrora.android.sdk.SDKImpl;

/**
 * Whether the device can show the SDK's web pages (WebActivity).
 */
public final class VersionChecker {
    public static final VersionChecker INSTANCE = new VersionChecker();

    private VersionChecker() {
    }

    /** -1 when the device has no WebView to show a page in, 0 when it has one. */
    public final int checkVersion() {
        return SDKImpl.getInstance().getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_WEBVIEW) ? 0 : -1;
    }
}
