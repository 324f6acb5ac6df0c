/*
 * Declares a Dagger subcomponent and factory that inject UserSettingHeaderFragment, and registers
 * that factory with the dagger.android injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.UserSettingHeaderFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = UserInfoModule_UserGuideHeaderFragmentInject.UserSettingHeaderFragmentSubcomponent.class)
public abstract class UserInfoModule_UserGuideHeaderFragmentInject {
  private UserInfoModule_UserGuideHeaderFragmentInject() {}

  /**
   * The class key is UserSettingHeaderFragment, so this entry serves that fragment type alone.
   */
  @Binds
  @IntoMap
  @ClassKey(UserSettingHeaderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserSettingHeaderFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UserSettingHeaderFragmentSubcomponent
      extends AndroidInjector<UserSettingHeaderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserSettingHeaderFragment> {}
  }
}
