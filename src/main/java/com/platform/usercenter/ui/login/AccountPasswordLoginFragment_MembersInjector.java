/*
 * Fills the injectable fields of AccountPasswordLoginFragment from eight Providers that are kept
 * from construction onward. injectMembers calls get() on each provider in a fixed order and passes
 * each value to a static setter, which writes one field directly on the instance. Those setters
 * can also be called on their own to set a single field. The @Named qualifiers on the boolean
 * setters show which bound Boolean each field receives. create is a static factory that takes its
 * arguments in the same order as the constructor.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class AccountPasswordLoginFragment_MembersInjector implements MembersInjector<AccountPasswordLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  private final Provider<ARouter> mRouterProvider;

  private final Provider<Boolean> mHasWesternEuropeProvider;

  private final Provider<Boolean> mIsOpColorOSProvider;

  private final Provider<Boolean> mIsFeedbackProvider;

  private final Provider<Boolean> mIsOpenProvider;

  private final Provider<Boolean> isShowRegisterPrivacyProvider;

  /**
   * Only stores the providers and calls none of them, so values are fetched when injectMembers
   * runs and each injection gets whatever the providers return at that moment.
   */
  public AccountPasswordLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsOpColorOSProvider, Provider<Boolean> mIsFeedbackProvider,
      Provider<Boolean> mIsOpenProvider, Provider<Boolean> isShowRegisterPrivacyProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
    this.mRouterProvider = mRouterProvider;
    this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
    this.mIsOpColorOSProvider = mIsOpColorOSProvider;
    this.mIsFeedbackProvider = mIsFeedbackProvider;
    this.mIsOpenProvider = mIsOpenProvider;
    this.isShowRegisterPrivacyProvider = isShowRegisterPrivacyProvider;
  }

  /**
   * Same parameter order as the constructor; swapping two Boolean providers here would compile but
   * put values into the wrong fields.
   */
  public static MembersInjector<AccountPasswordLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider,
      Provider<ARouter> mRouterProvider, Provider<Boolean> mHasWesternEuropeProvider,
      Provider<Boolean> mIsOpColorOSProvider, Provider<Boolean> mIsFeedbackProvider,
      Provider<Boolean> mIsOpenProvider, Provider<Boolean> isShowRegisterPrivacyProvider) {
    return new AccountPasswordLoginFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mRouterProvider, mHasWesternEuropeProvider, mIsOpColorOSProvider, mIsFeedbackProvider, mIsOpenProvider, isShowRegisterPrivacyProvider);
  }

  @Override
  public void injectMembers(AccountPasswordLoginFragment instance) {
    // Each Boolean provider's value is unboxed into a boolean parameter, so a null from any of
    // them throws a NullPointerException before its field is written, and the later fields stay
    // unset.
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
    injectMRouter(instance, mRouterProvider.get());
    injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
    injectMIsOpColorOS(instance, mIsOpColorOSProvider.get());
    injectMIsFeedback(instance, mIsFeedbackProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
    injectIsShowRegisterPrivacy(instance, isShowRegisterPrivacyProvider.get());
  }

  /**
   * Assigns the field directly, so the target field must stay visible to this package; the
   * signature annotation names the exact field being written.
   */
  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.mFactory")
  public static void injectMFactory(AccountPasswordLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The "is_exp" qualifier picks which bound Boolean lands in mIsExp; the other boolean setters
   * follow the same pattern with their own names.
   */
  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.mIsExp")
  public static void injectMIsExp(AccountPasswordLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.mRouter")
  public static void injectMRouter(AccountPasswordLoginFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  @Named("western_europe")
  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.mHasWesternEurope")
  public static void injectMHasWesternEurope(AccountPasswordLoginFragment instance,
      boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  @Named("is_op_color_os")
  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.mIsOpColorOS")
  public static void injectMIsOpColorOS(AccountPasswordLoginFragment instance,
      boolean mIsOpColorOS) {
    instance.mIsOpColorOS = mIsOpColorOS;
  }

  @Named("is_feed_back")
  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.mIsFeedback")
  public static void injectMIsFeedback(AccountPasswordLoginFragment instance,
      boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }

  @Named("is_open")
  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.mIsOpen")
  public static void injectMIsOpen(AccountPasswordLoginFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  /**
   * Last setter called by injectMembers; it uses the "show_register_privacy_bool" binding.
   */
  @Named("show_register_privacy_bool")
  @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountPasswordLoginFragment.isShowRegisterPrivacy")
  public static void injectIsShowRegisterPrivacy(AccountPasswordLoginFragment instance,
      boolean isShowRegisterPrivacy) {
    instance.isShowRegisterPrivacy = isShowRegisterPrivacy;
  }
}
