/*
 * Sets four injected fields on a RegisterWithSmsFragment. injectMembers takes one value from each
 * Provider, in the order static URL, is-exp flag, current region, ViewModel factory, and passes
 * each value to a static helper that assigns the field directly. The helpers are public and
 * static, so one field can also be set on its own. The @Named qualifiers on the helpers match the
 * qualifier each field is bound with.
 */
package com.platform.usercenter.ui.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class RegisterWithSmsFragment_MembersInjector implements MembersInjector<RegisterWithSmsFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, so whether a fragment gets a
   * new or a shared value depends on how the binding is scoped.
   */
  private final Provider<String> mStaticUrlProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<String> mCurRegionProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RegisterWithSmsFragment_MembersInjector(Provider<String> mStaticUrlProvider,
      Provider<Boolean> mIsExpProvider, Provider<String> mCurRegionProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mStaticUrlProvider = mStaticUrlProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mCurRegionProvider = mCurRegionProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RegisterWithSmsFragment> create(Provider<String> mStaticUrlProvider,
      Provider<Boolean> mIsExpProvider, Provider<String> mCurRegionProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RegisterWithSmsFragment_MembersInjector(mStaticUrlProvider, mIsExpProvider, mCurRegionProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterWithSmsFragment instance) {
    injectMStaticUrl(instance, mStaticUrlProvider.get());
    // The Boolean is unboxed into the boolean parameter, so a null from this provider would throw
    // NullPointerException.
    injectMIsExp(instance, mIsExpProvider.get());
    injectMCurRegion(instance, mCurRegionProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  @Named("static_url")
  @InjectedFieldSignature("com.platform.usercenter.ui.register.RegisterWithSmsFragment.mStaticUrl")
  public static void injectMStaticUrl(RegisterWithSmsFragment instance, String mStaticUrl) {
    // Assigns the field directly from the same package, which requires the fragment's field to be
    // non-private.
    instance.mStaticUrl = mStaticUrl;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.register.RegisterWithSmsFragment.mIsExp")
  public static void injectMIsExp(RegisterWithSmsFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Named("cur_region")
  @InjectedFieldSignature("com.platform.usercenter.ui.register.RegisterWithSmsFragment.mCurRegion")
  public static void injectMCurRegion(RegisterWithSmsFragment instance, String mCurRegion) {
    instance.mCurRegion = mCurRegion;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.register.RegisterWithSmsFragment.mFactory")
  public static void injectMFactory(RegisterWithSmsFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
