/*
 * Supplies the looping post strip inside a hot-topic card, creating a LoopPostViewHolder for each
 * page and binding the post given for that position. The fragment provides the context used for
 * inflation and handed to each holder.
 */
package com.oppo.community.feature.topic.ui.hot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.core.service.widget.loop.LoopViewPagerAdapter
import com.oppo.community.feature.topic.data.bean.HotTopicPostBean
import com.oppo.community.feature.topic.databinding.TopicItemScrollPostBinding

internal class TopicLoopPostAdapter(
    private val postList: List<HotTopicPostBean>,
    private val fragment: Fragment
) : LoopViewPagerAdapter<HotTopicPostBean, RecyclerView.ViewHolder>(postList) {
    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: HotTopicPostBean,
        realPosition: Int,
        dataSize: Int
    ) {
        (holder as LoopPostViewHolder).bind(data)
    }

    /**
     * requireContext throws if the fragment is not attached, so holders can be created only while
     * it is attached.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            TopicItemScrollPostBinding.inflate(
                LayoutInflater.from(fragment.requireContext()),
                parent,
                false
            )
        return LoopPostViewHolder(binding, fragment.requireContext())
    }


}
