package com.jalrovik.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences配置项提供
 *
 */
public interface ISPProvider {

    /**
     * Either method may return null, and JalrovikSPHelper then falls back to its own file.
     */
    SharedPreferences getPreferences(Context context, String preName);

    SharedPreferences getDefaultPreferences(Context context);
}
