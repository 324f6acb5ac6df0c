package com.heytap.store.business.component.dialog

import android.os.Build
import android.view.WindowManager

/**
 * Lets a dialog window lay out into the display cutout (notch) area: sets
 * WindowManager.LayoutParams.layoutInDisplayCutoutMode, which exists from Android 9 (API 28); on
 * older versions the params are left as they are. The caller assigns the params back to the window.
 */
object DisplayCutoutHelper {

    /**
     * @param mode one of WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* (1 = short edges)
     */
    @JvmStatic
    fun setCutoutMode(layoutParams: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = mode
        }
    }

    /**
     * Same as [setCutoutMode].
     */
    @JvmStatic
    fun setLayoutInDisplayCutoutMode(layoutParams: WindowManager.LayoutParams, mode: Int) {
        setCutoutMode(layoutParams, mode)
    }
}
