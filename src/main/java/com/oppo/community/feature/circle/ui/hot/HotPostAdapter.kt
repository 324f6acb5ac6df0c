/*
 * Feeds a looping post carousel. getItemCount reports Int.MAX_VALUE, and onBindViewHolder maps
 * each adapter position back into postList with modulo, so scrolling never reaches an end. Every
 * row is a HotPostViewHolder given the constructor's context.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.feature.circle.data.bean.HotCirclePostBean
import com.oppo.community.feature.circle.databinding.CircleItemHotPostBinding

class HotPostAdapter(private val context: Context, private val postList: List<HotCirclePostBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var realPosition = 0
        if (postList.isNotEmpty()) {
            // With 3 posts, position 7 binds postList[1]. An empty list binds nothing.
            realPosition = position % postList.size
            val data = postList[realPosition]
            (holder as HotPostViewHolder).bind(data)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CircleItemHotPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HotPostViewHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
