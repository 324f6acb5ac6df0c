/*
 * Binds each OtherInfoBean in the fans list to a follow-row view. It sets the background, avatar,
 * name, gender, city and the follow button's look. Follow-button and row taps go to the
 * FragmentFansClickEvent passed in, so that callback owns any change of follow state. Every view
 * property is set on every bind, because rows are reused.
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
import com.heytap.store.base.core.R as CoreR
import com.oppo.community.core.service.R as ServiceR

class UserFansAdapter(private val clickEvent: FragmentFansClickEvent) :
    BaseQuickAdapter<OtherInfoBean, BaseViewHolder>(R.layout.item_user_follow) {

    override fun convert(helper: BaseViewHolder, item: OtherInfoBean) {
        val binding = ItemUserFollowBinding.bind(helper.itemView)
        // Only the first row gets the top-rounded background; each other row gets a plain colour,
        // which also clears a rounded background left on a reused view.
        if (helper.bindingAdapterPosition == 0) {
            binding.root.setBackgroundResource(ServiceR.drawable.feed_bg_corner_top)
        } else {
            binding.root.setBackgroundResource(CoreR.color.oui_color_bg_top)
        }
        // A null avatar URL becomes an empty string, and a failed load shows the default head
        // icon.
        ImageLoader.from(item.avatarUrl ?: "").asCircle().scaleType(ImageView.ScaleType.CENTER_CROP)
            .error(ContextCompat.getDrawable(mContext, ServiceR.drawable.user_head_default_place_icon))
            .load(binding.ivFollowHead)
        binding.tvName.text = item.nickname ?: ""
        // Gender 1 maps to the male string, 2 to the female string, and any other value, including
        // null, to the secret string.
        binding.tvSex.text = when (item.gender) {
            1 -> mContext.getString(R.string.user_male_text)
            2 -> mContext.getString(R.string.user_female_text)
            else -> mContext.getString(R.string.user_sex_secret)
        }
        binding.tvAddress.text = item.city ?: ""
        // isFollowed is compared with FollowRelation ordinals. FOLLOW_EACH and FOLLOW_ACTIVE share
        // the disabled colour and followed background, differing only in text. Every other value
        // shows the follow button.
        if (item.isFollowed == FollowRelation.FOLLOW_EACH.ordinal) { //互相关注
            binding.tvFollow.text = mContext.getString(R.string.user_center_module_follow_each_text)
            binding.tvFollow.setTextColor(
                ContextCompat.getColor(mContext, CoreR.color.oui_color_text_disabled)
            )
            binding.tvFollow.setBackgroundResource(R.drawable.user_center_bg_follow_button_is_follow)
        } else if (item.isFollowed == FollowRelation.FOLLOW_ACTIVE.ordinal) { //已关注
            binding.tvFollow.text =
                mContext.getString(R.string.user_center_module_is_followed)
            binding.tvFollow.setTextColor(
                ContextCompat.getColor(mContext, CoreR.color.oui_color_text_disabled)
            )
            binding.tvFollow.setBackgroundResource(R.drawable.user_center_bg_follow_button_is_follow)
        } else { //未关注
            binding.tvFollow.text = mContext.getString(R.string.user_center_module_follow_text)
            binding.tvFollow.setTextColor(
                ContextCompat.getColor(mContext, CoreR.color.oui_color_text_primary)
            )
            binding.tvFollow.setBackgroundResource(R.drawable.user_center_bg_follow_button_not_follow)
        }

        binding.tvFollow.setOnClickListener {
            // The position is read when tapped, not at bind time, so it reflects later inserts or
            // removals. The relation passed is the value bound on this item.
            clickEvent.fansFragmentFollowClick(helper.absoluteAdapterPosition, item.isFollowed)
        }
        //拦截点击，避免触发条目点击
        binding.followClickArea.setOnClickListener {
        }
        // A row tap passes the other user's uid, even when the bean was bound with missing display
        // fields.
        binding.root.setOnClickListener {
            clickEvent.fansFragmentItemClick(item.uid)
        }
    }

}
