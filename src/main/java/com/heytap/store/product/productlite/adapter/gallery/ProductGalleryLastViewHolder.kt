/*
 * Builds the closing gallery item, one screen high and three tenths of the screen wide, with a
 * text label. The label's start margin is set from its measured width. Force dark is turned off on
 * the item and the label, so colours come only from the code here: the background uses the top
 * background colour, and night mode adds a fixed dark background and recolours the text unless
 * disableDarkMode is set.
 */
package com.heytap.store.product.productlite.adapter.gallery

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.utils.setForceDarkAllowed

class ProductGalleryLastViewHolder(parent: ViewGroup, disableDarkMode: Boolean = false) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.pf_product_product_gallery_last_item_view_holder, parent, false)) {
    init {
        val textView = itemView.findViewById<TextView>(R.id.last_text)
        val params = textView.layoutParams
        setForceDarkAllowed(itemView, false)
        setForceDarkAllowed(textView, false)
        itemView.layoutParams.height = DeviceUtils.getScreenHeight()
        // A tenth of the screen width: on a 1080 px screen start is 108 and the item width is 324.
        val start = DeviceUtils.getScreenWidth() / 10
        itemView.layoutParams.width = start * 3
        if (disableDarkMode) {
            itemView.setBackgroundColor(ContextGetterUtils.getContext().applicationContext.resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top))
        } else {
            itemView.setBackgroundColor(ContextGetterUtils.getContext().applicationContext.resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top))
        }
        if (params is RelativeLayout.LayoutParams) {
            // Moves the text left by half its width from start; the text is measured first, as
            // this view is not laid out yet.
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            textView.measure(unspecified, unspecified)
            params.setMarginStart(start - textView.measuredWidth/2)
        }
        // Night mode is read from the application context, but the text colour is resolved from
        // the parent's context.
        if (COUIDarkModeUtil.isNightMode(ContextGetterUtils.getContext().applicationContext) && !disableDarkMode) {
            textView.setTextColor(ContextCompat.getColor(parent.context, com.heytap.store.base.core.R.color.oui_color_bg_top))
            itemView.setBackgroundColor(Color.parseColor("#1a1A1A"))
        }
    }
}
