// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIDarkModeUtil.
package com.garberex.appcompat.darkmode;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

/** Dark-mode queries on the framework's ui mode. */
public class COUIDarkModeUtil {

    public static boolean isNightMode(Context context) {
        if (context == null) return false;
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The name callers in decompiled form use for {@link #isNightMode(Context)}. */
    public static boolean b(Context context) {
        return isNightMode(context);
    }

    public static void setForceDarkAllow(View view, boolean allow) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allow);
        }
    }
}
