/*
 * Binds one post in the looping scroll list as a circular avatar and title. Tapping the row opens
 * the post detail screen and tapping the avatar opens the author's user center. If a router
 * service is missing, that tap does nothing.
 */
package com.oppo.community.feature.topic.ui.hot

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.topic.data.bean.HotTopicPostBean
import com.oppo.community.feature.topic.databinding.TopicItemScrollPostBinding

/**
 * 循环滚动帖子列表的ViewHolder
 */
class LoopPostViewHolder(
    viewBinding: TopicItemScrollPostBinding,
    private val context: Context
) : RecyclerView.ViewHolder(viewBinding.root) {
    private val binding: TopicItemScrollPostBinding = viewBinding

    fun bind(data: HotTopicPostBean) {
        ImageLoader
            .request(data.avatar)
            .asCircle()
            .load(binding.ivAuthorAvatar)
        binding.tvPostContent.text = data.title
        // 帖子点击，业务在这里
        binding.root.setOnClickListener {
            // Replaced on each bind, so a recycled row routes to its current post.
            HTAliasRouter.getInstance().getService(PostService::class.java)
                ?.launchPostDetailActivity(context, data.tid.toString(), false, " ", " ")
        }
        // 用户点击，业务在这里
        binding.ivAuthorAvatar.setOnClickListener {
            // The avatar's own listener takes its taps, so touching it opens the user center
            // rather than the post.
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(context, data.uid)
        }
    }
}
