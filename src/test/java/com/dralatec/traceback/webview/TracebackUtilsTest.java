/*
 * Checks TracebackUtils' JSON copy and merge, and its URL parsers for store package names, Amazon
 * ids and hosts.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TracebackUtilsTest {
    @Test
    public void mergeReplacesAndAddsKeysAndCopyIsIndependent() throws Exception {
        JSONObject event = new JSONObject("{\"a\":1,\"b\":2}");
        JSONObject copy = TracebackUtils.copyJson(event);
        // The merge replaces b's 2 with 3 and adds c, while the earlier copy keeps b=2.
        TracebackUtils.mergeInto(event, new JSONObject("{\"b\":3,\"c\":4}"));
        assertEquals("{\"a\":1,\"b\":3,\"c\":4}", event.toString());
        assertEquals(2, copy.getInt("b"));
    }

    @Test
    public void readsPackageAmazonIdAndHostFromUrls() {
        // id is found whether it is the first query parameter or comes after hl. An id=42 on a
        // non-store host is not taken as a package name.
        assertEquals("com.example.game", TracebackUtils.extractPackageName("market://details?id=com.example.game&referrer=x"));
        assertEquals("com.ex.app", TracebackUtils.extractPackageName("https://play.google.com/store/apps/details?hl=en&id=com.ex.app"));
        assertNull(TracebackUtils.extractPackageName("https://shop.example.com/item?id=42"));
        // The ten-character id comes from either the asin parameter or the path segment after dp;
        // the shorter "short" after dp is rejected.
        assertEquals("B00ABCDEFG", TracebackUtils.extractAmazonId("amzn://apps/android?asin=B00ABCDEFG"));
        assertEquals("B00ABCDEFG", TracebackUtils.extractAmazonId("https://www.amazon.com/dp/B00ABCDEFG/ref=x"));
        assertNull(TracebackUtils.extractAmazonId("https://shop.example.com/dp/short"));
        assertEquals("shop.example.com", TracebackUtils.getHost("https://shop.example.com/a?b=c"));
        // A null URL gives a null host instead of throwing.
        assertNull(TracebackUtils.getHost(null));
    }
}
