/*
 * Factory for HTTP engines, reached through getInstance, which returns the single instance held by
 * Singleton. Each getter call builds a new engine, and every engine holds its own OkHttp client
 * and interceptor lists.
 */
package com.nearme.network.engine;

import com.nearme.network.cache.ICacheListener;
import com.nearme.network.engine.impl.CacheHttpEngine;
import com.nearme.network.engine.impl.OkHttpEngine;
import com.nearme.network.util.Singleton;

public class HttpEnginePlugin {

    private static Singleton<HttpEnginePlugin, Void> mInstance = new Singleton<HttpEnginePlugin, Void>() {
        @Override
        protected HttpEnginePlugin create(Void v) {
            return new HttpEnginePlugin();
        }
    };

    public static HttpEnginePlugin getInstance() {
        return mInstance.getInstance(null);
    }

    /**
     * The listener must be non-null, since CacheHttpEngine throws IllegalArgumentException for
     * null.
     */
    public IHttpEngine getCacheHttpEngine(ICacheListener cacheListener) {
        return new CacheHttpEngine(cacheListener);
    }

    /**
     * 获取默认的网络请求引擎
     */
    public IHttpEngine getDefaultEngine() {
        return new OkHttpEngine(null);
    }
}
