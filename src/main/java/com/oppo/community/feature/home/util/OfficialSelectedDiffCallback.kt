/*
 * Compares two lists of module configs for DiffUtil. An item counts as the same only when it keeps
 * both its position and its id, so a moved module shows up as a removal plus an insertion.
 * Contents are compared with equals on ModuleConfigBean.
 */
package com.oppo.community.feature.home.util

import androidx.recyclerview.widget.DiffUtil
import com.oppo.community.core.widget.data.home.ModuleConfigBean

class OfficialSelectedDiffCallback(private val oldDataList: List<ModuleConfigBean>, private val newDataList: List<ModuleConfigBean>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldDataList.size

    override fun getNewListSize(): Int = newDataList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemPosition == newItemPosition && oldDataList[oldItemPosition].id == newDataList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldDataList[oldItemPosition] == newDataList[newItemPosition]

    /**
     * The base implementation returns null, so changed items are rebound without a payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = super.getChangePayload(oldItemPosition, newItemPosition)
}
