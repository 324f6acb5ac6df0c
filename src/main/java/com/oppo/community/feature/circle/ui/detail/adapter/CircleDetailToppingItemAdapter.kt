/*
 * Binds each pinned post row. It loads the optional icon with radius 9 on every corner, stretched
 * with FIT_XY, and shows the title. Tapping the title opens the post detail through the router's
 * PostService, if one is returned, and then reports a content click event.
 */
package com.oppo.community.feature.circle.ui.detail.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.CircleDetailToppingDataBean
import com.oppo.community.feature.circle.databinding.CircleDetailItemToppingBinding

/**
 * 置顶帖子列表适配器
 */
class CircleDetailToppingItemAdapter :
    BaseQuickAdapter<CircleDetailToppingDataBean, BaseViewHolder>(R.layout.circle_detail_item_topping) {
    override fun convert(helper: BaseViewHolder, data: CircleDetailToppingDataBean) {
        val viewBinding = CircleDetailItemToppingBinding.bind(helper.itemView)
        // No image load is started when icon is null.
        data.icon?.let { icon ->
            ImageLoader.load(icon)
                .cornerRadii(9f, 9f, 9f, 9f)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .loadWithListener(viewBinding.iconTopPost)
        }
        viewBinding.circleTopPost.text = data.title
        viewBinding.circleTopPost.setOnClickListener {
            // Without a tid no detail page opens, but the click is still reported, with an empty
            // content_ID.
            data.tid?.let {
                HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(
                    mContext, it.toString(), false, "CircleDetailActivity", " "
                )
            }
            ReportManager.instance.trackEvent(
                "community_content_clk",
                LinkedHashMap<String, String>().apply {
                    put("module", "圈子详情页")
                    put("content_ID", data.tid?.toString() ?: "")
                    put("content_detail", data.title ?: "")
                    // The same fixed category label is sent for every pinned row.
                    put("content_category", "公告")
                }
            )
        }
    }
}
