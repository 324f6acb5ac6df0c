/*
 * Adapts a list of HomeItemDetail entries into full-width image rows, each a plain ImageView held
 * by HomeVerticalImageInnerViewHolder. The owning holder sets title and id before replacing the
 * data. convert then copies them, plus the item's list position, into each inner holder before
 * binding it, so click reports carry the module's name and code.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R

internal class HomeVerticalImageAdapter(
    private val tabName: String,
    private val omsId: String
) : BaseRVAdapter<HomeItemDetail, HomeVerticalImageInnerViewHolder>(null) {
    var title = ""

    var id = ""

    override fun convert(baseRViewHolder: HomeVerticalImageInnerViewHolder, detailsBean: HomeItemDetail) {
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The first item sits flush at the top, later items are spaced apart
        lp.topMargin = if (baseRViewHolder.adapterPosition == 0) 0 else mContext.resources.getDimensionPixelSize(
            R.dimen.base_item_content_padding_vertical
        )
        baseRViewHolder.itemView.layoutParams = lp
        // indexOf returns the first equal entry, so equal duplicate details share one position; a
        // null mData gives position 0.
        baseRViewHolder.itemPos = mData?.indexOf(detailsBean) ?: 0
        baseRViewHolder.title = title
        baseRViewHolder.id = id
        baseRViewHolder.bindData(detailsBean)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HomeVerticalImageInnerViewHolder {
        return HomeVerticalImageInnerViewHolder(ImageView(parent.context), tabName, omsId)
    }
}
