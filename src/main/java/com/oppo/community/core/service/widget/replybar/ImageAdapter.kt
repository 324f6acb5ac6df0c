/*
 * Shows local image file paths as rounded, center-cropped thumbnails, each with a remove button,
 * and forwards remove taps and item taps to one optional listener.
 */
package com.oppo.community.core.service.widget.replybar

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.R
import java.io.File

class ImageAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    interface ClickListener {
        fun onRemoveClick(position: Int)
        fun onItemClick(position: Int)
    }

    /**
     * Null until setClickListener is called, and taps before then are ignored.
     */
    private var clickListener: ClickListener? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.load(File(item))
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .cornerRadius(DisplayUtil.dip2px(8f).toFloat())
            .loadWithListener(holder.getView(R.id.iv_thumb))

        holder.getView<View>(R.id.btn_remove).setOnClickListener {
            // layoutPosition is read at click time, so the index reflects where the row sits when
            // it is tapped, not where it was when bound.
            clickListener?.onRemoveClick(holder.layoutPosition)
        }
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(holder.layoutPosition)
        }
    }

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

}
