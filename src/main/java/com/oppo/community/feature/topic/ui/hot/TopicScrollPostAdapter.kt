/*
 * Shows hot-topic posts in a plain list, giving each row a circular author avatar and the post
 * title. Tapping the avatar opens that author's user center through the router.
 */
package com.oppo.community.feature.topic.ui.hot

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.HotTopicPostBean
import com.oppo.community.feature.topic.databinding.TopicItemScrollPostBinding

class TopicScrollPostAdapter :
    BaseQuickAdapter<HotTopicPostBean, BaseViewHolder>(R.layout.topic_item_scroll_post) {
    override fun convert(helper: BaseViewHolder, item: HotTopicPostBean) {
        val binding = TopicItemScrollPostBinding.bind(helper.itemView)
        ImageLoader.request(item.avatar)
            .asCircle()
            .load(binding.ivAuthorAvatar)
        binding.tvPostContent.text = item.title
        binding.ivAuthorAvatar.setOnClickListener {
            // If the router finds no UserCenterService, the safe call makes the tap do nothing;
            // uid is passed as it is stored on the post.
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                ?.launchUserCenter(mContext, item.uid)
        }
    }
}
