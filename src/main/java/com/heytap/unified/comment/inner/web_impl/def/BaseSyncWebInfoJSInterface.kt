/*
 * Receives article info from the page and reads the comment count from the first element of a JSON
 * array payload. It posts that count as an Int under key_article_info, with the event
 * event_comment_get_article_info, on the bus group named by mPrivateBusKey.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import com.heytap.unified.comment.base.common.jsapi.ISyncWebInfoJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * description :  网页端调用方法
 */
open class BaseSyncWebInfoJSInterface : BaseJSInterface(), ISyncWebInfoJSInterface {

    private val logTag = "BaseMessageInterface"
    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String {
        return "Message"
    }

    @JavascriptInterface
    override fun getArticleInfo(json: String) {
        // A JSONException from the array parse or from parseCommentCount lands in this catch. So a
        // payload that is not an array, or that lacks comment_count, posts nothing.
        try {
            val jsonArray = JSONArray(json)
            val realData = jsonArray.optString(0)
            UnifiedLogKit.instance.logDebug(logTag, "getArticleInfo$realData")
            val bundle = bundleOf(
                "key_article_info" to parseCommentCount(realData)
            )
            postPrivateBusEvent(mPrivateBusKey, "event_comment_get_article_info", bundle)
        } catch (e: JSONException) {
            UnifiedLogKit.instance.logDebug(logTag, "getArticleInfo parse error: ${e.message}")
        }
    }

    /**
     * 解析评论总数
     */
    private fun parseCommentCount(json: String): Int {
        // {"comment_count":12} gives 12. Any other shape throws JSONException, which
        // getArticleInfo catches.
        val jsonObject = JSONObject(json)
       val count = jsonObject.getInt("comment_count")
        return count
    }
}
