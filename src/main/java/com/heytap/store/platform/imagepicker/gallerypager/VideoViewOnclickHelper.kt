package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View

/**
 * Default click handling for [VideoViewOnclickListener].
 */
object VideoViewOnclickHelper {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @JvmStatic
    fun validateView(listener: VideoViewOnclickListener?, v: View) {
        // no-op by default
    }

    /**
     * JvmStatic lets Java callers use this without going through INSTANCE.
     */
    @JvmStatic
    fun dispatchOnclick(listener: VideoViewOnclickListener?, v: View) {
        // Dispatch consists only of validateView, whose default body does nothing.
        validateView(listener, v)
    }
}
