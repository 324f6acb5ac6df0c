/*
 * Dagger factory that supplies the Retrofit by passing the builder from its provider to
 * AccountNetworkModule.provideNormalRetrofit, which sets the module's base URL. Each get resolves
 * the builder again and builds a new Retrofit, and a null result makes checkNotNull throw.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.network.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountNetworkModule_ProvideNormalRetrofitFactory implements Factory<Retrofit> {
  private final AccountNetworkModule module;

  private final Provider<NetworkModule.Builder> builderProvider;

  public AccountNetworkModule_ProvideNormalRetrofitFactory(AccountNetworkModule module,
      Provider<NetworkModule.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // Resolving the builder first runs the interceptor setup, so the Retrofit is built from that
    // configuration.
    return provideNormalRetrofit(module, builderProvider.get());
  }

  public static AccountNetworkModule_ProvideNormalRetrofitFactory create(AccountNetworkModule module,
      Provider<NetworkModule.Builder> builderProvider) {
    return new AccountNetworkModule_ProvideNormalRetrofitFactory(module, builderProvider);
  }

  public static Retrofit provideNormalRetrofit(AccountNetworkModule instance,
      NetworkModule.Builder builder) {
    return Preconditions.checkNotNull(instance.provideNormalRetrofit(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
