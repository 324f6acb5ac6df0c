/*
 * Dagger factory for the ILogoutResultProxy, taken from ProxyModule.provideLogoutResult with no
 * other dependencies. Each get runs the static method again, which wraps the module result in
 * checkNotNull, so a null from the module throws instead of being injected.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.ac.ui.api.ILogoutResultProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyModule_ProvideLogoutResultFactory implements Factory<ILogoutResultProxy> {
  private final ProxyModule module;

  public ProxyModule_ProvideLogoutResultFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public ILogoutResultProxy get() {
    return provideLogoutResult(module);
  }

  public static ProxyModule_ProvideLogoutResultFactory create(ProxyModule module) {
    return new ProxyModule_ProvideLogoutResultFactory(module);
  }

  public static ILogoutResultProxy provideLogoutResult(ProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideLogoutResult(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
