/*
 * Contract for the OkHttp client settings: interceptors, socket and TLS factories, hostname
 * verifier, trust manager, event listener or its factory, and connect, read and write timeouts
 * given as ints.
 */
package com.platform.account.net.config;

import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public interface IOkHttpClientConfig {
    List<Interceptor> getInterceptors();

    SocketFactory getSocketFactory();

    HostnameVerifier getHostnameVerifier();

    int getConnectTimeout();

    int getReadTimeout();

    int getWriteTimeout();

    SSLSocketFactory getSSLSocketFactory();

    X509TrustManager getTrustManager();

    EventListener.Factory getEventListenerFactory();

    EventListener getEventListener();
}
