/*
 * Contract for the Retrofit build settings: converter and call adapter factories plus the callback
 * executor.
 */
package com.platform.account.net.config;

import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * @Description Retrofit 构建配置
 */
public interface IRetrofitConfig {
    /**
     * 添加自定义转换器
     */
    List<Converter.Factory> getConverterFactories();

    /**
     * 添加自定义适配器
     */
    List<CallAdapter.Factory> getCallAdapterFactories();

    /**
     * Executor on which Retrofit callbacks are delivered.
     */
    Executor getCallbackExecutor();
}
