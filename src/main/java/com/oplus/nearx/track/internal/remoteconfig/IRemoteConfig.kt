package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

/**
 * 描述：远程获取配置的辅助接口类
 */
interface IRemoteConfig {
    /**
     * 获取配置版本
     *
     * @return 配置版本
     */
    val configVersion: Long

    /**
     * remote config update timestamp
     *
     * @return update timestamp
     */
    val lastUpdateTime: Long

    /**
     * 最近一次检测远程配置的时间戳
     *
     * @return check time
     */
    val lastCheckTime: Long

    /**
     * 远程配置初始化是否完成
     */
    val isReady: Boolean

    /**
     * 是否为测试设备
     */
    val isTestDevice: Boolean

    /**
     * 测试周期内检测远程配置重试次数
     *
     * @return the times for retry request remote config
     */
    val retryCount: Int

    /**
     * 根据不同状态的最大重试次数
     *
     * @return max retry count
     */
    val maxRetryCount: Int

    /**
     * 是否上传enable
     * 即配置中开启了上传事件数据
     */
    val isUploadEnabled: Boolean

    val isEnabled: Boolean

    val configCode: String

    /**
     * 检测配置是否有更新
     */
    fun checkUpdate()

    /**
     * 初始化远程配置
     *
     * @param isTest 是否使用测试环境的配置
     */
    fun init(isTest: Boolean = false)

    val appKey: String

    /**
     * 获取上传服务器地址
     */
    val serverUrl: String

    val productId: String
    /**
     * The gateway interceptor sends productVersions for every app id in a request header. Updates
     * reported back reach notifyUpdate, with version 0 when the value is not an integer.
     */
    fun getEventRules(): Map<String, EventRuleEntity>
    fun getEventBlackList(): Map<String, EventBlackEntity>

    /**
     * 获取多业务配置版本，一个业务有多产品情况
     */
    val productVersions: MutableList<Pair<String, Int>>
    /**
     * Nullable, unlike productVersions, which is never null.
     */
    val productVersion: Pair<String, Int>?

    fun notifyUpdate(productId: String, version: Int)

    /**
     * Registered callbacks are told through onEventRuleUpdated, which carries no data.
     */
    fun registerEventRuleCallback(callback: RemoteEventRuleCallback)

    fun release()
}
