package com.jalrovik.ocr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The OCR module's small key-value store (one SharedPreferences file), used by Util to keep the
 * device's generated id.
 */
public class SharedUtil {

    private static final String PREFS_NAME = "jalrovik_ocr";

    private final SharedPreferences preferences;

    public SharedUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when the key has none.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
