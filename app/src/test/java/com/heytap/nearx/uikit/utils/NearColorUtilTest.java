/*
 * Checks alpha scaling, blending with its fraction clamped to 0..1, and hex formatting of colours.
 */
package com.heytap.nearx.uikit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearColorUtilTest {

    @Test
    public void alphaAndBlendKeepChannelsInRange() {
        // Alpha 0.5 of 255 truncates to 0x7F when the alpha is replaced; with false the existing
        // alpha 0x80 is scaled to 0x40.
        assertEquals(0x7F123456, NearColorUtil.withAlpha(0x00123456, 0.5f));
        assertEquals(0x40123456, NearColorUtil.withAlpha(0x80123456, 0.5f, false));
        assertEquals(0xFF000000, NearColorUtil.blendColors(0xFF000000, 0xFFFFFFFF, -1f));
        assertEquals(0xFFFFFFFF, NearColorUtil.blendColors(0xFF000000, 0xFFFFFFFF, 2f));
        // Each channel is 255 times 0.5, truncated to 0x7F; the fractions -1 and 2 clamp to the
        // end colours.
        assertEquals(0xFF7F7F7F, NearColorUtil.blendColors(0xFF000000, 0xFFFFFFFF, 0.5f));
        assertEquals("#FFFF0000", NearColorUtil.toHexString(0xFFFF0000));
    }
}
