/*
 * Dagger factory that supplies an IVipProvider by calling UserInfoProxyModule.provideVipService
 * each time get() runs; it takes no other dependencies.
 */
package com.platform.usercenter.di.module;

import com.torlevex.usercenter.api.provider.IVipProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoProxyModule_ProvideVipServiceFactory implements Factory<IVipProvider> {
  private final UserInfoProxyModule module;

  public UserInfoProxyModule_ProvideVipServiceFactory(UserInfoProxyModule module) {
    this.module = module;
  }

  @Override
  public IVipProvider get() {
    return provideVipService(module);
  }

  public static UserInfoProxyModule_ProvideVipServiceFactory create(UserInfoProxyModule module) {
    return new UserInfoProxyModule_ProvideVipServiceFactory(module);
  }

  public static IVipProvider provideVipService(UserInfoProxyModule instance) {
    // A null result from the module method makes checkNotNull throw instead of passing null to the
    // consumer.
    return Preconditions.checkNotNull(instance.provideVipService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
