/*
 * Holds a tab row's title and badge views, which are found once when the holder is built.
 * createViewHolder inflates the tab item layout without attaching it to the parent. The init block
 * rounds the badge, so any background color the adapter sets later is drawn inside rounded
 * corners.
 */
package com.oppo.store.search.adapter

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.search.R
import com.oppo.store.util.DisplayUtil

class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.tv_discover_title)
    val suffixView: TextView = itemView.findViewById(R.id.suffix_icon)

    companion object {
        fun createViewHolder(parent: ViewGroup): TabViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_discover_tab_item, parent, false)
            return TabViewHolder(view)
        }
    }

    init {
        suffixView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null && outline != null) {
                    // Radius is 3dp converted to pixels, and the current view size is read on each
                    // call, so the outline follows the badge's size.
                    outline.setRoundRect(0, 0, view.width, view.height, DisplayUtil.dip2px(3f).toFloat())
                }
            }
        }
        // Without clipping, the outline would only shape the shadow and the background would stay
        // square.
        suffixView.clipToOutline = true
    }
}
