/*
 * Builds Retrofit instances for a given base URL on top of a new client from CloudOkHttpProvider.
 * The singleton holds no state, so each getRetrofit call creates both a fresh Retrofit and a fresh
 * OkHttpClient.
 */
package com.platform.account.net.netrequest.provider;

import com.platform.account.net.AppContext;
import com.platform.account.net.config.IRetrofitConfig;
import com.platform.account.net.netrequest.converter.CloudGsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class CloudRetrofitProvider {

    private static volatile CloudRetrofitProvider instance;

    private CloudRetrofitProvider() {
        //no instance
    }

    private Retrofit createRetrofit(String baseUrl) {
        return buildRetrofit(baseUrl, CloudOkHttpProvider.getDefaultClient());
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static CloudRetrofitProvider getInstance() {
        if (instance == null) {
            synchronized (CloudRetrofitProvider.class) {
                if (instance == null) {
                    instance = new CloudRetrofitProvider();
                }
            }
        }
        return instance;
    }

    private Retrofit buildRetrofit(String baseUrl, OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a null or unparsable base URL here, and relative endpoint paths resolve
        // against it, so a base URL with a path needs a trailing slash.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        IRetrofitConfig retrofitConfig = AppContext.getAppConfig() != null ? AppContext.getAppConfig().getRetrofitConfig() : null;
        if (retrofitConfig != null) {
            if (retrofitConfig.getConverterFactories() != null) {
                for (Converter.Factory factory : retrofitConfig.getConverterFactories()) {
                    retrofitBuilder.addConverterFactory(factory);
                }
            }
            if (retrofitConfig.getCallAdapterFactories() != null) {
                for (CallAdapter.Factory factory : retrofitConfig.getCallAdapterFactories()) {
                    retrofitBuilder.addCallAdapterFactory(factory);
                }
            }
            if (retrofitConfig.getCallbackExecutor() != null) {
                retrofitBuilder.callbackExecutor(retrofitConfig.getCallbackExecutor());
            }
        }
        // Retrofit asks converter factories in the order added, so app-config converters get first
        // chance and the Gson factory is the fallback.
        retrofitBuilder.addConverterFactory(CloudGsonConverterFactory.create());
        return retrofitBuilder.build();
    }

    public Retrofit getRetrofit(String baseUrl) {
        return createRetrofit(baseUrl);
    }
}
