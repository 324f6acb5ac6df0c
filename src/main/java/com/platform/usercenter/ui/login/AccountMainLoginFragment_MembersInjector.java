/*
 * Fills the eleven dependency fields of an AccountMainLoginFragment through Dagger's
 * MembersInjector contract. Each field has a matching javax.inject Provider, stored by the
 * constructor or by the static create factory. injectMembers reads every provider once with get()
 * and passes the result to that field's public static inject method, which writes the fragment
 * field directly. Seven of the providers yield Boolean flags of the same type, told apart only by
 * the @Named qualifier on their inject methods. Fields are written in the order listed in
 * injectMembers.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.manager.AccountSpHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class AccountMainLoginFragment_MembersInjector implements MembersInjector<AccountMainLoginFragment> {
    /**
     * Supplies the ViewModelProvider.Factory written to mFactory.
     */
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    private final Provider<AccountSpHelper> mSpHelperProvider;

    /**
     * Supplies the ARouter instance written to mRouter.
     */
    private final Provider<ARouter> mRouterProvider;

    /**
     * The seven Boolean providers run from here to isShowRegisterPrivacyProvider and share one
     * type. If two of them are swapped at a call site, the code still compiles but injects the
     * wrong flag.
     */
    private final Provider<Boolean> mShowOpLoginProvider;

    private final Provider<Boolean> isOpenProvider;

    private final Provider<Boolean> mIsExpProvider;

    private final Provider<Boolean> mHasWesternEuropeProvider;

    private final Provider<Boolean> mIsOpColorOSProvider;

    private final Provider<Boolean> mIsFeedbackProvider;

    private final Provider<Boolean> isShowRegisterPrivacyProvider;

    private final Provider<IAccountProvider> mAccountProvider;

    /**
     * Parameter order must match the assignments below. No provider is checked for null here, so a
     * missing provider only fails when injectMembers calls get() on it.
     */
    public AccountMainLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<AccountSpHelper> mSpHelperProvider, Provider<ARouter> mRouterProvider, Provider<Boolean> mShowOpLoginProvider, Provider<Boolean> isOpenProvider, Provider<Boolean> mIsExpProvider, Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsOpColorOSProvider, Provider<Boolean> mIsFeedbackProvider, Provider<Boolean> isShowRegisterPrivacyProvider, Provider<IAccountProvider> mAccountProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.mSpHelperProvider = mSpHelperProvider;
        this.mRouterProvider = mRouterProvider;
        this.mShowOpLoginProvider = mShowOpLoginProvider;
        this.isOpenProvider = isOpenProvider;
        this.mIsExpProvider = mIsExpProvider;
        this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
        this.mIsOpColorOSProvider = mIsOpColorOSProvider;
        this.mIsFeedbackProvider = mIsFeedbackProvider;
        this.isShowRegisterPrivacyProvider = isShowRegisterPrivacyProvider;
        this.mAccountProvider = mAccountProvider;
    }

    /**
     * Does the same as the constructor but returns only the MembersInjector interface.
     */
    public static MembersInjector<AccountMainLoginFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<AccountSpHelper> mSpHelperProvider, Provider<ARouter> mRouterProvider, Provider<Boolean> mShowOpLoginProvider, Provider<Boolean> isOpenProvider, Provider<Boolean> mIsExpProvider, Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsOpColorOSProvider, Provider<Boolean> mIsFeedbackProvider, Provider<Boolean> isShowRegisterPrivacyProvider, Provider<IAccountProvider> mAccountProvider) {
        return new AccountMainLoginFragment_MembersInjector(mFactoryProvider, mSpHelperProvider, mRouterProvider, mShowOpLoginProvider, isOpenProvider, mIsExpProvider, mHasWesternEuropeProvider, mIsOpColorOSProvider, mIsFeedbackProvider, isShowRegisterPrivacyProvider, mAccountProvider);
    }

    @Override
    public void injectMembers(AccountMainLoginFragment instance) {
        // Providers are read at injection time, not at construction. Whether a pass receives a
        // fresh or a shared object depends on each binding, not on this class.
        injectMFactory(instance, mFactoryProvider.get());
        injectMSpHelper(instance, mSpHelperProvider.get());
        injectMRouter(instance, mRouterProvider.get());
        // The Boolean is unboxed to boolean when passed here, so a provider that returned null
        // would throw NullPointerException.
        injectMShowOpLogin(instance, mShowOpLoginProvider.get());
        injectIsOpen(instance, isOpenProvider.get());
        injectMIsExp(instance, mIsExpProvider.get());
        injectMHasWesternEurope(instance, mHasWesternEuropeProvider.get());
        injectMIsOpColorOS(instance, mIsOpColorOSProvider.get());
        injectMIsFeedback(instance, mIsFeedbackProvider.get());
        injectIsShowRegisterPrivacy(instance, isShowRegisterPrivacyProvider.get());
        injectMAccountProvider(instance, mAccountProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mFactory")
    public static void injectMFactory(AccountMainLoginFragment instance, ViewModelProvider.Factory mFactory) {
        // This is a plain field assignment, so mFactory must be visible from this package.
        instance.mFactory = mFactory;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mSpHelper")
    public static void injectMSpHelper(AccountMainLoginFragment instance, AccountSpHelper mSpHelper) {
        instance.mSpHelper = mSpHelper;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mRouter")
    public static void injectMRouter(AccountMainLoginFragment instance, ARouter mRouter) {
        instance.mRouter = mRouter;
    }

    /**
     * The show_op_login qualifier marks which Boolean binding this field expects.
     */
    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mShowOpLogin")
    @Named("show_op_login")
    public static void injectMShowOpLogin(AccountMainLoginFragment instance, boolean mShowOpLogin) {
        instance.mShowOpLogin = mShowOpLogin;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.isOpen")
    @Named("is_open")
    public static void injectIsOpen(AccountMainLoginFragment instance, boolean isOpen) {
        instance.isOpen = isOpen;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mIsExp")
    @Named("is_exp")
    public static void injectMIsExp(AccountMainLoginFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }

    /**
     * The qualifier western_europe differs from the field name. The binding is matched by the
     * qualifier, so renaming only the field does not change which value arrives.
     */
    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mHasWesternEurope")
    @Named("western_europe")
    public static void injectMHasWesternEurope(AccountMainLoginFragment instance, boolean mHasWesternEurope) {
        instance.mHasWesternEurope = mHasWesternEurope;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mIsOpColorOS")
    @Named("is_op_color_os")
    public static void injectMIsOpColorOS(AccountMainLoginFragment instance, boolean mIsOpColorOS) {
        instance.mIsOpColorOS = mIsOpColorOS;
    }

    /**
     * The qualifier is spelled is_feed_back, and a binding under any other spelling would not
     * match.
     */
    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mIsFeedback")
    @Named("is_feed_back")
    public static void injectMIsFeedback(AccountMainLoginFragment instance, boolean mIsFeedback) {
        instance.mIsFeedback = mIsFeedback;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.isShowRegisterPrivacy")
    @Named("show_register_privacy_bool")
    public static void injectIsShowRegisterPrivacy(AccountMainLoginFragment instance,
            boolean isShowRegisterPrivacy) {
        instance.isShowRegisterPrivacy = isShowRegisterPrivacy;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.login.AccountMainLoginFragment.mAccountProvider")
    public static void injectMAccountProvider(AccountMainLoginFragment instance,
            IAccountProvider mAccountProvider) {
        // This is the last assignment in injectMembers, so once it returns all eleven fields have
        // been written.
        instance.mAccountProvider = mAccountProvider;
    }
}
