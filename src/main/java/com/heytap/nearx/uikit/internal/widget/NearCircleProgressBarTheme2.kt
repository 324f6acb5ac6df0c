/*
 * Supplies the circle progress bar with a new CircleProgressDrawableTheme2 built from the given
 * context and indeterminate flag.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme2
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

/**
 * A fresh drawable is made on every call, so callers own each instance and nothing is cached here.
 */
internal class NearCircleProgressBarTheme2 : NearCircleProgressBarDelegate {
    override fun createProgressDrawable(context: Context, isIndeterminate: Boolean): CircleProgressDrawable {
        return CircleProgressDrawableTheme2(context, isIndeterminate)
    }
}
