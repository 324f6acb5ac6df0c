/*
 * Dagger module that declares a subcomponent for VerifyResultFragment and binds that
 * subcomponent's factory into the class-keyed injector map under VerifyResultFragment.class. A
 * DispatchingAndroidInjector can then find the factory by the fragment's class and build its
 * injector.
 */
package com.platform.usercenter.verify.di.module;

import com.platform.usercenter.verify.di.scope.ActivityScope;
import com.platform.usercenter.verify.ui.VerifyResultFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * 为{@link VerifyResultFragment}提供{@link AndroidInjector}
 */
@Module(subcomponents = BaseVerifyModule_VerifyResultFragmentInject.VerifyResultFragmentSubcomponent.class)
public abstract class BaseVerifyModule_VerifyResultFragmentInject {
    private BaseVerifyModule_VerifyResultFragmentInject() {
    }

    @ActivityScope
    @Subcomponent
    public interface VerifyResultFragmentSubcomponent extends AndroidInjector<VerifyResultFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VerifyResultFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(VerifyResultFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyResultFragmentSubcomponent.Factory builder);
}
