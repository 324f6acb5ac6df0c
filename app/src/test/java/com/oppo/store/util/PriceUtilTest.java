/*
 * Pins PriceUtil's price span and its number helpers: server text kept or a formatted price
 * prefixed with ¥, rounding away from zero, and zero returned for input that can't be read.
 */
package com.oppo.store.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceUtilTest {

    @Test
    public void priceSpanKeepsServerTextOrPrefixesFormattedPrice() {
        SpannableStringBuilder server = PriceUtil.buildPriceSpannable("500.00元", 1.0, 12, 20);
        assertEquals("500.00元", server.toString());
        // Searching from index 1 still finds the span because it overlaps that range. Its size is
        // the last argument, 20, and it starts at 0.
        AbsoluteSizeSpan[] spans = server.getSpans(1, server.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(20, spans[0].getSize());
        assertEquals(0, server.getSpanStart(spans[0]));

        // With no server text, 12.50 is formatted with a ¥ prefix and its trailing zero dropped,
        // giving "¥12.5".
        assertEquals("¥12.5", PriceUtil.buildPriceSpannable(null, 12.50, 12, 20).toString());
        // Server text is kept but gets the ¥ prefix, and null is returned only when both inputs
        // are null.
        assertEquals("¥?99", PriceUtil.buildPriceSpannable("?99", null, 12, 20).toString());
        assertNull(PriceUtil.buildPriceSpannable(null, null, 12, 20));
    }

    @Test
    public void roundingRulesRoundAwayFromZeroAndFallBackToZero() {
        // Any fraction rounds away from zero: 12.01 gives 13 and -12.01 gives -13. NaN gives 0.
        assertEquals(13, PriceUtil.doubleToLong(12.01));
        assertEquals(-13, PriceUtil.doubleToLong(-12.01));
        assertEquals(0, PriceUtil.doubleToLong(Double.NaN));
        assertEquals(13, PriceUtil.stringToLong("12.3"));
        assertEquals(0, PriceUtil.stringToLong("abc"));
        // Only digits count as numeric, so leading zeros pass and a decimal point fails.
        assertTrue(PriceUtil.isNumeric("0123"));
        assertFalse(PriceUtil.isNumeric("12.5"));
        // "12.345" gives "12.34", not "12.35".
        assertEquals("12.34", PriceUtil.formatPriceDisplay("12.345"));
        // Leading zeros are dropped. With scale 0, "12.5" rounds up to 13.
        assertEquals("12", PriceUtil.formatAmountWithScale("0012", 2));
        assertEquals("13", PriceUtil.formatAmountWithScale("12.5", 0));
    }
}
