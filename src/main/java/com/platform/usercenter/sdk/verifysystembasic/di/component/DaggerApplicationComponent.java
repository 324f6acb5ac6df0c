/*
 * Wires the verification system's objects into a two-level graph. The outer component, built
 * through factory().create, fills the log interceptor, network-module builder and Retrofit
 * providers in its constructor, and getRetrofit reads the last.
 * provideVerifySystemBasicComponentFactory hands out factories for inner components, whose
 * providers chain that Retrofit into a remote data source, repository, view model and a
 * class-keyed ViewModel factory. Their inject methods write that factory, or a provider of it,
 * into activities, fragments and a captcha executor. Inner components read the outer Retrofit
 * provider, which the outer constructor has already set before any inner component exists.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule_ProvideLogInterceptorFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNetworkModuleFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNormalRetrofitFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository_Factory;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory_Factory;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Source of the NetworkModule.Builder that the Retrofit provider is built from; it must be set
     * before provideNormalRetrofitProvider.
     */
    private Provider<NetworkModule.Builder> provideNetworkModuleProvider;

    /**
     * Read by getRetrofit and by the data-source provider of each inner component, making it the
     * one Retrofit path all inner components share.
     */
    private Provider<Retrofit> provideNormalRetrofitProvider;

    /**
     * Set inside the expression that builds the network-module provider rather than on a line of
     * its own; nothing else in this class reads it.
     */
    private Provider<Interceptor> provideLogInterceptorProvider;

    /**
     * Private, so instances come only through the nested Factory; all outer providers exist once
     * this returns.
     */
    private DaggerApplicationComponent(VerifySysNetworkModule verifySysNetworkModuleParam,
            VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam, Context contextParam) {
        initialize(verifySysNetworkModuleParam, verifySysNetworkConfigModuleParam, contextParam);

    }

    /**
     * Order matters: the interceptor provider is built as an argument of the network-module
     * factory, then the Retrofit factory takes the finished network-module provider. Swapping the
     * two statements would hand the Retrofit factory a still-null field.
     */
    private void initialize(final VerifySysNetworkModule verifySysNetworkModuleParam,
            final VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam, final Context contextParam) {
        // The assignment stores the interceptor provider in its field and passes the same value to
        // VerifySysNetworkModule_ProvideNetworkModuleFactory.create in one step.
        this.provideNetworkModuleProvider = DoubleCheck.b(VerifySysNetworkModule_ProvideNetworkModuleFactory.create(verifySysNetworkModuleParam, this.provideLogInterceptorProvider = DoubleCheck.b(VerifySysNetworkConfigModule_ProvideLogInterceptorFactory.create(verifySysNetworkConfigModuleParam))));
        this.provideNormalRetrofitProvider = DoubleCheck.b(VerifySysNetworkModule_ProvideNormalRetrofitFactory.create(verifySysNetworkModuleParam, provideNetworkModuleProvider));
    }

    @Override
    public Retrofit getRetrofit() {
        return provideNormalRetrofitProvider.get();
    }

    @Override
    public VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory() {
        return new VerifySystemBasicComponentFactory();
    }

    /**
     * Entry point for building the graph: callers get an ApplicationComponent.Factory and then
     * call create with a Context and a VerifySysNetworkModule.
     */
    public static ApplicationComponent.Factory factory() {
        return new Factory();
    }

    private final class VerifySystemBasicComponentFactory implements VerifySystemBasicComponent.Factory {
        VerifySystemBasicComponentFactory() {
        }

        @Override
        public VerifySystemBasicComponent create() {
            return new VerifySystemBasicComponentImpl(new VerifySysRepositoryModule(), new HelperModule());
        }
    }

    /**
     * Non-static so that initialize can reach
     * DaggerApplicationComponent.this.provideNormalRetrofitProvider, the one outer value this
     * component uses.
     */
    private final class VerifySystemBasicComponentImpl implements VerifySystemBasicComponent {
        private Provider<IVerifySysBasicRepository> bindVerifySysRepositoryProvider;

        private Provider<RemoteVerifySysBasicDataSource> provideVerifySysDataSourceProvider;

        private Provider<VerifySysBasicRepository> verifySysBasicRepositoryProvider;

        private Provider<ProtocolHelper> provideProtocolHelperProvider;

        private Provider<VerifySysBasicViewModel> verifySysBasicViewModelProvider;

        /**
         * Maps a ViewModel class to the provider that makes it and is the only input to
         * VerifySysViewModelFactory.
         */
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

        private Provider<VerifySysViewModelFactory> verifySysViewModelFactoryProvider;

        private VerifySystemBasicComponentImpl(VerifySysRepositoryModule verifySysRepositoryModuleParam,
                HelperModule helperModuleParam) {
            initialize(verifySysRepositoryModuleParam, helperModuleParam);

        }

        /**
         * Each statement reads providers set by earlier ones, so the order must stay: data source,
         * repository, interface binding, protocol helper, view model, class map, then ViewModel
         * factory.
         */
        private void initialize(final VerifySysRepositoryModule verifySysRepositoryModuleParam,
                final HelperModule helperModuleParam) {
            // Takes the outer Retrofit provider, which is already set because an inner component
            // can only be made from a fully constructed outer instance.
            this.provideVerifySysDataSourceProvider = DoubleCheck.b(VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory.create(verifySysRepositoryModuleParam, DaggerApplicationComponent.this.provideNormalRetrofitProvider));
            // Left unwrapped; only the interface-typed provider built from it below is passed on.
            this.verifySysBasicRepositoryProvider = VerifySysBasicRepository_Factory.create(provideVerifySysDataSourceProvider);
            // The raw cast lets the concrete repository provider stand in for the
            // IVerifySysBasicRepository type the view model provider asks for.
            this.bindVerifySysRepositoryProvider = DoubleCheck.b((Provider) verifySysBasicRepositoryProvider);
            this.provideProtocolHelperProvider = DoubleCheck.b(HelperModule_ProvideProtocolHelperFactory.create(helperModuleParam));
            // The view model takes its repository through the interface-typed provider and its
            // ProtocolHelper from the helper module.
            this.verifySysBasicViewModelProvider = VerifySysBasicViewModel_Factory.create(bindVerifySysRepositoryProvider, provideProtocolHelperProvider);
            // Two entries: VerifySysBasicViewModel paired with the provider above, and
            // SessionViewModel paired with a provider from SessionViewModel_Factory.create, which
            // takes no dependencies.
            this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>c(2).a(VerifySysBasicViewModel.class, (Provider)verifySysBasicViewModelProvider).a(SessionViewModel.class, (Provider) SessionViewModel_Factory.create()).c();
            this.verifySysViewModelFactoryProvider = DoubleCheck.b(VerifySysViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        }

        @Override
        public void inject(TeenageFragment teenageFragment) {
        }

        @Override
        public void inject(VerifySysMainFragment verifySysMainFragment) {
            injectVerifySysMainFragment(verifySysMainFragment);
        }

        @Override
        public void inject(VerifySystemBasicMainActivity verifySystemBasicMainActivity) {
            injectVerifySystemBasicMainActivity(verifySystemBasicMainActivity);
        }

        @Override
        public void inject(SelectCountryH5ContainerFragment selectCountryH5ContainerFragment) {
            injectSelectCountryH5ContainerFragment(selectCountryH5ContainerFragment);
        }

        @Override
        public void inject(TeenageAuthActivity teenageAuthActivity) {
            injectTeenageAuthActivity(teenageAuthActivity);
        }

        @Override
        public void inject(GetCaptchaExecutor getCaptchaExecutor) {
            injectGetCaptchaExecutor(getCaptchaExecutor);
        }

        /**
         * Resolves the ViewModel factory once at injection time and stores that instance in the
         * fragment.
         */
        private VerifySysMainFragment injectVerifySysMainFragment(VerifySysMainFragment instance) {
            VerifySysMainFragment_MembersInjector.injectMFactory(instance, verifySysViewModelFactoryProvider.get());
            return instance;
        }

        /**
         * The activity receives this inner component itself, then the ViewModel-factory provider,
         * then one resolved factory, in that order.
         */
        private VerifySystemBasicMainActivity injectVerifySystemBasicMainActivity(VerifySystemBasicMainActivity instance) {
            VerifySystemBasicMainActivity_MembersInjector.injectMVerifySystemBasicComponent(instance, this);
            VerifySystemBasicMainActivity_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
            VerifySystemBasicMainActivity_MembersInjector.injectMFactory(instance, verifySysViewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Only the provider is stored; no factory is resolved during this injection.
         */
        private SelectCountryH5ContainerFragment injectSelectCountryH5ContainerFragment(
                SelectCountryH5ContainerFragment instance) {
            SelectCountryH5ContainerFragment_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
            return instance;
        }

        /**
         * Receives both the provider and a resolved factory, like the main activity, but not the
         * component.
         */
        private TeenageAuthActivity injectTeenageAuthActivity(TeenageAuthActivity instance) {
            TeenageAuthActivity_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
            TeenageAuthActivity_MembersInjector.injectMFactory(instance, verifySysViewModelFactoryProvider.get());
            return instance;
        }

        /**
         * As with the country fragment, only the provider is handed over and nothing is resolved
         * here.
         */
        private GetCaptchaExecutor injectGetCaptchaExecutor(GetCaptchaExecutor instance) {
            GetCaptchaExecutor_MembersInjector.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
            return instance;
        }
    }

    /**
     * Reachable only through factory(); each create call builds a new, independent outer
     * component.
     */
    private static final class Factory implements ApplicationComponent.Factory {
        Factory() {
        }

        @Override
        public ApplicationComponent create(Context contextParam, VerifySysNetworkModule verifySysNetworkModuleParam) {
            Preconditions.b(contextParam);
            Preconditions.b(verifySysNetworkModuleParam);
            // A new VerifySysNetworkConfigModule is always made here rather than passed in, so the
            // log interceptor comes from a default module instance. The constructor takes the
            // network module first and the context last, the reverse of create's parameter order.
            return new DaggerApplicationComponent(verifySysNetworkModuleParam, new VerifySysNetworkConfigModule(), contextParam);
        }
    }
}
