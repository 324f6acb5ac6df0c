/*
 * Declares a Dagger subcomponent that injects the nested
 * LoginSecurityFragment.LoginSecurityContentFragment, and binds its factory into the
 * dagger.android injector map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.LoginSecurityFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = UserInfoModule_LoginAndSecurityContentFragmentInject.LoginSecurityContentFragmentSubcomponent.class)
public abstract class UserInfoModule_LoginAndSecurityContentFragmentInject {
  private UserInfoModule_LoginAndSecurityContentFragmentInject() {}

  /**
   * The key is the nested content fragment class, which gets its own map entry apart from the
   * entry for LoginSecurityFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginSecurityFragment.LoginSecurityContentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginSecurityContentFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoginSecurityContentFragmentSubcomponent
      extends AndroidInjector<LoginSecurityFragment.LoginSecurityContentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginSecurityFragment.LoginSecurityContentFragment> {}
  }
}
