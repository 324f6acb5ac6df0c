// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIThemeUtils.
package com.garberex.appcompat.theme;

import android.content.Context;
import android.util.TypedValue;

/** State sets for colour state lists, and theme colour lookup. */
public final class COUIThemeUtils {

    public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] DEFAULT_STATE_SET = new int[0];

    private COUIThemeUtils() {
    }

    /** Colour the theme attribute names (a colour value or a colour resource); 0 when absent. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }

    public static int getThemeAttrColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }
}
