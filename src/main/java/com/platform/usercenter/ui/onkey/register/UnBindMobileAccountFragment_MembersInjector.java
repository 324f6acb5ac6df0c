/*
 * Fills the three injected fields of UnBindMobileAccountFragment from providers: the ViewModel
 * factory, the "cur_region" string and the "is_exp" flag. injectMembers calls each provider's get
 * once per call and hands the value to a static method that assigns the field directly. The fields
 * must therefore be visible within this package.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class UnBindMobileAccountFragment_MembersInjector implements MembersInjector<UnBindMobileAccountFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<String> mCurRegionProvider;

  private final Provider<Boolean> mIsExpProvider;

  public UnBindMobileAccountFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mCurRegionProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mCurRegionProvider = mCurRegionProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<UnBindMobileAccountFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mCurRegionProvider,
      Provider<Boolean> mIsExpProvider) {
    return new UnBindMobileAccountFragment_MembersInjector(mFactoryProvider, mCurRegionProvider, mIsExpProvider);
  }

  @Override
  public void injectMembers(UnBindMobileAccountFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMCurRegion(instance, mCurRegionProvider.get());
    // The Boolean from the provider is unboxed into the boolean parameter, so a null value would
    // throw NullPointerException here.
    injectMIsExp(instance, mIsExpProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.UnBindMobileAccountFragment.mFactory")
  public static void injectMFactory(UnBindMobileAccountFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Named("cur_region")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.UnBindMobileAccountFragment.mCurRegion")
  public static void injectMCurRegion(UnBindMobileAccountFragment instance, String mCurRegion) {
    instance.mCurRegion = mCurRegion;
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.UnBindMobileAccountFragment.mIsExp")
  public static void injectMIsExp(UnBindMobileAccountFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }
}
