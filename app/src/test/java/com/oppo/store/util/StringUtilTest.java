/*
 * Pins how StringUtil reads server colours: a single value falls back to a default, and in a comma
 * list empty entries are skipped while a bad hex entry drops the whole list.
 */
package com.oppo.store.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Colours the server sends for home blocks ("#rrggbb", or a comma list for gradients) and their fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void serverColoursFallBackWhenMissingOrMalformed() {
        int[] fallback = {Color.WHITE};
        assertEquals(Color.RED, StringUtil.INSTANCE.parseColorOrDefault("#FF0000", Color.BLACK));
        // Text that isn't a colour, like null, gives the default passed in.
        assertEquals(Color.BLACK, StringUtil.INSTANCE.parseColorOrDefault("red!", Color.BLACK));
        assertEquals(Color.BLACK, StringUtil.INSTANCE.parseColorOrDefault(null, Color.BLACK));
        // The empty entry between the commas is skipped and the two valid colours are kept.
        assertArrayEquals(new int[] {Color.RED, Color.BLUE}, StringUtil.INSTANCE.parseColors("#FF0000,,#0000FF", fallback));
        // An entry without # is dropped on its own, leaving red. In contrast, "#GG0000" on the
        // next line turns the whole result into the fallback.
        assertArrayEquals(new int[] {Color.RED}, StringUtil.INSTANCE.parseColors("#FF0000,0000FF", fallback));
        assertArrayEquals(fallback, StringUtil.INSTANCE.parseColors("#FF0000,#GG0000", fallback));
        assertArrayEquals(fallback, StringUtil.INSTANCE.parseColors("", fallback));
        // A single value without # gives TRANSPARENT, not the fallback.
        assertArrayEquals(new int[] {Color.TRANSPARENT}, StringUtil.INSTANCE.parseColors("FF0000", fallback));
    }
}
