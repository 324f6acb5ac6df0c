package com.heytap.unified.comment.interaction.util

import android.graphics.Color
import android.view.View
import android.view.Window

object NavigationBarUtil {

    /**
     * Lets the window draw behind a transparent navigation bar. A null window is ignored.
     */
    fun setImmersiveNavigationBar(window: Window?) {
        window ?: return
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
}
