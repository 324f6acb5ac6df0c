/*
 * Dagger factory for the interceptor bound as web_log, obtained by calling
 * NetworkConfigModule.provideLogInterceptor. It has no dependency besides the module, so get just
 * invokes the static method, which passes the result through checkNotNull.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkConfigModule_ProvideLogInterceptorFactory implements Factory<Interceptor> {
  private final NetworkConfigModule module;

  public NetworkConfigModule_ProvideLogInterceptorFactory(NetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLogInterceptor(module);
  }

  public static NetworkConfigModule_ProvideLogInterceptorFactory create(NetworkConfigModule module) {
    return new NetworkConfigModule_ProvideLogInterceptorFactory(module);
  }

  /**
   * Nothing is cached; each call goes back to the module.
   */
  public static Interceptor provideLogInterceptor(NetworkConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideLogInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
