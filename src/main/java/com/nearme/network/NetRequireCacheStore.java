/*
 * Runs a request through an IHttpEngine with a network-first, cache-fallback policy and writes
 * good responses back to the offline cache. execute first loads any cached copy and sends that
 * copy's x-etag value as an x-if-none-match header. It then calls the network: a 200 reply wins,
 * while a non-200 reply or an exception falls back to the cached copy when one exists. getData
 * checks the status, parses the body, stores any new session ticket and caches the response. The
 * cache is taken lazily from the ICacheListener as type 1 and kept in mCache.
 */
package com.nearme.network;

import android.text.TextUtils;

import com.nearme.network.cache.ICache;
import com.nearme.network.cache.ICacheListener;
import com.nearme.network.engine.IHttpEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.BaseRequest;
import com.nearme.network.internal.NetWorkError;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.util.AdapterHeaderUtil;
import com.nearme.network.util.Constants;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;

public class NetRequireCacheStore<T> {
    private IHttpEngine mEngine;
    private ICache mCache;
    private ICacheListener mCacheListener;

    public NetRequireCacheStore(IHttpEngine engine) {
        this.mEngine = engine;
        if (mEngine == null) {
            throw new IllegalArgumentException("Http Engine can not be initial with null!");
        }
    }

    /**
     * A POST, method 1, is cacheable only when the request allows it. A no-cache or no-store cache
     * control disables caching, and a null cache control leaves it enabled.
     */
    private boolean canCache(BaseRequest<?> request) {
        // method 1 is POST
        if (request.getMethod() == 1 && !request.canPostCache()) {
            return false;
        }
        if (request.getCacheControl() != null) {
            if (request.getCacheControl().noCache() || request.getCacheControl().noStore()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Must run before the network call, because the etag header it adds goes out with that call.
     * Returns null when no cache is available or the request is not cacheable.
     */
    private NetworkResponse getCacheResponse(BaseRequest request) {
        NetworkResponse response=null;
        if (mCache == null && mCacheListener != null) {
            mCache = mCacheListener.getCache(1);
        }
        if (mCache != null && request.isCacheable()) {
            response = (NetworkResponse) mCache.get(request.getCacheKey(request.getOriginUrl()));
            if (response != null) {
                Map<String, String> headerMap = response.headers;
                if (headerMap != null) {
                    String etag = getEtagFromHeaders(headerMap);
                    if (!TextUtils.isEmpty(etag)) {
                        request.addHeader("x-if-none-match", etag);
                    }
                }
            }
        }
        return response;
    }

    /**
     * Matches x-etag case-insensitively; if several keys match, the last one seen wins, and an
     * empty string means none.
     */
    private String getEtagFromHeaders(Map<String, String> headerMap) {
        String etag = "";
        Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (entry.getKey().equalsIgnoreCase("x-etag")) {
                etag = entry.getValue();
            }
        }
        return etag;
    }

    protected NetworkResponse execute(BaseRequest request) throws BaseDALException {
        if (!canCache(request)) {
            return mEngine.execute(request);
        }
        NetworkResponse cacheResponse = getCacheResponse(request);
        NetworkResponse response = null;
        BaseDALException error = null;
        try {
            response = mEngine.execute(request);
            if (response != null && response.getCode() == HttpURLConnection.HTTP_OK) {
                return response;
            }
        } catch (Exception e) {
            if (Constants.debuggable) {
                e.printStackTrace();
            }
            if (e instanceof BaseDALException) {
                error = (BaseDALException) e;
            } else {
                error = new BaseDALException(e);
            }
        }

        // Example: the server answers 304, or the call throws, while a cached copy exists; the
        // cached copy is returned and the error is dropped.
        if (cacheResponse != null) {//返回缓存数据
            return cacheResponse;
        }

        if (error != null) {
            //返回网络异常
            throw error;
        }
        // With no cached copy and no error, the non-200 network response is returned for getData
        // to judge.
        return response;
    }


    public NetRequireCacheStore(IHttpEngine engine, ICacheListener cacheListener) {
        this(engine);
        mCacheListener = cacheListener;
    }

    public T getData(BaseRequest<T> request) throws BaseDALException {

        LogUtility.d("network", "getData for " + request.getOriginUrl() + " started !!");

        long start = System.currentTimeMillis();
        NetworkResponse networkResponse = null;
        networkResponse = execute(request);

        int code = networkResponse.getCode();
        // Passes 200 and 204, plus 301 and 302 only when the request does not follow redirects.
        // Example: code 302 with followRedirects true makes the condition true and throws, while
        // with followRedirects false the response is parsed.
        if (code != HttpURLConnection.HTTP_OK
                && code != HttpURLConnection.HTTP_NO_CONTENT
                && (request.followRedirects() || (code != HttpURLConnection.HTTP_MOVED_PERM && code != HttpURLConnection.HTTP_MOVED_TEMP))) {
            throw new NetWorkError(networkResponse);
        } else {
            try {
                long end = System.currentTimeMillis();
                LogUtility.d("network", "return  NetworkResponse for " + request.getOriginUrl() + " took " + (end - start) + " code=" + networkResponse.getCode());
                T result = request.parseNetworkResponse(networkResponse);
                // Any session ticket in the response, found case-insensitively, replaces the
                // stored one.
                String sessionTicket = AdapterHeaderUtil.getHeaderIgnoreCase(networkResponse, "X-Session-Ticket");
                if (sessionTicket != null) {
                    NetAppUtil.getNetworkConfig().updateSessionTicket(sessionTicket);
                }
                if (mCache == null && this.mCacheListener != null) {
                    mCache = this.mCacheListener.getCache(1);
                }

                // Written back only when the body is non-empty, under the same key used for
                // reading, so a response served from cache is stored again. Write failures are
                // printed and do not fail the request.
                if (mCache != null && request.isCacheable() && canCache(request)) {
                    try {
                        byte[] data = networkResponse.data;
                        if (data != null && data.length > 0) {
                            mCache.put(request.getCacheKey(request.getOriginUrl()), networkResponse);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                return result;
            } catch (Throwable throwable) {
                // Any parse or processing failure is wrapped together with the response.
                throw new NetWorkError(throwable, networkResponse);
            }
        }
    }
}
