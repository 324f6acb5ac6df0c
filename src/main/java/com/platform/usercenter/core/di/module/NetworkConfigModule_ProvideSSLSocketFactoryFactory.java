/*
 * Dagger factory for the SSLSocketFactory: it pulls a TrustManagerFactory and an X509TrustManager
 * from its providers and passes both to NetworkConfigModule.provideSSLSocketFactory. That module
 * method logs and returns null when building the TLS context fails, so in that case checkNotNull
 * in the static method throws here instead of handing null on.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class NetworkConfigModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final NetworkConfigModule module;

  private final Provider<TrustManagerFactory> trustManagerFactoryProvider;

  private final Provider<X509TrustManager> trustManagerProvider;

  public NetworkConfigModule_ProvideSSLSocketFactoryFactory(NetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    this.module = module;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public SSLSocketFactory get() {
    // Both providers are resolved in argument order, factory first, on every call.
    return provideSSLSocketFactory(module, trustManagerFactoryProvider.get(), trustManagerProvider.get());
  }

  public static NetworkConfigModule_ProvideSSLSocketFactoryFactory create(NetworkConfigModule module,
      Provider<TrustManagerFactory> trustManagerFactoryProvider,
      Provider<X509TrustManager> trustManagerProvider) {
    return new NetworkConfigModule_ProvideSSLSocketFactoryFactory(module, trustManagerFactoryProvider, trustManagerProvider);
  }

  public static SSLSocketFactory provideSSLSocketFactory(NetworkConfigModule instance,
      TrustManagerFactory trustManagerFactory, X509TrustManager trustManager) {
    // This message is what surfaces when the module returns null after catching a TLS setup error.
    return Preconditions.checkNotNull(instance.provideSSLSocketFactory(trustManagerFactory, trustManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
