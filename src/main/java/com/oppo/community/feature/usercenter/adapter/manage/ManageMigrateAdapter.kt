/*
 * Shows a single-choice list of switch options, starting with the first item whose isChoose is set
 * as selected. Each row is checked only when its position equals the stored selection. A tap
 * records the new position, rebinds all rows so exactly one stays checked, then reports the tapped
 * item's type to the callback.
 */
package com.oppo.community.feature.usercenter.adapter.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.data.bean.ManagerSwitchBean

class ManageMigrateAdapter(
    val mData: List<ManagerSwitchBean>,
    val itemClickCallback: (selectType: Int) -> Unit
) : RecyclerView.Adapter<ClickableViewHolder>() {
    /**
     * -1 means nothing is selected, as when the list is empty or no item has isChoose set.
     */
    private var selectedPosition = -1

    init {
        // 根据选中项 初始化相应的单项
        if (mData.isNotEmpty()) {
            var index = 0
            for (item in mData) {
                if (item.isChoose) {
                    selectedPosition = index
                    break
                }
                index++
            }
        }

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ClickableViewHolder, position: Int) {
        val item = mData[position]
        // init views
        holder.checkedTextView.text = item.name
        // handle check box selection
        holder.checkedTextView.isChecked = position == selectedPosition
        // handle click event
        holder.checkedTextView.setOnClickListener { view ->
            (view as CheckedTextView).isChecked = true
            // The tapped view is checked at once; selectItem then rebinds so the old row clears.
            selectItem(position, mData[position].type)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickableViewHolder {
        val itemview =
            LayoutInflater.from(parent.context).inflate(R.layout.item_manager_mirgate_choose, parent, false)
        return ClickableViewHolder(itemview)
    }

    fun selectItem(position: Int, selectType: Int) {
        // Tapping the row that is already selected returns early, so the callback fires only when
        // the selection changes.
        if (position == selectedPosition) return
        selectedPosition = position
        // A full rebind is what unchecks the previous row, because onBindViewHolder compares each
        // position with selectedPosition.
        notifyDataSetChanged()
        itemClickCallback(selectType)
    }
}
