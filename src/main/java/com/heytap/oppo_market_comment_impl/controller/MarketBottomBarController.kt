/*
 * Extends the library's default comment bottom bar so that comments are posted into a web page
 * instead of through the library's own sending. It registers itself on the live-data bus for four
 * events. A send-comment or send-reply event first passes a login check, then the bundle is turned
 * into a JSON object and pushed to the web view through two JS calls. A reply-page event builds
 * jump parameters from the event bundle and starts the reply activity, and an input-dialog event
 * opens the comment input dialog. The owner must assign webView before any comment is sent, and
 * may set defaultCommentId for top-level comments.
 */
package com.heytap.oppo_market_comment_impl.controller

import androidx.lifecycle.LifecycleOwner
import com.heytap.browser.app.comment.bean.CommentJumpParams
import com.heytap.oppo_market_comment_impl.activity.MarketReplyPageActivity
import com.heytap.oppo_market_comment_impl.bean.MarketCommentConstants
import com.heytap.oppo_market_comment_impl.utils.MarketJsCallUtil
import com.heytap.oppo_market_comment_impl.utils.VerifyUtil
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.RawCommentData
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.interaction.controller.DefaultUnifiedCommentBottomBarController
import com.heytap.unifiedstatistic.UnifiedDataBundle
import org.json.JSONArray
import org.json.JSONObject

class MarketBottomBarController(
        component: UnifiedComponent,
        mLifecycleOwner: LifecycleOwner,
        mCloudConfigChangeListener: OnGetCloudConfigChangedListener?
) : DefaultUnifiedCommentBottomBarController(component, mLifecycleOwner, mCloudConfigChangeListener), UnifiedLiveDataEventListener {

    var webView: IUnifiedCommentWebView? = null
    /**
     * Used as commentId when the bundle has no source comment, meaning the user is writing a new
     * comment rather than replying to one.
     */
    var defaultCommentId: String = ""

    /**
     * 从发送的评论 bundle 中提取信息并构建评论 JSON
     */
    private fun buildCommentJson(bundle: UnifiedDataBundle): JSONObject {
        val inputComment = bundle.getValue("key_input_comment") as RawCommentData?
        val sourceComment = bundle.getValue("key_source_comment") as SourceCommentData?

        val commentText = inputComment?.text ?: ""
        // With a source reply, the id comes from CommentBean.Reply. Otherwise the id comes from
        // the CommentBean. If the cast fails, the id falls back to an empty string.
        val commentId = if (sourceComment != null) {
            if (sourceComment.isReply) {
                (sourceComment.bean as? CommentBean.Reply)?.id ?: ""
            } else {
                (sourceComment.bean as? CommentBean)?.id ?: ""
            }
        } else {
            defaultCommentId
        }
        // String template of the comment type, so a missing input comment yields the text "null".
        val fake = "${inputComment?.commentType}"

        val json = JSONObject()
        // Line breaks are dropped, not replaced with spaces, so "a\nb" is sent as "ab".
        json.put("comment", commentText.replace("\n", ""))
        json.put("commentId", commentId)
        json.put("picUrl", "")
        json.put("fake", fake)
        // A missing image list becomes an empty JSON array rather than being omitted.
        json.put("imageList", JSONArray(inputComment?.imageList ?: emptyArray<String>()))

        val commentExtensionInfo = bundle.getValue("key_comment_extension_info") as String?
        if (commentExtensionInfo.isNullOrEmpty()) {
            json.put("extension", "")
        } else {
            // Non-empty extension text must be a JSON object string, since the JSONObject
            // constructor throws JSONException otherwise.
            json.put("extension", JSONObject(commentExtensionInfo))
        }

        return json
    }

    /**
     * 向 webView 发送评论
     */
    private fun sendCommentToWeb(bundle: UnifiedDataBundle) {
        val json = buildCommentJson(bundle)

        MarketJsCallUtil.sendComment(webView, json)
        // The same JSON object goes through both JS entry points, so the page receives it once per
        // call.
        MarketJsCallUtil.sendCommentV2(webView, json)
    }

    override fun bindLiveDataBusEvent(liveDataEventCenter: IUnifiedLiveDataEventCenter) {
        super.bindLiveDataBusEvent(liveDataEventCenter)
        // Adding itself as a listener is what routes the events below into onLiveDataEvent.
        liveDataEventCenter.addLiveDataEventListener(this)
    }

    /**
     * Only events added here reach onLiveDataEvent, so a new case there also needs its name added
     * to this list.
     */
    override fun onInitObserveEventList(eventList: MutableList<String>) {
        eventList.add("event_send_reply_action")
        eventList.add("event_send_comment_action")
        eventList.add("event_comment_input_dialog_show")
        eventList.add(MarketCommentConstants.EVENT.LAUNCH_COMMENT_REPLY_PAGE)
    }

    override fun onLiveDataEvent(event: String, data: UnifiedDataBundle): Boolean {
        when (event) {
            MarketCommentConstants.EVENT.LAUNCH_COMMENT_REPLY_PAGE -> {
                val parseCommentJumpParams: CommentJumpParams = CommentJumpParams()
                val bundle = data.getBundle()
                parseCommentJumpParams.url = bundle?.getString("url") ?: ""
                // A missing bundle or key gives 0, because Bundle.getInt defaults to 0.
                parseCommentJumpParams.commentCount = bundle?.getInt("commentCount") ?: 0
                parseCommentJumpParams.commentIdBeReplied = bundle?.getString("commentIdBeReplied") ?: ""
                parseCommentJumpParams.userNameBeReplied = bundle?.getString("userNameBeReplied") ?: ""
                // Nothing is started when the component has no context.
                component.context?.let {
                    it.startActivity(MarketReplyPageActivity.createIntentWithIntent(it, parseCommentJumpParams))
                }
            }
            "event_comment_input_dialog_show" -> {
                showCommentInputDialog(data, true, false)
            }
            "event_send_reply_action",
            "event_send_comment_action" -> {
                verifyAndSendComment(data)
                // Only the send events report themselves as handled. The reply-page and dialog
                // events fall through to false.
                return true
            }
        }

        return false

    }

    /**
     * 校验通过后发送评论到网页
     */
    private fun verifyAndSendComment(
            data: UnifiedDataBundle
    ) {
        // The comment is sent only from the success callback, so a failed or cancelled login posts
        // nothing.
        VerifyUtil.verifyWithLogin(mLifecycleOwner.lifecycle, onSuccess = {
            sendCommentToWeb(data)
        })
    }


    /**
     * Empty body: no hint is loaded and success is never invoked.
     */
    override fun getBottomBarHintFromNet(size: Int, success: ((String, ArrayList<String>) -> Unit)?) {
    }
}
