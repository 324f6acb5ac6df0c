/*
 * Fills the androidInjector field of an AccountInject with a DispatchingAndroidInjector from a
 * Provider. The constructor and create only store that provider. Each injectMembers call takes a
 * value from it and passes it to the static setter, which other code can also call directly.
 */
package com.platform.usercenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AccountInject_MembersInjector implements MembersInjector<AccountInject> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AccountInject_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AccountInject> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AccountInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AccountInject instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The value is assigned without a null
   * check, so a null injector is stored as is.
   */
  @InjectedFieldSignature("com.platform.usercenter.AccountInject.androidInjector")
  public static void injectAndroidInjector(AccountInject instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
