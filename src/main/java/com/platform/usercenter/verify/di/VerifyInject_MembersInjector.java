/*
 * Fills the androidInjector field of a VerifyInject object. injectMembers asks the provider given
 * at construction for a DispatchingAndroidInjector on every call, then passes it to the static
 * injectAndroidInjector, which writes the field directly. create is only a factory around the
 * constructor.
 */
package com.platform.usercenter.verify.di;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VerifyInject_MembersInjector implements MembersInjector<VerifyInject> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public VerifyInject_MembersInjector(
          Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<VerifyInject> create(
          Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new VerifyInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(VerifyInject instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.di.VerifyInject.androidInjector")
  public static void injectAndroidInjector(
      VerifyInject instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
