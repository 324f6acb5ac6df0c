/*
 * Public entry point for the library: a lazily created singleton that sets up AppContext, the
 * runtime environment, logging and the stored host cache, then answers host lookups through the
 * HostConfig kept in AppContext for a base url.
 */
package com.platform.account.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

@Keep
public class NetRequestManager {

    private static final String TAG = "NetRequestManager";

    private NetRequestManager() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and once, by the JVM's class initialization.
     */
    private static class NetRequestManagerHolder {
        private static NetRequestManager INSTANCE = new NetRequestManager();
    }

    public static NetRequestManager getInstance() {
        return NetRequestManagerHolder.INSTANCE;
    }

    public AppConfig getAppConfig() {
        return AppContext.getAppConfig();
    }

    public void setAppConfig(AppConfig mAppConfig) {
        if (null != mAppConfig) {
            AppContext.setAppConfig(mAppConfig);
        }
    }

    public void init(Context context, AppConfig appConfig) {
        if (context == null || appConfig == null) {
            Log.e(TAG, "context or appConfig is null");
            return;
        }
        // AppContext must be set first because loadCachedHostConfigs reads its context, and
        // logging is set up before that load so its messages are recorded.
        AppContext.init(context, appConfig);
        UCRuntimeEnvironment.init(context);
        CloudNetRequestLog.init(context, appConfig.getLogLevel(), appConfig.getLogProvider());
        HostConfigManager.loadCachedHostConfigs();
    }

    public String getDefaultHost(String baseUrl) {
        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        } else {
            return AppContext.getHostConfig(baseUrl).getDefaultHost();
        }
    }

    public String getHostByRegion(String baseUrl, String region) {
        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        }
        if (TextUtils.isEmpty(region)) {
            return getDefaultHost(baseUrl);
        }
        return AppContext.getHostConfig(baseUrl).getHostByRegion(region);
    }

    public String getHostByCurrentRegion(String baseUrl) {
        // Without a config, or with an empty region, the host stored under the default key is
        // returned.
        if (AppContext.getAppConfig() == null || TextUtils.isEmpty(AppContext.getAppConfig().getRegion())) {
            return getDefaultHost(baseUrl);
        }
        return getHostByRegion(baseUrl, AppContext.getAppConfig().getRegion());
    }

    public String getHostByRegion(String baseUrl, String region, String defaultRegion) {
        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        }
        // An empty region falls back to the default key's host, not to defaultRegion.
        if (TextUtils.isEmpty(region)) {
            return getDefaultHost(baseUrl);
        }
        return AppContext.getHostConfig(baseUrl).getHostByRegionOrDefault(region, defaultRegion);
    }
}
