/*
 * Feeds a looping pager with hot-topic pages, each drawn by a CirclePagerViewHolder inflated from
 * TopicItemHotPagerBinding. On every bind the fragment goes to the holder along with that page's
 * topic.
 */
package com.oppo.community.feature.topic.ui.hot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.core.service.widget.loop.LoopViewPagerAdapter
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean
import com.oppo.community.feature.topic.databinding.TopicItemHotPagerBinding

class TopicHotPagerAdapter(
    private val topics: List<HotTopicWrapBean>,
    private val moduleCode: Long,
    private val fragment: Fragment
) : LoopViewPagerAdapter<HotTopicWrapBean, RecyclerView.ViewHolder>(topics) {
    /**
     * Ignores the data argument and looks the topic up in its own list through getRealPosition, so
     * the mapped index must fall inside topics.
     */
    override fun onBindView(
      holder: RecyclerView.ViewHolder?,
        data: HotTopicWrapBean?,
        realPosition: Int,
        dataSize: Int
    ) {
        (holder as CirclePagerViewHolder).bindData(fragment, topics[getRealPosition(realPosition)])
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            TopicItemHotPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CirclePagerViewHolder(binding)
    }
}
