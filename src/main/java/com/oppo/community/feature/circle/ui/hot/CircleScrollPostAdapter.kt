/*
 * Binds hot-circle post items into the circle_item_scroll_post row; BaseQuickAdapter inflates the
 * row and calls convert for each position. Each row shows the author avatar cropped to a circle
 * and the post title. Tapping the row opens post detail, and tapping the avatar opens the author's
 * user center, both through services fetched from HTAliasRouter.
 */
package com.oppo.community.feature.circle.ui.hot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.HotCirclePostBean
import com.oppo.community.feature.circle.databinding.CircleItemScrollPostBinding

class CircleScrollPostAdapter : BaseQuickAdapter<HotCirclePostBean, BaseViewHolder>(R.layout.circle_item_scroll_post) {
    override fun convert(helper: BaseViewHolder, item: HotCirclePostBean) {
        // The binding is re-created from the recycled itemView on every bind rather than being
        // cached in the holder.
        val binding = CircleItemScrollPostBinding.bind(helper.itemView)
        ImageLoader.fromUrl(item.avatar).asCircle().load(binding.ivAuthorAvatar)
        binding.tvPostContent.text = item.title
        binding.root.setOnClickListener {
            // The service is looked up on each tap, and if the router returns null the tap does
            // nothing.
            HTAliasRouter.getInstance().getService(PostService::class.java)?.let {service->
                service.launchPostDetailActivity(mContext,item.tid.toString(),false, "热门圈子", " ")
            }
        }
        binding.ivAuthorAvatar.setOnClickListener {
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.let {service->
                service.launchUserCenter(mContext,item.uid)
            }
        }

    }
}
