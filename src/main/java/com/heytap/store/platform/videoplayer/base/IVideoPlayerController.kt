package com.heytap.store.platform.videoplayer.base

import android.os.Bundle
import android.view.View

/**
 * A video player with its controls (play/pause, seek bar, cover, full screen) bound to an item
 * view. TxVideoPlayerController implements it on the Tx player; VideoPlayerController picks the
 * implementation and delegates to it.
 */
interface IVideoPlayerController {
    fun isSeekLayoutHidden(): Boolean

    fun getFullScreenClass(): Class<*>?

    fun isListMode(): Boolean

    fun isReleaseOnStop(): Boolean

    fun setSeekLayoutHidden(hidden: Boolean)

    fun isCoverHidden(): Boolean

    fun setPaused(paused: Boolean)

    fun isProgressHidden(): Boolean

    fun setControlBackgroundColor(color: Int)

    fun isPreviewEnabled(): Boolean

    fun setControlsHidden(hidden: Boolean)

    fun setTransparentBackground(transparent: Boolean)

    fun isControlsHidden(): Boolean

    fun isTransparentBackground(): Boolean

    fun setControlsEnabled(controlsEnabled: Boolean)

    fun setVideoRatio(ratio: String)

    fun isFullScreenEnabled(): Boolean

    /** Starts playing without a click when auto play is on. */
    fun startAutoPlay() {
        if (isAutoPlay()) playVideo(false)
    }

    fun setVideoData(url: String, previewImage: String, shopWindowAdUrl: String)

    fun setCoverHidden(coverHidden: Boolean)

    fun controlPlay(isPlay: Int, isShowPause: Boolean = false)

    fun setProgressListener(listener: IVideoPlayerProgressListener?)

    fun playVideo(click: Boolean)

    fun setPreviewImage(previewImage: String)

    fun setSizeLocked(locked: Boolean)

    fun setSimpleMode(mode: Boolean)

    fun setLoop(value: Boolean)

    fun setSupportLowMachine(supported: Boolean)

    fun setCoverVisibility(visibility: Int)

    fun isLoop(): Boolean

    fun setFullScreenClass(fullScreenClass: Class<*>?)

    fun handlePlayEvent(status: Int, bundle: Bundle?)

    fun isControlsEnabled(): Boolean

    fun pauseManually()

    fun isSizeLocked(): Boolean

    fun setPreviewEnabled(useCachePlay: Boolean)

    fun getVideoLayout(): View

    fun setListMode(listMode: Boolean)

    fun resetHiddenViews()

    fun isAutoPlay(): Boolean

    fun seekTo(progress: Int)

    fun isPlaying(): Boolean

    fun pausePlay(isShowPause: Boolean)

    fun setReleaseOnStop(releaseOnStop: Boolean)

    fun setPlaying(playing: Boolean)

    fun isSimpleMode(): Boolean

    fun isPaused(): Boolean

    fun onDestroy()

    fun onPause()

    fun onResume()

    fun setFullScreenEnabled(enabled: Boolean)

    fun getLoadStateListener(): IVideoPlayerLoadStateChangedListener?

    fun getControlType(): String

    fun setVideoUrl(url: String)

    fun setAutoPlay(autoPlay: Boolean)

    fun setMute(mute: Boolean)

    fun stopPlay()

    fun setOffline(isOffline: Boolean)

    fun setProgressHidden(hidden: Boolean)

    fun isSupportLowMachine(): Boolean

    fun setControlType(controlTypeName: String)

    fun getProgressListener(): IVideoPlayerProgressListener?

    fun setLoadStateListener(listener: IVideoPlayerLoadStateChangedListener?)

    fun isOffline(): Boolean
}
