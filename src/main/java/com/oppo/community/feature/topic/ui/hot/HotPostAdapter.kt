/*
 * Feeds an endless, repeating list of hot posts: it reports a huge item count and maps each
 * position back onto the supplied list by remainder. Rows are inflated from
 * TopicItemHotPostBinding and bound by HotPostViewHolder, which gets the adapter's context for
 * launching screens.
 */
package com.oppo.community.feature.topic.ui.hot

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.feature.topic.data.bean.HotTopicPostBean
import com.oppo.community.feature.topic.databinding.TopicItemHotPostBinding

/**
 * 热门帖子列表循环滚动适配器
 */
class HotPostAdapter(
    private val context: Context,
    private val hotPosts: List<HotTopicPostBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = TopicItemHotPostBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HotPostViewHolder(context, viewBinding)
    }

    override fun getItemCount(): Int {
        // 在这里返回一个巨大的数据，因为使用的是取模，所以始终都是1-count的数据在被使用
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With 3 posts, position 7 gives 7 % 3 = 1, the second post; an empty list would make this
        // a division by zero.
        val bean = hotPosts[position % hotPosts.size]
        (holder as HotPostViewHolder).bind(bean)
    }
}
