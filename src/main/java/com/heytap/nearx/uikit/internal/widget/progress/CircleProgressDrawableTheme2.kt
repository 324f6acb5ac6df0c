package com.heytap.nearx.uikit.internal.widget.progress

import android.content.Context

/**
 * Ring of theme 2: as [CircleProgressDrawableTheme1] with a thinner stroke.
 */
class CircleProgressDrawableTheme2(context: Context, indeterminate: Boolean) :
    CircleProgressDrawableTheme1(context, indeterminate) {

    override fun defaultStrokeDp(): Float = 1.5f
}
