/*
 * Bridges callbacks from the comment web page to native code. Each @JavascriptInterface method
 * turns a page call into an event posted through MarketLiveDataBusHelper, tagged with the web
 * view's mPrivateKey and usually carrying a UnifiedDataBundle. Payloads arrive as JSON text or
 * plain arguments and are parsed here, with parsing and posting wrapped in try/catch blocks that
 * log failures. Calls that touch UI, the login or report path in onCommentClick and the delete
 * confirmation, are moved off the bridge thread with runMainThread. Apart from the web view and
 * the log tag, the class keeps no state between calls.
 */
package com.heytap.oppo_market_comment_impl.js

import android.webkit.JavascriptInterface
import android.text.TextUtils
import androidx.core.os.bundleOf

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.oppo_market_comment_impl.utils.MarketJsCallUtil
import com.heytap.oppo_market_comment_impl.utils.MarketLiveDataBusHelper
import com.heytap.oppo_market_comment_impl.widget.MarketCommentWebView
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unifiedstatistic.UnifiedDataBundle

import org.json.JSONException
import org.json.JSONObject

/**
 * mWebView supplies both the Context for dialogs and the mPrivateKey that tags every posted event,
 * so one bridge instance belongs to one web view.
 */
class MarketBrowserIFlowJsImpl(val mWebView: MarketCommentWebView) {
    private val tag: String = MarketBrowserIFlowJsImpl::class.java.simpleName


    /**
     * Turns the numeric failure code sent by the page into a readable label. For example, "33"
     * gives "SESSION EXPIRED", and any code not listed falls to "UNKNOWN".
     */
    private fun mapFailTypeMessage(failTypeCode: String): String {
        return when (failTypeCode) {
            "10" -> "MISSING PARAMETERS"
            "33" -> "SESSION EXPIRED"
            "35" -> "READ ONLY SESSION"
            "101" -> "DOCID IS WRONG"
            else -> "UNKNOWN"
        }
    }

    /**
     * Builds a top-level comment from only the ids, author, target user and text; every other
     * field gets a filler value (-1, false, null, empty text or 0), so only those fields carry
     * data from the page.
     */
    private fun createCommentBean(docId: String,
                                  commentId: String,
                                  replyAuthor: String,
                                  replyContent: String,
                                  targetUser: String): CommentBean {
        return CommentBean(commentId, docId, CommentBean.Owner(targetUser, replyAuthor, ""),
                replyContent, emptyArray(), -1, -1, false, -1, null, -1, -1,
                "", null, "", 0, 0)
    }

    /**
     * Works like createCommentBean but for a reply, which also records commentIdBeReplied, the
     * comment it answers.
     */
    private fun createReplyBean(docId: String,
                                commentId: String,
                                commentIdBeReplied: String,
                                userNameBeReplied: String,
                                replyContent: String,
                                targetUser: String): CommentBean.Reply {
        return CommentBean.Reply(
                commentId,
                docId,
                commentIdBeReplied,
                -1,
                CommentBean.Owner(targetUser, userNameBeReplied, ""),
                replyContent,
                emptyArray(),
                -1,
                -1,
                "",
                0,
                false,
                null,
                null,
                null,
                null
        )
    }

    /**
     * The code is translated by mapFailTypeMessage and posted under "key_comment_fail"; any
     * exception while building or posting is only logged at debug level.
     */
    @JavascriptInterface
    fun commentFailType(type: String) {
        UnifiedLogKit.logDebug(tag, "commentFailType")
        try {
            val data = bundleOf("key_comment_fail" to mapFailTypeMessage(type))
            MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_comment_fail",
                    UnifiedDataBundle.obtain().also { it.bundle = data })
        } catch (e: Exception) {
            UnifiedLogKit.logDebug(tag, "postCommentFailTypeEvent: error = ${e.message}")
        }
    }

    /**
     * Expects a JSON object with an integer "comment_count_changed"; for example
     * {"comment_count_changed":1} posts 1. Malformed JSON or a missing key makes JSONObject or
     * getInt throw, which is logged, and no event is posted.
     */
    @JavascriptInterface
    fun onCommentChange(json: String) {
        UnifiedLogKit.logDebug(tag, "onCommentChange: data = $json")
        try {
            val jsonObject = JSONObject(json)
            val commentCountChanged = jsonObject.getInt("comment_count_changed")
            MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_comment_change",
                    UnifiedDataBundle.obtain().also { it.put("key_comment_count_changed", commentCountChanged) })
        } catch (e: Exception) {
            UnifiedLogKit.logError(tag, "postOnCommentChangeEvent: error = ${e.message}")
        }
    }

    @JavascriptInterface
    fun onCommentClick(json: String) {
        UnifiedLogKit.logInfo(tag,"onCommentClick.data:$json")
        // Empty or null text from the page is dropped before any thread switch or login check.
        if (TextUtils.isEmpty(json)) {
            return
        }
        // JavascriptInterface calls arrive on a WebView background thread, so the login flow and
        // event posting are handed to runMainThread.
        runMainThread {
            // A comment can only be reported by a logged-in user; otherwise start the login flow
            if (!(UnifiedLoginProxy.getInstance().isLoggedIn() && UnifiedLoginProxy.getInstance().isLoginValid())) {
                UnifiedLoginProxy.getInstance().login()
            } else {
                try {
                    val jsonObject = JSONObject(json)
                    // optString returns empty text for absent keys instead of throwing, so a
                    // partial payload still produces a report event; only malformed JSON reaches
                    // the catch.
                    val docId = jsonObject.optString("docId")
                    val commentId = jsonObject.optString("commentId")
                    val targetUser = jsonObject.optString("targetUser")
                    val uid = jsonObject.optString("uid")
                    val extra = jsonObject.optJSONObject("extra")
                    // extra.commentId names the comment being answered and falls back to empty
                    // text when extra is absent.
                    val commentIdBeReplied = extra?.optString("commentId") ?: ""
                    val replyContent = jsonObject.optString("comment")
                    val userName = jsonObject.optString("nickname")
                    val commentType = jsonObject.optString("type")
                    // Only type "comment" is treated as a top-level comment; any other value,
                    // including a missing type, is built as a reply. The fifth SourceCommentData
                    // argument mirrors that choice, and the sixth is true when targetUser equals
                    // uid.
                    val sourceCommentData = if (commentType == "comment") {
                        val commentBean = createCommentBean(docId, commentId, userName, replyContent, targetUser)
                        SourceCommentData(commentBean, userName, replyContent, null, false, targetUser == uid, null)
                    } else {
                        val replyBean = createReplyBean(docId, commentId, commentIdBeReplied, userName, replyContent, targetUser)
                        SourceCommentData(replyBean, userName, replyContent, null, true, targetUser == uid, null)
                    }
                    MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_report_comment",
                            UnifiedDataBundle.obtain().also { it.put("key_source_comment", sourceCommentData) })
                } catch (e: Exception) {
                    UnifiedLogKit.logError(tag, "postOnCommentClickEvent: error = ${e.message}")
                }
            }
        }
    }

    /**
     * Only packs the two ids into JSON here; the deletion runs only after the user confirms in
     * showDeleteDialog, which needs the main thread because it builds a dialog.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun deleteComment(commentId: String, replyId: String) {
        UnifiedLogKit.logDebug(tag, "deleteComment commentId = $commentId, replyId = $replyId")
        val jsonObject = JSONObject().also {
            it.put("commentId", commentId)
            it.put("replyId", replyId)
        }
        runMainThread {
            showDeleteDialog(jsonObject)
        }
    }

    @JavascriptInterface
    fun onEnterCommentZone(json: String) {
        UnifiedLogKit.logDebug(tag, "postOnEnterCommentZoneEvent: data = $json")
        // Posts a bare event with no data bundle.
        MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_on_enter_comment_zone")
    }

    @JavascriptInterface
    fun onLeaveCommentZone(json: String) {
        UnifiedLogKit.logDebug(tag, "postOnEnterCommentZoneEvent: data = $json")
        MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_on_leave_comment_zone")
    }

    @JavascriptInterface
    fun onReplyCountChanged(oldCount: Int, newCount: Int) {
        UnifiedLogKit.logDebug(tag, "onReplyCountChanged old = $oldCount, new = $newCount")
        try {
            val data = bundleOf("oldCount" to oldCount, "newCount" to newCount)
            MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_on_reply_count_changed",
                    UnifiedDataBundle.obtain().also { it.bundle = data })

        } catch (e: Exception) {
            UnifiedLogKit.logDebug(tag, "postOnReplyCountChangedEvent: error = ${e.message}")
        }
    }

    @JavascriptInterface
    fun getKKBrowserUA(): String {
        return ""
    }


    /**
     * Dismiss-on-click is enabled, and only the positive button forwards the ids to
     * MarketJsCallUtil.deleteComment with this web view; the negative button just closes the
     * dialog.
     */
    private fun showDeleteDialog(jsonObject: JSONObject) {
        NearAlertDialog.Builder(mWebView.context).setTitle("删除该评论").setDialogDismissIfClick(true)
                .setPositiveButton("删除") { dialog, _ ->
                    dialog.dismiss()
                    MarketJsCallUtil.deleteComment(mWebView, jsonObject)
                }.setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }.create().show()
    }

    /**
     * Like and dislike callbacks carry no payload and post bare events.
     */
    @JavascriptInterface
    fun statLikeClickEvent() {
        UnifiedLogKit.logDebug(tag, "postStatLikeClickEvent")
        MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_thumb_up")
    }

    @JavascriptInterface
    fun statdisLikeClickEvent() {
        UnifiedLogKit.logDebug(tag, "postStatDisLikeClickEvent")
        MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_comment_dis_like_click")
    }

    @JavascriptInterface
    fun setCommentIdAndUser(commentId: String, userName: String) {
        UnifiedLogKit.logDebug(tag, "setCommentIdAndUser")
        try {
            // When both values are empty, only event_comment_input_dialog_show is posted. If
            // either one is non-empty a reply event goes out, so an empty commentId with a name
            // still counts as a reply target.
            if (commentId.isEmpty() && userName.isEmpty()) {
                MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_comment_input_dialog_show")
            } else {
                // The stub has no docId, content or target user, and SourceCommentData gets false
                // for both flags.
                val commentBean = createCommentBean("", commentId, userName, "", "")
                val sourceCommentData = SourceCommentData(commentBean, userName, "", null, false, false, null)
                MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_reply_comment",
                        UnifiedDataBundle.obtain().also { it.put("key_source_comment", sourceCommentData) })
            }
        } catch (e: Exception) {
            UnifiedLogKit.logError(tag, "postSetCommentIdAndUserEvent: error = ${e.message}")
        }
    }

    @JavascriptInterface
    fun launchCommentReplyPage(url: String, commentIdBeReplied: String, userNameBeReplied: String, commentCount: Int) {
        UnifiedLogKit.logDebug(tag, "launchCommentReplyPage")
        try {
            // All four arguments travel unchanged in one Bundle; nothing here opens the page
            // itself.
            val data = bundleOf("url" to url, "commentIdBeReplied" to commentIdBeReplied, "userNameBeReplied" to userNameBeReplied, "commentCount" to commentCount)
            MarketLiveDataBusHelper.postEvent(mWebView.mPrivateKey, "event_launch_comment_reply_page",
                    UnifiedDataBundle.obtain().also { it.bundle = data })
        } catch (e: Exception) {
            UnifiedLogKit.logDebug(tag, "postCommentFailTypeEvent: error = ${e.message}")
        }
    }
}
