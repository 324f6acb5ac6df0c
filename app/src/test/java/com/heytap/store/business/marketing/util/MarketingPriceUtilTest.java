/*
 * Pins the rounding and text rules of the shared price helper with fixed inputs and exact outputs.
 * It runs under Robolectric so that the span built for a price can be read back as text.
 */
package com.heytap.store.business.marketing.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketingPriceUtilTest {

    @Test
    public void floorAndCeilRoundTowardAndAwayFromZero() {
        MarketingPriceUtil u = MarketingPriceUtil.INSTANCE;
        assertEquals(3L, u.floorDoubleToLong(3.9));
        // The floor helper truncates toward zero, so -3.9 gives -3 and not -4. The ceil helper
        // moves away from zero, so -3.1 gives -4.
        assertEquals(-3L, u.floorDoubleToLong(-3.9));
        assertEquals(4L, u.ceilDoubleToLong(3.1));
        assertEquals(-4L, u.ceilDoubleToLong(-3.1));
        // An infinite input yields 0, as does a null string below.
        assertEquals(0L, u.ceilDoubleToLong(Double.POSITIVE_INFINITY));
        assertEquals(12L, u.floorStringToLong("12.99"));
        assertEquals(0L, u.floorStringToLong(null));
        assertEquals(13L, u.ceilStringToLong("12.01"));
    }

    @Test
    public void displayedPricesTruncateToCentsAndDropZeros() {
        MarketingPriceUtil u = MarketingPriceUtil.INSTANCE;
        assertEquals("2.50", u.formatPrice(2.5));
        // Prices are cut to cents and not rounded: 12.509 becomes 12.50 and then drops its
        // trailing zero to read 12.5. Likewise 3.0 reads 3.
        assertEquals("12.5", u.formatPriceTrimmed(12.509));
        assertEquals("3", u.formatPriceTrimmed(3.0));
        assertEquals("19.99", u.formatPriceStringTrimmed("19.999"));
        assertEquals("7", u.formatDecimalString("007", 2));
        // A scale of 0 still leaves "1.5" whole.
        assertEquals("1.5", u.formatDecimalString("1.5", 0));
        assertEquals("", u.formatDecimalString(null, 2));
        assertEquals("¥8.8", u.buildPriceSpan(null, 8.80, 10, 14).toString());
        // With a label, the span's text is only that label. Without one it is the yen sign and the
        // trimmed price, so 8.80 reads ¥8.8.
        assertEquals("到手价", u.buildPriceSpan("到手价", 8.80, 10, 14).toString());
    }
}
