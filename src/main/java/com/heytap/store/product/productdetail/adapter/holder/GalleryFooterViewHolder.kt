/*
 * Sizes a gallery trailing item from the footer layout so that its width and its label position
 * follow the screen width. The sizing runs once, in the constructor.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.product.R

class GalleryFooterViewHolder(view: View) : ProductBaseViewHolder<Any>(view) {
    init {
        // 页脚占屏宽的 3/10，文字中心对齐到第一个 1/10 处
        val total = DeviceUtils.getScreenWidth() / 10
        // Integer division: a 1080 px screen gives total 108 and a 324 px footer.
        view.layoutParams.width = total * 3
        // The label's layout width must be a fixed size, because half of it is subtracted from
        // total.
        val text = view.findViewById<TextView>(R.id.pf_product_last_text)
        (text.layoutParams as FrameLayout.LayoutParams).marginStart = (total - text.layoutParams.width / 2)
    }
    companion object {
        fun create(parent: ViewGroup): GalleryFooterViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_product_product_detail_gallery_footer_item, parent, false)
            return GalleryFooterViewHolder(view)
        }
    }
}
