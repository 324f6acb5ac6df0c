/*
 * Binds each fan entry into a row showing a round avatar, nickname, a gender and city line, an
 * optional red dot and a follow-state button. Tapping the row opens that user's center page and
 * then passes the uid to the red-dot listener. Tapping the button hands the uid and the raw
 * isFollowed code to the item callback, which owns any follow change. convert wraps the recycled
 * item view in its view binding and passes it to bindItem.
 */
package com.oppo.community.feature.usercenter.adapter.own

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserFansResponseVo
import com.oppo.community.feature.usercenter.databinding.UserMyFansItemBinding
import com.oppo.community.feature.usercenter.ui.UserCenterActivity

/**
 * 粉丝列表
 */
class MyFansAdapter(
    private val redDotClickListener: OnRootClickListener,
    val onItemClickListener: (uid: Long, type: Int) -> Unit
) :
    BaseQuickAdapter<UserFansResponseVo.UserFansInfoBean, BaseViewHolder>(
        R.layout.user_my_fans_item) {


    /**
     * Receives the uid of the fan whose row was tapped, after the user center page has been
     * started.
     */
    interface OnRootClickListener {
        fun onRootClick(uid: Long)
    }

    private fun bindItem(binding: UserMyFansItemBinding, item: UserFansResponseVo.UserFansInfoBean, position: Int) {
        binding.fansRedDot.setPointMode(1)
        // The dot shows for any nonzero showRedDot value and is hidden only for 0.
        binding.fansRedDot.visibility = if (item.showRedDot != 0) View.VISIBLE else View.GONE
        // 头像
        ImageLoader.load(item.avatarUrl ?: "")
            .asCircle()
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .placeholder(
                ContextCompat.getDrawable(
                    mContext,
                    com.oppo.community.core.service.R.drawable.user_head_default_place_icon
                )
            )
            .into(binding.userIcon)
        // 姓名
        binding.userName.text = item.nickname
        // 性别 城市（1 男，2 女）
        val sex = when (item.gender) {
            1 -> {
                mContext.resources.getString(R.string.user_male_text)
            }
            2 -> {
                mContext.resources.getString(R.string.user_female_text)
            }
            else -> {
                mContext.resources.getString(R.string.user_sex_secret)
            }
        }
        // Builds the gender label, two spaces, then the city; a null or empty city leaves just the
        // label and the trailing spaces.
        val userInfo = StringBuffer().append(sex).append("  ")
            .append(if (!TextUtils.isEmpty(item.city)) item.city else "")
        binding.tvAuthorInfo.text = userInfo

        //跳转个人中心
        binding.root.setOnClickListener {
            UserCenterActivity.start(mContext, item.uid)
            redDotClickListener.onRootClick(item.uid)
        }

        val context = mContext
        val followView = binding.userFollow
        // Visibility is reset first because a recycled row may have been hidden by the else branch
        // while showing another item.
        followView.visibility = View.VISIBLE
        // 关注关系：0、1 未关注，2 已关注，3 互相关注，其余隐藏按钮
        when (item.isFollowed) {
            0 -> followView.text = context.resources.getString(
                com.oppo.community.core.service.R.string.user_relation_unfollow
            )
            1 -> followView.text = context.resources.getString(
                com.oppo.community.core.service.R.string.user_relation_unfollow
            )
            2 -> followView.text = context.resources.getString(
                com.oppo.community.core.service.R.string.user_relation_followed
            )
            3 -> followView.text = context.resources.getString(
                com.oppo.community.core.service.R.string.user_relation_fan_each
            )

            else -> {
                followView.visibility = View.GONE
            }
        }
        // Passes the raw code, for example 3 for mutual follow, so the caller decides whether to
        // follow or unfollow.
        followView.setOnClickListener {
            onItemClickListener(item.uid, item.isFollowed)
        }

        //  这里设置一下 已关注 和 互相关注的文字颜色
        followView.setTextColor(
            ContextCompat.getColorStateList(
                context,
                if (item.isFollowed == 2 ||
                    item.isFollowed == 3
                )
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
                else
                    com.heytap.store.base.core.R.color.oui_color_text_primary
            )
        )

    }

    override fun convert(holder: BaseViewHolder, item: UserFansResponseVo.UserFansInfoBean) {
        // Binds onto the already inflated item view rather than inflating the layout again.
        val binding: UserMyFansItemBinding = UserMyFansItemBinding.bind(holder.itemView)
        val position = holder.bindingAdapterPosition
        bindItem(binding, item, position)
    }
}
