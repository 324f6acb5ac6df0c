package com.heytap.store.business.comment.widgets.carousel_banner.video

/**
 * This is a single-method interface, so a Kotlin lambda can be passed.
 */
fun interface OnSnapPositionChangeListener {
  /**
   * Called when the snap position changes.
   *
   * @param position The new snap position.
   */
  fun onSnapPositionChange(position: Int)
}
