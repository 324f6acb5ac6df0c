/*
 * Declares the read-only view of cloud-controlled tracking settings: sampling rate, upload
 * environment, report delay, retry limits, timeouts, and how long stored data stays reportable or
 * kept. Two values are not plain properties. The behaviour config for a HealthLevel and the remote
 * server address arrive asynchronously through a TimeoutObserver callback.
 */
package com.heytap.nearx.track.internal.cloudctrl.dao

import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.troublectrl.HealthLevel

internal interface ISDKConfig {

    /**
     * 云控版本号
     */
    val cloudCtrlVersion: Long

    /**
     * 获取埋点上传采样率
     */
    val sampleRate: Int

    /**
     * 获取上传环境
     */
    val environment: String

    /**
     * 获取上报数据延时发送时间
     */
    val reportDelay: Long

    /**
     * 获取上报数据重试的间隔时间
     */
    val retryInterval: Long

    /**
     * 获取读写超时时间
     */
    val timeoutMillis: Long


    /**
     * 获取可上报数据的存储时长。即比此时间旧的数据不可上报 单位:毫秒
     */
    val dataRetentionTime: Long

    /**
     * 获取数据表的数据过期天数
     */
    val dataExpireDays: Int

    /**
     * 获取各个健康分级时的行为配置
     *
     * @param level 健康分级
     */
    fun fetchTroubleConfig(
        level: HealthLevel,
        callback: TimeoutObserver<SDKConfigService.TroubleConfig>
    )

    /**
     * 获取上报数据重试失败的最大次数
     */
    val maxRetryCount: Int

    /**
     * 获取上传服务器地址
     */
    fun fetchRemoteConfig(callback: TimeoutObserver<String>)

    /**
     * 更新云控策略的时间
     */
    val lastUpdateTime: Long
}
