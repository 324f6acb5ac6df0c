/*
 * Lets the page request a toast. The first element of the JSON array payload is posted unchanged
 * as key_toast_tip in an event_comment_show_toast bus event, and whoever observes that event does
 * the display.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import com.heytap.unified.comment.base.common.jsapi.IWebActionJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import org.json.JSONArray
import org.json.JSONException

/**
 * description : 提供给网页端调用本地方法
 */
open class BaseWebActionJSInterface : BaseJSInterface(), IWebActionJSInterface {

    private val logTag = "BaseWebActionJSInterface"
    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String {
        return "BaseWebAction"
    }

    /**
     * 显示 toast 提示
     */
    @JavascriptInterface
    override fun showToast(json: String) {
        // Input that is not an array returns early, with nothing logged at debug level and nothing
        // posted. An empty array posts an empty string, because optString returns empty for a
        // missing index.
        val realData = try {
            JSONArray(json).optString(0)
        } catch (e: JSONException) {
            UnifiedLogKit.instance.logError(logTag, "showToast: parse json error = ${e.message}")
            return
        }
        UnifiedLogKit.instance.logDebug(logTag, "showToast$realData")
        val bundle = bundleOf(
            "key_toast_tip" to realData
        )
        postPrivateBusEvent(mPrivateBusKey, "event_comment_show_toast", bundle)
    }
}
