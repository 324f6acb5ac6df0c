/*
 * Dagger factory for the X509TrustManager: it resolves a TrustManagerFactory from its provider and
 * passes it to NetworkConfigModule.provideTrustManagerForCertificates, which takes that factory's
 * only trust manager. If the factory yields anything other than exactly one X509 manager, that
 * method logs and returns null, and checkNotNull here throws.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetworkConfigModule_ProvideTrustManagerForCertificatesFactory implements Factory<X509TrustManager> {
  private final NetworkConfigModule module;

  private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

  public NetworkConfigModule_ProvideTrustManagerForCertificatesFactory(NetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
  }

  @Override
  public X509TrustManager get() {
    // The factory is fetched on every call, so the trust manager is looked up again each time
    // unless the provider itself caches.
    return provideTrustManagerForCertificates(module, trustManagerFactoryProvider.get());
  }

  public static NetworkConfigModule_ProvideTrustManagerForCertificatesFactory create(NetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider) {
    return new NetworkConfigModule_ProvideTrustManagerForCertificatesFactory(module, trustManagerFactoryProvider);
  }

  public static X509TrustManager provideTrustManagerForCertificates(NetworkConfigModule instance,
      TrustManagerFactory trustManagerFactory) {
    return Preconditions.checkNotNull(instance.provideTrustManagerForCertificates(trustManagerFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
