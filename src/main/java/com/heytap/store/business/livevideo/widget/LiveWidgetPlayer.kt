/*
 * Wraps a V2TXLivePlayer for the live widget and keeps a mute flag that the playback calls
 * respect. setLiveStatusListener installs an observer that turns statistics updates into
 * onStatusChanged(frameRate, isVertical) calls. Once the video reaches the playing state, the
 * observer reports a frame rate of 30 with the last known orientation. Mute works by pausing
 * audio. Because startPlayback, the playing callback and resumePlayback each check isMuted, a mute
 * set before or during playback holds across restarts and resumes.
 */
package com.heytap.store.business.livevideo.widget

import android.content.Context
import android.os.Bundle
import com.heytap.store.liveservice.util.LiveStatusListener
import com.heytap.store.platform.tools.LogUtils
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.rtmp.ui.TXCloudVideoView
import com.heytap.store.platform.barcode.util.LogUtils as BarcodeLogUtils

class LiveWidgetPlayer(context: Context) {

    private val livePlayer: V2TXLivePlayer = V2TXLivePlayerImpl(context)
    /**
     * Only setMute writes this flag; other methods read it to decide whether audio may play.
     */
    var isMuted = false
        private set

    fun setRenderView(videoView: TXCloudVideoView) {
        livePlayer.setRenderView(videoView)
    }

    fun release() {
        // Release only stops playback on the underlying player.
        livePlayer.stopPlay()
    }

    fun setLiveStatusListener(listener: LiveStatusListener) {
        LogUtils.printLog("LiveWidgetPlayer  注册直播状态监听")
        livePlayer.setObserver(object : V2TXLivePlayerObserver() {
            // Last computed orientation flag, null until a statistics update with a positive size
            // arrives; the playing callback reports nothing while it is null.
            var landscape: Boolean? = null
            override fun onStatisticsUpdate(
                player: V2TXLivePlayer?,
                statistics: V2TXLiveDef.V2TXLivePlayerStatistics?
            ) {
                super.onStatisticsUpdate(player, statistics)
                if (statistics == null) {
                    return
                }

                val msg = ("V2版本播放器:   \n" +
                        "  应用 appCpu:" + statistics.appCpu +
                        "   \n  系统 systemCpu:" + statistics.systemCpu +
                        "  \n   视频 width:" + statistics.width +
                        "  \n  视频 height:" + statistics.height +
                        "   \n  帧率 fps:" + statistics.fps +
                        "   \n  视频码率 videoBitrate:" + statistics.videoBitrate +
                        "   \n  音频码率 audioBitrate:" + statistics.audioBitrate +
                        "   ")
                BarcodeLogUtils.log("LiveWidgetPlayer 直播状态更新：$msg")
                val frameRate = statistics.fps

                // Statistics without a positive width and height are dropped before any status is
                // reported, so orientation is computed only from a real frame size.
                if (statistics.width <= 0 || statistics.height <= 0) {
                    return
                }
                val landscape = checkLandscape(statistics.width, statistics.height)
                listener.onStatusChanged(frameRate, landscape)
            }

            override fun onVideoPlayStatusUpdate(
                player: V2TXLivePlayer?,
                status: V2TXLiveDef.V2TXLivePlayStatus?,
                reason: V2TXLiveDef.V2TXLiveStatusChangeReason?,
                extraInfo: Bundle?,
            ) {
                super.onVideoPlayStatusUpdate(player, status, reason, extraInfo)
                // LiteAV 9.1 reports playing through the status update: a start, not the end of a
                // buffering, is the first play.
                if (status != V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusPlaying) return
                // firstPlay is only logged; both a first start and the end of buffering report the
                // status below.
                val firstPlay = reason != V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonBufferingEnd
                BarcodeLogUtils.log("LiveWidgetPlayer 直播状态 onVideoPlaying 触发 是否初次播放： $firstPlay")
                // Muting is applied again when playing starts, so a mute set before the stream
                // began still holds.
                if (isMuted) {
                    livePlayer.pauseAudio()
                }
                landscape?.let {
                    listener.onStatusChanged(30, it)
                }
            }

            // 高宽比大于 1.3 视为竖屏
            private fun checkLandscape(width: Int, height: Int): Boolean {
                // True when height divided by width exceeds 1.3: 720x1280 gives 1.78, so true,
                // while 1280x720 gives 0.56, so false.
                landscape = height.toFloat() / width > 1.3f
                return landscape!!
            }
        })
    }

    fun setMute(isMute: Boolean) {
        isMuted = isMute
        if (isMute) {
            livePlayer.pauseAudio()
        } else {
            livePlayer.resumeAudio()
        }
    }

    fun startPlayback(url: String) {
        livePlayer.startPlay(url)
        if (isMuted) {
            livePlayer.pauseAudio()
        }
    }

    fun stopPlayback() {
        livePlayer.stopPlay()
    }

    fun pausePlayback() {
        // Both audio and video are paused; resumePlayback always resumes video but resumes audio
        // only when not muted.
        livePlayer.pauseAudio()
        livePlayer.pauseVideo()
    }

    fun resumePlayback() {
        if (!isMuted) {
            livePlayer.resumeAudio()
        }
        livePlayer.resumeVideo()
    }
}
