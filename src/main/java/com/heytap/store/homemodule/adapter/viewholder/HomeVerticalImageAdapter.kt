/*
 * Feeds HomeItemDetail items into HomeVerticalImageInnerViewHolder rows stacked vertically. Each
 * holder is created with the tab name, omsId, weight, an optional RecyclerView parent and the
 * load-time flag. On every bind it receives its index and the current tags before its data.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.utils.inflate

class HomeVerticalImageAdapter(
    private val tabName: String,
    private val omsId: String,
    private val weight: Int,
    private val isNeedReportLoadTime: Boolean = false
) : BaseRVAdapter<HomeItemDetail, HomeVerticalImageInnerViewHolder>(null) {

    /**
     * Read on every convert, so a new value reaches only rows bound afterwards.
     */
    var styleTag: String = ""
    var titleTag: String = ""
    override fun convert(holder: HomeVerticalImageInnerViewHolder, data: HomeItemDetail) {
        val root: View = holder.itemView
        val marginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Only the row at adapter position 0 has no top gap, and every later row gets the
            // vertical image padding.
            topMargin = if (holder.adapterPosition == 0) {
                0
            } else {
                mContext.resources.getDimensionPixelSize(R.dimen.pf_home_base_item_vertical_img_padding)
            }
        }
        root.layoutParams = marginLayoutParams

        // Uses the index of the first equal item, so duplicates share an index, and a null list
        // gives 0.
        holder.setPosition(mData?.indexOf(data)?:0)
        holder.setStyleTag(styleTag)
        holder.setTitleTag(titleTag)
        holder.bindData(data)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HomeVerticalImageInnerViewHolder {
        val root = inflate(R.layout.pf_home_vertical_image_layout, parent)
        val holder = HomeVerticalImageInnerViewHolder(root, tabName, omsId, weight, parent as? RecyclerView, isNeedReportLoadTime)
        return holder
    }
}
