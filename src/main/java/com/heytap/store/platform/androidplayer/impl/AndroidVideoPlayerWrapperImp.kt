/*
 * Plays a video URL through one android.media.MediaPlayer and turns its callbacks into integer
 * event codes with bundles, sent to an optional lambda listener and an optional vod listener.
 * setVideoUrl resets the player and prepares it asynchronously; onPrepared sets the prepared flag
 * and starts playback if setPlayWhenReady(true) came earlier, so calls made before preparation
 * only record intent. The Surface comes from a TextureView passed through setPlayerViewWrapper or
 * setRenderView; it is rebound whenever the texture becomes available and dropped when the texture
 * is destroyed. While playing, a main-looper task reports progress every 500 ms, and start, pause,
 * stop, completion, error and onDestroy restart or cancel it.
 */
package com.heytap.store.platform.androidplayer.impl

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.heytap.store.platform.videoplayer.base.IVideoPlayerViewWrapper
import com.heytap.store.platform.videoplayer.base.IVideoPlayerWrapper
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerStatusListener
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView

/**
 * Fallback player on android.media.MediaPlayer, used when the Tx player classes are missing.
 * It reports the same event codes as the Tx player ([VideoPlayerConstants]), with the progress
 * bundle keys EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS and EVT_PLAYABLE_DURATION_MS.
 */
class AndroidVideoPlayerWrapperImp(private val context: Context) : IVideoPlayerWrapper {

    /**
     * One player per wrapper, reused for each new URL through reset and released only in
     * onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Bound to the main looper, so progress events are delivered on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from onPrepared until the next setVideoUrl or stopPlay; it gates every read of
     * position, duration or playing state, and every seek, pause and stop.
     */
    private var prepared = false
    private var playWhenReady = false
    /**
     * Read only by start, so a change takes effect at the next start.
     */
    private var focus = false
    /**
     * Buffered share of the stream, 0 to 100, as last reported by the buffering listener.
     */
    private var bufferPercent = 0
    private var surface: Surface? = null
    private var eventListener: ((Int, Bundle?) -> Unit)? = null
    private var vodListener: VideoPlayerView.ITXVodPlayListener? = null

    /**
     * Reschedules itself only while prepared and playing; once that check fails it stops until
     * start posts it again.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            if (prepared && mediaPlayer.isPlaying) {
                val duration = mediaPlayer.duration
                val bundle = Bundle().apply {
                    putInt("EVT_PLAY_PROGRESS_MS", mediaPlayer.currentPosition)
                    putInt("EVT_PLAY_DURATION_MS", duration)
                    // For example, 200000 ms at 45 % gives 200000 * 45 / 100 = 90000 ms;
                    // multiplying first keeps the precision, and the product stays in Int range
                    // for durations up to 21474836 ms.
                    putInt("EVT_PLAYABLE_DURATION_MS", duration * bufferPercent / 100)
                }
                notifyEvent(VideoPlayerConstants.PLAY_EVT_PLAY_PROGRESS, bundle)
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    init {
        mediaPlayer.setOnPreparedListener {
            prepared = true
            // Covers setPlayWhenReady(true) called before preparation finished.
            if (playWhenReady) start()
        }
        mediaPlayer.setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ->
                    notifyEvent(VideoPlayerConstants.PLAY_EVT_RCV_FIRST_I_FRAME, Bundle())
                MediaPlayer.MEDIA_INFO_BUFFERING_START ->
                    notifyEvent(VideoPlayerConstants.PLAY_EVT_PLAY_LOADING, Bundle())
                // The end of buffering is reported as PLAY_BEGIN, so listeners see playback resume
                // after PLAY_LOADING.
                MediaPlayer.MEDIA_INFO_BUFFERING_END ->
                    notifyEvent(VideoPlayerConstants.PLAY_EVT_PLAY_BEGIN, Bundle())
            }
            false
        }
        mediaPlayer.setOnBufferingUpdateListener { _, percent -> bufferPercent = percent }
        mediaPlayer.setOnCompletionListener {
            handler.removeCallbacks(progressTask)
            notifyEvent(VideoPlayerConstants.PLAY_EVT_PLAY_END, Bundle())
        }
        // Returning true keeps MediaPlayer from also calling the completion listener after an
        // error.
        mediaPlayer.setOnErrorListener { _, what, _ ->
            handler.removeCallbacks(progressTask)
            // Negative codes are errors, as with the Tx player.
            notifyEvent(if (what > 0) -what else what, Bundle())
            true
        }
    }

    /**
     * Removing before posting leaves only one pending progress task, so repeated starts do not
     * double the report rate.
     */
    private fun start() {
        if (focus) {
            (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
                ?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        mediaPlayer.start()
        notifyEvent(VideoPlayerConstants.PLAY_EVT_PLAY_BEGIN, Bundle())
        handler.removeCallbacks(progressTask)
        handler.post(progressTask)
    }

    private fun abandonFocus() {
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.abandonAudioFocus(null)
    }

    /**
     * Both listeners receive every event; the vod listener gets null in place of a player.
     */
    private fun notifyEvent(event: Int, bundle: Bundle?) {
        eventListener?.invoke(event, bundle)
        vodListener?.onPlayEvent(null, event, bundle)
    }

    fun setVideoPlayerStatusListener(listener: VideoPlayerStatusListener) {
        // Replaces any earlier lambda; only one status listener is held, separately from the vod
        // listener.
        eventListener = { event, bundle -> listener.onPlayerStatus(event, bundle) }
    }

    fun setVideoPlayerStatusListener(listener: (event: Int, params: Bundle?) -> Unit) {
        eventListener = listener
    }

    fun setVodListener(listener: VideoPlayerView.ITXVodPlayListener) {
        vodListener = listener
    }

    override fun setVideoUrl(videoUrl: String) {
        prepared = false
        // reset returns the player to the idle state and drops its surface, which is why the
        // current surface is set again.
        mediaPlayer.reset()
        surface?.let { mediaPlayer.setSurface(it) }
        // An exception from setDataSource reaches the caller with prepared left false.
        mediaPlayer.setDataSource(videoUrl)
        mediaPlayer.prepareAsync()
    }

    override fun setPlayerViewWrapper(playerViewWrapper: IVideoPlayerViewWrapper) {
        playerViewWrapper.getTextureView()?.let { setRenderView(it) }
    }

    override fun setLooping(looping: Boolean?) {
        // A null argument turns looping off.
        mediaPlayer.isLooping = looping == true
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        // When not yet prepared, onPrepared starts playback instead.
        if (playWhenReady && prepared && !mediaPlayer.isPlaying) start()
    }

    /** MediaPlayer scales to the TextureView itself; the Tx render modes have no counterpart. */
    override fun setRenderMode(mode: Int) {
    }

    override fun setMute(mute: Boolean) {
        // Unmuting always restores full volume 1.0 on both channels.
        val volume = if (mute) 0f else 1f
        mediaPlayer.setVolume(volume, volume)
    }

    override fun isReady(): Boolean = prepared

    override fun setFocus(focus: Boolean) {
        this.focus = focus
    }

    override fun setRenderView(view: View?) {
        // Only a TextureView can take the MediaPlayer's output; other views are ignored.
        val textureView = view as? TextureView ?: return
        // A texture that already exists gets no onSurfaceTextureAvailable call, so it is bound
        // here.
        if (textureView.isAvailable) {
            textureView.surfaceTexture?.let { bindSurface(it) }
        }
        // Replaces any listener already set on this view.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
                bindSurface(st)
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                mediaPlayer.setSurface(null)
                surface?.release()
                surface = null
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
        }
    }

    private fun bindSurface(texture: SurfaceTexture) {
        // Releasing the previous Surface first keeps at most one held.
        surface?.release()
        surface = Surface(texture).also { mediaPlayer.setSurface(it) }
    }

    override fun pause() {
        if (prepared && mediaPlayer.isPlaying) mediaPlayer.pause()
        // The progress task is cancelled and focus abandoned even when the player was not playing.
        handler.removeCallbacks(progressTask)
        abandonFocus()
    }

    override fun onDestroy() {
        handler.removeCallbacks(progressTask)
        eventListener = null
        vodListener = null
        abandonFocus()
        mediaPlayer.release()
        surface?.release()
        surface = null
    }

    override fun resume() {
        // Does nothing before preparation, and unlike setPlayWhenReady it records no intent.
        if (prepared && !mediaPlayer.isPlaying) start()
    }

    override fun isPlaying(): Boolean? = prepared && mediaPlayer.isPlaying

    override fun stopPlay(needClearLastImg: Boolean) {
        handler.removeCallbacks(progressTask)
        if (prepared) mediaPlayer.stop()
        // After stop the player needs a new setVideoUrl before resume or setPlayWhenReady can
        // start it.
        prepared = false
        abandonFocus()
    }

    override fun seek(progress: Long) {
        // Progress is in seconds, as the Tx player takes it.
        if (prepared) mediaPlayer.seekTo((progress * 1000).toInt())
    }

    /**
     * For example, 83500 ms gives 83.5; null while not prepared.
     */
    override fun getDuration(): Float? = if (prepared) mediaPlayer.duration / 1000f else null

    override fun getPosition(): Float? = if (prepared) mediaPlayer.currentPosition / 1000f else null

    companion object {
        /**
         * Two progress events per second while playing.
         */
        private const val PROGRESS_INTERVAL_MS = 500L
    }
}
