/*
 * Wraps android.util.Log behind one static switch that is on by default and governs all four
 * methods. The plain variants log under this class's simple name, and the WithTag variants use the
 * caller's tag.
 */
package com.heytap.ups.utils;

import android.util.Log;

public class HeyTapUPSDebugLogUtils
{
    private static final String TAG = HeyTapUPSDebugLogUtils.class.getSimpleName();

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled)
    {
        HeyTapUPSDebugLogUtils.enabled = enabled;
    }

    public static void debug(String text)
    {
        if (enabled)
            Log.d(TAG, text);
    }

    public static void debugWithTag(String tag, String text)
    {
        if (enabled)
            Log.d(tag, text);
    }

    public static void error(String text)
    {
        if (enabled)
            Log.e(TAG, text);
    }

    public static void errorWithTag(String tag, String text)
    {
        if (enabled)
            Log.e(tag, text);
    }
}
