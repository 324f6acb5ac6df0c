/*
 * Checks PersonalUtils.parseColor on 3, 4, 6 and 8 digit hex and on rgba() text, each turned into
 * an upper-case #AARRGGBB string, and anything else into null.
 */
package com.heytap.store.business.personal.own.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Button colors sent by the server, turned into the #AARRGGBB form or null. */
@RunWith(RobolectricTestRunner.class)
public class ServerColorTest {

    @Test
    public void hexAndRgbaColorsBecomeAarrggbbOrNull() {
        PersonalUtils u = PersonalUtils.INSTANCE;
        // Each digit is doubled and full alpha put first: #F0A gives FF, FF, 00, AA.
        assertEquals("#FFFF00AA", u.parseColor("#F0A"));
        // With four digits the first is alpha: #81AF gives 88, 11, AA, FF.
        assertEquals("#8811AAFF", u.parseColor("#81AF"));
        assertEquals("#FF12AB34", u.parseColor("#12ab34"));
        // Eight digits carry alpha last, and it is moved to the front.
        assertEquals("#80112233", u.parseColor("#11223380"));
        // Alpha 0.80 × 255 = 204, which is CC.
        assertEquals("#CCFFFF00", u.parseColor("rgba(255, 255, 0, 0.80)"));
        // Five digits, a non-hex digit, a channel over 255, alpha over 1, a color name and null
        // each give null.
        assertNull(u.parseColor("#12345"));
        assertNull(u.parseColor("#GG0000"));
        assertNull(u.parseColor("rgba(256,0,0,1)"));
        assertNull(u.parseColor("rgba(0,0,0,1.5)"));
        assertNull(u.parseColor("red"));
        assertNull(u.parseColor(null));
    }
}
