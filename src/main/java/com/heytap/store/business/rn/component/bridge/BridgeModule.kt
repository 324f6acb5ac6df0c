package com.heytap.store.business.rn.component.bridge

/**
 * 桥接模块接口
 * 定义桥接方法的基本属性和契约
 */
interface BridgeModule {
    
    /**
     * 方法名称，如 "checkShowNps"
     */
    val methodName: String
    
    /**
     * 最小版本号，如 "4.63.0"
     */
    val minVersion: String
    
    /**
     * 是否为异步方法
     * true: 异步方法，通过 Promise 回调
     * false: 同步方法，直接返回结果
     */
    val isAsync: Boolean
    
    /**
     * 方法描述
     */
    val description: String
}
