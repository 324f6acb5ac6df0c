/*
 * Each item gets this decoration's single outline provider with clipping turned on, applied while
 * offsets are computed; the outline follows the view's size whenever it is queried.
 */
package com.oppo.community.core.service.widget

import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView

/**
 * 把每个列表项裁剪成 [radius]（px，默认 8dp）的圆角，不改变项的间距。
 */
class RoundCornerItemDecoration(
    private val radius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
    ),
) : RecyclerView.ItemDecoration() {

    private val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The identity check sets the provider only once per view, including recycled views that
        // already hold it.
        if (view.outlineProvider !== outlineProvider) {
            view.outlineProvider = outlineProvider
            view.clipToOutline = true
        }
        // Offsets are always zero, so the decoration only clips.
        outRect.set(0, 0, 0, 0)
    }
}
