package com.oppo.store.webview.jfstore.webbridge

import org.json.JSONException

/**
 * 桥接处理器接口
 */
fun interface CreditBridgeHandler {
    /**
     * 处理桥接调用
     * @param args 参数对象
     * @param callback 回调对象
     */
    @Throws(JSONException::class)
    fun handle(args: CreditJsApiObject, callback: CreditJsApiCallback)
}
