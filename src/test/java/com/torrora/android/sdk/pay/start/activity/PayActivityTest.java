package com.torrora.android.sdk.pay.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.SdkTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.pay.start.helper.CheckOrderStatusService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import testutil.PayTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private PayTestSupport pay;

    @After
    public void tearDown() {
        pay.server.stop();
    }

    @Test
    public void webCheckoutOrderIsCheckedWhenThePageIsLeft() throws Exception {
        pay = new PayTestSupport();
        Activity host = pay.pay("w1", "", 5, "USD");
        PayActivity.start(host, "card");
        PayActivity page = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        Map<String, String> order = pay.serverOrder("w1");
        assertEquals("card 202 r1", order.get("payType") + " " + order.get("resultCode") + " " + order.get("roleId"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/checkout/"));

        order.put("resultCode", "200"); // the payment provider's notice reached the server
        page.onBackPressed();
        Intent poll = shadowOf(page).getNextStartedService();
        assertEquals(CheckOrderStatusService.class.getName(), poll.getComponent().getClassName());
        Robolectric.buildService(CheckOrderStatusService.class, poll).create().startCommand(0, 1);
        waitFor(() -> !pay.results.isEmpty());
        assertEquals("[success w1]", pay.results.toString());
        assertTrue(page.isFinishing());
    }
}
