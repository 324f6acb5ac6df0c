/*
 * Fills one list row for a praise notice on a post with text and a picture, drawing the sender
 * header, a linked text body with inline icons, and the post image. The text comes from the
 * praised comment when subtype is 31 and from the thread summary otherwise, and the same subtype
 * decides whether the detail screen opens its comment dialog. Row and header taps run the caller's
 * action callback and then open the post through PostService, choosing a helper by rawType. The
 * avatar opens the sender's user center.
 */
package com.oppo.community.feature.usercenter.ui.wonpraise

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BaseAdapterDelegate
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.widget.ContentUrlSpan
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean
import com.oppo.community.feature.usercenter.databinding.WonPraisePicTextItemBinding

class WonPraisePicTextDelegate(
    private val mContext: Context,
    private val action: () -> Unit,
    itemBean: WonPraiseBean,
    viewBinding: WonPraisePicTextItemBinding
) : BaseAdapterDelegate<WonPraiseBean, WonPraisePicTextItemBinding>(itemBean,viewBinding) {
    override fun bind(bean: WonPraiseBean, viewBinding: WonPraisePicTextItemBinding) {
        val headerView = viewBinding.clHeader
        ImageLoader.from(bean.avatar)
            .asCircle()
            .defaultImage(R.drawable.oppo_default_header_video)
            .placeholder(R.drawable.oppo_default_header_video)
            .load(headerView.ivAvatar)
        headerView.tvTitle.text = bean.username
        headerView.tvTime.text = bean.sent
        headerView.tvSubTitle.text = bean.subject
        viewBinding.playIcon.visibility = if (bean.thread.rawType == 10) View.VISIBLE else View.GONE
        // Subtype 31 shows bean.content, while any other subtype shows bean.thread.summary.
        val sf = if (bean.subtype == 31) bean.content else bean.thread.summary
        // icon size: 12dp in pixels
        val iconSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // iconSize is 12dp converted with the system display metrics rather than the context's,
        // then truncated by toInt. A density of 2.625 gives 31.5, which becomes 31 pixels for each
        // inline icon.
        viewBinding.postContent.text = ContentUrlSpan.htmlToLinkedTextWithIconSize(sf, iconSize)

        // When the thread has no image, nothing is loaded into postImg.
        bean.thread.image?.let { img ->
            ImageLoader.from(img.path)
                .defaultImage(R.drawable.ic_base_feed_placeholder_one)
                .placeholder(R.drawable.ic_base_feed_placeholder_one)
                .load(viewBinding.postImg)
        }

        headerView.redDot.setPointMode(1)
        headerView.redDot.visibility = if (bean.status != 1) View.VISIBLE else View.GONE

        // Because the avatar has its own click listener, a tap on it opens the user center and
        // does not reach the header root's post listener.
        headerView.ivAvatar.setOnClickListener {
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(mContext, bean.sender)
        }
        // The action callback runs before routing, even when PostService is missing and the launch
        // below does nothing.
        viewBinding.cvContent.setOnClickListener {
            action.invoke()
            val openCommentDialog = (bean.subtype == 31)
            if (bean.thread.rawType == 10) {
                openThreadDialog(bean.tid, openCommentDialog)
            } else {
                openPostDialog(bean.tid, openCommentDialog)
            }
        }
        headerView.root.setOnClickListener {
            action.invoke()
            val openCommentDialog = (bean.subtype == 31)
            if (bean.thread.rawType == 10) {
                openThreadDialog(bean.tid, openCommentDialog)
            } else {
                openPostDialog(bean.tid, openCommentDialog)
            }
        }
    }

    private fun openPostDialog(tid: Long, openCommentDialog: Boolean) {
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(mContext, tid.toString(), openCommentDialog, "获赞列表", " ")
    }

    private fun openThreadDialog(tid: Long, openCommentDialog: Boolean) {
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(mContext,tid.toString() , source = "获赞列表", content_transparent = " ", openCommentDialog = openCommentDialog)
    }
}
