// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): ShadowUtils.
package com.garberex.appcompat.uiutil;

import android.os.Build;
import android.view.View;

/** Outline shadows for floating views. */
public class ShadowUtils {

    /** Whether the platform draws coloured outline shadows (API 28 and later). */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Gives the view the elevation of the given shadow level (0 none, then 3, 6, 9 dp ...). */
    public static void e(View view, int level) {
        if (view == null) return;
        float density = view.getResources().getDisplayMetrics().density;
        view.setElevation(level <= 0 ? 0f : level * 3f * density);
    }
}
