/*
 * Sets up a Dagger subcomponent for RegisterWithSmsFragment and registers its factory with
 * dagger.android, so that fragment can receive injected dependencies.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.register.RegisterWithSmsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = BaseLoginRegisterModule_RegisterWithSmsFragmentInject.RegisterWithSmsFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_RegisterWithSmsFragmentInject {
  private BaseLoginRegisterModule_RegisterWithSmsFragmentInject() {}

  /**
   * The factory is placed in the injector map under the RegisterWithSmsFragment class key and
   * looked up by that class at injection time.
   */
  @Binds
  @IntoMap
  @ClassKey(RegisterWithSmsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegisterWithSmsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RegisterWithSmsFragmentSubcomponent
      extends AndroidInjector<RegisterWithSmsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegisterWithSmsFragment> {}
  }
}
