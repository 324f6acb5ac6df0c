package com.heytap.store.paysdk.callback

import android.content.Context

/**
 * Cookie请求回调接口
 * 当需要请求Cookie时，将请求委托给接入层处理
 */
interface CookieRequestCallback {
    /**
     * 请求Cookie
     * @param context Android上下文
     * @param payUrl 支付URL
     * @param urlDomain URL域名
     * @param urlHeader URL请求头
     * @param callback 处理结果回调，成功返回true，失败返回false
     */
    fun handleCookieRequest(
        context: Context,
        payUrl: String,
        urlDomain: String?,
        urlHeader: Map<String, String>?,
        callback: CookieResultCallback
    )
}
