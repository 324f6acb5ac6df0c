package com.platform.usercenter.cachewebview;

/**
 * How a web resource request uses the cache: NORMAL follows the HTTP cache headers, FORCE always
 * serves the cached copy when there is one. The request header carries the ordinal as text.
 */
public enum CacheType {
    NORMAL,
    FORCE
}
