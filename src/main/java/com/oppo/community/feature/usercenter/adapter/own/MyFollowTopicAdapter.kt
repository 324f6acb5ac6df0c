/*
 * Binds each followed topic into a row with a rounded cover image, its name, a thread count with a
 * hot-discussion suffix and a follow button. The button's label and colour come from isFollow, and
 * tapping it hands the whole item to the constructor callback. Tapping the row opens the topic
 * page through the routed TopicService and reports the click. convert also gives only the first
 * row a top margin before binding.
 */
package com.oppo.community.feature.usercenter.adapter.own

import android.annotation.SuppressLint
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.community.core.service.formatCount
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFollowTopicInfoBean
import com.oppo.community.feature.usercenter.databinding.UserMyFollowerTopicItemBinding

/**
 * 关注话题列表
 */
class MyFollowTopicAdapter(val onItemClickListener: (item: UserFollowTopicInfoBean) -> Unit) :
    BaseQuickAdapter<UserFollowTopicInfoBean, BaseViewHolder>(R.layout.user_my_follower_topic_item) {

    /**
     * The lint check for concatenated setText text is suppressed because the hot line joins the
     * formatted count with a fixed suffix.
     */
    @SuppressLint("SetTextI18n")
    private fun bindItem(
        binding: UserMyFollowerTopicItemBinding,
        item: UserFollowTopicInfoBean
    ) {
        // 话题封面
        ImageLoader.load(item.img)
            .cornerRadius(SizeUtils.dp2px(10f))
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(
                ContextCompat.getDrawable(
                    mContext,
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .into(binding.topicIcon)
        // 话题名称
        binding.topicName.text = item.name
        // 话题热度
        binding.topicHot.text = item.thread.formatCount() + "热议"
        // 关注按钮

        if (item.isFollow) {
            // Followed topics show the followed label in the disabled text colour; others show the
            // unfollow label in the primary colour.
            binding.topicFollow.text = mContext.resources.getString(
                com.oppo.community.core.service.R.string.user_relation_followed
            )
            binding.topicFollow.setTextColor(
                ContextCompat.getColorStateList(
                    mContext,
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
                )
            )
        } else {
            binding.topicFollow.text = mContext.resources.getString(
                com.oppo.community.core.service.R.string.user_relation_unfollow
            )
            binding.topicFollow.setTextColor(
                ContextCompat.getColorStateList(
                    mContext,
                    com.heytap.store.base.core.R.color.oui_color_text_primary
                )
            )
        }
        binding.topicFollow.setOnClickListener { onItemClickListener(item) }

        // 处理点击事件，跳转话题详情
        binding.root.setOnClickListener {
            // If getService returns null, navigation is skipped while the report below still runs.
            HTAliasRouter.getInstance()
                .getService(TopicService::class.java)
                ?.launchTopicPage(binding.topicIcon.context, item.id.toString())
            ReportManager
                .reportTopicFollowClick(item.id.toString(), item.name, "点击话题")
        }
    }

    override fun convert(holder: BaseViewHolder, item: UserFollowTopicInfoBean) {
        val binding: UserMyFollowerTopicItemBinding = UserMyFollowerTopicItemBinding.bind(holder.itemView)
        val position = holder.bindingAdapterPosition
        // 单独设置第一个item的顶部间距
        if (position == 0) {
            (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                // Only position 0 gets the 10dp top margin; if the layout params are not
                // RecyclerView.LayoutParams, nothing changes.
                topMargin = SizeUtils.dp2px(10f)
            }
        } else {
            (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                // The reset matters because a recycled holder that once showed row 0 would
                // otherwise keep its 10dp gap at, say, position 5.
                topMargin = 0
            }
        }
        bindItem(binding, item)

    }

}
