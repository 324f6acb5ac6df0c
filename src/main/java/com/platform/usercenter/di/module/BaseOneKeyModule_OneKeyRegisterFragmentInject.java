/*
 * Supplies a dagger.android subcomponent that injects OneKeyRegisterFragment, with a factory the
 * parent component can use to build injectors for it.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.register.OneKeyRegisterFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = BaseOneKeyModule_OneKeyRegisterFragmentInject.OneKeyRegisterFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_OneKeyRegisterFragmentInject {
  private BaseOneKeyModule_OneKeyRegisterFragmentInject() {}

  /**
   * The map entry keyed by OneKeyRegisterFragment is how the injector lookup reaches this
   * subcomponent's factory.
   */
  @Binds
  @IntoMap
  @ClassKey(OneKeyRegisterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OneKeyRegisterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OneKeyRegisterFragmentSubcomponent
      extends AndroidInjector<OneKeyRegisterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OneKeyRegisterFragment> {}
  }
}
