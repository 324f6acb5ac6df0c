/*
 * Controls one card's video on a TXVodPlayer and keeps the play state in the shared VideoState.
 * While the video plays, it pauses the attached banner, held only through a weak reference. It
 * resumes the banner when the video is paused, stopped or finishes. The player is created lazily
 * by play and torn down by release. Methods that need a video address return early when videoUrl
 * is null or empty, and pause and stop still resume the banner first. Each player event is
 * forwarded to playCallback with the card position.
 */
package com.heytap.store.business.component.utils.video

import android.content.Context
import android.os.Bundle
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.component.adapter.OStoreBannerAction
import com.heytap.store.business.component.data.VideoState
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.widget.VideoCardView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants.PLAY_EVT_PLAY_END
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.lang.ref.WeakReference

/**
 * OStore视频控制器
 */
class OStoreVideoPlayOperator(
    var context: Context,
    var videoState: VideoState,
    var bannerDetail: BannerDetail? = null
) {

    /**
     * 没有视频地址时使用的播放器视图
     */
    private val playerView: TXCloudVideoView? = null

    /**
     * 视频播放器
     */
    private var player: TXVodPlayer? = null

    /**
     * 视频播放监听
     */
    private val playListener = object : ITXVodPlayListener {
        override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
            /** 播放结束 */
            if (event == PLAY_EVT_PLAY_END) {
                videoState.playState = VideoState.PlayState.PAUSE
                bannerActionRef?.get()?.resume()
            }
            playCallback?.invoke(videoState.position, event, param)
        }

        override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {
        }
    }

    /**
     * A weak reference so this operator does not keep the banner alive.
     */
    private var bannerActionRef: WeakReference<OStoreBannerAction>? = null

    var playCallback: ((cardPosition: Int, event: Int, param: Bundle?) -> Unit)? = null
        set(value) {
            // Assignments are ignored while videoState.videoUrl is null or empty.
            if (!videoState.videoUrl.isNullOrEmpty()) {
                field = value
            }
        }

    init {
        if (!videoState.videoUrl.isNullOrEmpty()) {
        }
    }

    /**
     * 释放播放器
     */
    fun release() {
        // The listener is detached after stopping, so no further events reach playCallback once
        // released.
        player?.stopPlay(true)
        player?.setVodListener(null)
        player = null
        videoState.videoCardView?.videoView?.onDestroy()
        playCallback = null
        bannerActionRef = null
    }

    fun createPlayer() {
        player = null
        player = TXVodPlayer(context)
        val config = TXVodPlayConfig()
        // 添加视频缓冲
        config.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
        // Caches videos in the shared cache folder, keeping one item; the player starts
        // automatically, muted, without requesting audio focus.
        config.setMaxCacheItems(1)
        player?.setConfig(config)
        player?.setAutoPlay(true)
        player?.setMute(true)
        player?.setRequestAudioFocus(false)
        player?.setVodListener(playListener)
    }

    /**
     * 暂停播放
     */
    fun pause() {
        // 恢复Banner的播放
        bannerActionRef?.get()?.resume()
        if (videoState.videoUrl.isNullOrEmpty()){
            return
        }
        // The player is only told to pause when it was playing, but the state becomes PAUSE from
        // any prior state.
        if (videoState.playState == VideoState.PlayState.PLAYING) {
            player?.pause()
        }
        videoState.playState = VideoState.PlayState.PAUSE
    }

    /**
     * 在指定的视图上播放视频
     */
    fun play(playView: VideoCardView) {
        if (videoState.videoUrl.isNullOrEmpty()){
            // 恢复Banner的播放
            bannerActionRef?.get()?.resume()
            return
        }
        // The player is created only on the first play after construction or release.
        if (player == null) {
            createPlayer()
        }
        bannerActionRef?.get()?.pause()
        player?.setPlayerView(playView.videoView)
        videoState.videoCardView = playView
        playView.onVideoPrepare()
        // STOP starts the URL from the beginning, PAUSE resumes, and PLAYING only rebinds the
        // player to the new view.
        if (videoState.playState == VideoState.PlayState.STOP) {
            player?.startPlay(videoState.videoUrl) // url
        } else if (videoState.playState == VideoState.PlayState.PAUSE) {
            player?.resume()
        }
        videoState.playState = VideoState.PlayState.PLAYING
    }


    /**
     * 切换对应的视频播放器展示
     */
    fun attachPlayView(playView: VideoCardView) {
        // Attaching the card already shown is a no-op and leaves the player untouched.
        if (videoState.videoCardView == playView) return
        videoState.videoCardView = playView
        if (videoState.videoUrl.isNullOrEmpty()) {
            // With null or empty videoState.videoUrl, the player is given the null playerView.
            player?.setPlayerView(playerView)
            return
        }
        player?.setPlayerView(playView.videoView)
    }

    fun setRenderMode(mode: Int) {
        player?.setRenderMode(mode)
    }

    /**
     * 播放视频
     */
    fun startPlayback() {
        // Unlike play, this does not check videoState.videoUrl or create a player, and it does nothing
        // while player is null.
        player?.startPlay(videoState.videoUrl) // url
        videoState.playState = VideoState.PlayState.PLAYING
    }

    /**
     * 停止播放
     */
    fun stop() {
        // 恢复Banner的播放
        bannerActionRef?.get()?.resume()
        if (videoState.videoUrl.isNullOrEmpty()){
            return
        }
        // The state becomes STOP, so the next play restarts the video through startPlay.
        player?.stopPlay(false)
        videoState.videoCardView?.onPause()
        videoState.playState = VideoState.PlayState.STOP
    }

    fun setBannerAction(bannerAction: OStoreBannerAction) {
        // Without a video address, no banner is kept, so play, pause and stop on this operator
        // never touch a banner.
        if (videoState.videoUrl.isNullOrEmpty()) return
        bannerActionRef = WeakReference(bannerAction)
    }
}
