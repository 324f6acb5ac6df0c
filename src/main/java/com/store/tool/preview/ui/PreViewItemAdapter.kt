package com.store.tool.preview.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.store.tool.preview.R

/**
 * Rows of the preview tool list. A row with a switch title also shows the switch; tapping a row
 * runs its callback with the switch state (false when the row has no switch).
 */
internal class PreViewItemAdapter : RecyclerView.Adapter<PreViewHolder>() {

    private val items = mutableListOf<PreViewData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_preview_layout, parent, false)
        return PreViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the items, so later changes to the caller's list don't show. Rebinds every row.
     */
    fun setData(data: List<PreViewData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PreViewHolder, position: Int) {
        val itemData = items[position]
        holder.titleView.text = itemData.getContentText()
        val switchTitle = itemData.getSwitchTitleText()
        val hasSwitch = switchTitle.isNotEmpty()
        holder.switchTitleView.text = switchTitle
        holder.switchTitleView.visibility = if (hasSwitch) View.VISIBLE else View.GONE
        holder.previewSwitch.visibility = if (hasSwitch) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            itemData.getMethodValue()?.invoke(hasSwitch && holder.previewSwitch.isChecked)
        }
    }
}
