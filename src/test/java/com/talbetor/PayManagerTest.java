/*
 * Tests PayManager through PayTestSupport. pay(...) sets up an order and returns the host
 * activity, finished payments are recorded in pay.results, and BillingClient.answer chooses how
 * the stub Google Play store replies. Each test gets a new support object, and its server is
 * stopped in tearDown.
 */
package com.talbetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.SdkTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.google.gson.Gson;
import com.torrora.android.sdk.activity.WebActivity;
import com.torrora.android.sdk.http.bean.InitData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.PaidStores;
import testutil.PayTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private PayTestSupport pay;
    private PayManager manager;

    @Before
    public void setUp() throws Exception {
        pay = new PayTestSupport();
        manager = PayManager.getInstance();
    }

    @After
    public void tearDown() {
        pay.server.stop();
    }

    @Test
    public void onStartConnectsToGooglePlay() {
        // The onStart event gets only the host and nulls, and the first GSBillingManager log line
        // reports the billing connection as ready.
        manager.handleEvent("onStart", pay.pay("s1", "gem", 1, "USD"), null, null);
        assertEquals("billing ready", ShadowLog.getLogsForTag("GSBillingManager").get(0).msg);
    }

    @Test
    public void googlePlayPurchaseIsKeptUntilTheGameFinishesTheOrder() throws Exception {
        // The stub store answers with a paid Google Play purchase.
        BillingClient.answer = new PaidStores.GooglePlay();
        Activity host = pay.pay("g1", "gem.g1", 0.99, "USD");
        SdkProxy.openPayment(host);
        waitFor(() -> pay.results.size() == 1);
        // The server recorded the order as paid through Google with result code 200.
        assertEquals("google 200", pay.serverOrder("g1").get("payType") + " " + pay.serverOrder("g1").get("resultCode"));
        SdkProxy.openPayment(host); // still owned: not finished yet
        // singleOrderFinish with the order id releases the kept purchase, so the next open can
        // succeed again.
        manager.handleEvent("singleOrderFinish", host, null, new JSONObject().put("orderId", "g1"));
        SdkProxy.openPayment(host);
        waitFor(() -> pay.results.size() == 3);
        // Results in order: the first purchase, the failure while the purchase was still held,
        // then the purchase after the finish.
        assertEquals("[success g1, failed g1 Google Play billing error 7, success g1]", pay.results.toString());
    }

    @Test
    public void productQueriesDescribeWhatWasAsked() {
        List<String> got = new ArrayList<>();
        // Each of the three query methods hands back the ids it was asked for, in order.
        manager.querySkuDetails(Arrays.asList("a", "b"), details -> describe(details, got));
        manager.querySkuDetailsV5(Arrays.asList("s"), details -> describe(details, got));
        manager.queryProducts(Arrays.asList("c"), details -> describe(details, got));
        assertEquals("[a, b, s, c]", got.toString());
    }

    private static void describe(List<ProductDetails> details, List<String> into) {
        for (ProductDetails product : details) into.add(product.getProductId());
    }

    @Test
    public void customButtonShowsOnlyWithUrlFlagAndWebView() throws Exception {
        // The button stays hidden when any one of the three is missing: the flag, the URL or the
        // WebView feature.
        assertEquals(View.GONE, customButton(true, "https://pay.example/p", false).getVisibility());
        assertEquals(View.GONE, customButton(false, "https://pay.example/p", true).getVisibility());
        assertEquals(View.GONE, customButton(true, "", true).getVisibility());
        View button = customButton(true, "https://pay.example/p", true);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Intent page = shadowOf((Activity) button.getContext()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the configured one with the user's uid and token added as query
        // parameters.
        assertEquals("https://pay.example/p?uid=" + pay.user.uid + "&token=" + pay.token, page.getStringExtra("url"));
    }

    private View customButton(boolean flag, String url, boolean webView) throws Exception {
        // The product config is built as JSON and parsed into InitData, as init would supply it.
        GsDataManager.INSTANCE.setInitData(new Gson().fromJson(new JSONObject().put("productConfig",
                new JSONObject().put("onGoToPUrl", flag).put("onGoToPUrlData", url)).toString(), InitData.class));
        // The WebView system feature is switched on or off for the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_WEBVIEW, webView);
        Activity host = pay.pay("b1", "gem", 1, "USD");
        View button = new View(host);
        // The event is given the view to set up, so its visibility and click action can be read
        // afterwards.
        manager.handleEvent("user_center_custom_btn1", host, button, null);
        return button;
    }
}
