/*
 * Adds an HttpLoggingInterceptor with the given logger and level only when debug is true;
 * otherwise the builder is returned unchanged.
 */
package com.oppo.community.core.common.network.interceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/** [debug] 为 true 时加上按 [level] 打印的 HTTP 日志拦截器 */
fun OkHttpClient.Builder.configureHttpLogging(
    debug: Boolean,
    level: HttpLoggingInterceptor.Level,
    logger: HttpLoggingInterceptor.Logger,
): OkHttpClient.Builder {
    if (!debug) return this
    return addInterceptor(HttpLoggingInterceptor(logger).setLevel(level))
}
