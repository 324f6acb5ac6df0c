/*
 * Caches one preview row's views, namely the title, the switch title and a COUISwitch, found once
 * by id when the holder is created so a RecyclerView adapter can reuse them.
 */
package com.store.tool.preview.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.couiswitch.COUISwitch
import com.store.tool.preview.R

class PreViewHolder(itemView:View) :RecyclerView.ViewHolder(itemView){
    val titleView: TextView = itemView.findViewById(R.id.item_title)
    val switchTitleView:TextView = itemView.findViewById(R.id.item_switch_title)
    val previewSwitch:COUISwitch = itemView.findViewById(R.id.preview_switch)
}
