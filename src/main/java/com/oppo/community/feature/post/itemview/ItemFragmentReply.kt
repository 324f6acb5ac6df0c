/*
 * Renders one nested reply row inside a comment's reply group. The needExtraPadding code of the
 * reply picks padding and a background drawable, so rows can look like the top, bottom, single or
 * middle piece of a card. setData then builds an HTML line of the form "creator [verb respondent]:
 * content", where each name is an anchor with href "uid=N". It passes the Html.fromHtml result to
 * PackDetailTextView. The row's tag must already hold the post author's uid as a Long before
 * setData runs, otherwise the cast fails.
 */
package com.oppo.community.feature.post.itemview

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.SpUtil
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean.CommentReply
import com.oppo.community.feature.post.widget.PackDetailTextView
import kotlinx.coroutines.runBlocking

class ItemFragmentReply(parent: ViewGroup?) : BaseItem<CommentReply?>(
    parent
) {
    override fun getLayoutId(): Int {
        return R.layout.post_detail_reply_fragment
    }

    private val replyText: PackDetailTextView
    private val rootLayout: ConstraintLayout
    override fun setData(`object`: CommentReply?) {
        super.setData(`object`)
        val reply = data

        // Codes 1, 2 and 3 select the top, bottom and circle styles. Any other value, or a null
        // reply, gets the normal style with small padding on both sides.
        if (reply != null && reply.needExtraPadding == EXTRA_PADDING_TOP) {
            // setPadding takes raw pixels, so these constants are not scaled by screen density.
            rootLayout.setPadding(0, PADDING_LARGE, 0, 0)
            rootLayout.background = context.resources.getDrawable(
                R.drawable.post_ic_fragment_background_top,
                null
            )
        } else if (reply != null && reply.needExtraPadding == EXTRA_PADDING_BOTTOM) {
            rootLayout.setPadding(0, PADDING_SMALL, 0, PADDING_LARGE)
            rootLayout.background = context.resources.getDrawable(
                R.drawable.post_ic_fragment_background_bottom,
                null
            )
        } else if (reply != null && reply.needExtraPadding == EXTRA_PADDING_CIRCLE) {
            rootLayout.setPadding(0, PADDING_LARGE, 0, PADDING_LARGE)
            rootLayout.background = context.resources.getDrawable(
                R.drawable.post_ic_fragment_background_circle,
                null
            )
        } else {
            rootLayout.setPadding(0, PADDING_SMALL, 0, PADDING_SMALL)
            rootLayout.background = context.resources.getDrawable(
                R.drawable.post_ic_fragment_background_normal,
                null
            )
        }


        //高亮用户名
        //先查看这个带这个用户的uid
        var landlordUid = tag as Long
        var hostName = context.getString(R.string.post_pack_host_name)
        //我自己登入的uid;
        var userId: Long = runBlocking {
            PreferenceStorage(context)
            SpUtil.getLong("community_uid", 0L)
        }
        // The post-author label wins over "我": if the tag, creatorUid and the stored uid are all
        // 5, the host-name string is shown.
        if (reply != null && landlordUid == reply.creatorUid) {
            hostName = String.format("<a href=\"uid=%d\">%s</a>", reply.creatorUid, hostName)
        } else if (reply != null && reply.creatorUid == userId) {
            hostName = String.format("<a href=\"uid=%d\">%s</a>", reply.creatorUid, "我")
        } else {
            // Other users' names are HTML-escaped so they cannot add markup. With a null reply, %d
            // receives null and formats as "null".
            hostName =
                String.format("<a href=\"uid=%d\">%s</a>", reply?.creatorUid, htmlEncode(reply?.creatorName))
        }

        if (!TextUtils.isEmpty(reply?.respondentName)) {
            // A respondent segment is added only when it names a different user, so a reply to
            // oneself shows just the creator.
            if (reply?.respondentUid != null && reply?.respondentUid != reply?.creatorUid) {
                hostName =
                    hostName + "  " + context.getString(R.string.post_pack_detail_comment) + "  "
                hostName = hostName + if (reply != null && landlordUid == reply.respondentUid) {
                    String.format(
                        "<a href=\"uid=%d\">%s</a>",
                        reply.respondentUid,
                        context.getString(R.string.post_pack_host_name)
                    )
                } else {
                    String.format(
                        "<a href=\"uid=%d\">%s</a>",
                        reply?.respondentUid,
                        htmlEncode(reply?.respondentName)
                    )
                }
            }
        }
        // The content is appended without escaping, so any HTML it carries is interpreted by
        // fromHtml.
        hostName = hostName + context.getString(R.string.post_pack_detail_colon) + reply?.content
        val spannedText = Html.fromHtml(hostName)
        replyText.setHtmlText(spannedText)
    }

    /**
     * Escapes markup characters such as < > & and quotes; null stays null.
     */
    private fun htmlEncode(text: String?): String? {
        return text?.let { TextUtils.htmlEncode(it) }
    }

    override fun setDataAndPosition(
        `object`: CommentReply?,
        position: Int,
    ) {
        super.setDataAndPosition(`object`, position)
    }

    init {
        // Both casts throw if rootView is null or the layout lacks these ids, so a constructed
        // item always holds both views.
        replyText = rootView?.findViewById<View>(R.id.tv_reply) as PackDetailTextView
        rootLayout = rootView?.findViewById<View>(R.id.reply_root) as ConstraintLayout
    }

    companion object {


        private const val EXTRA_PADDING_NONE = 0
        /**
         * Codes compared with CommentReply.needExtraPadding in setData.
         */
        private const val EXTRA_PADDING_TOP = 1
        private const val EXTRA_PADDING_BOTTOM = 2
        private const val EXTRA_PADDING_CIRCLE = 3

        /**
         * Pixel paddings: large for the outer edge of a group, small between rows.
         */
        private const val PADDING_LARGE = 30
        private const val PADDING_SMALL = 6

    }

}
