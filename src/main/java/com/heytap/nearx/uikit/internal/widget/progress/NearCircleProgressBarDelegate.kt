package com.heytap.nearx.uikit.internal.widget.progress

import android.content.Context

/**
 * Per-theme choice of the ring a circle progress bar draws.
 */
interface NearCircleProgressBarDelegate {
    fun createProgressDrawable(context: Context, isIndeterminate: Boolean): CircleProgressDrawable
}
