/*
 * Makes a short list of hot posts look endless. It reports a huge item count and maps each
 * position back onto the list with a modulo, so the same few view holders cycle through the posts.
 */
package com.oppo.community.feature.circle.ui.hot

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.feature.circle.data.bean.HotCirclePostBean
import com.oppo.community.feature.circle.databinding.CircleItemHotPostBinding

class CircleHotPostAdapterNew(lists: List<HotCirclePostBean>) : RecyclerView.Adapter<CircleHotPostAdapterNewViewHolder>() {
    private val posts: List<HotCirclePostBean> = lists

    /**
     * For 3 posts the count is Int.MAX_VALUE, and position 7 binds posts[7 % 3] = posts[1]. A
     * single post gives a count of 1, so it is not repeated, and an empty list gives 0.
     */
    override fun getItemCount(): Int {
        // 返回一个足够大的数字以实现无限循环效果
        when {
            posts.isEmpty() -> return 0
            posts.size == 1 -> return 1
            else -> return Int.MAX_VALUE
        }
    }

    override fun onBindViewHolder(holder: CircleHotPostAdapterNewViewHolder, position: Int) {
        // 通过取模运算实现循环效果
        val actualPosition = if (posts.isEmpty()) 0 else position % posts.size
        holder.bind(posts[actualPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleHotPostAdapterNewViewHolder {
        val binding = CircleItemHotPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CircleHotPostAdapterNewViewHolder(parent.context, binding)
    }
}
