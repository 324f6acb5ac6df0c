/*
 * Dagger factory for the HostnameVerifier, delegating to
 * NetworkConfigModule.provideHostnameVerifier, which returns OkHttp's shared OkHostnameVerifier
 * instance. get calls the static method each time, and that method throws through checkNotNull if
 * the module gives back null. create builds a factory around a given module.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.HostnameVerifier;

public final class NetworkConfigModule_ProvideHostnameVerifierFactory implements Factory<HostnameVerifier> {
  private final NetworkConfigModule module;

  public NetworkConfigModule_ProvideHostnameVerifierFactory(NetworkConfigModule module) {
    this.module = module;
  }

  @Override
  public HostnameVerifier get() {
    return provideHostnameVerifier(module);
  }

  public static NetworkConfigModule_ProvideHostnameVerifierFactory create(NetworkConfigModule module) {
    return new NetworkConfigModule_ProvideHostnameVerifierFactory(module);
  }

  public static HostnameVerifier provideHostnameVerifier(NetworkConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideHostnameVerifier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
