/*
 * Fills the fragment's mFactory and isExp fields from the two providers given to create or the
 * constructor. injectMembers calls get() on each provider at injection time and assigns the
 * results through the static per-field helpers, which can also be called on their own.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class SettingModifyNickNameFragment_MembersInjector implements MembersInjector<SettingModifyNickNameFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;

    private final Provider<Boolean> isExpProvider;

    public SettingModifyNickNameFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isExpProvider) {
        this.mFactoryProvider = mFactoryProvider;
        this.isExpProvider = isExpProvider;
    }

    public static MembersInjector<SettingModifyNickNameFragment> create(
            Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isExpProvider) {
        return new SettingModifyNickNameFragment_MembersInjector(mFactoryProvider, isExpProvider);
    }

    @Override
    public void injectMembers(SettingModifyNickNameFragment instance) {
        // Values are fetched from the providers on each call rather than cached here.
        injectMFactory(instance, mFactoryProvider.get());
        injectIsExp(instance, isExpProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.SettingModifyNickNameFragment.mFactory")
    public static void injectMFactory(
            SettingModifyNickNameFragment instance, ViewModelProvider.Factory mFactory) {
        // Direct assignment works because these fields are not private and this class shares their
        // package.
        instance.mFactory = mFactory;
    }

    @Named("is_exp")
    @InjectedFieldSignature("com.platform.usercenter.ui.SettingModifyNickNameFragment.isExp")
    public static void injectIsExp(SettingModifyNickNameFragment instance, boolean isExp) {
        instance.isExp = isExp;
    }
}
