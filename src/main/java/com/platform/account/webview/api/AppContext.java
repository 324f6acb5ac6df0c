/*
 * Keeps one InitConfig per business module name in a process-wide concurrent map, filled by
 * WebViewManager.init and read by its setters.
 */
package com.platform.account.webview.api;

import androidx.annotation.Nullable;

import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.util.AccountLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App Context Manager
 */
public class AppContext {
    private static final String TAG = "AppContext";

    private static Map<String, InitConfig> configs = new ConcurrentHashMap<>();

    private AppContext() {
    }

    /**
     * 获取指定业务对应的业务信息
     * @param businessModule 业务信息
     * @return InitConfig
     */
    public static @Nullable InitConfig getConfig(String businessModule) {
        if (businessModule == null) {
            return null;
        }
        // Null keys are rejected up front because ConcurrentHashMap throws on them; an
        // unregistered module also yields null.
        return configs.get(businessModule);
    }

    /**
     * 注册业务信息
     * @param businessModule 业务信息
     * @param config InitConfig
     */
    public static void registerConfig(String businessModule, InitConfig config) {
        if (businessModule == null || config == null) {
            AccountLogUtil.error(TAG, "businessModule or appConfig is null");
            return;
        }
        // Registering the same module again replaces the earlier config.
        configs.put(businessModule, config);
    }
}
