/*
 * Dagger factory for the ILoginResultProxy, taken from ProxyModule.provideLoginResultProxy with no
 * further dependencies. get calls the static method each time, and that method uses checkNotNull,
 * so a null from the module becomes an exception with the message below rather than an injected
 * null.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.ac.ui.api.ILoginResultProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyModule_ProvideLoginResultProxyFactory implements Factory<ILoginResultProxy> {
  private final ProxyModule module;

  public ProxyModule_ProvideLoginResultProxyFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public ILoginResultProxy get() {
    return provideLoginResultProxy(module);
  }

  public static ProxyModule_ProvideLoginResultProxyFactory create(ProxyModule module) {
    return new ProxyModule_ProvideLoginResultProxyFactory(module);
  }

  public static ILoginResultProxy provideLoginResultProxy(ProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginResultProxy(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
