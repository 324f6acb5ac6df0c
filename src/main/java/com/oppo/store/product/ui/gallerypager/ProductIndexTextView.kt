/*
 * Shows the gallery's current page as a 1-based "current/total" label in a small white-text pill
 * centred at the bottom. The host viewer, through IndexUI, calls createView to build the TextView.
 * It then calls init with the starting page and handleItemChanged on each page change, and both
 * read that view back through indexView.
 */
package com.oppo.store.product.ui.gallerypager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.oppo.store.ContextGetter
import com.oppo.store.util.DisplayUtil
import indi.liyi.viewer.otherui.IndexUI

class ProductIndexTextView : IndexUI() {
    override fun createView(context: Context?): View {
        val textView = TextView(context)
        val layout = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The params are FrameLayout ones, so the bottom-centre gravity and 25dp bottom margin
        // take effect inside a FrameLayout host.
        layout.setMargins(0, 0, 0, DisplayUtil.dpToPx(25f))
        layout.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        textView.setPadding(DisplayUtil.dpToPx(5f), DisplayUtil.dpToPx(3f), DisplayUtil.dpToPx(5f), DisplayUtil.dpToPx(3f))
        textView.layoutParams = layout
        textView.includeFontPadding = false
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.background = ContextGetter.getContext().resources.getDrawable(com.oppo.store.product.R.drawable.product_gallery_index_bg, null)
        textView.setTextColor(Color.parseColor("#FFFFFF"))
        return textView
    }
    @SuppressLint("SetTextI18n")
    override fun handleItemChanged(position: Int, length: Int) {
        try {
            // Position is 0-based, so position 0 with length 5 shows "1/5". A missing view returns
            // early, and a failed TextView cast is swallowed, leaving the label unchanged.
            val view = indexView ?: return
            (view as TextView).text = "${position + 1}/$length"
        } catch (ignored: Exception) {
        }
    }
    @SuppressLint("SetTextI18n")
    override fun init(position: Int, length: Int) {
        try {
            // Same text as handleItemChanged, set once before any page change is reported.
            val view = indexView ?: return
            (view as TextView).text = "${position + 1}/$length"
        } catch (ignored: Exception) {
        }
    }
}
