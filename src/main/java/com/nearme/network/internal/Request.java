package com.nearme.network.internal;

import com.nearme.network.cache.CacheStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the network layer: method (0 GET, 1 POST, 2 PUT, 4 HEAD), URL, headers, body and
 * the extras that interceptors pass along. getOriginUrl keeps the URL given at construction while
 * setUrl may point the request elsewhere (for instance at an httpdns IP).
 */
public class Request {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    public static final int METHOD_PUT = 2;
    public static final int METHOD_HEAD = 4;

    private int method;
    private String url;
    private final String originUrl;
    private final Map<String, String> requestHeader = new HashMap<String, String>();
    private final Map<String, Object> extras = new HashMap<String, Object>();
    private NetRequestBody requestBody;
    private boolean enableGzip;
    private IRetryHandler retryHandler;
    private CacheStrategy cacheStrategy = CacheStrategy.STANDERED;
    private String extCacheKey;
    private String tag;
    private int versionCode;
    private String versionName;

    public Request(String url) {
        this(METHOD_GET, url);
    }

    public Request(int method, String url) {
        this.method = method;
        this.url = url;
        this.originUrl = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public Map<String, String> getRequestHeader() {
        return requestHeader;
    }

    public void addHeader(String key, String value) {
        requestHeader.put(key, value);
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            requestHeader.putAll(headers);
        }
    }

    public void removeHeader(String key) {
        requestHeader.remove(key);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void addExtra(String key, String value) {
        extras.put(key, value);
    }

    /** The extra as text, null when absent. */
    public String getExtra(String key) {
        Object value = extras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public NetRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(NetRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setEnableGzip(boolean enableGzip) {
        this.enableGzip = enableGzip;
    }

    public boolean isNeedGzip() {
        return enableGzip;
    }

    public IRetryHandler getRetryHandler() {
        return retryHandler;
    }

    public void setRetryHandler(IRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    public void setCacheStragegy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public CacheStrategy getCacheControl() {
        return cacheStrategy;
    }

    /** Requests forced to the network are neither read from nor written to the cache. */
    public boolean isCacheable() {
        return cacheStrategy == null || !(cacheStrategy.noCache() && cacheStrategy.noStore());
    }

    /** POST responses are cached only when the request opts in. */
    public boolean canPostCache() {
        return false;
    }

    public boolean followRedirects() {
        return true;
    }

    public void addExtCacheKey(String extCacheKey) {
        this.extCacheKey = extCacheKey;
    }

    /** The cache key is the URL, followed by the extra key when one was added. */
    public String getCacheKey(String url) {
        return extCacheKey == null || extCacheKey.length() == 0 ? url : url + "#" + extCacheKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVersion(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
