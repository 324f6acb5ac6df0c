package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge

import com.oppo.store.webview.jsbridge.jscalljava.HeyTapJSInterfaceManager

/**
 * @description: 自定义扩展参数。
 */
data class JsBridgeData (
    val heyTapJSInterfaceManager: HeyTapJSInterfaceManager?
)
