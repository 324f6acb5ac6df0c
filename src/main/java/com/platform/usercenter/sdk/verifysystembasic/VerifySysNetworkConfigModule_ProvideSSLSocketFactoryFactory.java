/*
 * Builds an SSLSocketFactory from two upstream values, a TrustManagerFactory and an
 * X509TrustManager, by passing both to VerifySysNetworkConfigModule.provideSSLSocketFactory.
 * Neither input nor output is null-checked, unlike the hostname verifier and log interceptor
 * factories, so a null from either provider or from the module passes straight through; the
 * @Nullable marks allow this.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.Nullable;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
    private final VerifySysNetworkConfigModule module;

    /**
     * Read on every get(); whether each call sees the same TrustManagerFactory depends on the
     * provider passed in.
     */
    private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

    /**
     * Read on every get(), after the trust manager factory provider, as Java evaluates arguments
     * left to right.
     */
    private final Provider<X509TrustManager> trustManagerProvider;

    public VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(VerifySysNetworkConfigModule module,
            Provider<TrustManagerFactory> trustManagerFactoryProvider,
            Provider<X509TrustManager> trustManagerProvider) {
        this.module = module;
        this.trustManagerFactoryProvider = trustManagerFactoryProvider;
        this.trustManagerProvider = trustManagerProvider;
    }

    @Override
    @Nullable
    public SSLSocketFactory get() {
        // Both providers are asked anew on each call, and the module builds a fresh result from
        // whatever they return.
        return provideSSLSocketFactory(module, trustManagerFactoryProvider.get(), trustManagerProvider.get());
    }

    public static VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory create(VerifySysNetworkConfigModule module,
            Provider<TrustManagerFactory> trustManagerFactoryProvider,
            Provider<X509TrustManager> trustManagerProvider) {
        return new VerifySysNetworkConfigModule_ProvideSSLSocketFactoryFactory(module, trustManagerFactoryProvider,
                trustManagerProvider);
    }

    @Nullable
    public static SSLSocketFactory provideSSLSocketFactory(VerifySysNetworkConfigModule module,
            TrustManagerFactory trustManagerFactory, X509TrustManager trustManager) {
        return module.provideSSLSocketFactory(trustManagerFactory, trustManager);
    }
}
