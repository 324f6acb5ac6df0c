/*
 * Supplies a HostnameVerifier to injection by delegating to
 * VerifySysNetworkConfigModule.provideHostnameVerifier, with no state beyond the module reference.
 * A null from the module makes checkNotNullFromProvides throw a NullPointerException, so it never
 * reaches the caller.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.HostnameVerifier;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory implements Factory<HostnameVerifier> {
    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    @Override
    public HostnameVerifier get() {
        return provideHostnameVerifier(module);
    }

    public static VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory create(
            VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideHostnameVerifierFactory(module);
    }

    /**
     * Static so a component can call it without building a factory; get() takes this same path,
     * asking the module again on each call.
     */
    public static HostnameVerifier provideHostnameVerifier(VerifySysNetworkConfigModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHostnameVerifier());
    }
}
