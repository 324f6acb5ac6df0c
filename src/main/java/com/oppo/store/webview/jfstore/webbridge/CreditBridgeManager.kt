/*
 * Routes calls from the web page to named handlers. register puts handlers into a map; dispatch
 * and dispatchJson look up the method name, wrap the arguments in a CreditJsApiObject and run the
 * handler. Both a lookup miss and a caught exception are reported through callback.fail with code
 * 1.
 */
package com.oppo.store.webview.jfstore.webbridge

import com.heytap.store.platform.tools.LogUtils
import org.json.JSONObject

/**
 * 信用中心JSBridge管理器
 */
class CreditBridgeManager {
    // 存储JSBridge方法处理器的映射表
    private val handlers = mutableMapOf<String, CreditBridgeHandler>()

    /**
     * 分发处理JS桥接调用
     * @param method 方法名
     * @param args 参数字符串
     * @param callback 回调对象
     */
    fun dispatch(method: String?, args: String?, callback: CreditJsApiCallback) {
        LogUtils.i("CreditWebViewManager", "arguments: $args")
        // 查找处理器
        val handler = handlers[method]
        // A null or unregistered method misses the map, so method null ends in fail(1, "Method not
        // found: null").
        if (handler != null) {
            try {
                // 参数为空或解析失败时使用空参数对象
                val arguments = args?.let { CreditJsApiObject.fromJson(it) } ?: CreditJsApiObject()
                // 执行处理器
                LogUtils.i("CreditWebViewManager", "找到处理器，开始执行: $method")
                handler.handle(arguments, callback)
                LogUtils.i("CreditWebViewManager", "处理器执行完成: $method")
            } catch (e: Exception) {
                // 异常处理
                LogUtils.e("CreditWebViewManager", "处理器执行失败: $method $e")
                // Exceptions from fromJson and from the handler both land here, and a null message
                // becomes "Unknown error".
                callback.fail(1, e.message ?: "Unknown error")
            }
        } else {
            // 未找到处理器
            LogUtils.d("CreditWebViewManager", "未找到处理器: $method")
            LogUtils.i("CreditWebViewManager", "可用的处理器: ${handlers.keys}")
            callback.fail(1, "Method not found: $method")
        }
    }

    /**
     * 分发处理JSON格式的桥接调用
     * @param method 方法名
     * @param args JSON参数对象
     * @param callback 回调对象
     */
    fun dispatchJson(method: String?, args: JSONObject?, callback: CreditJsApiCallback) {
        // 查找处理器
        val handler = handlers[method]
        if (handler != null) {
            try {
                // Unlike dispatch, the JSONObject is wrapped without parsing and nothing is
                // logged.
                val arguments = if (args != null) {
                    CreditJsApiObject(args)
                } else {
                    CreditJsApiObject()
                }
                // 执行处理器
                handler.handle(arguments, callback)
            } catch (e: Exception) {
                // 异常处理
                callback.fail(1, e.message ?: "Unknown error")
            }
        } else {
            // 未找到处理器
            callback.fail(1, "Method not found: $method")
        }
    }

    /**
     * 注册方法处理器
     * @param method 方法名
     * @param handler 方法处理器
     */
    fun register(method: String, handler: CreditBridgeHandler) {
        // Registering the same name again replaces the earlier handler.
        handlers[method] = handler
    }
}
