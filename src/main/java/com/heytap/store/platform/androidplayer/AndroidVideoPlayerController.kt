/*
 * The flags playing, paused and prepared form the playback state. play builds a MediaPlayer and
 * calls prepareAsync, and the start waits for the prepared callback when preparation is still
 * running. The Surface comes from the TextureView listener and is attached to whichever player
 * exists. Every player event goes through onStatusChanged, which stores it in lastEvent for
 * isError, isCompleted and isPlayEnd, updates the buffering and playing flags and forwards the
 * code. Lifecycle events pause, resume and release the player.
 */
package com.heytap.store.platform.androidplayer

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.heytap.store.platform.videoplayer.base.IVideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerLoadStateChangedListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerProgressListener
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants

/**
 * Fallback player on android.media.MediaPlayer, used by VideoPlayerController when the Tx player's
 * classes are absent. It renders into the first TextureView inside the item view, or into one it
 * adds behind the item view's children. It has no control bar of its own: the settings for the
 * Tx player's controls are kept but change nothing here. Events are reported with the Tx player's
 * codes ([VideoPlayerConstants]).
 */
class AndroidVideoPlayerController(
    private val itemView: View,
    private val context: Context,
    private val listener: IVideoPlayerListener?
) : LifecycleObserver, IVideoPlayerController {

    /**
     * Properties initialize before init, so the view exists when the listener is set. The search
     * is depth-first in child order. The added view goes in at index 0, behind the other children.
     * If itemView is not a ViewGroup, the new view is never attached, so its surface texture never
     * becomes available and nothing is drawn.
     */
    private val textureView: TextureView = findTextureView(itemView) ?: addTextureView()

    /**
     * Null until the first play, and null again after each release.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null

    /**
     * Empty until a url is set; play does nothing while it stays empty.
     */
    private var videoUrl: String = ""
    private var coverUrl: String = ""
    private var title: String = ""
    private var playerClass: Class<*>? = null
    private var progressListener: IVideoPlayerProgressListener? = null
    private var loadStateListener: IVideoPlayerLoadStateChangedListener? = null

    private var autoPlay = false
    private var looping = false
    // Like the Tx player, a new controller starts muted.
    private var muted = true
    private var fullScreenMode = false

    /**
     * prepared turns true in the prepared callback; playing means a play is requested and not yet
     * ended, failed or released; paused is only meaningful while playing.
     */
    private var prepared = false
    private var playing = false
    private var paused = false
    /**
     * Set only by pause, so onResume can leave a manual pause alone while undoing a lifecycle
     * pause.
     */
    private var pausedByUser = false
    private var buffering = false
    private var firstFrameShown = false
    /**
     * The last status code; play resets it to 0, and negative values mean an error.
     */
    private var lastEvent = 0

    init {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // A surface that arrives after the player exists is attached here; otherwise
                // createPlayer picks it up.
                surface = Surface(texture).also { mediaPlayer?.setSurface(it) }
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            }

            // Returning true lets the TextureView release its texture; a new Surface is made when
            // a texture becomes available again.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                mediaPlayer?.setSurface(null)
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
            }
        }
        // A TextureView that already has a texture will not call onSurfaceTextureAvailable for it,
        // so the Surface is made here.
        textureView.surfaceTexture?.let { surface = Surface(it) }
    }

    private fun findTextureView(view: View): TextureView? {
        if (view is TextureView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTextureView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun addTextureView(): TextureView {
        val view = TextureView(context)
        (itemView as? ViewGroup)?.addView(
            view, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return view
    }

    /** Builds the MediaPlayer for videoUrl and prepares it; playback starts once prepared. */
    private fun createPlayer(): MediaPlayer {
        val player = MediaPlayer()
        player.setOnPreparedListener {
            prepared = true
            // A pause during preparation leaves the player unstarted; resume later starts it
            // because prepared is then true.
            if (playing && !paused) it.start()
            onStatusChanged(VideoPlayerConstants.PLAY_EVT_PLAY_BEGIN, null)
        }
        player.setOnInfoListener { _, what, _ ->
            when (what) {
                // Buffering start maps to loading and buffering end to play begin, which clear and
                // set the buffering flag in onStatusChanged.
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ->
                    onStatusChanged(VideoPlayerConstants.PLAY_EVT_RCV_FIRST_I_FRAME, null)
                MediaPlayer.MEDIA_INFO_BUFFERING_START ->
                    onStatusChanged(VideoPlayerConstants.PLAY_EVT_PLAY_LOADING, null)
                MediaPlayer.MEDIA_INFO_BUFFERING_END ->
                    onStatusChanged(VideoPlayerConstants.PLAY_EVT_PLAY_BEGIN, null)
            }
            false
        }
        player.setOnCompletionListener {
            onStatusChanged(VideoPlayerConstants.PLAY_EVT_PLAY_END, null)
        }
        player.setOnErrorListener { _, what, _ ->
            // Errors are negative codes, as with the Tx player.
            onStatusChanged(if (what > 0) -what else what, null)
            true
        }
        // Settings made before the player existed are applied here.
        player.isLooping = looping
        applyMute(player)
        surface?.let { player.setSurface(it) }
        // If the data source fails, the half-built player is released and the exception goes to
        // play, which resets state and reports -1.
        try {
            player.setDataSource(context, android.net.Uri.parse(videoUrl))
            player.prepareAsync()
        } catch (e: Exception) {
            player.release()
            throw e
        }
        return player
    }

    private fun applyMute(player: MediaPlayer?) {
        // Mute is done through player volume 0 or 1, not the system stream.
        val volume = if (muted) 0f else 1f
        player?.setVolume(volume, volume)
    }

    /**
     * Keeps videoUrl, lastEvent and the surface, so a later play reuses the url and the surface.
     */
    private fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
        playing = false
        paused = false
        buffering = false
    }

    private fun resume() {
        // Before preparation this only clears paused, and the prepared callback then starts
        // playback.
        if (playing && paused) {
            paused = false
            if (prepared) mediaPlayer?.start()
            listener?.onPlayStateChanged(true)
        }
    }

    private fun pauseInternal() {
        if (playing && !paused) {
            paused = true
            if (prepared) {
                // Position and duration go out in whole seconds by integer division, so 12345 ms
                // reports 12.
                mediaPlayer?.let { listener?.onProgress(it.currentPosition / 1000, it.duration / 1000) }
                mediaPlayer?.pause()
            }
            listener?.onPlayStateChanged(false)
        }
    }

    override fun setPlayerClass(value: Class<*>?) {
        playerClass = value
    }

    override fun getPlayerClass(): Class<*>? = playerClass

    override fun setAutoPlay(value: Boolean) {
        autoPlay = value
    }

    /**
     * setSoundEnabled(true) becomes setMute(false).
     */
    override fun setSoundEnabled(value: Boolean) = setMute(!value)

    override fun setLooping(value: Boolean) {
        looping = value
        // Applied now if a player exists, and kept for the next createPlayer.
        mediaPlayer?.isLooping = value
    }

    override fun setBackgroundPlay(value: Boolean) {
    }

    /** The ad image is not shown by this fallback. */
    override fun setVideoSource(url: String, previewImage: String, shopWindowAdUrl: String) {
        setCoverUrl(previewImage)
        setCurrentUrl(url)
    }

    /** A new url stops the current video; with auto play on, the new one starts. */
    override fun setCurrentUrl(url: String) {
        // The same url keeps the current player; with auto play on, play then resumes it if paused
        // instead of restarting.
        if (url != videoUrl) {
            release()
        }
        videoUrl = url
        if (videoUrl.isNotEmpty() && autoPlay) {
            play()
        }
    }

    override fun setMute(mute: Boolean) {
        muted = mute
        applyMute(mediaPlayer)
    }

    override fun setTitle(value: String) {
        title = value
    }

    override fun setCoverUrl(url: String) {
        coverUrl = url
    }

    override fun setAutoLoop(value: Boolean) {
    }

    override fun setLoadingVisible(value: Boolean) {
    }

    override fun setCoverVisible(value: Boolean) {
    }

    /** Applied when the video view sits in a ConstraintLayout; the ratio is its dimensionRatio. */
    override fun setAspectRatio(ratio: String) {
        (textureView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.dimensionRatio = ratio
            textureView.layoutParams = it
        }
    }

    override fun setControlBarVisible(value: Boolean) {
    }

    override fun setControlsVisible(value: Boolean) {
    }

    override fun setTouchEnabled(value: Boolean) {
    }

    /**
     * Mapped to looping in this fallback.
     */
    override fun setAutoResume(value: Boolean) = setLooping(value)

    override fun setRetryEnabled(value: Boolean) {
    }

    override fun setPlayOnClick(click: Boolean) {
    }

    override fun isPlaying(): Boolean = playing

    /** 1 resume, 2 pause, 3 release, 10003 stop, as with the Tx player. */
    override fun setPlayState(isPlay: Int, isShowPause: Boolean) {
        // Other codes are ignored, and isShowPause is not read.
        when (isPlay) {
            1 -> resume()
            2 -> pauseInternal()
            3 -> release()
            10003 -> stopPlay()
        }
    }

    /** Starts videoUrl, or resumes it when paused; an empty url starts nothing. */
    override fun play() {
        pausedByUser = false
        // While playing, play only resumes; a player paused during preparation starts once
        // prepared.
        if (playing) {
            resume()
            return
        }
        if (videoUrl.isEmpty()) return
        // After an error the failed player is released so a fresh one is built.
        if (isError()) release()
        playing = true
        paused = false
        firstFrameShown = false
        lastEvent = 0
        try {
            // An unprepared existing player is still preparing and starts in its prepared
            // callback; a prepared one left after a non-looping end restarts from the beginning on
            // start.
            if (mediaPlayer == null) {
                mediaPlayer = createPlayer()
            } else if (prepared) {
                mediaPlayer?.start()
            }
            listener?.onPlayStateChanged(true)
        } catch (e: Exception) {
            // A bad url or data source: reported as an error event.
            release()
            // -1 makes isError true until the next play.
            onStatusChanged(-1, null)
        }
    }

    override fun stopPlay() {
        if (prepared) mediaPlayer?.stop()
        // Release follows, so the next play builds a new player.
        release()
    }

    override fun pause() {
        pausedByUser = true
        pauseInternal()
    }

    /** progress is in seconds, as on the Tx player's seek bar; -1 means no position. */
    override fun seekTo(progress: Int) {
        // Seconds become milliseconds, so 15 seeks to 15000; before preparation the seek is
        // dropped, not queued.
        if (progress != -1 && prepared) {
            mediaPlayer?.seekTo(progress * 1000)
        }
    }

    override fun getVideoUrl(): String = videoUrl

    override fun setPreloadEnabled(value: Boolean) {
    }

    override fun setFullScreen(value: Boolean) {
    }

    override fun setProgressVisible(value: Boolean) {
    }

    override fun setProgressColor(color: Int) {
    }

    override fun setClickToToggle(value: Boolean) {
    }

    /** A manual pause survives a return to the screen. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        // isShown is false when the view or an ancestor is hidden, so a video off screen stays
        // paused.
        if (!pausedByUser && textureView.isShown) resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        pauseInternal()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        release()
        // The surface is released here as well, since destroy can come before the texture itself
        // is destroyed.
        surface?.release()
        surface = null
    }

    override fun setProgressListener(value: IVideoPlayerProgressListener?) {
        progressListener = value
    }

    override fun setLoadStateListener(value: IVideoPlayerLoadStateChangedListener?) {
        loadStateListener = value
    }

    override fun getLoadStateListener(): IVideoPlayerLoadStateChangedListener? = loadStateListener

    override fun getProgressListener(): IVideoPlayerProgressListener? = progressListener

    override fun getPlayerView(): View? = textureView

    override fun setVisibility(visibility: Int) {
        textureView.visibility = visibility
    }

    override fun isPrepared(): Boolean = prepared

    override fun isPlayEnd(): Boolean = lastEvent == VideoPlayerConstants.PLAY_EVT_PLAY_END

    override fun isPlayFirstFrame(): Boolean = firstFrameShown

    /** More than half of the video view is on screen. */
    override fun isInScreen(): Boolean {
        // With a 400 px tall view, 200 or 201 visible px give 50 by integer division and return
        // false, while 204 gives 51 and returns true.
        if (!textureView.isShown || textureView.height == 0) return false
        val rect = Rect()
        // getLocalVisibleRect returns false when the view is fully clipped.
        if (!textureView.getLocalVisibleRect(rect)) return false
        return rect.height() * 100 / textureView.height > 50
    }

    override fun isFullScreenMode(): Boolean = fullScreenMode

    /**
     * Also true after a non-looping end or an error, since both clear playing.
     */
    override fun isIdle(): Boolean = !playing

    override fun isReadyToPlay(): Boolean = !playing && videoUrl.isNotEmpty()

    override fun isBufferingPlaying(): Boolean = playing && !paused && buffering

    override fun isBufferingPaused(): Boolean = playing && paused && buffering

    /**
     * Stays true until the next play resets lastEvent.
     */
    override fun isError(): Boolean = lastEvent < 0

    override fun isCompleted(): Boolean = lastEvent == VideoPlayerConstants.PLAY_EVT_PLAY_END

    override fun isInitialized(): Boolean = mediaPlayer != null

    /** This fallback never hands its player to another page. */
    override fun isTransferred(): Boolean = false

    override fun isAttached(): Boolean = textureView.isAttachedToWindow

    override fun isInFullScreen(): Boolean = false

    /**
     * Records a player event, keeps the state queries current and passes the code to the load
     * state listener.
     */
    override fun onStatusChanged(status: Int, bundle: Bundle?) {
        // Every event overwrites lastEvent, so isCompleted stays true only until a later event.
        lastEvent = status
        when (status) {
            VideoPlayerConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> firstFrameShown = true
            VideoPlayerConstants.PLAY_EVT_PLAY_LOADING -> buffering = true
            VideoPlayerConstants.PLAY_EVT_PLAY_BEGIN -> buffering = false
            VideoPlayerConstants.PLAY_EVT_PLAY_END -> {
                buffering = false
                // With looping, playing stays true; otherwise progress reports duration over
                // duration, such as 30 of 30.
                if (!looping) {
                    mediaPlayer?.let { listener?.onProgress(it.duration / 1000, it.duration / 1000) }
                    playing = false
                    paused = false
                    listener?.onPlayStateChanged(false)
                }
            }
            else -> if (status < 0) {
                // Errors stop playing but keep the player; play releases it first because isError
                // is then true.
                buffering = false
                playing = false
            }
        }
        // Called last, so the listener sees the flags already updated.
        loadStateListener?.onLoadStateChanged(status)
    }

    override fun isFirstFrameShown(): Boolean = firstFrameShown

    /** This fallback does not watch the network. */
    override fun isNetworkAllowed(): Boolean = true

    override fun setFullScreenMode(value: Boolean) {
        fullScreenMode = value
    }

    override fun setShowCover(value: Boolean) {
    }

    /**
     * Every call pauses, and the argument is not read.
     */
    override fun setShowPauseButton(isShowPause: Boolean) = pauseInternal()

    override fun onViewAttached() {
    }
}
