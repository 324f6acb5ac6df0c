/*
 * Turns a page's request to comment or reply into an event on the web view's LiveData bus, keyed
 * by the web view's mPrivateKey. The JSON carries a data object with commentId, nickname and
 * behaviorSource, plus a top-level extension string. With no target, the input dialog event is
 * posted. Otherwise a minimal reply target is built and posted with the reply event. Both paths
 * copy behaviorSource and extension into a data bundle under the same keys.
 */
package com.heytap.oppo_market_comment_impl.js

import com.heytap.browser.jsapi.JsApi
import com.heytap.browser.jsapi.JsApiCategory
import com.heytap.oppo_market_comment_impl.utils.MarketLiveDataBusHelper
import com.heytap.oppo_market_comment_impl.widget.MarketCommentWebView
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unifiedstatistic.UnifiedDataBundle

import org.json.JSONObject

@JsApiCategory(category = "SDKComment")
class MarketCommentJsApiV2(val mWebView: MarketCommentWebView) {

    private val tag = MarketCommentJsApiV2::class.java.simpleName

    @JsApi(level = 1, name = "setCommentIdAndUserV2")
    fun setCommentIdAndUserV2(json: String?) {
        UnifiedLogKit.logDebug(tag, "setCommentIdAndUserV2")
        // Null or empty input is ignored, and no event is posted.
        if (json.isNullOrEmpty()) {
            return
        }
        try {
            val jsonObject = JSONObject(json)
            // getJSONObject throws when data is missing, which lands in the catch and posts
            // nothing; the optString reads instead fall back to an empty string for missing keys.
            val data = jsonObject.getJSONObject("data")
            val extension = jsonObject.optString("extension")
            val commentId = data.optString("commentId")
            val nickname = data.optString("nickname")
            val behaviorSource = data.optString("behaviorSource")

            // Without a target comment the plain input dialog is opened instead of a reply
            if (commentId.isEmpty() && nickname.isEmpty()) {
                val bundle = UnifiedDataBundle.PROVIDER.obtain()
                    .apply {
                        put(
                            "key_behavior_source",
                            behaviorSource
                        )
                        put(
                            "key_comment_extension_info",
                            extension
                        )
                    }
                MarketLiveDataBusHelper.postEvent(
                    mWebView.mPrivateKey,
                    "event_comment_input_dialog_show",
                    bundle
                )
            } else {
                // Only the id and nickname are known here, so content, date and owner id are
                // passed as empty strings.
                val owner = createCommentBean("", commentId, nickname ?: "", "", "")
                val sourceCommentData = SourceCommentData(
                    owner,
                    nickname ?: "",
                    "",
                    null,
                    false,
                    false,
                    null
                )
                val bundle = UnifiedDataBundle.PROVIDER.obtain()
                    .apply {
                        // The reply event carries the target under key_source_comment in addition
                        // to the two keys the dialog path sends.
                        put("key_source_comment", sourceCommentData)
                        put(
                            "key_behavior_source",
                            behaviorSource
                        )
                        put(
                            "key_comment_extension_info",
                            extension
                        )
                    }
                MarketLiveDataBusHelper.postEvent(
                    mWebView.mPrivateKey,
                    "event_reply_comment",
                    bundle
                )
            }

        } catch (e: Exception) {
            // Malformed JSON or a missing data object ends here; the error is only logged and the
            // page gets no response.
            UnifiedLogKit.logError(tag, "setCommentIdAndUserV2: error = ${e.message}")
        }
    }


    // Builds a minimal comment that only serves as the reply target
    private fun createCommentBean(
        content: String,
        commentId: String,
        nickname: String,
        date: String,
        ownerId: String
    ): CommentBean {
        // Arguments are positional: the id comes first, then content, and the nickname sits inside
        // Owner together with ownerId; the remaining fields get fixed default values.
        return CommentBean(
            commentId,
            content,
            CommentBean.Owner(ownerId, nickname, ""),
            date,
            emptyArray(),
            -1,
            -1,
            false,
            -1,
            null,
            -1,
            -1,
            "",
            null,
            "",
            0,
            0
        )
    }
}
