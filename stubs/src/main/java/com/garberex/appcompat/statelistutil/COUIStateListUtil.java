// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIStateListUtil.
package com.garberex.appcompat.statelistutil;

import android.content.res.ColorStateList;

/** Colour state lists. */
public final class COUIStateListUtil {

    private COUIStateListUtil() {
    }

    /** A colour state list: {@code pressed} while pressed, {@code normal} otherwise. */
    public static ColorStateList a(int normal, int pressed) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressed, normal});
    }
}
