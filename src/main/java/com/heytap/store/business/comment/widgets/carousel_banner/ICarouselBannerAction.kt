/*
 * Declares what the banner exposes to video playback: pausing and resuming rotation, plus position
 * and item-view lookups.
 */
package com.heytap.store.business.comment.widgets.carousel_banner

import android.view.View

interface ICarouselBannerAction {
  /**
   * 暂停轮播图播放
   */
  fun pause()

  /**
   * 重新开始播放轮播图
   */
  fun resume()

  fun getCurrentPosition(): Int

  fun getItemView(position: Int): View?

  fun getSnapPosition(): Int

  fun getDataPosition(position:Int):Int
}
