/*
 * Lookup table from region keys to hosts for one base url, filled once in the constructor, plus
 * the fetch time and refresh interval that HostConfigManager uses to judge freshness.
 */
package com.platform.account.net.app;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostConfig {

    private static final String DEFAULT_REGION_KEY = "default";

    private final Map<String, String> regionHostMap = new ConcurrentHashMap<>();

    private long preSuccessTime;

    private long refreshInterval;

    public HostConfig(Map<String, String> hostConfig, long refreshInterval, long preSuccessTime) {
        regionHostMap.putAll(hostConfig);
        this.refreshInterval = refreshInterval;
        this.preSuccessTime = preSuccessTime;
    }

    public long getPreSuccessTime() {
        return preSuccessTime;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public String getDefaultHost() {
        return regionHostMap.get(DEFAULT_REGION_KEY);
    }

    public String getHostByRegion(String region) {
        return getHostByRegionOrDefault(region, DEFAULT_REGION_KEY);
    }

    public String getHostByRegionOrDefault(String region, String defaultRegion) {
        for (Map.Entry<String, String> entry : regionHostMap.entrySet()) {
            // Matching is a case-insensitive substring test of the key against region, so region
            // "eu" matches a key "EU-WEST"; the map's iteration order decides among several
            // matches, and the default key itself can match.
            if (entry.getKey().toUpperCase(Locale.ROOT).contains(region.toUpperCase(Locale.ROOT))) {
                return entry.getValue();
            }
        }
        return regionHostMap.get(defaultRegion);
    }
}
