/*
 * Turns video player callbacks into product-detail click reports whose event name is the module
 * name plus a suffix. Playback is reported only on the first start, each full-screen entry is
 * reported, and the end report carries the percent of the video watched.
 */
package com.heytap.store.product.common.utils

import android.content.Context
import android.content.Intent
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import java.text.NumberFormat

open class ProductVideoPlayerListener(val moduleName:String):IVideoPlayerListener {
    /**
     * Per listener instance, so a resumed play after a pause or seek is not reported again.
     */
    private var  firstPlay = true

    override fun onPlayStateChanged(isPlaying: Boolean) {
    }

    override fun onPlayEnd(current: Int, duration: Int) {
        val numberInstance = NumberFormat.getInstance()
        numberInstance.maximumFractionDigits = 2
        // Example: current 1234, duration 5000 gives 24.68, so "24.68%"; the default locale
        // formatter may use a comma as separator.
        val process = numberInstance.format(((current.toFloat() / duration) * 100).toDouble()) + "%"
        ProductDetailDataReport.reportProductClick(moduleName + "-结束", process, "")
    }

    override fun onPlayStart(current: Int) {
        if(firstPlay){
            ProductDetailDataReport.reportProductClick(moduleName + "-播放", "", "")
            firstPlay = false
        }
    }

    override fun onEnterFullScreen(mContext: Context, intent: Intent) {
        ProductDetailDataReport.reportProductClick(moduleName + "-进入全屏", "", "")
    }
}
