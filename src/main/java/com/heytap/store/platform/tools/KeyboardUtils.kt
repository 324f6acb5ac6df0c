/*
 * Hides the soft keyboard, and judges whether it is open by how much of the bottom of the window
 * is covered.
 */
package com.heytap.store.platform.tools

import android.app.Activity
import android.graphics.Rect
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard helpers.
 */
object KeyboardUtils {
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // With nothing focused, the decor view still supplies the window token that the hide call
        // needs.
        val view = activity.currentFocus ?: activity.window.decorView
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Whether the keyboard covers more than a fifth of the window. */
    @JvmStatic
    fun isSoftInputVisible(activity: Activity): Boolean {
        val decor = activity.window.decorView
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        // For example, a root height of 2400 and a visible bottom of 1400 leave 1000 pixels
        // hidden, which is above 480, so the keyboard counts as open.
        val hidden = decor.rootView.height - rect.bottom
        return hidden > decor.rootView.height / 5
    }
}
