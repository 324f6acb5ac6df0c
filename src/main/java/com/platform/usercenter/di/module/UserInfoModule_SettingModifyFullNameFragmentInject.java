/*
 * Wires a Dagger subcomponent for SettingModifyFullNameFragment and registers its factory, so the
 * fragment can receive injected dependencies when it attaches.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.SettingModifyFullNameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = UserInfoModule_SettingModifyFullNameFragmentInject.SettingModifyFullNameFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingModifyFullNameFragmentInject {
  private UserInfoModule_SettingModifyFullNameFragmentInject() {}

  /**
   * The factory goes into the multibound injector map under SettingModifyFullNameFragment, the key
   * the Android injector looks up.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingModifyFullNameFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingModifyFullNameFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingModifyFullNameFragmentSubcomponent
      extends AndroidInjector<SettingModifyFullNameFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingModifyFullNameFragment> {}
  }
}
