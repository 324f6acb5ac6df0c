/*
 * Fills the three injectable fields of LoginSecurityFragment in the same way as the injector for
 * its nested content fragment. The providers are stored at construction, and injectMembers takes
 * one value from each and passes it to a static setter for that field. The two flags here are the
 * western_europe and is_exp ones, not the is_op_color_os and need_screen_pass flags of the nested
 * fragment.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class LoginSecurityFragment_MembersInjector implements MembersInjector<LoginSecurityFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsExpProvider;

  public LoginSecurityFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<LoginSecurityFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsExpProvider) {
    return new LoginSecurityFragment_MembersInjector(mFactoryProvider, mHasWesternEuropeProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(LoginSecurityFragment instance) {
    // Each setter writes only its own field, so the order of these three calls changes nothing
    // observable.
    injectMFactory(instance, mFactoryProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    // The provided Boolean is unboxed here, so a null from the provider throws
    // NullPointerException and mIsExp is left unset.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.LoginSecurityFragment.mFactory")
  public static void injectMFactory(LoginSecurityFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.LoginSecurityFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(LoginSecurityFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.LoginSecurityFragment.mIsExp")
  @Named("is_exp")
  public static void injectMIsExp(LoginSecurityFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
