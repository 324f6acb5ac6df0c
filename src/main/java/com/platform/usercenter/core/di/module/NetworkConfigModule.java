/*
 * Provides the TLS and interceptor pieces for the network graph: a hostname verifier, a trust
 * manager factory built on the platform default key store, the single X509 trust manager taken
 * from that factory, an SSL socket factory from a TLS context built on the same factory, and two
 * named interceptors. The trust manager factory feeds both the trust manager method and the socket
 * factory method. Each TLS method logs the exception message and returns null when setup throws.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.tools.log.UCLogUtil;

import dagger.Module;
import dagger.Provides;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.internal.tls.OkHostnameVerifier;

@Module
public final class NetworkConfigModule {
    private static final String TAG = "NetworkConfigModule";

    @Provides
    @Singleton
    HostnameVerifier provideHostnameVerifier(){
        return OkHostnameVerifier.INSTANCE;
    }

    @Provides
    @Singleton
    SSLSocketFactory provideSSLSocketFactory(TrustManagerFactory trustManagerFactory, X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    @Provides
    @Singleton
    TrustManagerFactory provideTrustManagerFactory() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform default certificate
            // store.
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    @Provides
    @Singleton
    X509TrustManager provideTrustManagerForCertificates(TrustManagerFactory trustManagerFactory) {
        try {
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Only a single X509 manager is accepted; any other result throws here, and the catch
            // below logs it and returns null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * The web_log value must equal AccountNetworkModule's WEB_LOG constant for this binding to
     * resolve.
     */
    @Provides
    @Named("web_log")
    @Singleton
    Interceptor provideLogInterceptor() {
        return (Interceptor.Chain chain) -> chain.proceed(chain.request());
    }

    @Provides
    @Named("web_look")
    @Singleton
    Interceptor provideWebInterceptor() {
        return (Interceptor.Chain chain) -> chain.proceed(chain.request());
    }


}
