/*
 * Shows one hot post as a circular author avatar plus its title, and opens the post detail screen
 * when the row is tapped.
 */
package com.oppo.community.feature.topic.ui.hot

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.topic.data.bean.HotTopicPostBean
import com.oppo.community.feature.topic.databinding.TopicItemHotPostBinding

class HotPostViewHolder(
    private val context: Context,
    viewBinding: TopicItemHotPostBinding
) : RecyclerView.ViewHolder(viewBinding.root) {
    private val binding: TopicItemHotPostBinding = viewBinding

    fun bind(data: HotTopicPostBean) {
        ImageLoader
            .request(data.avatar)
            .asCircle()
            .load(binding.ivAuthorAvatar)
        binding.tvPostContent.text = data.title
        // Set again on every bind, replacing the earlier listener, so a recycled row opens the
        // post it now shows.
        binding.root.setOnClickListener {
            // If no PostService is registered, the safe call skips the launch and the tap does
            // nothing.
            HTAliasRouter.getInstance().getService(PostService::class.java)
                ?.launchPostDetailActivity(context, data.tid.toString(), false, " ", " ")
        }
    }
}
