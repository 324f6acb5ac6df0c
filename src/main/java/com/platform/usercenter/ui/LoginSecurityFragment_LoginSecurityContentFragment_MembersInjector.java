/*
 * Fills the four injectable fields of a LoginSecurityContentFragment from Dagger providers. The
 * constructor, or create, keeps one provider per field. injectMembers then calls get on each
 * provider in turn and hands the value to the matching static setter. Each setter writes exactly
 * one field, so it can also be called on its own when only that field needs setting. The three
 * Boolean providers share one type and are told apart only by their @Named qualifiers.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class LoginSecurityFragment_LoginSecurityContentFragment_MembersInjector implements MembersInjector<LoginSecurityFragment.LoginSecurityContentFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsOpProvider;

  private final Provider<Boolean> mHasNeedScreenPassProvider;

  /**
   * The three Boolean providers have the same type, so passing two of them in swapped order still
   * compiles but injects the wrong flag into each field.
   */
  public LoginSecurityFragment_LoginSecurityContentFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsOpProvider,
      Provider<Boolean> mHasNeedScreenPassProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsOpProvider = mIsOpProvider;
    this.mHasNeedScreenPassProvider = mHasNeedScreenPassProvider;
  }

  public static MembersInjector<LoginSecurityFragment.LoginSecurityContentFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsOpProvider,
      Provider<Boolean> mHasNeedScreenPassProvider) {
    return new LoginSecurityFragment_LoginSecurityContentFragment_MembersInjector(mFactoryProvider, mHasWesternEuropeProvider, mIsOpProvider, mHasNeedScreenPassProvider);
  }

  @Override
  public void injectMembers(LoginSecurityFragment.LoginSecurityContentFragment instance) {
    // get is called once per injectMembers call. The Boolean it returns is unboxed into the
    // boolean setter parameter, so a provider that yields null throws NullPointerException before
    // that field is written.
    injectMFactory(instance, mFactoryProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsOp(instance, mIsOpProvider.get());
    injectMHasNeedScreenPass(instance, mHasNeedScreenPassProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.LoginSecurityFragment.LoginSecurityContentFragment.mFactory")
  public static void injectMFactory(LoginSecurityFragment.LoginSecurityContentFragment instance,
      ViewModelProvider.Factory mFactory) {
    // The field is written directly from another class in the same package, so it cannot be
    // private, and the setter does not check for null.
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.LoginSecurityFragment.LoginSecurityContentFragment.mHasWesternEurope")
  @Named("western_europe")
  public static void injectMHasWesternEurope(
      LoginSecurityFragment.LoginSecurityContentFragment instance, boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.LoginSecurityFragment.LoginSecurityContentFragment.mIsOp")
  @Named("is_op_color_os")
  public static void injectMIsOp(LoginSecurityFragment.LoginSecurityContentFragment instance,
      boolean mIsOp) {
    instance.mIsOp = mIsOp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.LoginSecurityFragment.LoginSecurityContentFragment.mHasNeedScreenPass")
  @Named("need_screen_pass")
  public static void injectMHasNeedScreenPass(
      LoginSecurityFragment.LoginSecurityContentFragment instance, boolean mHasNeedScreenPass) {
    instance.mHasNeedScreenPass = mHasNeedScreenPass;
  }
}
