/*
 * Shows the user's own suggestions as rows that join into one rounded card, each with title,
 * content, creation time, formatted view count, comment count and vote total. convert styles a row
 * by where it sits in the list, then fills the texts. onCreateViewHolder gives each holder one
 * click listener on the comment count, and onLinkClick opens the link of the item at the holder's
 * current position.
 */
package com.oppo.community.feature.usercenter.adapter.own

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.MySuggestBean

/**
 * description : 我的建议列表适配器
 */
class MySuggestAdapter(list: List<MySuggestBean>) :
    BaseQuickAdapter<MySuggestBean, BaseViewHolder>(
        R.layout.item_my_suggest,
        list
    ) {

    /**
     * Style depends on position and list size. With three items, position 0 gets the top-corner
     * shape and 12dp bottom padding, position 2 gets the bottom-corner shape and 12dp top padding,
     * and position 1 gets the plain card colour with 12dp on both sides. A lone item gets the
     * fully rounded background with 18dp top and bottom. Every branch sets padding and background,
     * so a recycled view never keeps another row's style.
     */
    override fun convert(helper: BaseViewHolder?, item: MySuggestBean?) {
        // 根据条目位置设置内边距和背景
        if (data.size == 1) {
            helper?.itemView?.setPadding(DisplayUtil.dip2px(16F), DisplayUtil.dip2px(18F), DisplayUtil.dip2px(16F), DisplayUtil.dip2px(18F))
            helper?.itemView?.setBackgroundResource(R.drawable.user_center_bg_suggest_item)
        } else if (helper?.bindingAdapterPosition == 0) {
            helper.itemView.setPadding(DisplayUtil.dip2px(16F), DisplayUtil.dip2px(18F), DisplayUtil.dip2px(16F), DisplayUtil.dip2px(12F))
            helper.itemView.setBackgroundResource(com.oppo.community.core.service.R.drawable.feed_bg_corner_top)
        } else if (helper?.bindingAdapterPosition == data.size -1) {
            helper?.itemView?.setPadding(DisplayUtil.dip2px(16F), DisplayUtil.dip2px(12F), DisplayUtil.dip2px(16F), DisplayUtil.dip2px(18F))
            helper?.itemView?.setBackgroundResource(com.oppo.community.core.service.R.drawable.feed_bg_corner_bottom)
        } else {
            helper?.itemView?.setPadding(DisplayUtil.dip2px(16F), DisplayUtil.dip2px(12F), DisplayUtil.dip2px(16F), DisplayUtil.dip2px(12F))
            helper?.itemView?.setBackgroundColor(
                ContextCompat.getColor(helper.itemView.context, com.heytap.store.base.core.R.color.oui_color_container_card)
            )
        }
        helper?.setText(R.id.tv_title, item?.title)
        helper?.setText(R.id.tv_content, item?.content)
        helper?.setText(R.id.tv_create_time, item?.createTime)
        // A missing view count is formatted as 0.
        helper?.setText(R.id.tv_vistor, DataConvertUtil.formatCount(item?.browseNum ?: 0L) + "浏览")
        helper?.setText(R.id.tv_comment_numer, item?.remarkNum.toString())
        helper?.setText(R.id.tv_vote_number, "投票 ${DataConvertUtil.formatCount(item?.suggestVoteVO?.totalCount ?: 0L)}")
    }

    /**
     * The listener is set once per created holder, not in convert, so it looks up the item when
     * the click happens instead of capturing one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            getView<View>(R.id.tv_comment_numer)?.setOnClickListener {
                onLinkClick(this, it)
            }
        }
    }

    /**
     * 点击链接跳转
     */
    private fun onLinkClick(holder: BaseViewHolder, view: View) {
        try {
            // 点击链接跳转
            if (!TextUtils.isEmpty(data[holder.adapterPosition].link)) {
                DeeplinkHelper.navigation(
                    view.context as Activity, Uri.parse(data[holder.adapterPosition].link).buildUpon().apply {
                        appendQueryParameter("autoScroll", "true")
                    }.toString()
                )
            }
        } catch (e: Exception) {
        }
    }
}
