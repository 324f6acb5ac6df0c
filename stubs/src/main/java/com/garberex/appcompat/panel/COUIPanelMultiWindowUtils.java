// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIPanelMultiWindowUtils.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Panel sizes for the current window. */
public class COUIPanelMultiWindowUtils {

    /** Panel width in px: the window width (the configuration's when given). */
    public static int j(Context context, Configuration configuration) {
        if (context == null) return 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (configuration != null && configuration.screenWidthDp > 0) {
            return Math.round(configuration.screenWidthDp * dm.density);
        }
        return dm.widthPixels;
    }
}
