/*
 * Builds the fixed-height, full-width footer row that says there is no more data, styling the item
 * view in place when it is a TextView.
 */
package com.heytap.store.product.category.viewholder

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.R

internal class NoMoreFooterViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            itemView.resources.getDimensionPixelSize(R.dimen.pf_product_no_more_footer_height)
        )
        (itemView as? TextView)?.run {
            text = resources.getString(R.string.pf_product_no_more_data)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
                )
            )
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.pf_product_no_more_footer_text_size)
            )
            gravity = Gravity.CENTER
        }
    }
}
