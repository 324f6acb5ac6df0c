/*
 * Reports playback analytics for the older gallery video. The play event is sent once per listener
 * instance from the first onDurationChanged, and firstPlay guards against repeats; the play-state
 * and playing callbacks do nothing. Reaching exactly 100% reports completion, a seek reports its
 * percentage as a user pause, and a full-screen intent reports full screen.
 */
package com.heytap.store.product.productdetail.utils.videolistener

import android.content.Context
import android.content.Intent

import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

/**
 *FileName: OldGalleryVideoPlayerListener
 *Description: 橱窗视频播放播放相关埋点
 */
open class OldGalleryVideoPlayerListener : IVideoPlayerListener {
    private var firstPlay = true
    override fun onPlayStateChanged(isPlay: Boolean) {
    }

    override fun onProgress(process: Int, totalTime: Int) {
        if (totalTime == 0) {
            return
        }
        val progress = "${process * 100 / totalTime}%"
        when(progress) {
            "100%" -> {
                ProductDetailDataReport.reportProductClick("橱窗视频-结束", progress,
                    "播放结束")
            }
        }
    }

    override fun onPlayingChanged(isPlay: Boolean) {
    }

    /**
     * The arrival of a duration serves as the start signal, so later duration changes on the same
     * listener are not reported again.
     */
    override fun onDurationChanged(durationMs: Int) {
        if (firstPlay) {
            ProductDetailDataReport.reportProductClick("橱窗视频-播放", "", "")
            firstPlay = false
        }
    }

    override fun onSeekProgress(process: Int, totalTime: Int) {
        if (totalTime == 0) {
            return
        }
        val progress = "${process * 100 / totalTime}%"
        ProductDetailDataReport.reportProductClick("橱窗视频-结束", progress, "用户点击暂停")
    }

    override fun onIntentReceived(context: Context, intent: Intent) {
        ProductDetailDataReport.reportProductClick("橱窗视频-全屏","","")
    }
}
