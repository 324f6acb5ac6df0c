/*
 * Sets up the account network stack for injection: it takes a NetworkModule.Builder, a base URL
 * and a debug flag, adds interceptors to that builder in provideNetworkModule, and builds from it
 * a Retrofit bound to the base URL in provideNormalRetrofit. The web_log and web_look interceptors
 * come from the included NetworkConfigModule. Because the Retrofit method takes the builder as its
 * dependency, the interceptor setup runs before the Retrofit is built.
 */
package com.platform.usercenter.core.di.module;

import com.platform.usercenter.core.interceptor.SdkHeaderInterceptor;
import com.platform.usercenter.core.interceptor.TokenVerificationInterceptor;
import com.platform.usercenter.di.module.BaseViewModelModule;
import com.platform.usercenter.network.NetworkModule;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

/**
 * @Description: 网络相关
 */
@Module(includes = {BaseViewModelModule.class, NetworkConfigModule.class})
public class AccountNetworkModule {
    private static final String TAG = "AccountNetworkModule";

    // Qualifier names that must equal the @Named values in NetworkConfigModule, or the two
    // interceptors cannot be bound.
    private static final String WEB_LOG = "web_log";
    private static final String WEB_LOOK = "web_look";

    private final NetworkModule.Builder mBuilder;
    private final String mBaseUrl;
    private final boolean mIsDebug;

    public AccountNetworkModule(NetworkModule.Builder builder, String baseUrl, boolean isDebug) {
        mBuilder = builder;
        mBaseUrl = baseUrl;
        mIsDebug = isDebug;
    }

    @Singleton
    @Provides
    NetworkModule.Builder provideNetworkModule(@Named(WEB_LOG) Interceptor logInterceptor,
                                               @Named(WEB_LOOK) Interceptor webInterceptor) {
        // The list keeps the order token check, log, web, and the builder receives it as its first
        // interceptors.
        List<Interceptor> list = new ArrayList<>();
        //做Token校验
        list.add(new TokenVerificationInterceptor());
        // 日志
        list.add(logInterceptor);
        list.add(webInterceptor);
        mBuilder
                .setFirstInterceptorList(list)
                .setIsDebug(mIsDebug);
        mBuilder.setLastInterceptors(new SdkHeaderInterceptor());
        return mBuilder;
    }

    @Singleton
    @Provides
    Retrofit provideNormalRetrofit(NetworkModule.Builder builder) {
        return builder.build().provideNormalRetrofit().newBuilder().baseUrl(mBaseUrl).build();
    }
}
