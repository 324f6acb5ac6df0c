/*
 * Tells DiffUtil how two lists of module config beans differ. An item keeps its identity as long
 * as its modelCode is unchanged. Its content counts as unchanged only when the beans are equal by
 * their own equals.
 */
package com.oppo.community.feature.home.ui.circle

import androidx.recyclerview.widget.DiffUtil

import com.oppo.community.core.widget.data.home.ModuleConfigBean

class CircleDiffCallBack(oldDataList: List<ModuleConfigBean>, newDataList: List<ModuleConfigBean>) :
    DiffUtil.Callback() {

    private val oldList = oldDataList
    private val newList = newDataList

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldList[oldItemPosition]
        val newData = newList[newItemPosition]
        return oldData.modelCode == newData.modelCode
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldList[oldItemPosition]
        val newData = newList[newItemPosition]
        // A bean with the same modelCode but unequal fields is therefore reported as a change, not
        // as a removal plus an insertion.
        return oldData == newData
    }
}
