/*
 * Wires a dagger.android subcomponent that injects AccountPasswordLoginFragment, and exposes its
 * factory so an injector can be created when the fragment attaches.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountPasswordLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = BaseLoginRegisterModule_AccountPasswordLoginFragmentInject.AccountPasswordLoginFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountPasswordLoginFragmentInject {
  private BaseLoginRegisterModule_AccountPasswordLoginFragmentInject() {}

  /**
   * The class key must be the concrete fragment class, because the lookup goes by the runtime
   * class of the instance being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountPasswordLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountPasswordLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountPasswordLoginFragmentSubcomponent
      extends AndroidInjector<AccountPasswordLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountPasswordLoginFragment> {}
  }
}
