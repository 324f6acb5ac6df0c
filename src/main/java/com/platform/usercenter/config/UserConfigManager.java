/*
 * Static entry point that holds a single AppConfigViewModel through a weak reference and forwards
 * each config query or update to it. Each method first calls checkAppConfig, which creates a new
 * model when none exists or the old one has been collected. A new model starts without callbacks
 * and reloads its string from preferences on first use. Every forwarder returns false, null or an
 * empty list when no model is available.
 */
package com.platform.usercenter.config;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.config.entity.AppConfigEntity;
import com.platform.usercenter.config.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.config.repository.UCCommonRepository;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import retrofit2.Callback;

/**
 * UC全局 APP配置
 */

public final class UserConfigManager {

    /**
     * Only weakly held, so the model, its in-memory config string and its callbacks can be
     * collected whenever nothing else references it.
     */
    private static WeakReference<AppConfigViewModel> weakReference;


    /**
     * Creates the model if needed and returns the referent; callers still null-check it because a
     * weak referent can be cleared at any time.
     */
    private static AppConfigViewModel checkAppConfig() {
        if (weakReference == null || weakReference.get() == null) {
            createAppConfig();
        }
        return weakReference.get();
    }

    private static void createAppConfig() {
        if (weakReference == null || weakReference.get() == null) {
            AppConfigViewModel mAppViewModel = new AppConfigViewModel();
            weakReference = new WeakReference<>(mAppViewModel);
        }
    }

    public static void updateAppConfig() {
        AppConfigViewModel appViewModel = checkAppConfig();
        if (appViewModel != null) {
            appViewModel.updateAppConfig();
        }
    }

    public static String getAppConfig() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel == null ? "" : appViewModel.getAppConfig();
    }

    public static List<String> getOrangeUIPackageList() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel == null ? Collections.<String>emptyList() : appViewModel.getOrangeUIPackageList();
    }

    public static boolean isHomeShowHalfPageLogin() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel != null && appViewModel.isHomeShowHalfPageLogin();
    }


    public static boolean shouldAddResponseInterceptor() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel != null && appViewModel.shouldAddResponseInterceptor();
    }


    public static List<String> getIconConfig() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel == null ? Collections.<String>emptyList() : appViewModel.getIconConfig();
    }

    public static boolean isRemoteData() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel != null && appViewModel.isRemoteData();
    }

    public static boolean isHomeShowCity() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel != null && appViewModel.isHomeShowCity();
    }


    public static AppConfigEntity.AppConfig.MessageBoxConfig messageBoxConfig() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel == null ? null : appViewModel.messageBoxConfig();
    }


    public static AppConfigEntity.AppConfig.CreditConfig getCreditConfig() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel == null ? null : appViewModel.getCreditConfig();
    }

    /**
     * Callbacks live on the current model; if that model is collected they go with it and hear no
     * later updates.
     */
    public static void addConfigCallback(IConfigChangeCallback callback) {
        AppConfigViewModel appViewModel = checkAppConfig();
        if (appViewModel != null) {
            appViewModel.addConfigCallback(callback);
        }
    }

    public static void removeCallback(IConfigChangeCallback callback) {
        AppConfigViewModel appViewModel = checkAppConfig();
        if (appViewModel != null) {
            appViewModel.removeCallback(callback);
        }
    }

    public static boolean isUpgradeByMarket(boolean isExp) {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel != null && appViewModel.isUpgradeByMarket(isExp);
    }

    public static boolean needSkipCloudGuide(String packageName) {

        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel != null && appViewModel.needSkipCloudGuide(packageName);

    }

    /**
     * Only starts the asynchronous whitelist request; it always returns null, and the result
     * reaches the caller through callback.
     */
    public static JSDomainsWhitelistEntity getJSDomainsWhitelist(Callback<CoreResponse<JSDomainsWhitelistEntity>> callback) {
        if (checkAppConfig() != null) {
            UCCommonRepository.getJSDomainsWhitelist().enqueue(callback);
        }

        return null;
    }

    public static boolean checkSeerStatisticsOpen() {
        AppConfigViewModel appViewModel = checkAppConfig();
        return appViewModel != null && appViewModel.checkSeerStatisticsOpen();
    }
}
