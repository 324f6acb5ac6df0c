/*
 * Reads a per-host retry count, clamped to 0..2, from entities, which only the lambda passed in
 * subscribe assigns. subscribe creates the RetryUpdate observer at most once per instance, and
 * while entities is null every host gets 0.
 */
package com.heytap.retry

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

/**
 * 重试逻辑
 * @deprecated move to okhttp3_extension module
 *
 * @see com.heytap.okhttp.extension.retry.RetryLogic
 */
@Deprecated(
    "move to okhttp3_extension module",
    ReplaceWith("com.heytap.okhttp.extension.retry.RetryLogic")
)
class RetryLogic {

    private var entities: List<RetryEntity>? = null

    @Volatile
    private var subscribed = false

    /**
     * 获取重试次数
     *
     * @param host 域名
     */
    fun getRetryCount(host: String): Int {
        entities?.forEach {
            if (it.host == host) {
                // The first entity whose host matches decides: retryCount 5 gives 2, -3 gives 0, a
                // value whose toInt throws gives 1, and no match gives 0.
                return try {
                    val count = it.retryCount.toInt()
                    if (count < 0) {
                        0
                    } else {
                        if (count > 2) 2 else count
                    }
                } catch (e: Exception) {
                    1
                }
            }
        }
        return 0
    }

    fun subscribe(cloudConfigCtrl: CloudConfigCtrl) {
        if (subscribed) {
            return
        }
        synchronized(this) {
            if (subscribed) {
                return
            }
            subscribed = true
        }
        cloudConfigCtrl.create(RetryUpdate::class.java)
            .observeEntities().k { entities = it }
    }
}
