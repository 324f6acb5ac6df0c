package com.heytap.store.paysdk.callback

/**
 * Cookie处理结果回调接口
 */
interface CookieResultCallback {
    /**
     * Cookie处理结果
     * @param success 是否成功
     */
    fun onCookieResult(success: Boolean)
}
