/*
 * Dagger module that configures a shared NetworkModule.Builder and turns it into the Retrofit
 * instance. provideNetworkModule puts TokenVerificationInterceptor first in the chain and
 * SdkHeaderInterceptor last, and sets the debug flag. provideNormalRetrofit receives that
 * configured builder, so the interceptors are in place before any Retrofit is built.
 */
package com.platform.usercenter.ac.di

import com.platform.usercenter.ac.interceptor.SdkHeaderInterceptor
import com.platform.usercenter.ac.interceptor.TokenVerificationInterceptor
import com.platform.usercenter.network.NetworkModule
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import retrofit2.Retrofit

@Module
class CoreNetworkModule constructor(
    private val builder: NetworkModule.Builder,
    private val baseUrl: String,
    private val isDebug: Boolean
) {

    @NetworkScope
    @Provides
    fun provideNetworkModule(): NetworkModule.Builder {
        val interceptors = mutableListOf<Interceptor>()
        interceptors.add(TokenVerificationInterceptor())
        builder.setFirstInterceptorList(interceptors).setIsDebug(isDebug)
        builder.setLastInterceptors(SdkHeaderInterceptor())
        return builder
    }

    @NetworkScope
    @Provides
    fun provideNormalRetrofit(builder: NetworkModule.Builder): Retrofit {
        // The built module's normal OkHttp client is copied onto the module's Retrofit, and the
        // base URL passed to this module overrides the Retrofit's own.
        val okHttpBuilder =
            builder.build().provideNormalOkHttpClient().newBuilder()
        return builder.build().provideNormalRetrofit().newBuilder().client(okHttpBuilder.build())
            .baseUrl(baseUrl).build()
    }

}
