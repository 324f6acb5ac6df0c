package com.heytap.nearx.uikit.utils

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat

object NearViewUtil {

    /**
     * Returns a boolean indicating whether this view is currently visible to the user:
     * part of it is visible on screen, its visibility is [View.VISIBLE] and it is shown.
     *
     * @see View.getLocalVisibleRect()
     * @return `true` if this view is visible or `false` if not.
     */
    @JvmStatic
    fun isViewVisible(view: View): Boolean {
        val localVisibleRect = Rect()
        // All three must hold: part of the view lies in its visible rect, the view itself is
        // VISIBLE, and isShown confirms that every ancestor is visible and the view is attached.
        return view.getLocalVisibleRect(localVisibleRect) && view.visibility == View.VISIBLE && view.isShown
    }

    @JvmStatic
    fun isRtl(view: View): Boolean {
        // ViewCompat returns the layout direction through a single call that works across all
        // supported API levels.
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
    }
}
