/*
 * Styles a TextView as the list footer once, at construction: fixed footer text, text size and
 * color from resources, and centered gravity.
 */
package com.heytap.livevideo.common.adapter

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.heytap.livevideo.R

class FooterViewHolder(itemView: TextView): RecyclerView.ViewHolder(itemView) {
    init {
        itemView.text = itemView.resources.getString(R.string.drawer_list_footer_name)
        // Pixel unit is used because the dimension is already resolved to pixels.
        itemView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            itemView.resources.getDimensionPixelOffset(R.dimen.drawer_list_item_no_more_text_size).toFloat()
        )
        itemView.setTextColor(ContextCompat.getColor(itemView.context, R.color.drawer_list_no_more_text_color))
        itemView.gravity = Gravity.CENTER
    }
}
