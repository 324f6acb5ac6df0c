/*
 * Adapts a CarouselBannerLayoutManager to ICarouselBannerAction: every call forwards to the layout
 * manager, and getDataPosition folds a virtual adapter position back onto the real item count.
 */
package com.heytap.store.business.comment.widgets.carousel_banner

import android.util.Log
import android.view.View

class CarouselBannerAction(var layoutManager: CarouselBannerLayoutManager) :
    ICarouselBannerAction {


    override fun getSnapPosition() = layoutManager.firstPosition

    /**
     * With realCount 3, position 7 maps to 1; a zero or negative count always yields 0.
     */
    override fun getDataPosition(position: Int) =
        if (layoutManager.realCount <= 0) 0 else (position % layoutManager.realCount)

    override fun getItemView(position: Int): View? = layoutManager.findViewByPosition(position)

    override fun getCurrentPosition() = layoutManager.currentPosition

    override fun pause() {
        layoutManager.pause()
        Log.d("CarouselBannerAction", "pause")
    }

    override fun resume() {
        layoutManager.resume()
        Log.d("CarouselBannerAction", "resume")
    }
}
