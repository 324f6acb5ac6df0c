/*
 * Static helpers for pages: viewer-count and byte-size formatting, a free-space check, a
 * main-thread guard, hiding the keyboard, a night-mode check on the application context and the
 * distance between two touch pointers.
 */
package com.heytap.store.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.heytap.store.platform.tools.ContextGetterUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers of the pages: counts and sizes as text, keyboard, theme, touch distance.
 */
public class CommonUtil {

    /** Viewer counts: below 10000 as is, then "1.2万". */
    public static String formatLivePeople(long count) {
        // Negative counts show as "0". From 10000 up, the count is divided into units of 万 and
        // cut, not rounded, to one decimal: 12345 gives 1.2345, cut to 1.2, so "1.2万", while 10000
        // gives 1.0, stripped to "1万".
        if (count < 10000) return String.valueOf(Math.max(count, 0));
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    public static String formatLivePeople(int count) {
        return formatLivePeople((long) count);
    }

    public static String formatLivePeople(String count) {
        return formatLivePeople(DataParserUtil.parseLong(count));
    }

    /** A size in bytes as "12.3MB" (B, KB, MB, GB); empty for 0. */
    public static String formatData(long bytes) {
        if (bytes <= 0) return "";
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB. 1536 gives "1.5KB", 500
        // stays "500B" with no decimals, and anything beyond GB is still shown in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(unit == 0 ? 0 : 1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /** At least 50 MB free in the app's data directory. */
    public static boolean checkFreeSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes() > 50L * 1024 * 1024;
        } catch (Exception e) {
            // If the free space can't be read, the check passes, so callers go ahead.
            return true;
        }
    }

    /** Throws when not called on the main thread. */
    public static void checkOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view given, the activity's focused view supplies the window token; with neither,
        // nothing happens.
        View target = view != null ? view : activity.getCurrentFocus();
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static boolean isDarkTheme() {
        Context context = ContextGetterUtils.INSTANCE.getContext();
        // Masks uiMode down to its night bits, so other mode flags don't affect the result.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Distance between the first two pointers. */
    public static float spacing(MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) return 0f;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
