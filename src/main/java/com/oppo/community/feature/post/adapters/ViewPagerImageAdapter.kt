/*
 * Feeds post images into a RecyclerView-backed pager: each holder wraps an ItemViewPagerImage
 * built with the adapter's fixed image height and the item count captured at construction, and
 * binding hands the bean and position to that item.
 */
package com.oppo.community.feature.post.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.feature.post.base.BindingHolder
import com.oppo.community.feature.post.base.RVLoadMoreAdapter
import com.oppo.community.feature.post.data.bean.PostImageBean
import com.oppo.community.feature.post.itemview.ItemViewPagerImage

class ViewPagerImageAdapter(list: MutableList<PostImageBean>?, private var imageHeight: Int) :
    RVLoadMoreAdapter<PostImageBean>(list) {

    private var totalCount: Int = 0

    init {
        // Read once from the initial list (0 when null), so later changes to the list do not reach
        // items created afterwards.
        totalCount = list?.size ?: 0
    }

    override fun createItemViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BindingHolder(ItemViewPagerImage(parent, imageHeight, totalCount)).apply {
            itemView.setOnClickListener {
                itemClickListener?.onItemClick(adapterPosition)
            }
        }
    }

    override fun bindItemViewHolder(
        holder: RecyclerView.ViewHolder?,
        bean: PostImageBean?,
        position: Int
    ) {
        (holder as BindingHolder<ItemViewPagerImage>).item.setDataAndPosition(bean, position)
    }
}
