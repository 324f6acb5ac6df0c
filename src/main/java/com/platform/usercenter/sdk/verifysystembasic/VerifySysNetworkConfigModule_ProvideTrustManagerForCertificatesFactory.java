/*
 * Supplies an X509TrustManager by reading a TrustManagerFactory from its provider and passing it
 * to VerifySysNetworkConfigModule.provideTrustManagerForCertificates. Neither the factory nor the
 * result is null-checked, so a null from the provider is handed to the module unchanged and a null
 * from the module reaches the caller, as the @Nullable marks allow.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.Nullable;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory implements Factory<X509TrustManager> {
    private final VerifySysNetworkConfigModule module;

    /**
     * Asked on every get(), so each trust manager is built from whatever TrustManagerFactory the
     * provider yields at that moment.
     */
    private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

    public VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(
            VerifySysNetworkConfigModule module,
            Provider<TrustManagerFactory> trustManagerFactoryProvider) {
        this.module = module;
        this.trustManagerFactoryProvider = trustManagerFactoryProvider;
    }

    @Override
    @Nullable
    public X509TrustManager get() {
        return provideTrustManagerForCertificates(module, trustManagerFactoryProvider.get());
    }

    public static VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory create(
            VerifySysNetworkConfigModule module,
            Provider<TrustManagerFactory> trustManagerFactoryProvider) {
        return new VerifySysNetworkConfigModule_ProvideTrustManagerForCertificatesFactory(module, trustManagerFactoryProvider);
    }

    @Nullable
    public static X509TrustManager provideTrustManagerForCertificates(VerifySysNetworkConfigModule module,
            TrustManagerFactory trustManagerFactory) {
        return module.provideTrustManagerForCertificates(trustManagerFactory);
    }
}
