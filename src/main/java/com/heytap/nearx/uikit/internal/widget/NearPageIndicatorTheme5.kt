/*
 * Page-indicator style that tints a single filled dot drawable with dotColor, whatever the stroke
 * flag. The theme color is fixed translucent black.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.NearDrawableUtil

class NearPageIndicatorTheme5 : NearPageIndicatorDelegate {
    override fun drawDot(context: Context, dotView: ImageView, dotColor: Int, stroke: Boolean) {
        // If the lookup fails, nothing is set, so the previous image remains.
        NearDrawableUtil.getCompatDrawable(context, R.drawable.nx_page_indicator_dot)?.also {
            it.setTint(dotColor)
            dotView.setImageDrawable(it)
        }
    }

    override fun getThemeColor(context: Context) = Color.argb(200, 0, 0, 0)

    override fun usesStrokeDot() = false

    override fun getDefaultDotColor() = Color.LTGRAY
}
