/*
 * Contract each page-indicator style implements: dot drawing, theme color, default dot color and
 * stroke-dot use.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import android.widget.ImageView

interface NearPageIndicatorDelegate {
    fun drawDot(context: Context, view: ImageView, dotColor: Int, stroke: Boolean)
    fun getThemeColor(context: Context): Int
    fun usesStrokeDot(): Boolean
    fun getDefaultDotColor(): Int
}
