/*
 * Binds each OtherInfoBean into an item_user_follow row for the user follow and fan lists, and
 * hands every tap to the FragmentFollowClickEvent passed in. Each bind sets the row's background,
 * avatar, name, gender text, city and follow button, then attaches its click listeners. The
 * button's text, colour and background follow the item's isFollowed code. Button taps report the
 * row's position and that code, and row taps report the user's uid.
 */
package com.oppo.community.feature.usercenter.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.data.article.FollowRelation
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.OtherInfoBean
import com.oppo.community.feature.usercenter.databinding.ItemUserFollowBinding

/**
 * 用户关注、粉丝列表
 */
class UserFollowAdapter (private val clickEvent: FragmentFollowClickEvent):
    BaseQuickAdapter<OtherInfoBean, BaseViewHolder>(R.layout.item_user_follow){

    override fun convert(helper: BaseViewHolder, item: OtherInfoBean) {

        val binding = ItemUserFollowBinding.bind(helper.itemView)
        // Both branches set a background so that a recycled row never keeps the wrong one. Only
        // row 0 gets the top-rounded drawable, so the list reads as one card.
        if (helper.bindingAdapterPosition == 0) {
            binding.root.setBackgroundResource(com.oppo.community.core.service.R.drawable.feed_bg_corner_top)
        } else {
            binding.root.setBackgroundResource(com.heytap.store.base.core.R.color.oui_color_container_card)
        }
        // A null avatarUrl is sent as an empty string instead of null.
        ImageLoader.load(item.avatarUrl ?: "")
            .asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(
                ContextCompat.getDrawable(
                    mContext,
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .into(binding.ivFollowHead)
        binding.tvName.text = item.nickname
        // Gender code 1 shows male and 2 shows female. Any other value, such as 0, shows the
        // "secret" text.
        binding.tvSex.text = when(item.gender){
            1 -> mContext.getString(R.string.user_male_text)
            2 -> mContext.getString(R.string.user_female_text)
            else -> mContext.getString(R.string.user_sex_secret)
        }
        binding.tvAddress.text = item.city
        // isFollowed is compared with FollowRelation ordinals. Any value that matches neither
        // FOLLOW_ACTIVE nor FOLLOW_EACH, including codes that are unknown, shows the "follow"
        // button style.
        when(item.isFollowed){
            FollowRelation.FOLLOW_ACTIVE.ordinal -> {
                binding.tvFollow.text = mContext.getString(R.string.user_center_module_is_followed)
                binding.tvFollow.setTextColor(ContextCompat.getColor(mContext, com.heytap.store.base.core.R.color.oui_color_text_disabled))
                binding.tvFollow.setBackgroundResource(R.drawable.user_center_bg_follow_button_is_follow)
            }
            FollowRelation.FOLLOW_EACH.ordinal -> {
                binding.tvFollow.text = mContext.getString(R.string.user_center_module_follow_each_text)
                binding.tvFollow.setTextColor(ContextCompat.getColor(mContext, com.heytap.store.base.core.R.color.oui_color_text_disabled))
                binding.tvFollow.setBackgroundResource(R.drawable.user_center_bg_follow_button_is_follow)
            }
            else -> {
                binding.tvFollow.text = mContext.getString(R.string.user_center_module_follow_text)
                binding.tvFollow.setTextColor(ContextCompat.getColor(mContext, com.heytap.store.base.core.R.color.oui_color_text_primary))
                binding.tvFollow.setBackgroundResource(R.drawable.user_center_bg_follow_button_not_follow)
            }
        }
        binding.tvFollow.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it reflects
            // any moves made since binding.
            val position = helper.absoluteAdapterPosition
            // The isFollowed value sent here is the one captured when the row was bound.
            clickEvent.followFragmentFollowClick(position, item.isFollowed)
        }
        // The empty listener consumes taps in this area so they never reach the root listener
        // below.
        binding.followClickArea.setOnClickListener {
            // 消费点击，避免触发整项点击
        }
        binding.root.setOnClickListener {
            clickEvent.followFragmentItemClick(item.uid)
        }
    }
}
