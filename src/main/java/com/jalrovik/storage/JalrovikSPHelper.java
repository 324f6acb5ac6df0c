/*
 * Reads and writes SharedPreferences through a process-wide singleton. Every typed get and put
 * goes to the default file, which getPreferences resolves by asking an optional ISPProvider first.
 * If no provider is set, or the provider returns null, it falls back to a private file named after
 * the package.
 */
package com.jalrovik.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * sharedPreference存储辅助类
 */
public class JalrovikSPHelper {
    /**
     * Null until setProvider is called; it can be replaced at any time, and later lookups use the
     * new one.
     */
    private ISPProvider provider;
    private String defaultSuffix = "sp";

    public boolean getBoolean2(Context context, String key, boolean defValue) {
        return getDefaultPreferences(context).getBoolean(key, defValue);
    }

    public int getInt2(Context context, String key, int defValue) {
        return getDefaultPreferences(context).getInt(key, defValue);
    }

    public long getLong2(Context context, String key, long defValue) {
        return getDefaultPreferences(context).getLong(key, defValue);
    }

    public SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context, "");
    }

    public SharedPreferences getPreferences(Context context, String preName) {
        SharedPreferences sp = null;
        if (null != provider) {
            // An empty or null name selects the provider's default file; any other name selects
            // its named file.
            if (TextUtils.isEmpty(preName)) {
                sp = provider.getDefaultPreferences(context);
            } else {
                sp = provider.getPreferences(context, preName);
            }
        }

        if (null == sp) {
            // The package name is joined to the suffix with no separator: for package
            // com.jalrovik.storage, an empty name gives com.jalrovik.storagesp and name user gives
            // com.jalrovik.storageuser.
            sp = context.getSharedPreferences(
                    context.getPackageName() + (TextUtils.isEmpty(preName) ? defaultSuffix : preName),
                    Context.MODE_PRIVATE);
        }
        return sp;
    }

    public String getString2(Context context, String key, String defValue) {
        return getDefaultPreferences(context).getString(key, defValue);
    }

    public void putBoolean2(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read sees the new value.
        getDefaultPreferences(context).edit().putBoolean(key, value).apply();
    }

    public void putInt2(Context context, String key, int value) {
        getDefaultPreferences(context).edit().putInt(key, value).apply();
    }

    public void putLong2(Context context, String key, long value) {
        getDefaultPreferences(context).edit().putLong(key, value).apply();
    }

    public void setProvider(ISPProvider provider) {
        this.provider = provider;
    }


    private JalrovikSPHelper() {
    }

    public static JalrovikSPHelper getInstance() {
        return JalrovikSPHelperHolder.instance;
    }

    private static final class JalrovikSPHelperHolder {
        static JalrovikSPHelper instance = new JalrovikSPHelper();
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getDefaultPreferences(context).edit();
        // A null value removes the key, so getString2 then returns its default.
        if (value == null) {
            editor.remove(key).apply();
        } else {
            editor.putString(key, value).apply();
        }
    }
}
