package com.heytap.store.platform.imagepicker.gallerypager

/**
 * Told when the views laid over a gallery (texts, switches) should show or hide.
 */
interface GalleryHideListener {
    /** [visibility] is View.VISIBLE or View.GONE. */
    fun hide(visibility: Int)
}
