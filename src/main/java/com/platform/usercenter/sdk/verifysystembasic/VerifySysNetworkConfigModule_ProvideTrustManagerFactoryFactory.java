/*
 * Supplies a TrustManagerFactory by calling
 * VerifySysNetworkConfigModule.provideTrustManagerFactory. The result is not null-checked and is
 * marked @Nullable, so a null from the module reaches every consumer, such as the SSL socket and
 * trust manager factories that take a TrustManagerFactory provider.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.net.ssl.TrustManagerFactory;

import org.jetbrains.annotations.Nullable;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory implements Factory<TrustManagerFactory> {
    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    @Override
    @Nullable
    public TrustManagerFactory get() {
        return provideTrustManagerFactory(module);
    }

    public static VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory create(
            VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideTrustManagerFactoryFactory(module);
    }

    @Nullable
    public static TrustManagerFactory provideTrustManagerFactory(VerifySysNetworkConfigModule module) {
        return module.provideTrustManagerFactory();
    }
}
