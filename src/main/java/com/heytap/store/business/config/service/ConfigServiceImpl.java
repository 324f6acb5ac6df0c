package com.heytap.store.business.config.service;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.heytap.store.business.config.constant.Constants;
import com.heytap.store.business.config.viewmodel.ConfigViewModel;
import com.heytap.store.business.config.viewmodel.LocalConfigHandler;
import com.heytap.store.business.configservice.IConfigService;
import com.heytap.store.business.configservice.IConfigViewModel;
import com.heytap.store.business.configservice.LocalConfigDbService;
import com.heytap.store.platform.htrouter.facade.annotations.Route;

import java.util.Map;

/**
 * The config centre service: one shared {@link ConfigViewModel} loads the config groups (memory, the host's
 * database, then the server) into {@link LocalConfigHandler}'s memory cache, and the typed getters read a group's
 * key there, falling back to the caller's default while the group or key is not loaded.
 */
@Route(path = Constants.SERVICE_PATH)
public class ConfigServiceImpl implements IConfigService {

    private final ConfigViewModel configViewModel = new ConfigViewModel();

    @Override
    public void init(Context context) {
    }

    @Override
    public IConfigViewModel getConfigViewModel() {
        return configViewModel;
    }

    @Override
    public void registerLocalDbService(LocalConfigDbService dbService) {
        LocalConfigHandler.INSTANCE.setDbService(dbService);
    }

    /** The loaded value of the group's key, or null. */
    private String value(String configName, String key) {
        Map<String, String> group = LocalConfigHandler.INSTANCE.getMemoryCache().get(configName);
        return group == null ? null : group.get(key);
    }

    @Override
    public String getStringConfig(String configName, String key, String defaultValue) {
        String value = value(configName, key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String getStringConfig(String configName, Context context, String key, int defaultResId) {
        String value = value(configName, key);
        if (value != null) return value;
        return context == null ? "" : context.getString(defaultResId);
    }

    /** "true"/"false" (or "1"/"0"); anything else keeps the default. */
    @Override
    public boolean getSwitchConfig(String configName, String key, boolean defaultValue) {
        String value = value(configName, key);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) return true;
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) return false;
        return defaultValue;
    }

    @Override
    public int getColorConfig(String configName, Context context, String key, int defaultResId) {
        int fallback = context == null ? 0 : ContextCompat.getColor(context, defaultResId);
        return getColorConfigWithDefaultColor(configName, key, fallback);
    }

    /** A colour such as "#1a4f8c3c"; one that doesn't parse keeps the default. */
    @Override
    public int getColorConfigWithDefaultColor(String configName, String key, int defaultColor) {
        String value = value(configName, key);
        if (value == null) return defaultColor;
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
