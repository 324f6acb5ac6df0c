/*
 * Turns product beans into list rows and picks the row kind when a holder is created. The last
 * position is always a footer showing bottomStyle as its load state. Every other row becomes an
 * exchange row or a product row, depending on the adapter-wide itemType.
 */
package com.oppo.store.action.adapter.integral.new_

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.action.R
import com.oppo.store.action.adapter.integral.ExChangeViewHolder
import com.oppo.store.action.adapter.viewholder.BottomViewHolder
import com.oppo.store.action.model.bean.ProductContentBean

private const val TYPE_FOOTER = -1
const val TYPE_EXCHANGE = -2
const val TYPE_DEFAULT = -3

class IntegralChildAdapter : BaseQuickAdapter<ProductContentBean, BaseViewHolder>(null) {
    var emptyText: String = ""
    /**
     * Passed to the footer's setLoadState on every bind of the footer row.
     */
    var bottomStyle: Int = 1
    /**
     * Read only when a holder is created, so it applies to all non-footer rows, not per item;
     * holders made earlier keep their kind.
     */
    var itemType: Int = TYPE_DEFAULT

    override fun convert(holder: BaseViewHolder?, bean: ProductContentBean?) {
        // With a null bean nothing is bound at that position, footer included.
        bean ?: return
        when (holder) {
            is NewIntegralViewHolder -> holder.bindProduct(bean)
            is BottomViewHolder -> holder.setLoadState(bottomStyle)
            is ExChangeViewHolder -> {

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer type depends on position alone, whatever the data at the last index.
        return if (position == itemCount - 1) TYPE_FOOTER else super.getItemViewType(position)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 初始化bottom底部状态
        if (viewType == TYPE_FOOTER) {
            // 初始化底部view
            val footer = LayoutInflater.from(parent.context).inflate(R.layout.footer_load_or_no_more_item, parent, false)
            return BottomViewHolder(footer)
        }
        if (itemType == TYPE_EXCHANGE) {
            return ExChangeViewHolder.create(parent)
        }
        return NewIntegralViewHolder.create(parent)
    }
}
