/*
 * Checks price formatting. Zeros after the decimal point are dropped (10.10 becomes 10.1, 55.00
 * becomes 55), the ¥ sign is put in front only when the flag is true, and null gives an empty
 * text.
 */
package com.heytap.store.product.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalFormatUtilsTest {

    @Test
    public void priceShowsOnlyTheDigitsThatCarryValue() {
        DecimalFormatUtils u = DecimalFormatUtils.INSTANCE;
        assertEquals("\u00A528.88", u.formatPriceOptional(28.88, true));
        assertEquals("\u00A510.1", u.formatPriceOptional(10.10, true));
        assertEquals("\u00A555", u.formatPriceOptional(55.00, true));
        assertEquals("1999", u.formatPriceOptional(1999.0, false));
        assertEquals("0.05", u.formatPriceOptional(0.05, false));
        assertEquals("", u.formatPriceOptional(null, true));
        assertEquals("12.5", u.formatPriceTrimmed(12.50));
    }
}
