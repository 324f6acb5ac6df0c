/*
 * Gives RegisterWithPhoneFragment its own Dagger subcomponent, whose factory is bound into the
 * Android injector map so the fragment's fields can be injected.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.register.RegisterWithPhoneFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = BaseLoginRegisterModule_RegisterWithPhoneFragmentInject.RegisterWithPhoneFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_RegisterWithPhoneFragmentInject {
  private BaseLoginRegisterModule_RegisterWithPhoneFragmentInject() {}

  /**
   * Binding the factory as AndroidInjector.Factory<?> lets one map hold the factories for many
   * fragment types side by side.
   */
  @Binds
  @IntoMap
  @ClassKey(RegisterWithPhoneFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegisterWithPhoneFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RegisterWithPhoneFragmentSubcomponent
      extends AndroidInjector<RegisterWithPhoneFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegisterWithPhoneFragment> {}
  }
}
