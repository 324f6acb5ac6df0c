package com.oppo.store.service.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe checks and conversions of the service pages. The value methods turn values into
 * what the local database stores (a boolean becomes 1 or 0, a null string "").
 */
public final class Utilities {

    private static final Gson GSON = new Gson();

    private Utilities() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(Bundle bundle) {
        return bundle == null || bundle.isEmpty();
    }

    public static String value(String str) {
        return str == null ? "" : str;
    }

    public static int value(boolean b) {
        return b ? 1 : 0;
    }

    public static float value(float f) {
        return f;
    }

    public static long value(long l) {
        return l;
    }

    /** The number in the text, or 0 when it is empty or not a number. */
    public static int getInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The number in the text, or 0 when it is empty or not a number. */
    public static double getDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0d;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** Throws when called on the main thread, for work that must not block it (disk, network). */
    public static void checkNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("This method must not be called on the main thread");
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
