/*
 * Optional risk-control settings: a URL, a bounded background-refresh interval and a network
 * timeout.
 */
package com.heytap.store.riskcontrol.service

const val MIN_INTERVAL = 30
const val MAX_INTERVAL = 120

/**
 * Desc: 个性化配置
 * 1、后台定时刷新的间隔时间 30s-120s
 * 1、网络超时
 * 2、host
 */
class OptionConfig(val url: String) {

    /**
     * 后台刷新token的周期
     */
    var interval: Int = 0
        set(value) {
            // Values outside 30..120 are ignored, e.g. 20 keeps the previous value.
            if (value in MIN_INTERVAL..MAX_INTERVAL) {
                field = value
            }
        }

    /**
     * 设置网络超时时间
     */
    var timeout: Int = 5000
}
