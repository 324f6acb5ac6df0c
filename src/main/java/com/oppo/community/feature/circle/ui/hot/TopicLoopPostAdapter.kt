/*
 * Supplies HotCirclePostBean items to the looping pager inside SingleHotAdapter's cards. Views are
 * inflated with the fragment's context, and each post is bound through LoopPostViewHolder.
 */
package com.oppo.community.feature.circle.ui.hot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.core.service.widget.loop.LoopViewPagerAdapter
import com.oppo.community.feature.circle.data.bean.HotCirclePostBean
import com.oppo.community.feature.circle.databinding.CircleItemScrollPostBinding

class TopicLoopPostAdapter(
    private val list: List<HotCirclePostBean>,
    private val fragment: Fragment,
) : LoopViewPagerAdapter<HotCirclePostBean, RecyclerView.ViewHolder>(list) {

    /**
     * The cast holds because onCreateHolder only ever returns LoopPostViewHolder. position and
     * size are not used.
     */
    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: HotCirclePostBean,
        position: Int,
        size: Int,
    ) {
        (holder as LoopPostViewHolder).bind(data)
    }

    /**
     * requireContext throws if the fragment is not attached. Inflating against parent with
     * attachToRoot false gives the view the parent's layout params without adding it.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val binding = CircleItemScrollPostBinding.inflate(
            LayoutInflater.from(fragment.requireContext()),
            parent,
            false
        )
        return LoopPostViewHolder(
            binding,
            fragment.requireContext()
        )
    }
}
