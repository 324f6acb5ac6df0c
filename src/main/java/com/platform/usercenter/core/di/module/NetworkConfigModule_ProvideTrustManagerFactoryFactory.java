/*
 * Dagger factory for the TrustManagerFactory, calling
 * NetworkConfigModule.provideTrustManagerFactory, which initializes a default-algorithm factory
 * with the platform key store. Since that method returns null when initialization throws,
 * checkNotNull in the static method then raises an exception with the message below instead of
 * passing null to dependents.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.TrustManagerFactory;

public final class NetworkConfigModule_ProvideTrustManagerFactoryFactory implements Factory<TrustManagerFactory> {
  private final NetworkConfigModule module;

  public NetworkConfigModule_ProvideTrustManagerFactoryFactory(NetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public TrustManagerFactory get() {
    return provideTrustManagerFactory(module);
  }

  public static NetworkConfigModule_ProvideTrustManagerFactoryFactory create(NetworkConfigModule module) {
    return new NetworkConfigModule_ProvideTrustManagerFactoryFactory(module);
  }

  public static TrustManagerFactory provideTrustManagerFactory(NetworkConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideTrustManagerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
