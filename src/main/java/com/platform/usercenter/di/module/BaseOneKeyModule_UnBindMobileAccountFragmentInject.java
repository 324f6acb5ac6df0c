/*
 * Registers a Dagger subcomponent for UnBindMobileAccountFragment and binds its factory into the
 * Android injector map, so that fragment can be field-injected.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.register.UnBindMobileAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = BaseOneKeyModule_UnBindMobileAccountFragmentInject.UnBindMobileAccountFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_UnBindMobileAccountFragmentInject {
  private BaseOneKeyModule_UnBindMobileAccountFragmentInject() {}

  /**
   * Keyed by the exact class UnBindMobileAccountFragment, so a subclass instance would not match
   * this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(UnBindMobileAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnBindMobileAccountFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface UnBindMobileAccountFragmentSubcomponent
      extends AndroidInjector<UnBindMobileAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnBindMobileAccountFragment> {}
  }
}
