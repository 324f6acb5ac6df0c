package com.heytap.store.business.rn.component.bridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap

/**
 * 异步桥接模块接口
 * 用于需要异步操作的桥接方法
 */
interface AsyncBridgeModule : BridgeModule {
    /**
     * This flag is only reported as metadata; BridgeRegistry routes calls by the interface type,
     * not by it.
     */
    override val isAsync: Boolean
        get() = true
    
    /**
     * 执行异步桥接调用
     * @param param 参数对象
     * @param promise Promise回调对象，用于异步返回结果
     */
    fun execute(param: ReadableMap, promise: Promise)
}
