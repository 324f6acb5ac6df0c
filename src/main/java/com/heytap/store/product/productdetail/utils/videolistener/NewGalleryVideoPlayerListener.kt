/*
 * Reports playback analytics for the new gallery video. onPlayStateChanged and onPlayingChanged
 * each report the same play event with no source label. Reaching 100% progress reports completion,
 * a seek reports the percentage reached as a user pause, and a full-screen intent reports full
 * screen.
 */
package com.heytap.store.product.productdetail.utils.videolistener

import android.content.Context
import android.content.Intent

import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

/**
 *FileName: NewGalleryVideoPlayerListener
 *Description: 新橱窗视频播放播放相关埋点
 */
open class NewGalleryVideoPlayerListener : IVideoPlayerListener {
    private var firstPlay = true
    override fun onPlayStateChanged(isPlay: Boolean) {
        if (isPlay) {
            ProductDetailDataReport.reportProductClick("橱窗视频-播放", "", "")
        }
    }

    override fun onProgress(process: Int, totalTime: Int) {
        if (totalTime == 0) return
        // The percentage is truncated, so the end event fires only when process equals totalTime,
        // for example 60 of 60.
        val progress = "${process * 100 / totalTime}%"
        when(progress) {
            "100%" -> {
                ProductDetailDataReport.reportProductClick("橱窗视频-结束", progress,
                    "播放结束")
            }
        }
    }

    override fun onPlayingChanged(isPlay: Boolean) {
        if (isPlay) {
            ProductDetailDataReport.reportProductClick("橱窗视频-播放", "", "")
        }
    }

    override fun onDurationChanged(durationMs: Int) {
    }

    override fun onSeekProgress(process: Int, totalTime: Int) {
        // The guard avoids division by zero; for example, seeking to 30 of 120 reports 25%.
        if (totalTime == 0) return
        val progress = "${process * 100 / totalTime}%"
        ProductDetailDataReport.reportProductClick("橱窗视频-结束", progress, "用户点击暂停")
    }

    override fun onIntentReceived(context: Context, intent: Intent) {
        ProductDetailDataReport.reportProductClick("橱窗视频-全屏","","")
    }
}
