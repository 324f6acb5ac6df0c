/*
 * Fills the dependency fields of a UserSettingHeaderFragment through Dagger's MembersInjector
 * contract. The constructor, or the static create factory that wraps it, stores one javax.inject
 * Provider per target field. injectMembers calls get() on each provider in a fixed order and
 * passes each value to a static inject method, which assigns the matching fragment field directly.
 * Those inject methods are public, so a single field can also be set without a full injection
 * pass.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.manager.AccountSpHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class UserSettingHeaderFragment_MembersInjector implements MembersInjector<UserSettingHeaderFragment> {
    /**
     * Supplies the ViewModelProvider.Factory written to mFactory. It is read only when
     * injectMembers runs, not when this injector is built.
     */
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    private final Provider<Boolean> mIsExpProvider;

    private final Provider<Boolean> mIsOrangeProvider;

    private final Provider<Boolean> mIsOpColorOSProvider;

    private final Provider<IAccountProvider> mAccountProvider;

    private final Provider<AccountSpHelper> mSpHelperProvider;

    public UserSettingHeaderFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOrangeProvider, Provider<Boolean> mIsOpColorOSProvider, Provider<IAccountProvider> mAccountProvider, Provider<AccountSpHelper> mSpHelperProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.mIsExpProvider = mIsExpProvider;
        this.mIsOrangeProvider = mIsOrangeProvider;
        this.mIsOpColorOSProvider = mIsOpColorOSProvider;
        this.mAccountProvider = mAccountProvider;
        this.mSpHelperProvider = mSpHelperProvider;
    }

    /**
     * Does the same as the constructor but returns only the MembersInjector interface, so callers
     * depend on nothing else.
     */
    public static MembersInjector<UserSettingHeaderFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOrangeProvider, Provider<Boolean> mIsOpColorOSProvider, Provider<IAccountProvider> mAccountProvider, Provider<AccountSpHelper> mSpHelperProvider) {
        return new UserSettingHeaderFragment_MembersInjector(mFactoryProvider, mIsExpProvider, mIsOrangeProvider, mIsOpColorOSProvider, mAccountProvider, mSpHelperProvider);
    }

    @Override
    public void injectMembers(UserSettingHeaderFragment instance) {
        // Every get() call happens at injection time, so the fragment receives whatever each
        // binding yields at that moment.
        injectMFactory(instance, mFactoryProvider.get());
        // The Boolean results are unboxed to boolean when passed here, so a provider that returned
        // null would throw NullPointerException.
        injectMIsExp(instance, mIsExpProvider.get());
        injectMIsOrange(instance, mIsOrangeProvider.get());
        injectMIsOpColorOS(instance, mIsOpColorOSProvider.get());
        injectMAccountProvider(instance, mAccountProvider.get());
        injectMSpHelper(instance, mSpHelperProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingHeaderFragment.mFactory")
    public static void injectMFactory(UserSettingHeaderFragment instance, ViewModelProvider.Factory mFactory) {
        // This is a plain field assignment, so mFactory must be non-private and visible from this
        // package.
        instance.mFactory = mFactory;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingHeaderFragment.mIsExp")
    @Named("is_exp")
    public static void injectMIsExp(UserSettingHeaderFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingHeaderFragment.mIsOrange")
    @Named("is_orange")
    public static void injectMIsOrange(UserSettingHeaderFragment instance, boolean mIsOrange) {
        instance.mIsOrange = mIsOrange;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingHeaderFragment.mIsOpColorOS")
    @Named("is_op_color_os")
    public static void injectMIsOpColorOS(UserSettingHeaderFragment instance, boolean mIsOpColorOS) {
        instance.mIsOpColorOS = mIsOpColorOS;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingHeaderFragment.mAccountProvider")
    public static void injectMAccountProvider(UserSettingHeaderFragment instance,
            IAccountProvider mAccountProvider) {
        instance.mAccountProvider = mAccountProvider;
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingHeaderFragment.mSpHelper")
    public static void injectMSpHelper(UserSettingHeaderFragment instance, AccountSpHelper mSpHelper) {
        instance.mSpHelper = mSpHelper;
    }
}
