/*
 * Checks the lenient Gson adapters on ADReport and on the Loose holder below. Booleans, longs and
 * ints are read from numbers, text, objects or arrays. A value that does not parse falls back to
 * false or zero instead of throwing. It also checks TrackEvent's JSON form.
 */
package com.torrora.android.sdk.http.bean;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GsonAdaptersTest {
    static final class Loose {
        /**
         * True for 0 and for the text true; 1 and an object read false.
         */
        @JsonAdapter(BooleanType0Adapter.class)
        boolean zero;
        /**
         * True for "2" given as text; 1 and an empty object read false.
         */
        @JsonAdapter(BooleanType2Adapter.class)
        boolean two;
        /**
         * "42" reads 42; "4x" and an object read 0.
         */
        @JsonAdapter(LongTypeAdapter.class)
        Long id;
        /**
         * "7" reads 7; "seven" and [3] read 0.
         */
        @JsonAdapter(SafeIntAdapter.class)
        Integer count;
    }

    private final Gson gson = new Gson();

    private ADReport report(String json) {
        return gson.fromJson(json, ADReport.class);
    }

    @Test
    public void adReportReadsOneTrueAndTrueTextAsTrue() {
        // The three flags read true from 1, from "TRUE" in upper case, and from true; 2, "yes" and
        // null read false.
        ADReport good = report("{\"report1.99\":1,\"report9.99\":\"TRUE\",\"report100\":true}");
        assertTrue(good.getReportSR() && good.getReportMR() && good.getReportLR());
        ADReport bad = report("{\"report1.99\":2,\"report9.99\":\"yes\",\"report100\":null}");
        assertFalse(bad.getReportSR() || bad.getReportMR() || bad.getReportLR());
        // An object and an array read false for the first two keys, while the text "1" reads true
        // for the third, so the keys do not share one rule.
        ADReport odd = report("{\"report1.99\":{\"a\":1},\"report9.99\":[1],\"report100\":\"1\"}");
        assertFalse(odd.getReportSR() || odd.getReportMR());
        assertTrue(odd.getReportLR());
    }

    @Test
    public void looseNumbersAndFlagsReadWhatParsesAndZeroOtherwise() {
        Loose good = gson.fromJson("{\"zero\":0,\"two\":\"2\",\"id\":\"42\",\"count\":\"7\"}", Loose.class);
        assertTrue(good.zero && good.two);
        assertEquals(Long.valueOf(42), good.id);
        assertEquals(Integer.valueOf(7), good.count);

        Loose bad = gson.fromJson("{\"zero\":1,\"two\":1,\"id\":\"4x\",\"count\":\"seven\"}", Loose.class);
        assertFalse(bad.zero || bad.two);
        assertEquals(Long.valueOf(0), bad.id);
        assertEquals(Integer.valueOf(0), bad.count);

        Loose odd = gson.fromJson("{\"id\":{\"n\":1},\"count\":[3],\"two\":{},\"zero\":\"true\"}", Loose.class);
        assertEquals(Long.valueOf(0), odd.id);
        assertEquals(Integer.valueOf(0), odd.count);
        assertFalse(odd.two);
        assertTrue(odd.zero);
        // An object under zero reads false even when it holds a 0.
        assertFalse(gson.fromJson("{\"zero\":{\"a\":0},\"id\":7}", Loose.class).zero);
    }

    @Test
    public void trackEventIsItsKeyAndHintsAsJson() {
        // toString is compact JSON, with the key under k and the hints map under hint.
        assertEquals("{\"k\":\"login\",\"hint\":{\"uid\":\"1\"}}", new TrackEvent("login", Map.of("uid", "1")).toString());
        // Setting ram adds nothing to the output, and null hints leave out hint entirely.
        TrackEvent.Companion.setRam(512);
        assertEquals("{\"k\":\"start\"}", new TrackEvent("start", null).toString());
    }
}
