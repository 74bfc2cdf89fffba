package com.torrora.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.base.BaseActivity;

/**
 * A web page with a title bar; links open in the page itself, back closes it.
 */
public final class WebActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void start(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url));
    }

    /** Shows the page layout with its title (back goes to onBackPressed) and returns its WebView. */
    public static WebView showPage(Activity activity, CharSequence title) {
        activity.setContentView(R.layout.hw_activity_web);
        ((TextView) activity.findViewById(R.id.tv_title)).setText(title);
        activity.findViewById(R.id.ib_back).setOnClickListener(v -> activity.onBackPressed());
        WebView webView = activity.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(this, getIntent().getStringExtra(EXTRA_TITLE)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
