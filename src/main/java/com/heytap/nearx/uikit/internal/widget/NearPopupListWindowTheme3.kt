/*
 * Inflates the popup list FrameLayout and gives it the drawable from NearDrawableUtil.a as its
 * background. The drawable's padding is copied into backgroundPadding for the caller. A null
 * drawable leaves the padding unchanged and sets no background.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPopupListWindowTheme3 : NearPopupListWindowDelegate() {
    override fun createContentView(context: Context, backgroundPadding: Rect): ViewGroup {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.nx_popup_list_window_layout, null) as FrameLayout
        val drawable = NearDrawableUtil.a(context, R.drawable.nx_popup_list_window_bg)
        drawable?.getPadding(backgroundPadding)
        contentView.background = drawable
        return contentView
    }
}
