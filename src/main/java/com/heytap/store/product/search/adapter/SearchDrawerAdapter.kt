/*
 * Shows search filter options as selectable text chips, with the option's name as text and its
 * selected flag as the view's selected state.
 */
package com.heytap.store.product.search.adapter

import android.os.Build
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.R
import com.heytap.store.product.search.data.SearchFilterDataDetail

class SearchDrawerAdapter(private val needMatchParent: Boolean = false) : BaseQuickAdapter<SearchFilterDataDetail, BaseViewHolder>(R.layout.pf_product_search_drawer_item_layout) {

    var keyword = ""

    override fun convert(helper: BaseViewHolder, item: SearchFilterDataDetail) {
        (helper.itemView as? TextView)?.apply {
            text = item.name
            isSelected = item.selected
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).apply {
            (itemView as? TextView)?.apply {
                // On Android 10 and above the chip opts out of forced dark mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isForceDarkAllowed = false
                }
                // needMatchParent stretches each chip to the full width of its parent instead of
                // the layout's own width.
                if (needMatchParent) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }
}
