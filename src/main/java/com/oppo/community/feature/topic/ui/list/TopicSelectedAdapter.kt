package com.oppo.community.feature.topic.ui.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.community.core.service.data.topic.CategoryTopicBean
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.databinding.TopicItemSelectedBinding

/**
 * Shows only each selected topic's name; each row is recycled, so convert overwrites the text
 * every time.
 */
class TopicSelectedAdapter :
    BaseQuickAdapter<CategoryTopicBean, BaseViewHolder>(R.layout.topic_item_selected) {

    override fun convert(helper: BaseViewHolder, item: CategoryTopicBean) {
        // Binds the recycled view again on each convert; the row layout must contain
        // tvTopicName.
        val binding = TopicItemSelectedBinding.bind(helper.itemView)
        binding.tvTopicName.text = item.name
    }
}
