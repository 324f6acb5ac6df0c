/*
 * Bridges comment calls from the web page to the native side. Each payload arrives as a JSON array
 * string, and getRealData takes its first element. Change and click notifications are wrapped in
 * bundles and posted on the private bus group named by mPrivateBusKey. Storage and query calls are
 * passed to the IWebCommentViewModel supplied through setWebCommentViewModel. If parsing fails,
 * the error is logged and the call has no effect.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import com.heytap.unified.comment.base.common.jsapi.ICommentJSInterface
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unified.comment.base.common.viewmodel.IWebCommentViewModel
import com.heytap.unified.log_kit.UnifiedLogKit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * description : 评论框架JsApi
 */
open class BaseCommentInterface : BaseJSInterface(), ICommentJSInterface, IUnifiedPrivateBusKeyRegister {

    val logTag = "BaseCommentInterface"
    /**
     * Stays null until setWebCommentViewModel is called. Every storage method reaches it through a
     * safe call, so before then writes are dropped and queries return an empty string.
     */
    private var webCommentViewModel: IWebCommentViewModel? = null

    /**
     * Names the bus group that every event from this class is posted to. It starts empty, so the
     * host has to assign the same key it observes.
     */
    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String {
        return "Comment"
    }

    @JavascriptInterface
    override fun onCommentChange(json: String) {
        val realData = getRealData(json) ?: return
        // If the first element is {"comment_count_changed":5}, the event carries 5. If the field
        // is missing or not an integer, the event still goes out, carrying 0.
        val bundle = bundleOf(
            "key_comment_count_changed" to parseCommentCountChanged(realData)
        )
        postPrivateBusEvent(mPrivateBusKey, "event_comment_change", bundle)
        UnifiedLogKit.instance.logDebug(logTag, "onCommentChange$realData")
    }

    @JavascriptInterface
    override fun onCommentClick(json: String) {
        val realData = getRealData(json) ?: return
        val bundle = bundleOf(
            "key_input_comment" to realData
        )
        // The click payload is forwarded unparsed, as the raw first-element string.
        postPrivateBusEvent(mPrivateBusKey, "event_comment_item_click", bundle)
        UnifiedLogKit.instance.logDebug(logTag, "onCommentClick$json")
    }

    /**
     * 解析评论总数
     */
    private fun parseCommentCountChanged(json: String): Int {
        // 0 is returned when the text is not a JSON object or has no integer comment_count_changed
        // field.
        var count = 0
        try {
            val jsonObject = JSONObject(json)
            count = jsonObject.getInt("comment_count_changed")
        } catch (e: JSONException) {
            e.printStackTrace()
            UnifiedLogKit.instance.error(logTag, e.message ?: "JSONException")
        }
        return count
    }

    /**
     * 核心数据处理类，负责数据的储存、查询、删除
     */
    override fun setWebCommentViewModel(webCommentViewModel: IWebCommentViewModel?) {
        this.webCommentViewModel = webCommentViewModel
    }

    /**
     * 将所有评论回复保存到数据库
     */
    @JavascriptInterface
    override fun addCommentReplyToDB(json: String) {
        UnifiedLogKit.instance.logDebug(logTag, "addCommentReplyToDB: $json")
        val realData = getRealData(json)
        realData?.let {
            webCommentViewModel?.addCommentReplyToDBByH5(it)
        }
    }

    /**
     * 将所有点赞状态保存到数据库
     */
    @JavascriptInterface
    override fun addThumbUpToDB(json: String) {
        UnifiedLogKit.instance.logDebug(logTag, "addThumbUpStatusToDB: $json")
        val realData = getRealData(json)
        realData?.let {
            webCommentViewModel?.addThumbUpToDBByH5(it)
        }
    }

    /**
     * 从数据库中删除一条特定的评论回复
     */
    @JavascriptInterface
    override fun deleteCommentReplyFromDB(json: String) {
        UnifiedLogKit.instance.logDebug(logTag, "deleteCommentReplyFromDB: $json")
        val realData = getRealData(json)
        realData?.let {
            webCommentViewModel?.deleteCommentReplyFromDBByH5(it)
        }
    }

    /**
     * 删除一条特定的点赞状态
     */
    @JavascriptInterface
    override fun deleteThumbUpFromDB(json: String) {
        UnifiedLogKit.instance.logDebug(logTag, "deleteThumbUpFromDB: $json")
        val realData = getRealData(json)
        realData?.let {
            webCommentViewModel?.deleteThumbUpFromDBByH5(it)
        }
    }

    /**
     * 将所有的评论回复从数据库中查出来
     */
    @JavascriptInterface
    override fun getAllCommentReplyFromDB(json: String): String {
        UnifiedLogKit.instance.logDebug(logTag, "getAllCommentReplyFromDB: $json")
        val realData = getRealData(json)
        val allList = realData?.let {
            webCommentViewModel?.getAllCommentReplyFromDBByH5(it)
        }
        // The page gets the same empty string whether the payload failed to parse or no view model
        // is set.
        return allList ?: ""
    }

    /**
     * 将所有的点赞状态从数据库中查出来
     */
    @JavascriptInterface
    override fun getThumbUpFromDB(json: String): String {
        UnifiedLogKit.instance.logDebug(logTag, "getThumbUpFromDB: $json")
        val realData = getRealData(json)
        val thumbUpList = realData?.let {
            webCommentViewModel?.getThumbUpFromDBByH5(it)
        }
        return thumbUpList ?: ""
    }

    /**
     * 从 json 字符串中解析出真实的 data
     */
    private fun getRealData(json: String): String? {
        return try {
            // For a page argument of ["{...}"] this returns the inner string. An empty array gives
            // an empty string, because optString returns empty for a missing index. Text that is
            // not a JSON array throws, and null is returned; callers treat null as no data.
            JSONArray(json).optString(0)
        } catch (e: Exception) {
            UnifiedLogKit.instance.logError(logTag, "getRealData: parse json error = ${e.message}")
            null
        }
    }
}
