/*
 * Lists the user's visitors. Each row shows avatar, name, gender and city, a new-visitor red dot,
 * and a follow button whose label and colour come from the relation code. Tapping a row opens that
 * visitor's UserCenterActivity and then reports the uid to the OnRootClickListener. Tapping the
 * follow button hands uid and relation to onItemClickListener, the same function
 * getItemClickCallback returns. Each convert binds a view binding to the recycled item view and
 * passes it to bindData.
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
import com.oppo.community.feature.usercenter.data.bean.reponseVo.UserVisitorsResponseVo
import com.oppo.community.feature.usercenter.databinding.UserMyVisitorsItemBinding
import com.oppo.community.feature.usercenter.ui.UserCenterActivity

class MyVisitorsAdapter(private val redDotClickListener: OnRootClickListener, private val onItemClickListener: ((Long, Int) -> Unit)) :
    BaseQuickAdapter<UserVisitorsResponseVo.UserVisitorInfoBean, BaseViewHolder>(R.layout.user_my_visitors_item) {
    override fun convert(holder: BaseViewHolder, item: UserVisitorsResponseVo.UserVisitorInfoBean) {
        val viewBinding = UserMyVisitorsItemBinding.bind(holder.itemView)
        bindData(viewBinding, item, holder.bindingAdapterPosition)
    }

    fun getItemClickCallback(): ((Long, Int) -> Unit) {
        return onItemClickListener
    }

    /**
     * 数据绑定
     *
     * @param viewBinding 　视图
     * @param bean 　数据
     * @param position 位置
     */
    private fun bindData(viewBinding: UserMyVisitorsItemBinding, bean: UserVisitorsResponseVo.UserVisitorInfoBean, position: Int) {
        // The red dot shows for any isNew value except 0. Both outcomes are set, so a recycled row
        // never keeps the previous visitor's dot.
        viewBinding.fansRedDot.setPointMode(1)
        // 是否显示红点
        viewBinding.fansRedDot.visibility = if (bean.isNew == 0) View.GONE else View.VISIBLE
        // 图片加载
        ImageLoader.load(bean.avatarUrl ?: "").asCircle().scaleType(ImageView.ScaleType.CENTER_CROP)
            .error(ContextCompat.getDrawable(mContext, com.oppo.community.core.service.R.drawable.user_head_default_place_icon)).loadWithListener(viewBinding.userIcon)
        // 用户名称
        viewBinding.userName.text = bean.nickname
        // 性别和城市
        viewBinding.tvAuthorInfo.text = StringBuffer()
            .append(bean.gender)
            .append("  ").append(if (!TextUtils.isEmpty(bean.city)) {
                // With no city, the text is the gender followed by two spaces.
                bean.city
            } else {
                ""
            })
        // 列表项点击
        viewBinding.root.setOnClickListener {onItemClick(bean)  }
        // 关注按钮
        viewBinding.userFollow.visibility = View.VISIBLE
        // The button is made visible just above, because a recycled row may have been hidden and
        // only codes outside 0 to 3 hide it here. Codes 1 and 0 both show the unfollow label, 2
        // shows followed, and 3 shows mutual.
        when (bean.relation) {
            2 ->//已关注
                viewBinding.userFollow.text = mContext.resources.getString(com.oppo.community.core.service.R.string.user_relation_followed)
            1 ->//未关注
                viewBinding.userFollow.text = mContext.resources.getString(com.oppo.community.core.service.R.string.user_relation_unfollow)
            3 ->//互相关注
                viewBinding.userFollow.text = mContext.resources.getString(com.oppo.community.core.service.R.string.user_relation_fan_each)
            0 ->//未关注
                viewBinding.userFollow.text = mContext.resources.getString(com.oppo.community.core.service.R.string.user_relation_unfollow)
            else -> viewBinding.userFollow.visibility = View.GONE
        }
        // The click passes the relation this row was bound with. Codes 2 and 3 also get the
        // disabled text colour below, and every other code gets the primary colour.
        viewBinding.userFollow.setOnClickListener { onRelationClick(bean) }
        //设置文字颜色
        viewBinding.userFollow.setTextColor(
            ContextCompat.getColorStateList(
                mContext,
                if (bean.relation == 2 || bean.relation == 3) com.heytap.store.base.core.R.color.oui_color_text_disabled else com.heytap.store.base.core.R.color.oui_color_text_primary
            )
        )
    }

    /**
     * 处理点击事件
     */
    private fun onItemClick(bean: UserVisitorsResponseVo.UserVisitorInfoBean) {
        // The profile page is started first and the red-dot listener is told afterwards, both with
        // the same uid.
        UserCenterActivity.start(mContext, bean.uid)
        redDotClickListener.onRedDotClick(bean.uid)
    }

    /**
     * 处理关注事件
     */
    private fun onRelationClick(bean: UserVisitorsResponseVo.UserVisitorInfoBean) {
        onItemClickListener.invoke(bean.uid, bean.relation)
    }

    /**
     * Host callback that receives the uid of a tapped visitor row.
     */
    interface OnRootClickListener {
        fun onRedDotClick(uid: Long)

    }
}
