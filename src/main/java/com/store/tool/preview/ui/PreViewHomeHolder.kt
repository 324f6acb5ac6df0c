/*
 * Holds the title TextView of one home-code row, found once by id for reuse.
 */
package com.store.tool.preview.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.store.tool.preview.R

class PreViewHomeHolder(itemView:View) :RecyclerView.ViewHolder(itemView){
    val titleView:TextView = itemView.findViewById(R.id.item_title)
}
