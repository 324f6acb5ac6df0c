package com.oppo.community.core.service.util

/**
 * Told by [KeyboardHeightProvider] when the soft keyboard height changes.
 */
interface KeyboardHeightObserver {

    /**
     * @param height keyboard height in pixels, 0 when it is hidden
     * @param orientation the screen orientation (Configuration.ORIENTATION_*)
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
