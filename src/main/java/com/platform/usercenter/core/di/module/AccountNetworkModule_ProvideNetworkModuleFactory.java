/*
 * Dagger factory that supplies the configured NetworkModule.Builder by calling
 * AccountNetworkModule.provideNetworkModule with the log and web interceptors taken from their
 * providers. create wraps the module and providers in a new instance, get resolves the
 * interceptors, and the static method rejects a null result.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AccountNetworkModule_ProvideNetworkModuleFactory implements Factory<NetworkModule.Builder> {
  private final AccountNetworkModule module;

  private final Provider<Interceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> webInterceptorProvider;

  public AccountNetworkModule_ProvideNetworkModuleFactory(AccountNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> webInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.webInterceptorProvider = webInterceptorProvider;
  }

  @Override
  public NetworkModule.Builder get() {
    // Nothing is cached here: each call fetches both interceptors and runs the module method
    // again, which reconfigures the same builder object that the module holds in its field.
    return provideNetworkModule(module, loggingInterceptorProvider.get(), webInterceptorProvider.get());
  }

  public static AccountNetworkModule_ProvideNetworkModuleFactory create(AccountNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider,
      Provider<Interceptor> webInterceptorProvider) {
    return new AccountNetworkModule_ProvideNetworkModuleFactory(module, loggingInterceptorProvider, webInterceptorProvider);
  }

  public static NetworkModule.Builder provideNetworkModule(AccountNetworkModule instance,
      Interceptor logInterceptor, Interceptor webInterceptor) {
    // checkNotNull throws with this message if the module method returns null.
    return Preconditions.checkNotNull(instance.provideNetworkModule(logInterceptor, webInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
