/*
 * Dagger factory for a Boolean computed by ProxyModule.provideIsOpen from an IDiffProvider that it
 * resolves from its provider on each get.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.ac.diff.api.IDiffProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProxyModule_ProvideIsOpenFactory implements Factory<Boolean> {
  private final ProxyModule module;

  private final Provider<IDiffProvider> providerProvider;

  public ProxyModule_ProvideIsOpenFactory(ProxyModule module,
      Provider<IDiffProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public Boolean get() {
    return provideIsOpen(module, providerProvider.get());
  }

  public static ProxyModule_ProvideIsOpenFactory create(ProxyModule module,
      Provider<IDiffProvider> providerProvider) {
    return new ProxyModule_ProvideIsOpenFactory(module, providerProvider);
  }

  /**
   * The module method returns a primitive boolean, so no null check is needed; get boxes the
   * result into a Boolean.
   */
  public static boolean provideIsOpen(ProxyModule instance, IDiffProvider provider) {
    return instance.provideIsOpen(provider);
  }
}
