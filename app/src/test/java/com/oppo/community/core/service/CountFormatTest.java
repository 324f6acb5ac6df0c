/*
 * Checks formatCount for feed counts. Negative counts show 0 and counts below 10000 show as they
 * are. From 10000 the count shows in 万 and from 100000000 in 亿, with one decimal and a trailing .0
 * dropped.
 */
package com.oppo.community.core.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatTest {

    @Test
    public void feedCountsShowTenThousandsAndHundredMillionsWithOneDecimal() {
        assertEquals("0", ExtensionsKt.formatCount(-5L));
        assertEquals("9999", ExtensionsKt.formatCount(9999L));
        assertEquals("1万", ExtensionsKt.formatCount(10000L));
        // 12345 is 1.2345 万, shown with one decimal as 1.2.
        assertEquals("1.2万", ExtensionsKt.formatCount(12345L));
        assertEquals("10万", ExtensionsKt.formatCount(100000L));
        // 1005000 is 100.5 万, and the unit stays 万 until 100000000.
        assertEquals("100.5万", ExtensionsKt.formatCount(1005000L));
        assertEquals("1亿", ExtensionsKt.formatCount(100000000L));
        // 123456789 is 1.23456789 亿, shown as 1.2.
        assertEquals("1.2亿", ExtensionsKt.formatCount(123456789L));
    }
}
