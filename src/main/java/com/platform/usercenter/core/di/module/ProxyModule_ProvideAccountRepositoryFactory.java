/*
 * Dagger factory for the AccountDataSource, which it obtains by calling provideAccountRepository
 * on the ProxyModule it holds. get delegates to the static method on every call, and that method
 * throws through checkNotNull if the module returns null, so dependents never receive a null data
 * source.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.account.domain.repository.AccountDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProxyModule_ProvideAccountRepositoryFactory implements Factory<AccountDataSource> {
  private final ProxyModule module;

  public ProxyModule_ProvideAccountRepositoryFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public AccountDataSource get() {
    return provideAccountRepository(module);
  }

  public static ProxyModule_ProvideAccountRepositoryFactory create(ProxyModule module) {
    return new ProxyModule_ProvideAccountRepositoryFactory(module);
  }

  public static AccountDataSource provideAccountRepository(ProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
