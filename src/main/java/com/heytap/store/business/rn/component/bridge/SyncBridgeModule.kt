package com.heytap.store.business.rn.component.bridge

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

/**
 * 同步桥接模块接口
 * 用于不需要异步操作的桥接方法
 */
interface SyncBridgeModule : BridgeModule {
    override val isAsync: Boolean
        get() = false
    
    /**
     * 执行同步桥接调用
     * @param param 参数对象
     * @return 同步返回结果
     */
    fun execute(param: ReadableMap): WritableMap
}
