/*
 * Holds one scroll-post row and fills it from a HotCirclePostBean on each bind, replacing the
 * avatar, title and both click listeners left by the previous item. Tapping the row opens post
 * detail with the post id as a string. Tapping the avatar opens the author's user center. Each of
 * these goes through a service fetched from HTAliasRouter at tap time.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.circle.data.bean.HotCirclePostBean
import com.oppo.community.feature.circle.databinding.CircleItemScrollPostBinding

class LoopPostViewHolder(private val viewBinding: CircleItemScrollPostBinding, private val context: Context) :
    RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(data: HotCirclePostBean) {
        // 使用数据填充视图
        ImageLoader.fromUrl(data.avatar).asCircle().load(viewBinding.ivAuthorAvatar)
        viewBinding.tvPostContent.text = data.title
        viewBinding.root.setOnClickListener {
            HTAliasRouter.getInstance().getService(PostService::class.java)?.let {service->
                service.launchPostDetailActivity(context,data.tid.toString(),false, " ", " ")
            }
        }
        viewBinding.ivAuthorAvatar.setOnClickListener {
            // A null UserCenterService makes the avatar tap do nothing.
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.let {service->
                service.launchUserCenter(context,data.uid)
            }
        }

    }
}
