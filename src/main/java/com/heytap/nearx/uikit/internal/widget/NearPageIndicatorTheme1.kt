/*
 * Page-indicator style that draws each dot from either a stroke or a filled drawable resource. Its
 * theme color comes from the nxColorPrimary attribute, falling back to transparent.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil

class NearPageIndicatorTheme1 : NearPageIndicatorDelegate {
    override fun drawDot(context: Context, dotView: ImageView, dotColor: Int, stroke: Boolean) {
        // dotColor is not used here. If the drawable lookup returns null, the view's image is
        // cleared.
        dotView.setImageDrawable(
            NearDrawableUtil.getCompatDrawable(
                context,
                if (stroke) R.drawable.nx_page_indicator_dot_stroke
                else R.drawable.nx_page_indicator_dot
            )
        )
    }

    override fun getThemeColor(context: Context) = NearThemeUtil.getThemeColorOrDefault(
        context,
        R.attr.nxColorPrimary,
        Color.TRANSPARENT
    )

    /**
     * Callers may pass stroke = true, since this style supports outlined dots.
     */
    override fun usesStrokeDot() = true

    override fun getDefaultDotColor() = Color.WHITE
}
