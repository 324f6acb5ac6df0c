/*
 * Draws the gallery's page index as a single-line label with a background, such as "3/10", placed
 * according to type. createView builds the TextView once with layout params for the parent it will
 * sit in, and init and handleItemChanged rewrite its text from a zero-based position.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.tools.SizeUtils
import indi.liyi.viewer.otherui.IndexUI

/**
 * 文字指示器
 * */
class IndexTextView(var type: Int) : IndexUI() {


    @SuppressLint("UseCompatLoadingForDrawables")
    override fun createView(context: Context?): View {

        val indexTextView = TextView(context)
        // Type 1 assumes a FrameLayout parent and pins the label bottom-centre, 25dp above the
        // edge; any other value assumes a RelativeLayout and centres it 24dp from the top.
        if (type == 1) {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(24f))
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(25f))
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            indexTextView.layoutParams = layoutParams
        } else {
            val relativeParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(24f))
            relativeParams.setMargins(0, SizeUtils.dp2px(24f), 0, 0)
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            indexTextView.layoutParams = relativeParams
        }
        indexTextView.setPadding(SizeUtils.dp2px(6f), 0, SizeUtils.dp2px(6f), 0)
        indexTextView.setLines(1)
        indexTextView.includeFontPadding = false
        indexTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        indexTextView.gravity = Gravity.CENTER
        // With a null context the label gets no background and keeps the default text colour.
        indexTextView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.pf_ip_gallery_index_bg) }
        context?.let {
            indexTextView.setTextColor(ContextCompat.getColor(it, com.heytap.store.base.core.R.color.oui_color_bg_top))
        }
        return indexTextView
    }

    @SuppressLint("SetTextI18n")
    override fun handleItemChanged(position: Int, pageCount: Int) {
        try {
            getIndexView()?.apply {
                (this as TextView).text = (position + 1).toString() + "/" + pageCount
            }
        } catch (e: Exception) {
            // 索引视图无法转换为TextView时忽略
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init(position: Int, pageCount: Int) {
        try {
            getIndexView()?.apply {
                (this as TextView).text = (position + 1).toString() + "/" + pageCount
            }
        } catch (e: Exception) {
            // 索引视图无法转换为TextView时忽略
        }
    }


}
