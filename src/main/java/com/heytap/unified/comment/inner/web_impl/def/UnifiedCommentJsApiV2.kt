/*
 * Receives a JavaScript call from a web comment page, exposed as "SDKComment", and turns it into
 * an event on the bus keyed by mPrivateBusKey. It reads data.commentId, data.nickname,
 * data.behaviorSource and a top-level extension from the page's JSON. If both id and nickname are
 * empty, it posts an event asking for the comment input dialog. Otherwise it wraps a placeholder
 * CommentBean in SourceCommentData and posts a reply event. The bus key should be set through
 * initPrivateBusKeyByFragmentViewTag before the page calls in, or events carry the empty default
 * key.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.view.View
import android.webkit.JavascriptInterface
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.jsapi.IUnifiedCommentV2JSInterface
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unifiedstatistic.UnifiedDataBundle
import org.json.JSONObject

open class UnifiedCommentJsApiV2 : BaseJSInterface(), IUnifiedCommentV2JSInterface {

    companion object {
        const val TAG = "UnifiedCommentJsApiV2"
    }

    /**
     * Starts empty, and each posted event uses whatever key is set at the moment of the call.
     */
    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String {
        return "SDKComment"
    }

    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        // The qualified super call selects the IUnifiedCommentV2JSInterface implementation of this
        // method.
        super<IUnifiedCommentV2JSInterface>.initPrivateBusKeyByFragmentViewTag(view)
    }

    @JavascriptInterface
    override fun setCommentIdAndUserV2(json: String?) {
        UnifiedLogKit.instance.logDebug(TAG, "setCommentIdAndUserV2")
        if (json.isNullOrEmpty()) {
            return
        }

        try {
            val rootJson = JSONObject(json)
            // getJSONObject throws if "data" is missing or is not an object, which ends in the
            // catch with nothing posted. The optString reads return "" for missing keys instead.
            val dataJson = rootJson.getJSONObject("data")
            val extension = rootJson.optString("extension")
            val commentId = dataJson.optString("commentId")
            val userName = dataJson.optString("nickname")
            val behaviorSource = dataJson.optString("behaviorSource")
            // optString never returns null, so this only checks that both values are empty. For
            // example, {"data":{"behaviorSource":"x"}} posts the dialog event with behaviorSource
            // "x".
            if (commentId.isNullOrEmpty() && userName.isNullOrEmpty()) {
                postUnifiedDataBundle(
                    mPrivateBusKey,
                    "event_comment_input_dialog_show",
                    UnifiedDataBundle.PROVIDER.obtain().apply {
                        put("key_behavior_source", behaviorSource)
                        put("key_comment_extension_info", extension)
                    }
                )
                return
            }

            // Only the comment id and nickname come from the page, and either one may be empty
            // here. The remaining arguments are filled with empty strings, -1, 0, false, null or
            // an empty array. The nickname is also passed as the second SourceCommentData
            // argument.
            val sourceData = SourceCommentData(
                CommentBean(
                    commentId,
                    "",
                    CommentBean.Owner(
                        "",
                        userName ?: "",
                        ""
                    ),
                    "",
                    arrayOf(),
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
                ),
                userName ?: "",
                "",
                null,
                false,
                false,
                null
            )

            postUnifiedDataBundle(
                mPrivateBusKey,
                "event_reply_comment",
                UnifiedDataBundle.PROVIDER.obtain().apply {
                    put("key_source_comment", sourceData)
                    put("key_behavior_source", behaviorSource)
                    put("key_comment_extension_info", extension)
                }
            )
        } catch (e: Exception) {
            // Failures are only logged, and the page receives no result.
            UnifiedLogKit.instance.logError(
                TAG,
                "setCommentIdAndUserV2: error = ${e.message}"
            )
        }
    }
}
