/*
 * Turns a bare TextView into a centered footer row that shows the list-end string. Text, size and
 * color are set once in init, so the holder needs no binding afterwards.
 */
package com.heytap.store.business.livevideo.adapter

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.livevideo.R

class FooterViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.apply {
            text = resources.getString(R.string.pf_livevideo_drawer_list_footer_name)
            // The size is applied in raw pixels, so the pixel dimension is not scaled a second
            // time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.pf_livevideo_drawer_list_item_no_more_text_size).toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.pf_livevideo_drawer_list_no_more_text_color))
            gravity = Gravity.CENTER
        }
    }

}
