/*
 * Declares a Dagger Android subcomponent and its factory for AccountMainLoginFragment, so that
 * fragment can be injected through the dagger.android injector lookup.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountMainLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents = BaseLoginRegisterModule_AccountMainLoginFragmentInject.AccountMainLoginFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountMainLoginFragmentInject {
  private BaseLoginRegisterModule_AccountMainLoginFragmentInject() {}

  /**
   * Adds the subcomponent factory to the multibound map under the fragment's exact class, which is
   * the key the injector uses to find it.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountMainLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountMainLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountMainLoginFragmentSubcomponent
      extends AndroidInjector<AccountMainLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountMainLoginFragment> {}
  }
}
