/*
 * The contract a retry policy fulfils: set up once by initialize, asked for its retry interval,
 * and told about failed checks, network changes and successful retries.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

interface IRetryPolicy {
    /**
     * 初始化参数
     */
    fun initialize(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>)

    /**
     * 获取重试时间
     */
    fun getRetryTime(): Long

    /**
     * 检查更新失败时执行
     */
    fun onCheckUpdateFailed(tag: String)

    /**
     * 网络转变时执行
     */
    fun onNetChanged()

    /**
     * 重试成功时执行
     */
    fun onRetrySuccess()
}
