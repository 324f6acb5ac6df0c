/*
 * Sets up a dagger.android subcomponent that injects SettingModifyNickNameFragment, with its
 * factory bound into the injector map keyed by that class.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.SettingModifyNickNameFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = UserInfoModule_SettingModifyNickNameFragmentInject.SettingModifyNickNameFragmentSubcomponent.class)
public abstract class UserInfoModule_SettingModifyNickNameFragmentInject {
  private UserInfoModule_SettingModifyNickNameFragmentInject() {}

  /**
   * Binding through the map lets the injector pick this factory from the fragment's runtime class
   * without a direct reference to it.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingModifyNickNameFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingModifyNickNameFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingModifyNickNameFragmentSubcomponent
      extends AndroidInjector<SettingModifyNickNameFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingModifyNickNameFragment> {}
  }
}
