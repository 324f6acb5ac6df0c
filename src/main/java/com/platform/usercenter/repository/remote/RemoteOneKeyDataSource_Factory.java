/*
 * Dagger Factory for RemoteOneKeyDataSource: get takes a OneKeyApi from the provider on every call
 * and passes it to newInstance, so each get builds a new instance.
 */
package com.platform.usercenter.repository.remote;

import com.platform.usercenter.api.OneKeyApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteOneKeyDataSource_Factory implements Factory<RemoteOneKeyDataSource> {
  private final Provider<OneKeyApi> apiProvider;

  public RemoteOneKeyDataSource_Factory(Provider<OneKeyApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RemoteOneKeyDataSource get() {
    return newInstance(apiProvider.get());
  }

  public static RemoteOneKeyDataSource_Factory create(Provider<OneKeyApi> apiProvider) {
    return new RemoteOneKeyDataSource_Factory(apiProvider);
  }

  /**
   * Direct construction path that skips the provider.
   */
  public static RemoteOneKeyDataSource newInstance(OneKeyApi api) {
    return new RemoteOneKeyDataSource(api);
  }
}
