// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIContextUtil.
package com.garberex.appcompat.contextutil;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

/** Theme look-ups. */
public class COUIContextUtil {

    /** The colour a theme attribute resolves to in the context's theme, 0 when it has none. */
    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context == null || !context.getTheme().resolveAttribute(attr, value, true)) return 0;
        if (value.resourceId != 0) return context.getColor(value.resourceId);
        return value.data;
    }

    /** The name callers in decompiled form use for {@link #getAttrColor(Context, int)}. */
    public static int a(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static boolean isDarkMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
