/*
 * Dagger factory for the current-region String. Each get() pulls a BasicParams from the injected
 * provider and hands it to ProxyModule.provideCurRegion(). A null result from the module is
 * rejected with a NullPointerException carrying the non-@Nullable message, so consumers never
 * receive a null region.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.data.BasicParams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProxyModule_ProvideCurRegionFactory implements Factory<String> {
  private final ProxyModule module;

  private final Provider<BasicParams> paramsProvider;

  public ProxyModule_ProvideCurRegionFactory(ProxyModule module,
                                             Provider<BasicParams> paramsProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public String get() {
    // The provider is queried on every call rather than once at construction.
    return provideCurRegion(module, paramsProvider.get());
  }

  public static ProxyModule_ProvideCurRegionFactory create(ProxyModule module,
      Provider<BasicParams> paramsProvider) {
    return new ProxyModule_ProvideCurRegionFactory(module, paramsProvider);
  }

  public static String provideCurRegion(ProxyModule instance, BasicParams params) {
    // checkNotNull returns its argument unchanged when it is non-null.
    return Preconditions.checkNotNull(instance.provideCurRegion(params), "Cannot return null from a non-@Nullable @Provides method");
  }
}
