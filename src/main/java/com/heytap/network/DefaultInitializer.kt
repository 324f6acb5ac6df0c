package com.heytap.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Passed with TimeUnit.SECONDS for both read and write, so the value means 10,000 seconds, not
 * milliseconds.
 */
private const val CONNECT_TIMEOUT_SECONDS = 6

private const val READ_WRITE_TIMEOUT_SECONDS = 10_000L

/**
 * 创建默认的 OKHttpClient。
 *
 * @return 带有默认超时配置的 OKHttpClient
 *
 * 默认配置：
 * - 连接超时：6 秒
 * - 读取超时：10000 秒
 * - 写入超时：10000 秒
 *
 * 示例：
 * ```kotlin
 * val defaultClient = createDefaultClient()
 * ```
 */
fun createDefaultClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
    .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .build()
