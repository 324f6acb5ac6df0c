/*
 * Wraps one MediaPlayer and forwards its prepared, error and completion callbacks to every
 * listener in a list. A rendering flag is set when the first video frame is drawn and cleared on
 * error, on a null display or surface and on release. That flag is what isPrepared reports.
 * setStartPosition restarts playback and uses a coroutine in the given scope to pause it after a
 * delay. release cancels that coroutine, frees the player and drops all listeners.
 */
package com.oplus.gallery.olivesdk.player

import android.media.MediaPlayer
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import androidx.annotation.RequiresApi
import java.io.FileDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OLiveMediaPlayerImpl(private val scope: CoroutineScope) : OLiveMediaPlayer {

    companion object {
        private const val TAG = "OLiveMediaPlayerImpl"
    }

    private var rendering = false
    private var pauseJob: Job? = null
    /**
     * The callbacks are bound when the player is built, so the listener list and rendering flag
     * stay in step with it from the first event.
     */
    private var player: MediaPlayer = MediaPlayer().also { mediaPlayer ->
        mediaPlayer.setOnPreparedListener(::notifyPrepared)
        mediaPlayer.setOnErrorListener(::notifyError)
        mediaPlayer.setOnCompletionListener(::notifyComplete)
        mediaPlayer.setOnInfoListener(::handleInfo)
    }
    private val listeners = mutableListOf<OLivePlayerListener>()
    /**
     * A no-op listener that init registers, so the list starts with one entry before any caller
     * adds its own.
     */
    private val emptyListener = object : OLivePlayerListener {
        override fun onComplete() {}

        override fun onError(i: Int) {}

        override fun onPrepared() {}

        override fun onProgress(i: Int) {}
    }

    init {
        addListener(emptyListener)
    }

    fun addListener(listener: OLivePlayerListener) {
        listeners.add(listener)
    }

    /**
     * The interface's single-listener entry; listeners are kept in the list, so this adds one.
     */
    override fun setPlayerListener(listener: OLivePlayerListener) = addListener(listener)

    /**
     * This is true only once a frame has rendered, which is later than the onPrepared callback.
     */
    override fun isPrepared(): Boolean = rendering

    /**
     * Starts playback from the beginning and pauses it again once [startPosition] milliseconds have passed.
     */
    override fun setStartPosition(startPosition: Long) {
        play()
        // With a duration of 3000, a start position of 1500 pauses after 1.5 s of playback, while
        // 0 or 3000 lets playback run on.
        if (startPosition > 0L && startPosition < getDuration()) {
            pauseJob = scope.launch {
                delay(startPosition)
                // When the delay ends, the player is paused only if it is still playing.
                if (isPlaying) {
                    player.pause()
                }
            }
        }
    }

    // Pauses playback at the current position.
    override fun pause() = player.pause()

    override fun setDataSource(
        fd: FileDescriptor,
        offset: Long,
        length: Long
    ) = player.setDataSource(fd, offset, length)

    private fun notifyPrepared(mp: MediaPlayer) {
        for (listener in listeners) {
            listener.onPrepared()
        }
    }

    private fun notifyComplete(mp: MediaPlayer) {
        for (listener in listeners) {
            listener.onComplete()
        }
    }

    private fun notifyError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        rendering = false
        for (listener in listeners) {
            listener.onError(what)
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true
    }

    private fun handleInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            rendering = true
        }
        return true
    }

    override fun getDuration(): Long = player.duration.toLong()

    override fun getVideoHeight(): Int = player.videoHeight

    override fun getVideoWidth(): Int = player.videoWidth

    override fun isPlaying(): Boolean = player.isPlaying

    override fun play() {
        // Each play restarts from zero, which the delayed pause above relies on.
        player.seekTo(0)
        player.start()
    }

    override fun prepare() = player.prepare()

    override fun prepareAsync() = player.prepareAsync()

    override fun release() {
        // The pending pause is cancelled before release so it cannot act on a freed player.
        pauseJob?.cancel()
        pauseJob = null
        player.release()
        listeners.clear()
        rendering = false
    }

    override fun reset() {
        player.reset()
    }

    /**
     * The SEEK_CLOSEST mode requires API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun seekTo(positionMs: Long) = player.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST)

    override fun setDisplay(sh: SurfaceHolder?) {
        // Detaching the output means no frame is shown, and the next rendering-start info event
        // sets the flag again.
        if (sh == null) {
            rendering = false
        }
        player.setDisplay(sh)
    }

    override fun setSurface(surface: Surface?) {
        if (surface == null) {
            rendering = false
        }
        player.setSurface(surface)
    }

    override fun stop() = player.stop()

    override fun getCurrentPosition(): Long = player.currentPosition.toLong()

}
