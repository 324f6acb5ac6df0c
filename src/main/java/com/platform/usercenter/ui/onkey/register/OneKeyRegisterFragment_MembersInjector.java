/*
 * Assigns three dependencies to a OneKeyRegisterFragment: a ViewModelProvider.Factory, a boolean
 * qualified as "is_exp" and a String qualified as "cur_region". On each call, injectMembers pulls
 * one value from each provider and passes it to the matching static method. That method writes the
 * fragment field directly, so those fields cannot be private.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class OneKeyRegisterFragment_MembersInjector implements MembersInjector<OneKeyRegisterFragment> {
    /**
     * Each provider is asked once per injectMembers call; no value is kept here between calls.
     */
    private final Provider<String> mCurRegionProvider;
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<Boolean> mIsExpProvider;

    public OneKeyRegisterFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<Boolean> isExpProvider, Provider<String> curRegionProvider) {
        this.mFactoryProvider = factoryProvider;
        this.mIsExpProvider = isExpProvider;
        this.mCurRegionProvider = curRegionProvider;
    }

    public static MembersInjector<OneKeyRegisterFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<Boolean> isExpProvider, Provider<String> curRegionProvider) {
        return new OneKeyRegisterFragment_MembersInjector(factoryProvider, isExpProvider, curRegionProvider);
    }

    @Override
    public void injectMembers(OneKeyRegisterFragment instance) {
        injectMFactory(instance, this.mFactoryProvider.get());
        // The value is unboxed with booleanValue, so a provider returning null throws
        // NullPointerException here, after mFactory has already been set.
        injectMIsExp(instance, this.mIsExpProvider.get().booleanValue());
        injectMCurRegion(instance, this.mCurRegionProvider.get());
    }

    @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragment.mFactory")
    public static void injectMFactory(OneKeyRegisterFragment instance, ViewModelProvider.Factory mFactory) {
        instance.mFactory = mFactory;
    }

    /**
     * The qualifier names which binding supplies this value.
     */
    @Named("is_exp")
    @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragment.mIsExp")
    public static void injectMIsExp(OneKeyRegisterFragment instance, boolean mIsExp) {
        instance.mIsExp = mIsExp;
    }

    @Named("cur_region")
    @InjectedFieldSignature("com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragment.mCurRegion")
    public static void injectMCurRegion(OneKeyRegisterFragment instance, String mCurRegion) {
        instance.mCurRegion = mCurRegion;
    }
}
