/*
 * Dagger factory that builds a RemoteOneKeyDataSource by handing a Retrofit instance to
 * RepositoryModule.provideRemoteOnekeyDataSource. get() asks the provider for Retrofit on each
 * call and goes through the static method. That method throws a NullPointerException with the
 * message shown if the module returns null.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.repository.remote.RemoteOneKeyDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RepositoryModule_ProvideRemoteOnekeyDataSourceFactory implements Factory<RemoteOneKeyDataSource> {
  private final RepositoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryModule_ProvideRemoteOnekeyDataSourceFactory(RepositoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteOneKeyDataSource get() {
    // The Retrofit provider is resolved only when get() runs, not when the factory is constructed.
    return provideRemoteOnekeyDataSource(module, retrofitProvider.get());
  }

  public static RepositoryModule_ProvideRemoteOnekeyDataSourceFactory create(
      RepositoryModule module, Provider<Retrofit> retrofitProvider) {
    return new RepositoryModule_ProvideRemoteOnekeyDataSourceFactory(module, retrofitProvider);
  }

  public static RemoteOneKeyDataSource provideRemoteOnekeyDataSource(RepositoryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRemoteOnekeyDataSource(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
