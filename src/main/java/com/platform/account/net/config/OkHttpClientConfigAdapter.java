/*
 * Base IOkHttpClientConfig in which every getter returns null or 0, so a subclass overrides only
 * the settings it changes. It is abstract but declares no abstract methods, so it is used through
 * a subclass, which may be anonymous.
 */
package com.platform.account.net.config;

import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public abstract class OkHttpClientConfigAdapter implements IOkHttpClientConfig {
    @Override
    public List<Interceptor> getInterceptors() {
        // Null means no interceptor list is supplied, so code reading this must check for null
        // before iterating.
        return null;
    }

    @Override
    public SocketFactory getSocketFactory() {
        return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public int getConnectTimeout() {
        // The connect, read and write timeouts all default to 0; OkHttp's own builder reads a 0
        // timeout as no timeout.
        return 0;
    }

    @Override
    public int getReadTimeout() {
        return 0;
    }

    @Override
    public int getWriteTimeout() {
        return 0;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        // OkHttp's builder takes a custom SSL socket factory together with its X509TrustManager,
        // so an override of one usually comes with an override of the other.
        return null;
    }

    @Override
    public X509TrustManager getTrustManager() {
        return null;
    }

    @Override
    public EventListener.Factory getEventListenerFactory() {
        return null;
    }

    @Override
    public EventListener getEventListener() {
        return null;
    }
}
