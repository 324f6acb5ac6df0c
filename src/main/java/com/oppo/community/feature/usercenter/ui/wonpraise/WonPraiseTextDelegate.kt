/*
 * Binds one row of a list of received likes: it loads the sender's avatar as a circle, fills the
 * header texts and red dot, and renders the HTML content as linked text. The header and the
 * content card run the same click routine. If the item has subtype 31 and its thread is deleted,
 * the routine shows only a toast with the thread summary. Otherwise it calls `action` and then
 * opens the post through `PostService`, using one of two helpers chosen by `thread.rawType`.
 * Avatar taps open the sender's user center, and every service is looked up through
 * `HTAliasRouter`.
 */
package com.oppo.community.feature.usercenter.ui.wonpraise

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.view.isVisible
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.R
import com.oppo.community.core.service.base.BaseAdapterDelegate
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.widget.ContentUrlSpan
import com.oppo.community.feature.usercenter.data.bean.wonpraise.WonPraiseBean
import com.oppo.community.feature.usercenter.databinding.WonPraiseTextItemBinding

/**
 * `mContext` is the context every launch uses, and `action` is called just before each navigation
 * to a post, never on the deleted-item path.
 */
class WonPraiseTextDelegate(
    private val mContext: Context,
    private val action: () -> Unit,
    itemBean: WonPraiseBean,
    viewBinding: WonPraiseTextItemBinding
) : BaseAdapterDelegate<WonPraiseBean, WonPraiseTextItemBinding>(itemBean, viewBinding) {

    override fun bind(bean: WonPraiseBean, viewBinding: WonPraiseTextItemBinding) {
        val clHeader = viewBinding.clHeader
        ImageLoader.load(bean.avatar)
            .asCircle()
            .defaultImage(R.drawable.oppo_default_header_video)
            .placeholder(R.drawable.oppo_default_header_video)
            .load(clHeader.ivAvatar)
        clHeader.tvTitle.text = bean.username
        clHeader.tvTime.text = bean.sent
        clHeader.tvSubTitle.text = bean.subject
        clHeader.redDot.setPointMode(1)
        // The dot shows for every status other than 1, so a status of 0 shows it.
        clHeader.redDot.isVisible = bean.status != 1
        viewBinding.tvContent.text =
            ContentUrlSpan.htmlToLinkedTextWithIconSize(
                if (bean.subtype == 31) {
                    bean.content
                } else {
                    bean.thread.summary
                },
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )

        clHeader.ivAvatar.setOnClickListener {
            // The safe call means a tap does nothing if no `UserCenterService` is registered.
            HTAliasRouter.Companion.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(
                mContext,
                bean.sender
            )
        }
        viewBinding.cvContent.setOnClickListener {// 点击评论内容
            // 已删除的内容只做提示
            if (bean.subtype == 31 && bean.thread.delete) {
                showToast(appContext(), bean.thread.summary)
                return@setOnClickListener
            }
            action.invoke()
            if (bean.thread.rawType == 10) {
                // The comment dialog flag is true only for subtype 31.
                openPostDetail(bean.tid, bean.subtype == 31)
            } else {
                openPostDialog(bean.tid, bean.subtype == 31)
            }
        }

        // This body is a copy of the content-card listener, so any change must be made in both.
        clHeader.root.setOnClickListener {// 点击跳转原文
            // 已删除的内容只做提示
            if (bean.subtype == 31 && bean.thread.delete) {
                showToast(appContext(), bean.thread.summary)
                return@setOnClickListener
            }
            action.invoke()
            if (bean.thread.rawType == 10) {
                openPostDetail(bean.tid, bean.subtype == 31)
            } else {
                openPostDialog(bean.tid, bean.subtype == 31)
            }
        }
    }

    /**
     * Resolves `PostService` on each call and launches by named arguments with a fixed source
     * label and a single-space `content_transparent`; a missing service makes it a no-op.
     */
    private fun openPostDetail(tid: Long, openCommentDialog: Boolean) {
        val postService =
            HTAliasRouter.Companion.getInstance().getService(
                PostService::class.java
            )
        postService?.launchPostDetailActivity(
            mContext,
            tid.toString(),
            source = "获赞列表",
            content_transparent = " ",
            openCommentDialog = openCommentDialog
        )
    }

    private fun openPostDialog(tid: Long, openCommentDialog: Boolean) {
        val postService =
            HTAliasRouter.Companion.getInstance().getService(
                PostService::class.java
            )
        // The same values are passed by position here, so their meaning follows the parameter
        // order of `launchPostDetailActivity`.
        postService?.launchPostDetailActivity(
            mContext,
            tid.toString(),
            openCommentDialog,
            "获赞列表",
            " "
        )
    }
}
