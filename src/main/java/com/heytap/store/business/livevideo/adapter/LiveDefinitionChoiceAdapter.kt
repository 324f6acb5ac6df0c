/*
 * Lists definition choices and marks the selected one. Each row's bind receives the item together
 * with the adapter-wide selectedDefinition and selectedIndex, so all rows compare against the same
 * selection. itemWidth is read only when a holder is created, so it must be set before the list
 * first lays out.
 */
package com.heytap.store.business.livevideo.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.business.livevideo.bean.DefinitionBean

/**
 * 清晰度选择适配器
 */
class LiveDefinitionChoiceAdapter(
    list: List<DefinitionBean>,
    private val itemClickListener: (DefinitionBean) -> Unit
) : BaseQuickAdapter<DefinitionBean, DefinitionHolder>(list) {
    /**
     * 当前选中的清晰度
     */
    var selectedDefinition: DefinitionBean? = null

    /**
     * 当前选项下标
     */
    var selectedIndex = 0

    /**
     * 选项宽度(px)，小于0时沿用布局中的宽度
     */
    var itemWidth = -1

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): DefinitionHolder {
        val holder = DefinitionHolder.create(parent.context, itemClickListener)
        if (itemWidth >= 0) {
            // Existing layout params keep their height and only get the new width; when there are
            // none, a WRAP_CONTENT height is used. Because the check is >= 0, an itemWidth of 0
            // produces zero-width items.
            holder.itemView.layoutParams = (holder.itemView.layoutParams
                ?: ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)).also { it.width = itemWidth }
        }
        return holder
    }

    /**
     * 更新当前已选择的清晰度
     */
    fun setCurrentDefinition(newCurrent: DefinitionBean?) {
        // A null argument is ignored, so this method cannot clear the selection, and selectedIndex
        // is left unchanged.
        if (newCurrent == null) return
        selectedDefinition = newCurrent
        // The whole list is redrawn because both the old and the new selected rows need to change.
        notifyDataSetChanged()
    }

    override fun convert(helper: DefinitionHolder?, item: DefinitionBean?) {
        helper?.bind(item, selectedDefinition, selectedIndex)
    }
}
