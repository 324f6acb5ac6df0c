package com.heytap.store.business.comment.utils

import android.app.Activity
import android.view.View

/**
 * Switches the status bar of an activity between dark icons (light status bar, for light pages)
 * and light icons (for dark pages), keeping the other system UI flags.
 */
object LightStatusBarUtils {

    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decorView = activity.window?.decorView ?: return
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
