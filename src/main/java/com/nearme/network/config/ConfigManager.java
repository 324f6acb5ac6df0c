/*
 * Holds one process-wide ConfigManager that forwards version queries and version-key updates to an
 * IConfigVersionDelegate supplied from outside. Until setConfigVersionManagerImp is called, both
 * forwarding methods only log and do nothing. The delegate must therefore be set before triggers
 * or updates take effect.
 */
package com.nearme.network.config;

import android.util.Log;

/**
 * 业务模块版本号管理类。
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private IConfigVersionDelegate configVersionDelegateImp = null;

    private ConfigManager() {
    }

    /**
     * The instance is created once, when getInstance first touches this holder class, under Java's
     * class-initialization rules.
     */
    private static class ConfigManagerHolder {
        private static final ConfigManager instance = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return ConfigManagerHolder.instance;
    }

    public IConfigVersionDelegate getConfigVersionDelegateImp() {
        return configVersionDelegateImp;
    }

    /**
     * Replaces any earlier delegate; passing null returns the manager to the log-only state.
     */
    public void setConfigVersionManagerImp(IConfigVersionDelegate configVersionDelegateImp) {
        this.configVersionDelegateImp = configVersionDelegateImp;
    }

    /**
     * 主动触发版本号获取
     */
    public void triggerVersionRequest() {
        if (configVersionDelegateImp != null) {
            configVersionDelegateImp.queryAllConfigVersion();
        } else {
            Log.d(TAG, "configVersionDelegateImp is not set yet");
        }
    }

    /**
     * 更新本地缓存的 config-list 版本
     * @param configKey 业务版本号的 key，可以传 {@link #SAMPLE}, {@link #LOG}, {@link #CONFIG_X}, {@link #CDN}, {@link #BUNDLE}
     * @param version 最新版本号
     */
    public void updateConfigVersion(String configKey, String version) {
        if (configVersionDelegateImp != null) {
            configVersionDelegateImp.updateConfigVersion(configKey, version);
        } else {
            Log.d(TAG, "configVersionDelegateImp is not set yet");
        }
    }


    /**
     * Keys accepted by updateConfigVersion; RemoteConfig reports under CONFIG_X after each applied
     * fetch.
     */
    public static final String SAMPLE = "epoch-sample";
    public static final String LOG = "log-config-v2";
    public static final String BUNDLE = "app-bundle";
    public static final String CDN = "app-cdn";
    public static final String CONFIG_X = "v1-net";
}
