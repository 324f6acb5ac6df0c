/*
 * Supplies the circle progress bar with a CircleProgressDrawableTheme1, the same drawable class
 * Theme1 and Theme4 return.
 */
package com.heytap.nearx.uikit.internal.widget

import android.content.Context
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawableTheme1
import com.heytap.nearx.uikit.internal.widget.progress.NearCircleProgressBarDelegate

/**
 * Changing this theme's look means returning a different drawable here, since the shared Theme1
 * class also serves the other two themes.
 */
internal class NearCircleProgressBarTheme3 : NearCircleProgressBarDelegate {
    override fun createProgressDrawable(context: Context, isIndeterminate: Boolean): CircleProgressDrawable {
            return CircleProgressDrawableTheme1(context,isIndeterminate)
    }
}
