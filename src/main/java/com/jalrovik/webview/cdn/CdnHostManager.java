package com.jalrovik.webview.cdn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * CDN urls and their source urls, and the hosts left out of host replacement.
 */
public class CdnHostManager {

    private final Map<String, String> sourceUrls = new HashMap<>();

    private final Set<String> excludedHosts = new HashSet<>();

    private static final CdnHostManager INSTANCE = new CdnHostManager();

    public static CdnHostManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        sourceUrls.clear();
        excludedHosts.clear();
    }

    /**
     * Null when the CDN url has no known source.
     */
    public synchronized String getSourceUrl(String cdnUrl) {
        return sourceUrls.get(cdnUrl);
    }

    public synchronized boolean isHostExcluded(String host) {
        return excludedHosts.contains(host);
    }

    /**
     * A host DNS could not resolve is left out of later replacement.
     */
    public synchronized void recordUnresolvedHost(String host) {
        excludedHosts.add(host);
    }
}
