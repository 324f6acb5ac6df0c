/*
 * Feeds isLikelyUrl four strings it must count as links: one with a scheme, a host with a path, a
 * bare IPv4 address and a bare host. It also feeds five that must count as titles: Chinese words,
 * Latin words with spaces, a single word with digits, and a colon-separated label.
 */
package com.oppo.store.webview.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web screen puts a page's title on its navigation bar only when the title does not look like a link. */
@RunWith(RobolectricTestRunner.class)
public class UrlCheckUtilsTest {

    @Test
    public void linksAreToldFromWordTitles() {
        assertTrue(UrlCheckUtilsKt.isLikelyUrl("https://m.store.example/act"));
        assertTrue(UrlCheckUtilsKt.isLikelyUrl("m.store.example/act?id=1"));
        assertTrue(UrlCheckUtilsKt.isLikelyUrl("192.168.1.10"));
        assertTrue(UrlCheckUtilsKt.isLikelyUrl("m.store.example"));
        assertFalse(UrlCheckUtilsKt.isLikelyUrl("新品发布"));
        assertFalse(UrlCheckUtilsKt.isLikelyUrl("Find X8 新品发布"));
        assertFalse("a title in latin letters is a title", UrlCheckUtilsKt.isLikelyUrl("Find X8 Pro"));
        assertFalse(UrlCheckUtilsKt.isLikelyUrl("Reno12"));
        // A colon followed by a space and plain words is not read as a scheme.
        assertFalse("a label and its value are no scheme and link", UrlCheckUtilsKt.isLikelyUrl("Sale: 50% off"));
    }
}
