/*
 * Dagger Android module that registers an injector for HandleLoginStatusInvalidFragment: the
 * binding puts the subcomponent's factory into the multibound injector map keyed by the fragment
 * class, and the activity-scoped subcomponent performs the injection.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.di.scope.ActivityScope;
import com.platform.usercenter.ui.empty.HandleLoginStatusInvalidFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_HandleLoginStatusInvalidFragmentInject.HandleLoginStatusInvalidFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_HandleLoginStatusInvalidFragmentInject {
    /**
     * Private constructor; Dagger only reads the abstract bindings.
     */
    private BaseLoginRegisterModule_HandleLoginStatusInvalidFragmentInject() {
    }

    /**
     * The class key must be the fragment's class for the map lookup to find this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(HandleLoginStatusInvalidFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HandleLoginStatusInvalidFragmentSubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent
    public interface HandleLoginStatusInvalidFragmentSubcomponent extends AndroidInjector<HandleLoginStatusInvalidFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HandleLoginStatusInvalidFragment> {
        }
    }
}
