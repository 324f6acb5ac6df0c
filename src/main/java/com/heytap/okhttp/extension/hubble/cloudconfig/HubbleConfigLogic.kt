/*
 * Holds the latest cloud-delivered weak-network config entity and serves each setting with a
 * fallback default. observeConfig uses a volatile flag with double-checked locking so that only
 * the first call on an instance registers an observer on the HubbleConfigService created from the
 * CloudConfigCtrl. The lambda passed to k replaces the entity, forwards isOpen to
 * WeakNetDetectManager and logs the new values. Until that lambda first runs, every getter returns
 * its default.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager

/**
 * @Description 云控配置控制逻辑
 */
internal class HubbleConfigLogic {

    /**
     * Fallbacks used when the entity or a field is null or, for numeric fields, not above zero;
     * e.g. a delivered ratio of 0 fails takeUnless, becomes null, and getRatio returns 0.2f.
     */
    companion object {
        /**
         * is open 的默认值
         */
        const val DEFAULT_ENABLED = true

        /**
         * minDelay 的默认值
         */
        const val DEFAULT_MIN_DELAY = 10L

        /**
         * maxCount 的默认值
         */
        const val DEFAULT_MAX_COUNT = 100

        /**
         * windowDuration 的默认值
         */
        const val DEFAULT_WINDOW_DURATION = 348L

        /**
         * connectDelay 默认值
         */
        const val DEFAULT_CONNECT_DELAY = 745L

        /**
         * timeoutMillis 的默认值
         */
        const val DEFAULT_TIMEOUT_MILLIS = 728L

        /**
         * ratio 的默认值
         */
        const val DEFAULT_RATIO = 0.2f

        /**
         * retryCount 的默认值
         */
        const val DEFAULT_RETRY_COUNT = 5

    }

    /**
     * Shared between the observer lambda, which writes it, and every getter, which reads it.
     */
    private var entity: HubbleConfigEntity? = null

    /**
     * Volatile so the unlocked outer check sees a true set inside the lock by another thread.
     */
    @Volatile
    private var initialized: Boolean = false

    fun observeConfig(cloudConfigCtrl: CloudConfigCtrl, logger: Logger) {
        // The outer check skips locking once observation has started.
        if (!initialized) {
            synchronized(this) {
                // Rechecked under the lock because two threads may both pass the outer check; only
                // one may register.
                if (!initialized)
                    initialized = true
                else
                    return
            }
            // Runs outside the lock, after the flag is already set.
            cloudConfigCtrl.create(
                HubbleConfigService::class.java
            )
                .observe()
                .k {
                    entity = it
                    val manager =
                        WeakNetDetectManager.getInstance(logger)
                    // isOpen() runs after the assignment above, so it reflects the new entity; a
                    // null manager skips enabling.
                    manager?.setEnabled(isOpen())
                    logger.debug("HubbleLog", "CloudConfig#HubbleConfigEntity: isOpen = ${entity?.isOpen}， connectDelay = ${entity?.connectDelay}")
                }
        }
    }

    /**
     * 获取比例 【ratio】字段，未下发或不大于 0 时取默认值
     *
     * @return Float
     */
    fun getRatio() = entity?.ratio?.toFloat()?.takeUnless { it <= 0 } ?: DEFAULT_RATIO

    /**
     * 获取连接延迟 【connectDelay】字段，未下发或不大于 0 时取默认值
     *
     * @return Long
     */
    fun getConnectDelay() = entity?.connectDelay?.toLong()?.takeIf { it > 0 } ?: DEFAULT_CONNECT_DELAY

    /**
     * 获取窗口时长 【windowDuration】字段，未下发或不大于 0 时取默认值
     *
     * @return Long
     */
    fun getWindowDuration() = entity?.windowDuration?.toLong()?.takeIf { it > 0 } ?: DEFAULT_WINDOW_DURATION

    /**
     * 获取超时时间 【timeoutMillis】字段，未下发或不大于 0 时取默认值
     *
     * @return Long
     */
    fun getTimeoutMillis() = entity?.timeoutMillis?.toLong()?.takeIf { it > 0 } ?: DEFAULT_TIMEOUT_MILLIS

    /**
     * 获取最大个数 【maxCount】字段，未下发或不大于 0 时取默认值
     *
     * @return Int
     */
    fun getMaxCount() = entity?.maxCount?.toInt()?.takeIf { it > 0 } ?: DEFAULT_MAX_COUNT

    /**
     * 获取最小时间间隔 【minDelay】字段，未下发或不大于 0 时取默认值
     *
     * @return Long
     */
    fun getMinDelay() = entity?.minDelay?.toLong()?.takeIf { it > 0 } ?: DEFAULT_MIN_DELAY

    /**
     * 获取重试次数 【retryCount】字段，未下发或不大于 0 时取默认值
     *
     * @return Int
     */
    fun getRetryCount() = entity?.retryCount?.toInt()?.takeIf { it > 0 } ?: DEFAULT_RETRY_COUNT

    /**
     * 获取开关 【isOpen】字段，未下发时取默认值
     *
     * @return Boolean
     */
    fun isOpen() = entity?.isOpen?.toBoolean() ?: DEFAULT_ENABLED
}
