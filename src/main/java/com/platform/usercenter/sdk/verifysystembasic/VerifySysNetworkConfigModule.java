/*
 * Supplies the Dagger bindings for TLS on the verify-system client, taken from the platform
 * defaults: a trust manager factory, its X509 trust manager, and a TLS socket factory built on
 * that manager. It also supplies a host name verifier and an interceptor that writes one debug
 * line per call. Each trust binding feeds the next, so a failure early in the chain stops the
 * later ones.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import android.util.Log;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import okhttp3.internal.tls.OkHostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * TLS and logging set-up of the verify-system network client: the platform's default trust store
 * and host name check, and an interceptor that logs each request's method, URL, status and time.
 */
@Module
public class VerifySysNetworkConfigModule {

    private static final String TAG = "VerifySysNetwork";

    @Provides
    public TrustManagerFactory provideTrustManagerFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            return factory;
        } catch (Exception e) {
            // Checked exceptions are wrapped so the provider method needs no throws clause.
            throw new IllegalStateException("no default trust manager factory", e);
        }
    }

    @Provides
    public X509TrustManager provideTrustManagerForCertificates(TrustManagerFactory trustManagerFactory) {
        // The first X509 manager the factory lists is used.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("no X509TrustManager in the default trust managers");
    }

    @Provides
    public SSLSocketFactory provideSSLSocketFactory(TrustManagerFactory trustManagerFactory, X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // With no key managers, no client certificate is offered; trust comes only from the
            // given manager.
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("cannot build the TLS socket factory", e);
        }
    }

    @Provides
    public HostnameVerifier provideHostnameVerifier() {
        // OkHttp's verifier matches the host name against the certificate's subject alternative
        // names.
        return OkHostnameVerifier.INSTANCE;
    }

    @Provides
    public Interceptor provideLogInterceptor() {
        return chain -> {
            Request request = chain.request();
            long start = System.currentTimeMillis();
            // Time is measured around proceed, so it covers the network and any interceptors after
            // this one. If proceed throws, the exception passes up and nothing is logged.
            Response response = chain.proceed(request);
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        };
    }
}
