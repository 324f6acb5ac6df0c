package com.heytap.nearx.uikit.internal.widget.progress

import android.graphics.drawable.Drawable

/**
 * Ring drawn by a circle progress bar; the level (0..10000) is the progress, and an indeterminate
 * ring spins while started.
 */
interface CircleProgressDrawable {
    fun setBackgroundColor(color: Int)
    fun setStrokeWidth(strokeWidth: Float)
    fun setProgressColor(color: Int)

    /** The drawable itself, to set on the progress bar. */
    fun getDrawable(): Drawable
}
