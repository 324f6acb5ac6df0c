/*
 * Keeps per-base-url host configurations fresh across two caches: storage through
 * SPreferenceCommonHelper and the in-memory map in AppContext. loadCachedHostConfigs runs at
 * startup and copies each stored, unexpired entry into memory. loadHostConfig reuses a fresh
 * in-memory entry or fetches a new one from CloudRepository, then writes the raw response JSON and
 * the fetch time to storage and the parsed HostConfig to memory. Freshness in both paths compares
 * elapsed seconds with the response's refresh interval taken as minutes. Both rely on AppContext
 * already holding a context.
 */
package com.platform.account.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.net.app.HostConfig;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.netrequest.repository.CloudRepository;
import com.platform.account.net.utils.SPreferenceCommonHelper;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostConfigManager {

    private static final String TAG = "HostConfigManager";
    private static final long MILLIS_PER_SECOND = 1000;
    private static final long SECONDS_PER_MINUTE = 60;
    /**
     * Storage keys are this prefix plus the raw base url, with the fetch time kept under the
     * matching prefix below; loadCachedHostConfigs gets the base url back by stripping the prefix.
     */
    private static final String HOST_CONFIG_KEY_PREFIX = "key_host_config_";
    private static final String PRE_SUCCESS_TIME_KEY_PREFIX = "key_pre_success_time_";

    private HostConfigManager() {

    }

    /**
     * Returns null when the mapping JSON is empty or unparsable, because a HostConfig with no
     * region entries could serve no host.
     */
    private static HostConfig createHostConfig(DynamicHostResponse dynamicHost, long preSuccessTime) {
        Map<String, String> hostConfigMap = parseCountryDomainMapping(dynamicHost.getCountryDomainMapping());
        CloudNetRequestLog.info(TAG, "createHostConfig, host config map = " + hostConfigMap);
        if (hostConfigMap.isEmpty()) {
            return null;
        }
        return new HostConfig(
                hostConfigMap,
                dynamicHost.getRefreshInterval(),
                preSuccessTime
        );
    }

    private static String hostConfigKey(String baseUrl) {
        return HOST_CONFIG_KEY_PREFIX + baseUrl;
    }

    private static String preSuccessTimeKey(String baseUrl) {
        return PRE_SUCCESS_TIME_KEY_PREFIX + baseUrl;
    }

    public static void loadCachedHostConfigs() {
        // Scans every stored preference rather than a known list of urls, so any base url once
        // saved by saveHostConfig is a candidate.
        Map<String, ?> prefsMap = SPreferenceCommonHelper.getAll(AppContext.getContext());
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            if (entry.getKey() != null && entry.getKey().startsWith(HOST_CONFIG_KEY_PREFIX)) {
                // The base url is the key without its prefix.
                String baseUrl = entry.getKey().substring(HOST_CONFIG_KEY_PREFIX.length());
                String hostConfigContent = (String) entry.getValue();

                if (TextUtils.isEmpty(hostConfigContent)) {
                    CloudNetRequestLog.info(TAG, "init, hostConfigContent is null or empty");
                    continue;
                }

                DynamicHostResponse dynamicHost;
                Gson gson = new Gson();
                Type dynamicHostType = new TypeToken<DynamicHostResponse>() {
                }.getType();
                try {
                    dynamicHost = gson.fromJson(hostConfigContent, dynamicHostType);
                } catch (Exception e) {
                    CloudNetRequestLog.info(TAG, "init, exception = " + e.getMessage());
                    dynamicHost = null;
                }

                if (dynamicHost == null) {
                    CloudNetRequestLog.info(TAG, "init, dynamicHost is null");
                    continue;
                }

                // A missing time reads as 0, which makes the interval the whole time since the
                // epoch and so marks the entry expired.
                long preSuccessTimeMillis = SPreferenceCommonHelper.getLong(AppContext.getContext(), preSuccessTimeKey(baseUrl), 0L);
                long currentTimeMillis = System.currentTimeMillis();
                long intervalInSecond = (currentTimeMillis - preSuccessTimeMillis) / MILLIS_PER_SECOND;
                CloudNetRequestLog.info(TAG, "init, currentTimeMillis is: " + System.currentTimeMillis());
                CloudNetRequestLog.info(TAG, "init, preSuccessTimeMillis is: " + preSuccessTimeMillis);
                CloudNetRequestLog.info(TAG, "init, intervalInSecond is: " + intervalInSecond);
                // The refresh interval is in minutes: with an interval of 30 the limit is 1800
                // seconds, so an entry saved 20 minutes (1200 s) ago is loaded and one saved 31
                // minutes ago is skipped.
                if (intervalInSecond > dynamicHost.getRefreshInterval() * SECONDS_PER_MINUTE) {
                    CloudNetRequestLog.info(TAG, "init, dynamic host is expired");
                    continue;
                }
                CloudNetRequestLog.info(TAG, "init, dynamic host is not expired");

                if (TextUtils.isEmpty(dynamicHost.getCountryDomainMapping())) {
                    CloudNetRequestLog.info(TAG, "init, dynamicHost.getCountryDomainMapping() is null or empty");
                    continue;
                }

                // The stored fetch time is kept rather than the current time, so loadHostConfig
                // later expires this entry on the same schedule.
                HostConfig hostConfig = createHostConfig(dynamicHost, preSuccessTimeMillis);
                if (hostConfig != null) {
                    AppContext.putHostConfig(baseUrl, hostConfig);
                }
            }
        }
    }

    public static boolean loadHostConfig(String baseUrl) {
        try {
            // The lookup can match either the raw base url or its scheme-plus-host form in
            // AppContext.
            HostConfig memoryCachedHostConfig = AppContext.getHostConfig(baseUrl);
            if (memoryCachedHostConfig != null) {
                CloudNetRequestLog.info(TAG, "loadHostConfig, host config is in memory");

                long currentTimeMillis = System.currentTimeMillis();
                long intervalInSecond = (currentTimeMillis - memoryCachedHostConfig.getPreSuccessTime()) / MILLIS_PER_SECOND;
                CloudNetRequestLog.info(TAG, "loadHostConfig, currentTimeMillis is: " + System.currentTimeMillis());
                CloudNetRequestLog.info(TAG, "loadHostConfig, preSuccessTime is: " + memoryCachedHostConfig.getPreSuccessTime());
                CloudNetRequestLog.info(TAG, "loadHostConfig, intervalInSecond is: " + intervalInSecond);
                // An expired entry is left in memory and a fetch is attempted; if that fetch fails
                // the method returns false, but the old hosts stay readable.
                if (intervalInSecond > memoryCachedHostConfig.getRefreshInterval() * SECONDS_PER_MINUTE) {
                    CloudNetRequestLog.info(TAG, "loadHostConfig, dynamic host is expired");
                } else {
                    CloudNetRequestLog.info(TAG, "loadHostConfig, dynamic host is not expired");
                    return true;
                }
            } else {
                CloudNetRequestLog.info(TAG, "loadHostConfig, host config is not in memory");
            }

            DynamicHostResponse response = CloudRepository.fetchDynamicHostConfig(baseUrl);
            if (response == null || TextUtils.isEmpty(response.getCountryDomainMapping())) {
                CloudNetRequestLog.info(TAG, "loadHostConfig, response is null or country domain content is empty");
                return false;
            }

            // The new freshness window starts at the moment of a successful fetch.
            long preSuccessTimeMillis = System.currentTimeMillis();
            CloudNetRequestLog.info(TAG, "loadHostConfig, preSuccessTimeMillis is: " + preSuccessTimeMillis);
            HostConfig hostConfig = createHostConfig(response, preSuccessTimeMillis);
            if (hostConfig != null) {
                // Storage is written before memory, both keyed by the raw base url; the raw
                // response JSON is stored so loadCachedHostConfigs can rebuild the entry after a
                // restart.
                saveHostConfig(baseUrl, response, preSuccessTimeMillis);
                AppContext.putHostConfig(baseUrl, hostConfig);
                return true;
            } else {
                CloudNetRequestLog.info(TAG, "loadHostConfig, hostConfig is null");
                return false;
            }
        } catch (Exception e) {
            CloudNetRequestLog.info(TAG, "loadHostConfig, exception = " + e.getMessage());
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> parseCountryDomainMapping(String countryDomainJson) {
        // Empty or malformed JSON leaves this empty map; on success Gson's own map replaces it,
        // which HostConfig copies into its own map anyway.
        Map<String, String> map = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(countryDomainJson)) {
            try {
                Gson gson = new Gson();
                Type mapType = new TypeToken<Map<String, String>>() {
                }.getType();
                map = gson.fromJson(countryDomainJson, mapType);
            } catch (Exception e) {
                CloudNetRequestLog.error(TAG, e.toString());
            }
        }
        return map;
    }

    private static void saveHostConfig(String baseUrl, DynamicHostResponse dynamicHostResponse, long currentTimeMillis) {
        if (dynamicHostResponse != null) {
            Gson gson = new Gson();
            SPreferenceCommonHelper.putString(AppContext.getContext(), hostConfigKey(baseUrl), gson.toJson(dynamicHostResponse));
            SPreferenceCommonHelper.putLong(AppContext.getContext(), preSuccessTimeKey(baseUrl), currentTimeMillis);
        }
    }
}
