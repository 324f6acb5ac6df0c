/*
 * Dagger factory that supplies a Boolean by calling ProxyModule.provideIsOpColorOS() through the
 * static helper on every get(), with no caching in between.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Factory;

public final class ProxyModule_ProvideIsOpColorOSFactory implements Factory<Boolean> {
  private final ProxyModule module;

  public ProxyModule_ProvideIsOpColorOSFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideIsOpColorOS(module);
  }

  public static ProxyModule_ProvideIsOpColorOSFactory create(ProxyModule module) {
    return new ProxyModule_ProvideIsOpColorOSFactory(module);
  }

  /**
   * The primitive result is autoboxed by get() for the Factory<Boolean> contract.
   */
  public static boolean provideIsOpColorOS(ProxyModule instance) {
    return instance.provideIsOpColorOS();
  }
}
