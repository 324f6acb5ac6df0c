/*
 * Tells `DiffUtil` how two lists of home modules differ. It matches items by position and id, and
 * compares their contents with `equals`.
 */
package com.heytap.store.homemodule.utils

import androidx.recyclerview.widget.DiffUtil
import com.heytap.store.homemodule.data.HomeDataBean

class HomeDetailBeanDiffCallback constructor(
    private val oldDataList: List<HomeDataBean>,
    private val newDataList: List<HomeDataBean>
): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldDataList.size

    override fun getNewListSize(): Int =newDataList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A module counts as the same only at the same index with the same id. A module that moved
        // is therefore treated as removed and re-inserted.
        return oldItemPosition == newItemPosition && oldDataList[oldItemPosition].id == newDataList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on `HomeDataBean.equals` to decide whether a rebind is needed.
        return oldDataList[oldItemPosition] == newDataList[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The default payload is null, so changed rows are fully rebound.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
