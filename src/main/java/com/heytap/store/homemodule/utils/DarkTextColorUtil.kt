package com.heytap.store.homemodule.utils

import android.graphics.Color
import android.view.View
import android.widget.TextView

/**
 * Dark text for cards drawn on a light picture (the live reservation card in display mode 0):
 * the text keeps dark whatever the system night mode, since the picture behind it does not
 * change with it.
 */
object DarkTextColorUtil {

    /** 85 % black, the primary text colour of the light theme. */
    private val DARK_TEXT_COLOR = Color.parseColor("#D9000000")

    /**
     * Sets the dark text colour on a TextView and keeps the system from inverting it in night
     * mode. Other views and null are left alone.
     */
    @JvmStatic
    fun applyDarkTextColor(view: View?) {
        val textView = view as? TextView ?: return
        textView.setTextColor(DARK_TEXT_COLOR)
        com.heytap.store.base.core.util.setForceDarkAllowed(false, textView)
    }
}
