/*
 * Runs Pay129Activity twice for one order from PayTestSupport. With PurchaseClient's default
 * answer the host hears a user cancel. After the answer is set to a paid purchase, the host hears
 * success and the local server records the order.
 */
package com.torrora.android.sdk.pay.onestore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.SdkTestSupport.waitFor;

import android.app.Activity;

import com.gaa.sdk.iap.PurchaseClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import testutil.PaidStores;
import testutil.PayTestSupport;

@RunWith(RobolectricTestRunner.class)
public class Pay129ActivityTest {
    /**
     * Assigned inside the test, so tearDown relies on the constructor having run.
     */
    private PayTestSupport pay;

    @After
    public void tearDown() {
        pay.server.stop();
    }

    @Test
    public void unpaidCancelsAndPaidIsRecordedByTheServer() throws Exception {
        pay = new PayTestSupport();
        Activity host = pay.pay("k1", "gem", 1200, "KRW");
        Pay129Activity.start(host);
        // Builds the screen from the intent that start fired on the host; setup runs its lifecycle
        // up to resume.
        Robolectric.buildActivity(Pay129Activity.class, shadowOf(host).getNextStartedActivity()).setup();
        assertEquals("[cancel k1 user cancel]", pay.results.toString());

        // The answer is a static field, so it stays set for later tests in the same JVM.
        PurchaseClient.answer = PaidStores.ONE_STORE;
        Pay129Activity.start(host);
        Robolectric.buildActivity(Pay129Activity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The paid result arrives asynchronously after the server call, while the cancel above was
        // already recorded during setup.
        waitFor(() -> pay.results.size() == 2);
        assertEquals("success k1", pay.results.get(1));
        Map<String, String> order = pay.serverOrder("k1");
        // The server stored the pay type and result code 200 for the order.
        assertEquals("onestore 200", order.get("payType") + " " + order.get("resultCode"));
    }
}
