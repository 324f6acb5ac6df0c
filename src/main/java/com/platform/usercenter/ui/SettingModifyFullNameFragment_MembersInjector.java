/*
 * Injects the single ViewModelProvider.Factory field of SettingModifyFullNameFragment. The
 * provider given to the constructor, or to create, is kept. Each injectMembers call takes a value
 * from it and passes it to the static injectMFactory, which writes the field. The fragment reads
 * mFactory in onCreate to build its view model, so injection must run before then.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SettingModifyFullNameFragment_MembersInjector implements MembersInjector<SettingModifyFullNameFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public SettingModifyFullNameFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<SettingModifyFullNameFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new SettingModifyFullNameFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(SettingModifyFullNameFragment instance) {
    // get is called on every injectMembers call, so the factory a fragment receives depends on how
    // the provider is bound.
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.SettingModifyFullNameFragment.mFactory")
  public static void injectMFactory(SettingModifyFullNameFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
