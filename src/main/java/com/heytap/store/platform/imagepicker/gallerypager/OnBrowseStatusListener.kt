package com.heytap.store.platform.imagepicker.gallerypager

/**
 * Status changes of a gallery: GalleryViewPager.STATUS_WATCHING once it shows, and
 * GalleryViewPager.STATUS_COMPLETE_CLOSE once it was closed.
 */
fun interface OnBrowseStatusListener {
    fun onBrowseStatus(status: Int)
}
