/*
 * Dagger factory for the interceptor bound as web_look, obtained from
 * NetworkConfigModule.provideWebInterceptor. With no dependency other than the module, get
 * forwards straight to the static method, which passes the result through checkNotNull.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkConfigModule_ProvideWebInterceptorFactory implements Factory<Interceptor> {
  private final NetworkConfigModule module;

  public NetworkConfigModule_ProvideWebInterceptorFactory(NetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideWebInterceptor(module);
  }

  public static NetworkConfigModule_ProvideWebInterceptorFactory create(NetworkConfigModule module) {
    return new NetworkConfigModule_ProvideWebInterceptorFactory(module);
  }

  /**
   * Nothing is cached; each call goes back to the module.
   */
  public static Interceptor provideWebInterceptor(NetworkConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideWebInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
