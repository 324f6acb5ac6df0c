/*
 * Handles the logToHLog call from a web page by reading level, tag and log from the JSON data and
 * writing the message through LogUtils.
 */
package com.oppo.store.log

import android.webkit.WebView
import com.heytap.store.platform.jsbridge.annotation.JsBridge
import com.heytap.store.platform.jsbridge.template.IJsBridge
import com.heytap.store.platform.tools.LogUtils
import org.json.JSONObject

@JsBridge(jsMethodName = "logToHLog")
class JsBridge_logToHLog: IJsBridge {
    override fun execute(
        mWebView: WebView,
        data: JSONObject,
        jsCallbackMethodName: String,
        extendData: Any?
    ) {
        val level = data.getInt("level")
        val tag = data.getString("tag")
        val log = data.getString("log")
        // Levels 1 to 4 map to verbose, debug, info and error; any other level is dropped silently
        // and no JavaScript callback is ever invoked.
        when (level) {
            1 -> {
                LogUtils.v(tag, log)

            }
            2 -> {
                LogUtils.debug(tag, log)
            }
            3 -> {
                LogUtils.info(tag, log)
            }
            4 -> {
                LogUtils.error(tag, log)
            }
        }
    }


}
