/*
 * Mutable holder for a message plus a flag that starts false.
 */
package com.oppo.store.webview.bean

class BridgeCheckBean{
    /**
     * 消息
     */
    var message = ""
    /**
     * 是否已经验证过
     */
    var checked = false
}
