/*
 * Tests PayStartActivity, which asks the local server how an order can be paid. It then either
 * forwards to one flow and finishes at once, or shows a chooser of stores and discounted methods.
 * It also covers exit, a server refusal when nobody is logged in, and PayActivity's web page,
 * whose order CheckOrderStatusService polls when the page is left. Outcomes the host hears are
 * collected in pay.results as text such as "cancel o2 user cancel".
 */
package com.torrora.android.sdk.pay.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.SdkTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetor.DialogHelper;
import com.talbetor.GsDataManager;
import com.talbetor.PayManager;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.pay.onestore.activity.Pay129Activity;
import com.torrora.android.sdk.pay.start.helper.CheckOrderStatusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import testutil.PayTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PayStartActivityTest {
    /**
     * A new one is made in setUp for each test, and its server is stopped in tearDown.
     */
    private PayTestSupport pay;

    @Before
    public void setUp() throws Exception {
        pay = new PayTestSupport();
    }

    @After
    public void tearDown() {
        pay.server.stop();
    }

    /** startPayment opens this screen, which waits for the server's answer. */
    private PayStartActivity open(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PayStartActivity.class.getName(), intent.getComponent().getClassName());
        PayStartActivity screen = Robolectric.buildActivity(PayStartActivity.class, intent).setup().get();
        // Waits for either end of the server call: the screen finished, or its progress dialog is
        // gone.
        waitFor(() -> screen.isFinishing() || !DialogHelper.INSTANCE.isShowing(screen));
        return screen;
    }

    private static String next(Activity screen) {
        // Class name of the next activity the screen started; reading it removes it from the
        // queue.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void singleMethodOrdersOpenTheirFlowAtOnce() {
        // An order with an empty product name for 5 USD forwards straight to PayActivity.
        PayStartActivity screen = open(pay.pay("o4", "", 5, "USD"));
        assertTrue(screen.isFinishing());
        assertEquals(PayActivity.class.getName(), next(screen));

        // Google Play's stand-in answers unpaid: the host hears a cancel of its order.
        screen = open(pay.pay("o2", "gem", 0.5, "USD"));
        assertTrue(screen.isFinishing());
        assertEquals("[cancel o2 user cancel]", pay.results.toString());

        // The same amount in KRW forwards to Pay129Activity instead.
        screen = open(pay.pay("o7", "gem", 0.5, "KRW"));
        assertTrue(screen.isFinishing());
        assertEquals(Pay129Activity.class.getName(), next(screen));
    }

    @Test
    public void chooserShowsTheOrdersStoreAndDiscounts() {
        // A 9.99 USD gem order shows the chooser with only one store row visible.
        PayStartActivity screen = open(pay.pay("o3", "gem", 9.99, "USD"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_root).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_googlePlay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_oneStore).getVisibility());
        LinearLayout items = screen.findViewById(R.id.tv_discountPayment);
        assertEquals(2, items.getChildCount());
        TextView card = items.getChildAt(0).findViewById(R.id.tv_item_discount);
        // 9.99 with 5% off is 9.4905, which shows as 9.49.
        assertEquals("Card (5% off): 9.49 USD", card.getText().toString());
        card.performClick();
        Intent other = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), other.getComponent().getClassName());
        // Clicking the row passes its payType, "card", to PayActivity.
        assertEquals("card", other.getStringExtra("payType"));

        // A KRW order swaps which store row is visible.
        screen = open(pay.pay("o8", "gem", 12000, "KRW"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_googlePlay).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_oneStore).getVisibility());
    }

    @Test
    public void exitCancelsTheOrderAndTellsTheCloseCallback() {
        PayStartActivity screen = open(pay.pay("o9", "gem", 9.99, "USD"));
        // The close callback is held on the PayManager singleton, so finally clears it even if the
        // click throws.
        PayManager.getInstance().setPayCloseCallback(() -> pay.results.add("closed"));
        try {
            screen.findViewById(R.id.ib_exit).performClick();
        } finally {
            PayManager.getInstance().setPayCloseCallback(null);
        }
        assertTrue(screen.isFinishing());
        // The host hears the cancel before the close callback runs.
        assertEquals("[cancel o9 user cancel, closed]", pay.results.toString());
    }

    @Test
    public void serverRefusalFailsThePaymentWithAToast() {
        // With login state cleared the server refuses. Its message is toasted and also passed on
        // as the failure reason.
        GsDataManager.INSTANCE.clear();
        PayStartActivity screen = open(pay.pay("o10", "gem", 9.99, "USD"));
        assertTrue(screen.isFinishing());
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
        assertEquals("[failed o10 not logged in]", pay.results.toString());
    }

    @Test
    public void otherPaymentOrderIsCheckedWhenThePageIsLeft() {
        Activity host = pay.pay("w1", "", 5, "USD");
        // Opens PayActivity directly with method "card"; the page load puts order w1 on the
        // server.
        PayActivity.start(host, "card");
        PayActivity page = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        Map<String, String> order = pay.serverOrder("w1");
        // The server holds pay type card, pending code 202 and role id r1.
        assertEquals("card 202 r1", order.get("payType") + " " + order.get("resultCode") + " " + order.get("roleId"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/checkout/"));

        order.put("resultCode", "200"); // the payment provider's notice reached the server
        // Leaving the page starts CheckOrderStatusService instead of reporting a result directly.
        page.onBackPressed();
        // Robolectric only records started services, so the test builds and runs this one itself.
        Intent poll = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CheckOrderStatusService.class.getName(), poll.getComponent().getClassName());
        // Flags 0 and start id 1, the values a first start would get.
        Robolectric.buildService(CheckOrderStatusService.class, poll).create().startCommand(0, 1);
        waitFor(() -> !pay.results.isEmpty());
        // The poll sees code 200, reports success to the host, and the page finishes.
        assertEquals("[success w1]", pay.results.toString());
        assertTrue(page.isFinishing());
    }
}
