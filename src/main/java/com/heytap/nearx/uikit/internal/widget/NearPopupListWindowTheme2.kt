/*
 * Builds the popup list content view from the theme2 layout. Where the API allows, the view is
 * raised with an elevation of 10. Its background comes from NearDrawableUtil.a and is then passed
 * with a color resource through NearDrawableUtil.h. The final background's padding is written into
 * backgroundPadding for the caller.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPopupListWindowTheme2 : NearPopupListWindowDelegate() {
    override fun createContentView(context: Context, backgroundPadding: Rect): ViewGroup {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.nx_popup_list_window_layout_theme2, null) as FrameLayout
        // View elevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.elevation = 10f
        }
        var drawable: Drawable? = NearDrawableUtil.a(context, R.drawable.nx_popup_bg)
        drawable?.let {
            // getColor with a theme argument exists from API 23. Older levels use the one-argument
            // form.
            drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NearDrawableUtil.h(
                    it,
                    contentView.resources.getColor(R.color.NXtoolbar_popupwindowbrckground, null)
                )
            } else {
                NearDrawableUtil.h(
                    it,
                    contentView.resources.getColor(R.color.NXtoolbar_popupwindowbrckground)
                )
            }
        }
        // If no drawable was returned, backgroundPadding keeps its previous values and the
        // background is set to null.
        drawable?.getPadding(backgroundPadding)
        contentView.background = drawable
        return contentView
    }
}
