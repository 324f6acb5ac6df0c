/*
 * Supplies the OkHttp Interceptor used for logging by delegating to
 * VerifySysNetworkConfigModule.provideLogInterceptor. A null from the module makes
 * checkNotNullFromProvides throw a NullPointerException, so it never reaches the caller.
 */
package com.platform.usercenter.sdk.verifysystembasic;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

@DaggerGenerated
public final class VerifySysNetworkConfigModule_ProvideLogInterceptorFactory implements Factory<Interceptor> {
    private final VerifySysNetworkConfigModule module;

    public VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(VerifySysNetworkConfigModule module) {
        this.module = module;
    }

    @Override
    public Interceptor get() {
        return provideLogInterceptor(module);
    }

    public static VerifySysNetworkConfigModule_ProvideLogInterceptorFactory create(
            VerifySysNetworkConfigModule module) {
        return new VerifySysNetworkConfigModule_ProvideLogInterceptorFactory(module);
    }

    /**
     * Static so a component can call it without a factory instance; get() uses it too, asking the
     * module on every call.
     */
    public static Interceptor provideLogInterceptor(VerifySysNetworkConfigModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLogInterceptor());
    }
}
