/*
 * Fills one list row for a praise notice on a picture or video post, drawing the sender header, a
 * fixed tip text chosen by the thread's rawType, and the post's cover image. Taps on the row or on
 * its header first run the caller's action callback. They then open the post detail screen through
 * PostService, picking a helper by rawType and asking for the comment dialog when subtype is 31.
 * The avatar instead opens the sender's user center.
 */
package com.oppo.community.feature.usercenter.ui.wonpraise

import android.content.Context
import android.view.View

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BaseAdapterDelegate
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean
import com.oppo.community.feature.usercenter.databinding.WonPraisePicItemBinding

class WonPraisePicDelegate(
    private val mContext: Context,
    private val action: () -> Unit,
    itemBean: WonPraiseBean,
    viewBinding: WonPraisePicItemBinding,
) :
    BaseAdapterDelegate<WonPraiseBean, WonPraisePicItemBinding>(itemBean, viewBinding) {
    override fun bind(bean: WonPraiseBean, viewBinding: WonPraisePicItemBinding) {
        val headerView = viewBinding.clHeader
        ImageLoader.from(bean.avatar)
            .asCircle()
            .defaultImage(R.drawable.oppo_default_header_video)
            .placeholder(R.drawable.oppo_default_header_video)
            .load(headerView.ivAvatar)
        headerView.tvTitle.text = bean.username
        headerView.tvTime.text = bean.sent
        headerView.tvSubTitle.text = bean.subject
        headerView.redDot.setPointMode(1)
        headerView.redDot.visibility = if (bean.status != 1) View.VISIBLE else View.GONE
        // rawType 10 is the only value that shows the play icon. The same test picks the video tip
        // below and openThreadDialog on tap, while any other value uses the picture tip and
        // openPostDialog.
        viewBinding.ivPlayIcon.visibility = if (bean.thread.rawType == 10) View.VISIBLE else View.GONE

        viewBinding.postContent.text =
            when (bean.thread.rawType) {
                10 -> {
                    appContext().getString(com.oppo.community.feature.usercenter.R.string.user_won_praise_video_tip)
                }
                else -> {
                    appContext().getString(com.oppo.community.feature.usercenter.R.string.user_won_praise_pic_tip)
                }
            }


        // With no thread image, no load is made and ivContentPic is left as it is.
        bean.thread.image?.let { img ->
            ImageLoader.from(img.path)
                .defaultImage(R.drawable.ic_base_feed_placeholder_one)
                .placeholder(R.drawable.ic_base_feed_placeholder_one)
                .load(viewBinding.ivContentPic)
        }
        headerView.ivAvatar.setOnClickListener {
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(mContext, bean.sender)
        }
        // action runs before routing, so the caller sees the tap even when PostService is not
        // registered. Subtype 31 with rawType 10 calls openThreadDialog(tid, true), while subtype
        // 30 with rawType 1 calls openPostDialog(tid, false).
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

    /**
     * Passes source, content_transparent and openCommentDialog by name with a fixed source label.
     * If PostService is not registered, the ?. call skips the launch and nothing opens.
     */
    private fun openThreadDialog(tid: Long, openCommentDialog: Boolean) {
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(mContext,tid.toString() , source = "获赞列表", content_transparent = " ", openCommentDialog = openCommentDialog)
    }
}
