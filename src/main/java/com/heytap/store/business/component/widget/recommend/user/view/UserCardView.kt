/*
 * Shows one recommended user as a card and forwards taps to an IUserActionListener. The layout is
 * inflated once at construction. bindData or bindDataWithListener stores the UserBean, then
 * bindView refreshes the avatar, every text, the tag spacing and the follow button from it. Click
 * handlers read the userBean field at tap time, so they act on the most recently bound bean.
 */
package com.heytap.store.business.component.widget.recommend.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.widget.databinding.ViewBindingAdapter
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetRecommendUserCardBinding
import com.heytap.store.business.component.utils.setDebouncedClickListener
import com.heytap.store.business.component.widget.recommend.user.bean.UserBean
import com.heytap.store.business.component.widget.recommend.user.listener.IUserActionListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class UserCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // 用户数据
    private var userBean: UserBean? = null

    // 点击事件监听
    private var listener: IUserActionListener? = null
    private var binding: PfHeytapBusinessWidgetRecommendUserCardBinding? = null

    init {
        // Passing this with attachToParent true adds the inflated layout as a child of this
        // ConstraintLayout.
        binding = PfHeytapBusinessWidgetRecommendUserCardBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private fun bindView() {
        val binding = binding ?: return
        binding.root.setDebouncedClickListener {
            listener?.onItemClick(userBean!!)
        }
        // A null avatar becomes an empty string so the load chain still runs; the default avatar
        // drawable is handed to error() and the image goes into binding.avatar.
        ImageLoader.load(userBean?.avatar ?: "")
            .asCircle()
            .error(
                AppCompatResources.getDrawable(context, R.drawable.oppo_default_avatar)
            )
            .load(binding.avatar)

        binding.nickName.text = userBean?.nickName
        binding.tag.text = userBean?.tag
        binding.sign.text = userBean?.signature
        binding.fansCount.text = userBean?.fans
        binding.workCount.text = userBean?.work
        binding.likeCount.text = userBean?.like

        // 有标签对应间距4，没有标签12
        binding.tag.visibility = if (userBean?.tag.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        (binding.sign.layoutParams).let {
            if (it is MarginLayoutParams) {
                if (binding.tag.visibility == View.VISIBLE) {
                    it.topMargin = SizeUtils.dp2px(4)
                } else {
                    it.topMargin = SizeUtils.dp2px(12)
                }
            }
            binding.sign.layoutParams = it
        }

        // Statuses 0 and 1 show the follow text, 2 shows followed and 3 shows followed each; null
        // or any other value leaves the button text as it was.
        when (userBean?.followStatus) {
            0, 1 -> {
                binding.operate.text =
                    context.resources.getText(R.string.pf_heytap_business_widget_follow)
            }

            2 -> {
                binding.operate.text =
                    context.resources.getText(R.string.pf_heytap_business_widget_followed)
            }

            3 -> {
                binding.operate.text =
                    context.resources.getText(R.string.pf_heytap_business_widget_followed_each)
            }
        }

        // Only statuses 2 and 3 get the followed background and disabled colour and send taps to
        // onFollowed; every other status, null included, gets the unfollow style and sends taps to
        // onFollow.
        if (userBean?.followStatus == 2 || userBean?.followStatus == 3) {
            ViewBindingAdapter.bindBackgroundResource(
                binding.operate,
                R.drawable.pf_heytap_business_widget_btn_followed_bg
            )
            binding.operate.setTextColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled))
            binding.operate.setDebouncedClickListener {
                listener?.onFollowed(userBean!!)
            }
        } else {
            ViewBindingAdapter.bindBackgroundResource(
                binding.operate,
                R.drawable.pf_heytap_business_widget_btn_unfollow_bg
            )
            binding.operate.setTextColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_success_hover))
            binding.operate.setDebouncedClickListener {
                listener?.onFollow(userBean!!)
            }
        }
    }

    /**
     * Keeps whatever listener was set before; if none was ever set, taps do nothing.
     */
    fun bindData(data: UserBean) {
        userBean = data
        bindView()
    }

    /**
     * Stores the listener before binding so the new click handlers report to it.
     */
    fun bindDataWithListener(data: UserBean, listener: IUserActionListener) {
        userBean = data
        this.listener = listener
        bindView()
    }

}
