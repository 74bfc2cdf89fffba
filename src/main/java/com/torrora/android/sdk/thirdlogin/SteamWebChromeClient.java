/*
 * Plain WebChromeClient for the Steam login WebView; it overrides nothing.
 */
package com.torrora.android.sdk.thirdlogin;

import android.webkit.WebChromeClient;

public final class SteamWebChromeClient extends WebChromeClient {

    SteamWebChromeClient() {
    }
}
