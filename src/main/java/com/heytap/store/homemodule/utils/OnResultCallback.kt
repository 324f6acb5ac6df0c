package com.heytap.store.homemodule.utils

/**
 * 定义接口回调 OnResultCallback<T>
 */
interface OnResultCallback<T> {
    // 有两个type 一个做缓存 一个是正常加载
    fun onResult(result: T, isCache: Boolean)
    /**
     * isCache in onResult marks a result served from cache rather than from a normal load.
     */
    fun onError(e: Exception)
}
