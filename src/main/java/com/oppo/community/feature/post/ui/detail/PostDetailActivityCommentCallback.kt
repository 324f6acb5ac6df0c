/*
 * Routes the comment list's actions to the hosting PostDetailActivity. Reporting opens
 * ReportActivity, both reply paths build a CommentReplyEntity and pass it to the activity's reply
 * panel, and deletes and praise go to the activity's view model. Every piece of activity state it
 * uses (tid, host uid, view model, bottom bar data, reply panel fragment and dialog) is read or
 * written through PostDetailActivity's static accessors, so these must be ready before the list
 * can fire callbacks. Report, comment delete and praise check the network first and only show an
 * error toast when it is down.
 */
package com.oppo.community.feature.post.ui.detail

import android.content.Intent
import android.os.Bundle
import com.heytap.store.base.core.view.dialog.CommonBottomDialog
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.data.bean.CommentReplyEntity
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.itemview.ItemDetailComment
import com.oppo.community.feature.post.ui.report.ReportActivity
import com.oppo.community.feature.post.utils.GsonUtils

class PostDetailActivityCommentCallback(
    private val activity: PostDetailActivity
) : ItemDetailComment.CallBack {
    override fun onReportClick(pid: Long, rid: Long) {
        if (isNetworkAvailable()) {
            Intent(activity, ReportActivity::class.java).apply {
                // The ids go in as strings, so the tid is converted with toString() and pid and
                // rid are converted the same way.
                putExtra(
                    "article_report_tid", PostDetailActivity.getTid(activity).toString()
                )
                putExtra("article_report_Pid", pid.toString())
                putExtra("article_report_rid", rid.toString())
                // A rid of -1 selects report type "2". Any other rid, such as 0 or 42, selects
                // "3".
                putExtra("article_report_type", if (rid == -1L) "2" else "3")
            }.also { activity.startActivity(it) }
        } else {
            activity.showToast(activity.getString(R.string.post_network_error))
        }
    }

    override fun getHostUid(): Long {
        return PostDetailActivity.getHostUid(activity)
    }

    /**
     * Left empty, so user taps on a comment do nothing here.
     */
    override fun onUserClick(uid: Long, pid: Long, rid: Long) {
    }

    /**
     * The reply goes from the reply's creator to its respondent under the parent comment's pid.
     * The index i is not used.
     */
    override fun onReplyToReply(
        commentBean: PostDetailCommentBean,
        commentReply: PostDetailCommentBean.CommentReply,
        i: Int
    ) {
        CommentReplyEntity().apply {
            tid = PostDetailActivity.getTid(activity)
            pid = commentBean.pid
            rid = commentReply.replyId
            fuid = commentReply.creatorUid
            tuid = commentReply.respondentUid
            fusername = commentReply.creatorName
            tusername = commentReply.respondentName
            commentType = 1
        }.also {
            PostDetailActivity.showReplyPanel(activity, it)
        }
    }

    /**
     * The view model receives the bottom bar data along with the ids.
     */
    override fun onDeleteComment(it: PostDetailCommentBean, i: Int) {
        if (isNetworkAvailable()) {
            PostDetailActivity.getViewModel(activity).deleteComment(
                PostDetailActivity.getTid(activity), it.pid, PostDetailActivity.getBottomDataBean(activity)
            )
        } else {
            activity.showToast(activity.getString(R.string.post_network_error))
        }
    }

    /**
     * Unlike comment deletion, this path sends the request without a network check.
     */
    override fun onDeleteReply(pid: Long, rid: Long) {
        PostDetailActivity.getViewModel(activity).deleteReply(
            PostDetailActivity.getTid(activity), pid, rid, PostDetailActivity.getBottomDataBean(activity)
        )
    }

    /**
     * Replying to the comment itself uses rid 0 and the comment author as both sender and target.
     * A missing author gives uid 0 for both and a null fusername.
     */
    override fun onReplyToComment(it: PostDetailCommentBean, i: Int) {
        CommentReplyEntity().apply {
            tid = PostDetailActivity.getTid(activity)
            pid = it.pid
            rid = 0
            fuid = it.author?.uid?.toLong() ?: 0L
            tuid = it.author?.uid?.toLong() ?: 0L
            fusername = it.author?.nickname
            tusername = ""
            commentType = 1
        }.also { reply ->
            PostDetailActivity.showReplyPanel(activity, reply)
        }
    }

    override fun onPraiseClick(postDetailCommentBean: PostDetailCommentBean) {
        // The tracking event is sent before the network check, so it also fires when offline. It
        // sends "0" only when isPraise is 0, otherwise "1".
        activity.sendTrackEvent(
            "点赞",
            if (postDetailCommentBean.isPraise == 0) "0" else "1"
        )
        if (isNetworkAvailable()) {
            // The last argument is true only when isPraise is exactly 1. A value such as 2
            // therefore tracks as "1" but passes false here.
            PostDetailActivity.getViewModel(activity).doCommentPraise(
                PostDetailActivity.getTid(activity),
                postDetailCommentBean.pid,
                postDetailCommentBean.author?.uid ?: 0L,
                postDetailCommentBean.isPraise == 1
            )
        } else {
            activity.showToast(activity.getString(R.string.post_network_error))
        }
    }


    /**
     * Each call builds a new fragment and dialog and stores them on the activity, replacing any
     * earlier ones.
     */
    override fun onShowReplyPanel(commentBean: PostDetailCommentBean?, i: Int) {
        PostDetailActivity.setReplyPanelFragment(activity, PostReplyPanelFragment(null))
        PostDetailActivity.setReplyDialog(
            activity, CommonBottomDialog(PostDetailActivity.getReplyPanelFragment(activity))
        )
        val bundle = Bundle().apply {
            // The comment is passed to the fragment as a JSON string rather than as a Parcelable.
            putString("fragment_reply", GsonUtils.toJson(commentBean))
            putLong("fragment_reply_host_uid", PostDetailActivity.getHostUid(activity))
            putLong("fragment_tid", PostDetailActivity.getTid(activity))
        }
        // Arguments are attached after the dialog wraps the fragment but before showDialog, so
        // they are in place when the panel is shown.
        PostDetailActivity.getReplyPanelFragment(activity)?.arguments = bundle
        PostDetailActivity.getReplyDialog(activity)?.setFixedHeight(true)
        PostDetailActivity.getReplyDialog(activity)?.setCloseButton(false)
        PostDetailActivity.getReplyDialog(activity)?.showDialog(activity)
    }

    /**
     * Left empty, so taps on a user inside a reply do nothing here.
     */
    override fun onReplyUserClick(uid: Long, pid: Long, rid: Long) {

    }
}
