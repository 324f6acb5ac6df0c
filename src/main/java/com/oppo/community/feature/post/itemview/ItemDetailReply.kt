/*
 * Builds the HTML label for one reply under a post-detail comment and renders it into a
 * PackDetailTextView. setData takes the post creator's uid from the view tag and the signed-in uid
 * from SpUtil. It wraps the reply author, and the person replied to when there is one, in anchors
 * whose href is uid=<id>. It then appends a colon string and the reply content and parses the
 * whole string with Html.fromHtml.
 */
package com.oppo.community.feature.post.itemview

import android.text.Html
import android.text.TextUtils
import android.view.ViewGroup
import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.widget.PackDetailTextView
import kotlinx.coroutines.runBlocking

class ItemDetailReply(parent: ViewGroup?) : BaseItem<PostDetailCommentBean.CommentReply>(parent) {
    private val replyText: PackDetailTextView = findView(R.id.tv_reply)

    override fun getLayoutId(): Int {
        return R.layout.post_item_view_reply_txt
    }

    override fun setData(item: PostDetailCommentBean.CommentReply?) {
        super.setData(item)
        // Precondition: the tag must hold the post creator's uid as a Long before setData runs, or
        // this cast throws.
        val creatorUid: Long = tag as Long

        val host = context.getString(R.string.post_pack_host_name)
        // uid of the current user, read from the stored preferences
        val uid = runBlocking {
            PreferenceStorage(context)
            SpUtil.getLong("community_uid", 0L)
        }

        // The post-creator check runs first, so a current user who also wrote the post gets the
        // host label; e.g. creatorUid 5 with tag 5 yields <a href="uid=5">host</a>. Names taken
        // from the bean are HTML-escaped.
        val text = when {
            data?.creatorUid == creatorUid -> {
                String.format("<a href=\"uid=%d\">%s</a>", data?.creatorUid, host)
            }
            data?.creatorUid == uid -> {
                String.format("<a href=\"uid=%d\">%s</a>", data?.creatorUid, "我")
            }
            else -> {
                String.format(
                    "<a href=\"uid=%d\">%s</a>",
                    data?.creatorUid,
                    data?.creatorName?.let { TextUtils.htmlEncode(it) }
                )
            }
        }
        var labelString = text

        // The respondent part is skipped when its name is empty, its uid is null, or the reply
        // answers its own author.
        if (!TextUtils.isEmpty(data?.respondentName) && data?.respondentUid != null && data?.respondentUid != data?.creatorUid) {
            labelString +=
                    "  " + context.getString(R.string.post_pack_detail_comment) + "  " + if (data?.respondentUid == creatorUid) {
                        String.format(
                            "<a href=\"uid=%d\">%s</a>",
                            data?.respondentUid,
                            host
                        )
                    } else String.format(
                        "<a href=\"uid=%d\">%s</a>",
                        data?.respondentUid,
                        data?.respondentName?.let { TextUtils.htmlEncode(it) }
                    )
        }
        val str = context.getString(R.string.post_pack_detail_colon)

        val renderString = Html.fromHtml(labelString + str + data?.content)
        replyText.setHtmlText(renderString);
    }

}
