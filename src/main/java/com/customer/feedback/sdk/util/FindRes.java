/*
 * Looks up resource ids by name at runtime in the context's own package, covering drawables,
 * layouts, strings, view ids and styles, each through Resources.getIdentifier. getIdentifier
 * returns 0 when nothing matches, and 0 is never a valid resource id, so callers must check for 0
 * before using the result.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public class FindRes {
    public static int getDrawableId(Context context, String resName) {
        Resources resources = context.getResources();
        // For example, getDrawableId(context, "icon") resolves the resource "drawable/icon" in the
        // app's package; lookup by name is slower than a compiled R field.
        int resId = resources.getIdentifier(resName, "drawable", context.getPackageName());
        return resId;
    }

    public static int getLayoutId(Context context, String resName) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(resName, "layout", context.getPackageName());
        return resId;
    }

    public static int getStringId(Context context, String resName) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(resName, "string", context.getPackageName());
        return resId;
    }

    public static int getIdId(Context context, String resName) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(resName, "id", context.getPackageName());
        return resId;
    }

    public static int getStyleId(Context context, String resName) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(resName, "style", context.getPackageName());
        return resId;
    }
}
