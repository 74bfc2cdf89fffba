/*
 * Robolectric tests that drive CheckOrderStatusService against the payment test server and watch
 * what it posts on the default EventBus. Each test puts orders into the server store with `order`,
 * starts the service for an order number with `poll`, and waits for `SendCodeEvent` posts, which
 * `onEvent` records as "status data" strings. The map that holds each order counts every read of
 * its result code, so a test can check how many status look-ups the service made. The subscriber
 * is registered before the service is created, and the server is stopped after each test.
 */
package com.torrora.android.sdk.pay.start.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testutil.SdkTestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;

import com.talbetor.SendCodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import testutil.PayTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CheckOrderStatusServiceTest {
    private PayTestSupport pay;
    /**
     * Synchronized because the service posts from its own thread while the test thread reads the
     * list in waitFor and the assertions.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counts reads of any order's "resultCode" across the test; it is atomic because the reads
     * happen on the service's thread.
     */
    private final AtomicInteger queries = new AtomicInteger();
    private ServiceController<CheckOrderStatusService> service;

    @Subscribe
    public void onEvent(SendCodeEvent event) {
        // For example, a paid order "A" is recorded as "action.check_pay_success A".
        events.add(event.status + " " + event.data);
    }

    @Before
    public void setUp() throws Exception {
        pay = new PayTestSupport();
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(CheckOrderStatusService.class).create();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        pay.server.stop();
    }

    /** The user's order in the server, counting the look-ups of its status. */
    private void order(String number, String resultCode) {
        // The anonymous HashMap subclass counts reads of the "resultCode" key only, so `queries`
        // equals the number of status look-ups the service made; reads of other keys such as "uid"
        // are not counted.
        HashMap<String, String> order = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                if ("resultCode".equals(key)) queries.incrementAndGet();
                return super.get(key);
            }
        };
        order.put("uid", pay.user.uid);
        order.put("resultCode", resultCode);
        pay.server.store.orders.put(number, order);
    }

    private void poll(String number) {
        // The order number goes in as the "order_number" extra; startCommand passes flags 0 and
        // start id 1.
        service.withIntent(new Intent().putExtra("order_number", number)).startCommand(0, 1);
    }

    @Test
    public void paidOrderPostsSuccess() {
        order("A", "200");
        // A sticky restart hands in no intent; the thread goes on to the next order.
        service.get().onStartCommand(null, 0, 1);
        poll("A");
        waitFor(() -> !events.isEmpty());
        // Exactly one event is expected; a second post would show in the list's string form.
        assertEquals("[action.check_pay_success A]", events.toString());
    }

    @Test
    public void pendingOrderIsAskedThreeTimesThenCancelled() throws Exception {
        order("B", "202");
        poll("B");
        // The clock runs on in small steps until the cancel comes; nothing more comes after it.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // After the cancel arrives, the clock runs another 3 s and the thread gets 100 ms more, so
        // any extra look-up or event would show up in the assertions below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Thread.sleep(100);
        assertEquals("[action.check_pay_cancel B]", events.toString());
        // A "202" answer counts as pending, so the status is asked three times before the cancel
        // is posted.
        assertEquals(3, queries.get());
    }

    @Test
    public void unknownOrderPostsNothingAndAnyOtherAnswerCancels() {
        order("D", "203");
        // An order number the store does not hold produces no event, and the service still goes on
        // to "D", whose "203" ends in a cancel.
        poll("nobody's");
        poll("D");
        waitFor(() -> !events.isEmpty());
        assertEquals("[action.check_pay_cancel D]", events.toString());
    }
}
