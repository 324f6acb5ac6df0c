package com.heytap.store.business.rn.component.bridge

/**
 * 桥接模块错误码定义
 */
enum class BridgeErrorCode(val code: Int, val defaultMsg: String) {
    
    /** 成功 */
    SUCCESS(0, "成功"),
    
    /** 通用失败 */
    FAIL(1, "失败"),
    
    /** 无网络连接 */
    NO_NETWORK(-2, "无网络连接"),
    
    /** 方法不存在 */
    METHOD_NOT_FOUND(-3, "方法不存在");
}
