/*
 * Builds OkHttpClient instances from a config that merges caller-supplied interceptors with the
 * app-wide IOkHttpClientConfig read from AppContext. OkHttpClientConfig.create reads the app
 * settings once, at construction, and createClient copies only the set values onto a fresh
 * builder, leaving OkHttp defaults for the rest. A null config yields a plain default client.
 */
package com.platform.account.net.netrequest.provider;

import com.platform.account.net.AppContext;
import com.platform.account.net.config.IOkHttpClientConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class CloudOkHttpCreator {

    private CloudOkHttpCreator() {
        //no instance
    }

    public static OkHttpClient createClient(OkHttpClientConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config == null) {
            return builder.build();
        }
        // Timeouts are in seconds; they stay 30 unless the app config supplied a positive value,
        // so a zero or negative app value never disables a timeout.
        builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        if (config.socketFactory != null) {
            builder.socketFactory(config.socketFactory);
        }
        // A custom TLS setup is applied only when both the socket factory and the trust manager
        // are present; either one alone is ignored.
        if (config.sslSocketFactory != null && config.trustManager != null) {
            builder.sslSocketFactory(config.sslSocketFactory, config.trustManager);
        }
        if (config.hostnameVerifier != null) {
            builder.hostnameVerifier(config.hostnameVerifier);
        }
        if (config.eventListener != null) {
            builder.eventListener(config.eventListener);
        }
        // OkHttp's eventListener setter stores a factory, so when both are configured the factory
        // set here replaces the single listener.
        if (config.eventListenerFactory != null) {
            builder.eventListenerFactory(config.eventListenerFactory);
        }
        if (config.interceptors != null) {
            // Added as application interceptors, which run in list order around each call.
            for (Interceptor interceptor : config.interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        return builder.build();
    }

    public static class OkHttpClientConfig {

        private int connectTimeout = 30;
        private int readTimeout = 30;
        private int writeTimeout = 30;
        private SocketFactory socketFactory;
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;
        private HostnameVerifier hostnameVerifier;
        private EventListener eventListener;
        private EventListener.Factory eventListenerFactory;
        /**
         * Final order is app-config interceptors first, then the caller's list.
         */
        private List<Interceptor> interceptors = new ArrayList<>();

        private OkHttpClientConfig(List<Interceptor> interceptors) {
            if (interceptors != null) {
                this.interceptors.addAll(interceptors);
            }
            // Only positive timeouts and non-null app values override the field defaults; with no
            // app config every default is kept.
            IOkHttpClientConfig config = AppContext.getAppConfig() != null ? AppContext.getAppConfig().getOkHttpClientConfig() : null;
            if (config == null) {
                return;
            }
            if (config.getConnectTimeout() > 0) {
                this.connectTimeout = config.getConnectTimeout();
            }
            if (config.getReadTimeout() > 0) {
                this.readTimeout = config.getReadTimeout();
            }
            if (config.getWriteTimeout() > 0) {
                this.writeTimeout = config.getWriteTimeout();
            }
            if (config.getSocketFactory() != null) {
                this.socketFactory = config.getSocketFactory();
            }
            if (config.getSSLSocketFactory() != null) {
                this.sslSocketFactory = config.getSSLSocketFactory();
            }
            if (config.getTrustManager() != null) {
                this.trustManager = config.getTrustManager();
            }
            if (config.getHostnameVerifier() != null) {
                this.hostnameVerifier = config.getHostnameVerifier();
            }
            if (config.getEventListener() != null) {
                this.eventListener = config.getEventListener();
            }
            if (config.getEventListenerFactory() != null) {
                this.eventListenerFactory = config.getEventListenerFactory();
            }
            if (config.getInterceptors() != null) {
                // Inserting at index 0 puts app interceptors ahead of the caller's: caller [H, L]
                // with app [A] gives [A, H, L].
                this.interceptors.addAll(0, config.getInterceptors());
            }
        }

        public static OkHttpClientConfig create(List<Interceptor> interceptors) {
            return new OkHttpClientConfig(interceptors);
        }
    }
}
