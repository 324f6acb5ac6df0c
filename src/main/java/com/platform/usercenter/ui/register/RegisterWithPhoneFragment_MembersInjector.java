/*
 * Dagger MembersInjector that fills three fields of RegisterWithPhoneFragment: two boolean flags
 * bound under the qualifiers is_exp and western_europe, and the ViewModelProvider.Factory. The
 * three Providers are held from construction, and injectMembers asks each one for a value at call
 * time. It writes each value straight into the fragment's field, so those fields only hold their
 * values after injectMembers has run.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class RegisterWithPhoneFragment_MembersInjector implements MembersInjector<RegisterWithPhoneFragment> {
  private final Provider<Boolean> mIsExpProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RegisterWithPhoneFragment_MembersInjector(Provider<Boolean> mIsExpProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsExpProvider = mIsExpProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RegisterWithPhoneFragment> create(
      Provider<Boolean> mIsExpProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RegisterWithPhoneFragment_MembersInjector(mIsExpProvider, mHasWesternEuropeProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterWithPhoneFragment instance) {
    // Each Provider<Boolean> result is unboxed into a boolean parameter; a null from a provider
    // would throw NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * The static injectors let a single field be set on its own; the qualifier ties this flag to the
   * binding named is_exp.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.register.RegisterWithPhoneFragment.mIsExp")
  public static void injectMIsExp(RegisterWithPhoneFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Named("western_europe")
  @InjectedFieldSignature("com.platform.usercenter.ui.register.RegisterWithPhoneFragment.mHasWesternEurope")
  public static void injectMHasWesternEurope(RegisterWithPhoneFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.RegisterWithPhoneFragment.mFactory")
  public static void injectMFactory(RegisterWithPhoneFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
