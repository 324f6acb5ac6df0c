/*
 * Checks the text and size span of PriceUtil.buildPriceSpan; shown turns each result into a plain
 * string and passes a null result through as null.
 */
package com.heytap.store.business.livevideo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Goods price on a live card: the server's text as is, else ¥ and the price; a masked text (with ?) keeps the ¥. */
@RunWith(RobolectricTestRunner.class)
public class LivePriceSpanTest {

    private static String shown(String text, Double price) {
        // The 7 and 10 are the two sizes handed to the builder; the span check below finds 10 on
        // the price digits.
        SpannableStringBuilder s = PriceUtil.buildPriceSpan(text, price, 7, 10);
        return s == null ? null : s.toString();
    }

    @Test
    public void serverTextWinsElsePriceAfterYuanSign() {
        assertEquals("到手价 99", shown("到手价 99", 12.5));
        assertEquals("¥12.5", shown(null, 12.5));
        assertEquals("¥1999", shown("", 1999.0));
        // A text holding ? is kept as it is with only ¥ put before it, so 1?99 shows as ¥1?99 and
        // not as the 1999 price.
        assertEquals("¥1?99", shown("1?99", 1999.0));
        assertNull(shown(null, null));

        SpannableStringBuilder s = PriceUtil.buildPriceSpan(null, 12.5, 7, 10);
        AbsoluteSizeSpan[] sizes = s.getSpans(1, 2, AbsoluteSizeSpan.class);
        assertEquals(1, sizes.length);
        assertEquals(10, sizes[0].getSize());
        // For ¥12.5 the one span over index 1 has size 10 and ends at 5, the end of the
        // five-character string.
        assertEquals(5, s.getSpanEnd(sizes[0]));
    }
}
