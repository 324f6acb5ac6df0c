/*
 * Gives LoginSecurityFragment a dagger.android subcomponent and binds its factory, so the fragment
 * can be injected by class lookup.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.LoginSecurityFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = UserInfoModule_LoginAndSecurityFragmentInject.LoginSecurityFragmentSubcomponent.class)
public abstract class UserInfoModule_LoginAndSecurityFragmentInject {
  private UserInfoModule_LoginAndSecurityFragmentInject() {}

  /**
   * This entry is keyed by the outer LoginSecurityFragment class, not by its nested content
   * fragment.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginSecurityFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginSecurityFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginSecurityFragmentSubcomponent extends AndroidInjector<LoginSecurityFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginSecurityFragment> {}
  }
}
