package com.oplus.web.container.config;

import android.text.TextUtils;

import com.oplus.web.container.config.model.ConfigInfo;
import com.oplus.web.container.config.model.WhitelistConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the web container's security config, given as JSON:
 * {"whitelistConfig":[{"whitelistType":"domain","whitelistContent":"example.com","riskLevel":2}]}.
 * Until a config is given, or when it can't be read, there is none (getConfigInfo returns null).
 */
public class ConfigHelper {

    private static volatile ConfigInfo configInfo;

    private ConfigHelper() {
    }

    public static ConfigInfo getConfigInfo() {
        return configInfo;
    }

    /** Replaces the config with the one in configJson; empty or unreadable JSON clears it. */
    public static void updateConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            configInfo = null;
            return;
        }
        try {
            JSONObject root = new JSONObject(configJson);
            ConfigInfo info = new ConfigInfo();
            JSONArray array = root.optJSONArray("whitelistConfig");
            if (array != null) {
                List<WhitelistConfig> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    WhitelistConfig config = new WhitelistConfig();
                    config.whitelistType = item.optString("whitelistType", null);
                    config.whitelistContent = item.optString("whitelistContent", null);
                    config.riskLevel = item.optInt("riskLevel", 0);
                    list.add(config);
                }
                info.whitelistConfig = list;
            }
            configInfo = info;
        } catch (Exception e) {
            configInfo = null;
        }
    }
}
