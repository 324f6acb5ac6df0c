/*
 * Fills one row for a post that is still sending or failed to send, using a SendPostInfo, and
 * wires up the row's delete, retry and open-detail clicks. Construction binds at once, so the
 * caller creates a delegate on each bind and keeps no reference to it. isPosting picks either the
 * progress bar or the error text. Later upload progress and results are pushed into the same views
 * by the adapter's upload callback. Deletion is reported back through FailPostClickEvent with the
 * holder's position.
 */
package com.oppo.community.feature.usercenter.adapter.flow

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Resources
import android.util.TypedValue
import android.widget.ImageView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.databinding.UserCenterItemPostBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 发帖流，正在发送帖子的处理
 */
class FlowSendPostDelegate(
    private val holder: BaseViewHolder,
    private val failPostClickEvent: FailPostClickEvent,
    private val sendCount: Int,
    itemBean: SendPostInfo,
) {
    /**
     * This can be null when the router has no PostService, so every use below goes through a safe
     * call, and that action is then skipped.
     */
    private val postService =
        HTAliasRouter.Companion.getInstance().getService(PostService::class.java)

    init {
        bindView(itemBean, holder)
    }

    /**
     * Turns an epoch-millisecond post time into a relative label. 150,000 ms ago gives 2 plus the
     * minute suffix, 7,200,000 ms gives 2 plus the hour suffix, and a day or more gives a
     * yyyy-MM-dd date. A time in the future makes the difference negative, so it reads as just
     * now.
     */
    private fun formatPostTime(dateTime: Long): String {
        val now = System.currentTimeMillis()
        val time = now - dateTime

        return when {
            //1分钟内显示：刚刚
            time < 60 * 1000 -> application().resources.getString(R.string.user_flow_just_tip)
            //1分钟后，1小时内：分钟
            time in 60_000 until 3_600_000 -> {
                ((time / 1000) / 60).toString() + application().resources.getString(R.string.user_flow_minute_tip)
            }
            //1小时后，1天内：小时
            time in 3_600_000 until 86_400_000 -> {
                (((time / 1000) / 60) / 60).toString() + application().resources.getString(R.string.user_flow_hour_tip)
            }
            else -> {
                SimpleDateFormat("yyyy-MM-dd").format(Date(dateTime))
            }
        }

    }

    fun bindView(bean: SendPostInfo, holder: BaseViewHolder) {
        val binding = UserCenterItemPostBinding.bind(holder.itemView)

        if (!bean.getCover().isNullOrEmpty()) {
            binding.ivPostCover.isVisible = true
            ImageLoader.load(File(bean.getCover()))
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics
                    )
                )
                .loadWithListener(binding.ivPostCover)
        } else {
            binding.ivPostCover.isVisible = false
        }
        //视频
        binding.ivPostPlay.isVisible = bean.hasVideo()
        //帖子内容
        binding.tvPostContent.isVisible = !bean.content.isNullOrEmpty()
        //发帖时间
        binding.tvPostTime.text = formatPostTime(bean.postTime)
        binding.tvPostRetry.isEnabled = !bean.isPosting
        binding.tvPostContent.text = bean.content ?: ""

        // The divider shows only under the last sending row; with sendCount 3 that is position 2.
        binding.vDiliver.isVisible = holder.bindingAdapterPosition == sendCount - 1


        if (bean.isPosting) {
            binding.pbPostProgress.isVisible = true
            binding.tvPostError.isVisible = false
        } else {
            binding.pbPostProgress.isVisible = false
            binding.tvPostError.isVisible = true
        }

        // The dialog button that carries the confirm string first calls publishPost on the
        // service. It then reports the row's position so the owner can drop the row.
        binding.tvPostDelete.setOnClickListener {
            CommunityAlertDialogBuilder(holder.itemView.context)
                .setTitle(application().getString(R.string.user_sure_delete))
                .setPositiveButton(application().getString(R.string.user_cancel)) { di: DialogInterface, _: Int ->
                    di.dismiss()
                }
                .setNegativeButton(application().getString(R.string.user_sure)) { di: DialogInterface, _: Int ->
                    postService?.run {
                        publishPost(bean)
                    }
                    failPostClickEvent.onDeleteFailPost(holder.bindingAdapterPosition)
                    di.dismiss()
                }
                .show()
        }
        // Saves the post as a draft through the service and switches the row to the progress state
        // at once; isPosting itself is not changed here.
        binding.tvPostRetry.setOnClickListener {
            postService?.savePostDraft(bean)
            // 点击重发按钮，隐藏原重发按钮，显示发帖进度条
            binding.pbPostProgress.isVisible = true
            binding.tvPostError.isVisible = false
        }
        holder.itemView.setOnClickListener {
            postService?.run {
                // The context is cast to Activity, so this click throws unless the row was
                // inflated under an Activity.
                launchPostDetailActivity(holder.itemView.context as Activity, bean.postId.toString(), content_transparent = "")
            }
        }
    }

}
