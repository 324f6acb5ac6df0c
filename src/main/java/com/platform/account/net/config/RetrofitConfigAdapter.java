/*
 * Default IRetrofitConfig in which the callback executor and both factory lists are null, so a
 * subclass overrides only what it needs. Being abstract, it is used through a subclass.
 */
package com.platform.account.net.config;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * @Description Retrofit 构建默认配置
 */
public abstract class RetrofitConfigAdapter implements IRetrofitConfig {

    @Override
    public Executor getCallbackExecutor() {
        return null;
    }

    @Override
    public List<Converter.Factory> getConverterFactories() {
        return null;
    }

    @Override
    public List<CallAdapter.Factory> getCallAdapterFactories() {
        return null;
    }
}
