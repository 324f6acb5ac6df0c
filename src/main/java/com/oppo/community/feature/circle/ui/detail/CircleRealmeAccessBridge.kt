/*
 * Holds one process-wide callback for access results: a caller stores it with setCallback and
 * another caller fetches it with getCallback. @Volatile makes a new value visible across threads,
 * and passing null clears it.
 */
package com.oppo.community.feature.circle.ui.detail

import com.oppo.community.feature.circle.data.bean.RealmeAccessVO

/**
 * 接入结果回调桥接层。
 */
object CircleRealmeAccessBridge {
    @Volatile
    private var callbackRef: ((RealmeAccessVO?) -> Unit)? = null

    /**
     * 获取接入结果回调
     *
     * @return 回调函数，如果未设置则返回null
     */
    fun getCallback(): ((RealmeAccessVO?) -> Unit)? {
        return callbackRef
    }

    /**
     * 设置接入结果回调
     *
     * @param callback 接入结果回调函数，参数为接入结果对象
     */
    fun setCallback(callback: ((RealmeAccessVO?) -> Unit)?) {
        callbackRef = callback
    }
}
