/*
 * Holds one inflated hot-post row and fills it from a HotCirclePostBean each time bind is called.
 * The adapter reuses holders, so each bind replaces the avatar, title and click listener left by
 * the previous item.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.circle.data.bean.HotCirclePostBean
import com.oppo.community.feature.circle.databinding.CircleItemHotPostBinding

class HotPostViewHolder(private val context: Context, private val viewBinding: CircleItemHotPostBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(data: HotCirclePostBean) {
        // 使用数据填充视图
        ImageLoader.fromUrl(data.avatar).asCircle().load(viewBinding.ivAuthorAvatar)
        viewBinding.tvPostContent.text = data.title
        viewBinding.root.setOnClickListener {
            // PostService is looked up when the row is tapped, and if none is registered the tap
            // is ignored. The post id is passed as a string.
            HTAliasRouter.getInstance().getService(PostService::class.java)?.let { postService ->
                postService.launchPostDetailActivity(context, data.tid.toString(), false, " ", " ")

            }
        }

    }
}
