/*
 * Supplies navigation cells for the large-screen template, with the icon above the title.
 * replaceData copies the items and redraws everything. onCreateViewHolder inflates the layout and
 * attaches a click handler. That handler converts the tapped position on the page into an overall
 * index using navigationData. onBindViewHolder applies the force-dark flag, the header info and
 * the item data, and sets no cell size, so the inflated layout decides it.
 */
package com.heytap.store.business.component.adapter.paging

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.PagingNavigationItemHolder
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.widget.PagingLoadImageView

/**
 * InnerLayoutTypePicUpLargeScreenAdapter
 *
 * Description:
 *  每页内容为上下布局，上icon下标题, 大屏模板
 */
class InnerLayoutTypePicUpLargeScreenAdapter(
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<PagingNavigationItemHolder>() {
    private val dataList = ArrayList<OStoreItemDetail>()
    var headerInfo: OStoreHeaderInfo? = null
    var pageOffset: Int = 0
    var navigationData: OStorePagingNavigationData? = null
    var forceDarkAllowed: Boolean = false

    override fun getItemCount(): Int =
        dataList.size

    fun replaceData(data: Collection<OStoreItemDetail>) {
        // The copy is skipped when passed the adapter's own list, because clearing first would
        // empty the source as well.
        if (data !== dataList) {
            dataList.clear()
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    var onItemClick: ((position: Int, correctPosition: Int) -> Unit)? = null
    var color: String = ""
    var textColor: String = ""

    override fun onBindViewHolder(holder: PagingNavigationItemHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.itemView.findViewById<PagingLoadImageView>(R.id.store_navigation_item_image)
                .apply {
                    setForceDarkAllowed(forceDarkAllowed)
                }
        }

        holder.setHeaderInfo(headerInfo)
        holder.bindData(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingNavigationItemHolder {
        // Create a new view.
        val binding: PfHeytapBusinessWidgetLayoutItemUpIconLargeScreenBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.pf_heytap_business_widget_layout_item_up_icon_large_screen,
                parent, false
            )
        binding.root.setOnClickListener {
            // The holder is looked up at click time, because the view may have been rebound since
            // it was created.
            val viewHolder = recyclerView.getChildViewHolder(it)
            if (viewHolder is PagingNavigationItemHolder) {
                var trueIndex = -1
                navigationData?.apply {
                    // The overall index is col * row * currPage + position; for example 4 columns,
                    // 2 rows, page 2 and position 1 give 17. It stays -1 when navigationData is
                    // null.
                    trueIndex = col * row * currPage + viewHolder.adapterPosition
                }
                viewHolder.dismissBubble()
                onItemClick?.invoke(viewHolder.adapterPosition, trueIndex)
            }
        }
        return PagingNavigationItemHolder(binding.root)
    }
}
