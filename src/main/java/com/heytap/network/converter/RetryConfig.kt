/*
 * Holds the retry delays as comma-separated millisecond strings, one entry for each retry.
 */
package com.heytap.network.converter

object RetryConfig {
    var normalRetryDelays = "100,200,300"
    var slowRetryDelays = "500,1000,1500"

    fun parseNormalRetryDelays():List<Long> {
        return kotlin.runCatching {
            // Any bad entry, such as " 200", makes the whole list empty, which means no retries.
            normalRetryDelays.split(",").map { it.toLong() }
        }.getOrDefault(emptyList())
    }

    fun parseSlowRetryDelays():List<Long> {
        return kotlin.runCatching {
            slowRetryDelays.split(",").map { it.toLong() }
        }.getOrDefault(emptyList())
    }

    fun isRetryEnabled(): Boolean {
        // 如果配置了OFF，则不开启重试
        return !slowRetryDelays.contains("OFF")
    }
}
