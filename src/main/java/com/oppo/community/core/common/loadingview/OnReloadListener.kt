/*
 * Retry callback whose onReload does nothing by default, so implementers override it only when
 * they need it.
 */
package com.oppo.community.core.common.loadingview

/**
 * 错误页、空页、无网页上点击重试时回调。默认什么也不做。
 */
interface OnReloadListener {
    fun onReload() = Unit
}
