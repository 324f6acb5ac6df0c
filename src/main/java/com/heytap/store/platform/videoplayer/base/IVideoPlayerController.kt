package com.heytap.store.platform.videoplayer.base

import android.os.Bundle
import android.view.View

/**
 * A video player with its controls (play/pause, seek bar, cover, full screen) bound to an item
 * view. TxVideoPlayerController implements it on the Tx player and AndroidVideoPlayerController on
 * android.media.MediaPlayer; VideoPlayerController picks the implementation and delegates to it.
 */
interface IVideoPlayerController {

    /** The full-screen Activity started from the full-screen button. */
    fun setPlayerClass(value: Class<*>?)

    fun getPlayerClass(): Class<*>?

    fun setAutoPlay(value: Boolean)

    fun setSoundEnabled(value: Boolean)

    fun setLooping(value: Boolean)

    fun setBackgroundPlay(value: Boolean)

    /** Video url, cover image and shop-window ad image. */
    fun setVideoSource(url: String, previewImage: String, shopWindowAdUrl: String)

    fun setCurrentUrl(url: String)

    fun setMute(mute: Boolean)

    /** The control type, such as GALLERY_ITEM_NAME; full-screen results are matched against it. */
    fun setTitle(value: String)

    fun setCoverUrl(url: String)

    fun setAutoLoop(value: Boolean)

    fun setLoadingVisible(value: Boolean)

    fun setCoverVisible(value: Boolean)

    /** A ConstraintLayout dimension ratio such as "H,16:9". */
    fun setAspectRatio(ratio: String)

    fun setControlBarVisible(value: Boolean)

    fun setControlsVisible(value: Boolean)

    fun setTouchEnabled(value: Boolean)

    fun setAutoResume(value: Boolean)

    fun setRetryEnabled(value: Boolean)

    fun setPlayOnClick(click: Boolean)

    fun isPlaying(): Boolean

    /** 1 resume, 2 pause, 3 release, 10003 stop; other codes are ignored. */
    fun setPlayState(isPlay: Int, isShowPause: Boolean)

    fun play()

    fun stopPlay()

    fun pause()

    fun seekTo(progress: Int)

    fun getVideoUrl(): String

    fun setPreloadEnabled(value: Boolean)

    fun setFullScreen(value: Boolean)

    fun setProgressVisible(value: Boolean)

    fun setProgressColor(color: Int)

    fun setClickToToggle(value: Boolean)

    fun onResume()

    fun onPause()

    fun onDestroy()

    fun setProgressListener(value: IVideoPlayerProgressListener?)

    fun setLoadStateListener(value: IVideoPlayerLoadStateChangedListener?)

    fun getLoadStateListener(): IVideoPlayerLoadStateChangedListener?

    fun getProgressListener(): IVideoPlayerProgressListener?

    fun getPlayerView(): View?

    fun setVisibility(visibility: Int)

    fun isPrepared(): Boolean

    fun isPlayEnd(): Boolean

    fun isPlayFirstFrame(): Boolean

    fun isInScreen(): Boolean

    fun isFullScreenMode(): Boolean

    fun isIdle(): Boolean

    fun isReadyToPlay(): Boolean

    fun isBufferingPlaying(): Boolean

    fun isBufferingPaused(): Boolean

    fun isError(): Boolean

    fun isCompleted(): Boolean

    fun isInitialized(): Boolean

    fun isTransferred(): Boolean

    fun isAttached(): Boolean

    fun isInFullScreen(): Boolean

    /** A player event: the Tx player's codes (VideoPlayerConstants), with its bundle. */
    fun onStatusChanged(status: Int, bundle: Bundle?)

    fun isFirstFrameShown(): Boolean

    fun isNetworkAllowed(): Boolean

    fun setFullScreenMode(value: Boolean)

    fun setShowCover(value: Boolean)

    fun setShowPauseButton(isShowPause: Boolean)

    /** Called once the player's view is attached to a window. */
    fun onViewAttached()
}
