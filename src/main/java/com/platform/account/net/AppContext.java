/*
 * Holds process-wide static state for the networking code: the Android context and AppConfig set
 * by init, and a thread-safe map from base url to HostConfig. HostConfigManager fills the map and
 * NetRequestManager reads it, so init must run before anything needs the context.
 */
package com.platform.account.net;

import android.content.Context;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.HostConfig;
import com.platform.account.net.log.CloudNetRequestLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

public class AppContext {

    private static final String TAG = "AppContext";
    private static Context context;
    private static Map<String, HostConfig> hostConfigMap;
    private static AppConfig appConfig;

    static {
        hostConfigMap = new ConcurrentHashMap<String, HostConfig>();
    }

    private AppContext() {

    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig appConfig) {
        AppContext.appConfig = appConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static void init(Context contextParam, AppConfig appConfigParam) {
        context = contextParam;
        appConfig = appConfigParam;
    }

    /**
     * Returns null for a null base url or when nothing is stored under the base url or the derived key.
     */
    public static HostConfig getHostConfig(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        HostConfig storedHostConfig = hostConfigMap.get(baseUrl);
        if (storedHostConfig != null) {
            return storedHostConfig;
        }
        String httpUrlBaseUrl;
        try {
            // Rebuild the parsed url from two of its parts and use that as the lookup key
            HttpUrl oldHttpUrl = HttpUrl.get(baseUrl);
            if (oldHttpUrl != null) {
                // Only the scheme and host are kept, so a path, query or non-default port is
                // dropped and the key ends in a slash; a stored key matches only if it has exactly
                // that form.
                httpUrlBaseUrl = new HttpUrl.Builder()
                        .host(oldHttpUrl.host())
                        .scheme(oldHttpUrl.scheme())
                        .build()
                        .toString();
            } else {
                httpUrlBaseUrl = baseUrl;
            }
        }catch (Exception e){
            CloudNetRequestLog.warn(TAG, "exception = " + e.getMessage());
            httpUrlBaseUrl = baseUrl;
        }
        return hostConfigMap.get(httpUrlBaseUrl);
    }

    public static void putHostConfig(String baseUrl, HostConfig hostConfig) {
        // ConcurrentHashMap rejects null keys and values, so these are logged and not stored.
        if (baseUrl == null || hostConfig == null) {
            CloudNetRequestLog.warn(TAG, "baseUrl or hostConfig is null");
        } else {
            hostConfigMap.put(baseUrl, hostConfig);
        }
    }
}
