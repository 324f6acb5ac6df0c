package com.nearme.network.cache;

import com.nearme.network.internal.NetworkResponse;

import java.util.Locale;
import java.util.Map;

/**
 * Cache policy of a request, or the Cache-Control of a response read by parse. STANDERED follows
 * the server headers, FORCE_NETWORK never uses or stores a cached copy, and forceCache(ttl) stores
 * every good response for ttl milliseconds.
 */
public class CacheStrategy {

    public static final CacheStrategy STANDERED = new CacheStrategy(false, false, false, 0, -1);
    public static final CacheStrategy FORCE_NETWORK = new CacheStrategy(true, true, false, 0, -1);

    private final boolean noCache;
    private final boolean noStore;
    private final boolean forceCache;
    private final int forceCacheTTL;
    private final int maxAgeSeconds;

    private CacheStrategy(boolean noCache, boolean noStore, boolean forceCache, int forceCacheTTL, int maxAgeSeconds) {
        this.noCache = noCache;
        this.noStore = noStore;
        this.forceCache = forceCache;
        this.forceCacheTTL = forceCacheTTL;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public static CacheStrategy forceCache(int ttlMillis) {
        return new CacheStrategy(false, false, true, ttlMillis, -1);
    }

    public boolean noCache() {
        return noCache;
    }

    public boolean noStore() {
        return noStore;
    }

    public boolean isForceCache() {
        return forceCache;
    }

    public int getForceCacheTTL() {
        return forceCacheTTL;
    }

    /** max-age of a parsed Cache-Control header, -1 when absent. */
    public int maxAgeSeconds() {
        return maxAgeSeconds;
    }

    /**
     * Reads Cache-Control (any letter case) from response headers; missing or unreadable values
     * give a strategy without max-age.
     */
    public static CacheStrategy parse(Map<String, String> headers) {
        boolean noCache = false;
        boolean noStore = false;
        int maxAge = -1;
        String value = null;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && "cache-control".equalsIgnoreCase(entry.getKey())) {
                    value = entry.getValue();
                    break;
                }
            }
        }
        if (value != null) {
            for (String part : value.split(",")) {
                String directive = part.trim().toLowerCase(Locale.US);
                if (directive.equals("no-cache")) {
                    noCache = true;
                } else if (directive.equals("no-store")) {
                    noStore = true;
                } else if (directive.startsWith("max-age=")) {
                    try {
                        maxAge = Integer.parseInt(directive.substring("max-age=".length()).trim());
                    } catch (NumberFormatException ignored) {
                        maxAge = -1;
                    }
                }
            }
        }
        return new CacheStrategy(noCache, noStore, false, 0, maxAge);
    }

    /**
     * A response may be stored when the request's strategy allows storing and the response does
     * not forbid it; a null strategy counts as STANDERED.
     */
    public static boolean isCacheable(NetworkResponse response, CacheStrategy requestStrategy) {
        if (response == null) {
            return false;
        }
        CacheStrategy strategy = requestStrategy != null ? requestStrategy : STANDERED;
        if (strategy.noStore()) {
            return false;
        }
        if (strategy.isForceCache()) {
            return true;
        }
        return !parse(response.headers).noStore();
    }
}
