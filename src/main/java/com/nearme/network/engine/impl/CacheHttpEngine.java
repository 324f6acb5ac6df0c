/*
 * Adds a response cache to OkHttpEngine. The cache is fetched from the listener on the first
 * execute, and successful cacheable responses are stored. When a request fails, the stored entry
 * for its key is returned instead. Entries are keyed from the original URL, not from the current
 * URL, which may have been rewritten.
 */
package com.nearme.network.engine.impl;

import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.cache.ICache;
import com.nearme.network.cache.ICacheListener;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

/**
 * 进行缓存的网络请求管理
 *
 * @Description 携带缓存能力的OkHttpEngine
 */

public class CacheHttpEngine extends OkHttpEngine {
    private ICache mCache;

    /**
     * A null listener is rejected here because execute needs it to obtain the cache.
     */
    public CacheHttpEngine(ICacheListener cacheListener) {
        super(cacheListener);
        if (cacheListener == null) {
            throw new IllegalArgumentException("initial CacheHttpEngine failed for null cacheManager impl");
        }
        this.mCacheListener = cacheListener;
    }

    private void cacheResponse(final Request request, final NetworkResponse response) {
        // A response is stored only when CacheStrategy allows it, the request is cacheable, the
        // status is 200 and the data is non-empty. Force cache uses its own TTL. Otherwise the TTL
        // is the response max-age converted to milliseconds, so max-age=60 gives 60000. A max-age
        // above 2,147,483 seconds overflows the int product to a negative value, which the second
        // check rejects.
        if (response != null && CacheStrategy.isCacheable(response, request.getCacheControl())) {
            //不缓存则不走后续的流程
            if (!request.isCacheable()) {
                return;
            }
            try {
                byte[] buff = response.getData();
                if (response.statusCode == 200 && null != buff) {
                    if (buff.length == 0) {
                        return;
                    }
                    if (request.getCacheControl().isForceCache()) {
                        mCache.put(
                                request.getCacheKey(request.getOriginUrl()), response,
                                request.getCacheControl().getForceCacheTTL());

                        return;
                    }
                    CacheStrategy strategy = CacheStrategy.parse(response.headers);
                    if (strategy.maxAgeSeconds() <= 0) {
                        return;
                    }
                    int ttl = strategy.maxAgeSeconds() * 1000;
                    if (ttl <= 0) {
                        return;
                    }
                    mCache.put(request.getCacheKey(request.getOriginUrl()), response, ttl);
                }

            } catch (Throwable e) {
                // Storage errors are swallowed, so a caching failure never turns a successful
                // response into an error.
                e.printStackTrace();
            }
        }
    }


    @Override
    public NetworkResponse execute(final Request request) throws BaseDALException {
        // The cache is looked up on the first execute, and a missing cache fails that call with
        // IllegalArgumentException.
        if (mCache == null) {
            mCache = this.mCacheListener.getCache(1);
            if (mCache == null) {
                throw new IllegalArgumentException("CacheHttpEngine execute failed for null cache impl");
            }
        }
        try {
            NetworkResponse response = super.execute(request);
            cacheResponse(request, response);
            return response;
        } catch (Exception e) {
            NetworkResponse response;
            // On failure, a cacheable request gets the cached entry for its key in place of the
            // error. Otherwise the original exception is rethrown.
            if (request.isCacheable() && (response = (NetworkResponse) mCache.get(request.getCacheKey(request.getOriginUrl()))) != null) {
                return response;
            }
            throw e;
        }
    }


}
