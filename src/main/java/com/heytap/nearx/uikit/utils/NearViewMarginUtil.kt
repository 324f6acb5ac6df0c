package com.heytap.nearx.uikit.utils

import android.view.View
import android.view.ViewGroup

/**
 * Reads and writes one margin of a view: [MARGIN_LEFT] 0, [MARGIN_TOP] 1, [MARGIN_RIGHT] 2,
 * [MARGIN_BOTTOM] 3.
 */
object NearViewMarginUtil {
    const val MARGIN_LEFT = 0
    const val MARGIN_TOP = 1
    const val MARGIN_RIGHT = 2
    const val MARGIN_BOTTOM = 3

    /** The margin on [type]'s side, 0 when the view has no margin layout params. */
    @JvmStatic
    fun getMargin(view: View?, type: Int): Int {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return 0
        return when (type) {
            MARGIN_LEFT -> lp.leftMargin
            MARGIN_TOP -> lp.topMargin
            MARGIN_RIGHT -> lp.rightMargin
            MARGIN_BOTTOM -> lp.bottomMargin
            else -> 0
        }
    }

    @JvmStatic
    fun setMargin(view: View?, margin: Int, type: Int) {
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        when (type) {
            MARGIN_LEFT -> lp.leftMargin = margin
            MARGIN_TOP -> lp.topMargin = margin
            MARGIN_RIGHT -> lp.rightMargin = margin
            MARGIN_BOTTOM -> lp.bottomMargin = margin
            else -> return
        }
        view.layoutParams = lp
    }
}
