package com.nearme.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Checks before touching a context from a callback that may arrive late.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * False for null, and for an activity (or a context wrapping one) that is finishing or
     * destroyed; true otherwise.
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
