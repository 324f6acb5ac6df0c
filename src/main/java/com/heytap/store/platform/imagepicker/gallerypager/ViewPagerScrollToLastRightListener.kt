package com.heytap.store.platform.imagepicker.gallerypager

/**
 * Told when the gallery was scrolled on to its extra last page (the one a LastViewFactory makes).
 */
interface ViewPagerScrollToLastRightListener {
    fun scrollToLastRight()
}
