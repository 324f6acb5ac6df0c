/*
 * Builds the shared OkHttpClient.Builder. It sets timeouts and adds HttpInterceptor as the
 * application interceptor, then the cache and status network interceptors, a disk cache, proxy and
 * hostname rules and an SSL session cache. When proxying is allowed, it also loads a
 * certificate-ignoring socket factory through reflection.
 */
package com.oppo.store.http;

import com.heytap.okhttp.extension.HeyConfig;
import com.heytap.store.apm.ApmClient;
import com.heytap.store.apm.Net.stetho.NetworkListener;
import com.heytap.store.apm.config.ApmConfig;
import com.heytap.store.base.core.state.UrlConfig;
import com.oppo.store.ContextGetter;

import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class StoreHttpClient {
    private static final int connectTimeoutSeconds = 6;
    /**
     * Used with TimeUnit.SECONDS, so reads and writes may each wait up to 10000 s, about 2 h 47
     * min.
     */
    private static final int readWriteTimeoutSeconds = 10000;


    /**
     * Creates the OkHttpClient builder.
     */
    public static OkHttpClient.Builder createClientBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(readWriteTimeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(readWriteTimeoutSeconds, TimeUnit.SECONDS);
        // As an application interceptor it sees each call once, before OkHttp's cache and the
        // network interceptors below.
        builder.addInterceptor(new HttpInterceptor());
        //Network monitoring when APM is enabled.
        ApmConfig apmConfig = ApmClient.config;
        if (apmConfig != null && apmConfig.isEnabled()) {
            builder.eventListenerFactory(NetworkListener.createFactory());
        }
        /*
         * Cache layer
         */
        CacheInterceptor cacheInterceptor = new CacheInterceptor();
        // Network interceptors run in the order added, so the cache interceptor sees the request
        // before CoreStatusChangeInterceptor and the response after it.
        builder.addNetworkInterceptor(cacheInterceptor);

        /**
         *Status interceptors
         */
        builder.addNetworkInterceptor(new CoreStatusChangeInterceptor());

        /*
         * Cache
         */
        Cache cache = cacheInterceptor.createCache();
        // The Cache comes from the same CacheInterceptor instance installed above.
        builder.cache(cache);
        //No proxy unless proxying is allowed
        builder.proxy(UrlConfig.ALLOW_PROXY ? null : Proxy.NO_PROXY);
        builder.hostnameVerifier(SSLUtil.getHostnameVerifier());


        /*
         * When proxying is allowed, certificates are not checked; for debugging only.
         */
        if (UrlConfig.ALLOW_PROXY) {
            try {
                // If the class or either method is missing, the exception is printed and the
                // default TLS setup stays, because both values are set together only when both
                // invocations succeed.
                Class<?> cls = Class.forName("com.store.tool.util.SSLUtil");
                Method noSSLSocketFactoryMethod = cls.getMethod("getNoSSLSocketFactory");
                Method noTrustManagerFactoryMethod = cls.getMethod("getNoTrustManager");

                builder.sslSocketFactory((SSLSocketFactory) noSSLSocketFactoryMethod.invoke(null),
                                (X509TrustManager) noTrustManagerFactoryMethod.invoke(null));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * SSL sessions are cached in the cache directory.
         */
        try {
            // Any exception while building this config is printed, and the client is then built
            // without the SSL session cache setting.
            builder.config(new HeyConfig.Builder()
                            .setSSLSessionCachePath(ContextGetter.getContext().getCacheDir())
                    .build(ContextGetter.getContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }


}
