/*
 * Reports playback analytics for the product detail page video. The first onDurationChanged per
 * instance reports an autoplay start, and firstPlay guards against repeats. Progress at exactly
 * 100% reports the end, a seek reports its truncated percentage as a user pause, and a full-screen
 * intent reports full screen; play-state and playing changes send nothing.
 */
package com.heytap.store.product.productdetail.utils.videolistener

import android.content.Context
import android.content.Intent

import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

/**
 * 详情页面视频播放相关埋点
 *
 */
open class ProductDetailsVideoPlayerListener : IVideoPlayerListener {

    private var firstPlay = true
    override fun onPlayStateChanged(isPlay: Boolean) {

    }

    override fun onProgress(process: Int, totalTime: Int) {
        if (totalTime == 0) return
        // For example, 45 of 90 gives "50%", which matches no branch, so nothing is sent.
        val progress = "${process * 100 / totalTime}%"
        when(progress) {
            "100%" -> {
                ProductDetailDataReport.reportProductClick("详情视频-结束", progress,
                        "播放结束")
            }
        }
    }

    override fun onPlayingChanged(isPlay: Boolean) {
    }

    override fun onDurationChanged(durationMs: Int) {
        if (firstPlay) {
            ProductDetailDataReport.reportProductClick("详情视频-播放", "自动播放",
                    "")
            firstPlay = false
        }
    }

    override fun onSeekProgress(process: Int, totalTime: Int) {
        if (totalTime == 0) return
        val progress = "${process * 100 / totalTime}%"
        ProductDetailDataReport.reportProductClick("详情视频-结束", progress, "用户点击暂停")
    }

    override fun onIntentReceived(context: Context, intent: Intent) {
        ProductDetailDataReport.reportProductClick("详情视频-全屏","","")
    }

}
