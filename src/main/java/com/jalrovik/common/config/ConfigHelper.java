/*
 * Copies remote configuration into the app's common preferences. For each name in CONFIG_NAMES it
 * reads a JSON object from RemoteConfig and stores each top-level entry as a string under its own
 * key. initRemoteConfig runs one pass, then reruns a full pass whenever anything in the
 * net_remote_config preferences changes.
 */
package com.jalrovik.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.nearme.common.util.AppUtil;
import com.nearme.network.config.RemoteConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {
    private static final String PREFS_NAME = "net_remote_config";
    private static final String REMOTE_CONFIG_KEY = "key_remote_config";

    public static final List<String> CONFIG_NAMES = new ArrayList<>();
    static {
        CONFIG_NAMES.add("common");
    }

    private static SharedPreferences sharedPreferences;

    /**
     * The changed key is ignored, so every change reapplies all names. The static field keeps the
     * listener reachable, which matters because SharedPreferences holds registered listeners only
     * weakly.
     */
    public static SharedPreferences.OnSharedPreferenceChangeListener CHANGE_LISTENER = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            applyRemoteConfig(CONFIG_NAMES);
        }
    };

    private static void applyRemoteConfig(List<String> configs) {
        if (configs == null || configs.size() == 0) return;
        for (String config : configs) {
            String value = RemoteConfig.getConfig(config);
            if (TextUtils.isEmpty(value)) {
                // An empty value ends the whole pass, so names later in the list are not applied.
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(value);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Remote keys land in the same common preferences file as other keys, so a
                    // remote key with the same name overwrites that stored value.
                    SPreferenceCommonHelper.setString(AppUtil.getAppContext(), key, jsonObject.optString(key));
                }
            } catch (JSONException e) {
                // Malformed JSON for one name is logged, and the loop moves on to the next name.
                e.printStackTrace();
            }

        }
    }

    public static void initRemoteConfig() {
        applyRemoteConfig(CONFIG_NAMES);
        sharedPreferences = AppUtil.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(CHANGE_LISTENER);
    }
}
