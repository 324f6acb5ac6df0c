/*
 * Plays the background video through one lazily built MediaPlayer while keeping mute, surface,
 * looping and source in fields, so they can be set at any time and applied again after each reset.
 * The expected order is initPlayer, setDataSource, prepareAsync, start, then stop or release.
 * Before initPlayer, every setter only records its value. A start issued during preparation is
 * held in startWhenPrepared and carried out by the prepared listener. The prepared flag gates
 * start and stop so that MediaPlayer is only driven in states that allow those calls.
 */
package com.example.sfxplayer.player

import android.media.MediaPlayer
import android.view.Surface

import com.example.sfxplayer.utils.LogUtil

/**
 * 基于系统 [MediaPlayer] 的默认背景视频播放器。
 * prepareAsync 之后立即调用的 start 会等到准备完成后再开始播放。
 */
class DefaultSystemPlayer : IMediaPlayer {
    companion object {
        private const val TAG = "DefaultSystemPlayer"
    }

    /**
     * Null before initPlayer and after release; each setter uses a safe call, so while it is null
     * a setter only updates its field.
     */
    private var player: MediaPlayer? = null
    /**
     * True only from the prepared callback until the next reset, stop, error or release.
     */
    private var prepared = false
    /**
     * Set by start while preparation is still running and consumed once by the prepared listener;
     * stop and release clear it so that a pending start cannot fire later.
     */
    private var startWhenPrepared = false

    private var mute: Boolean = false
    private var surface: Surface? = null
    private var looping: Boolean = false
    private var dataSource: String? = null

    override fun getMute(): Boolean = mute

    override fun setMute(mute: Boolean) {
        this.mute = mute
        // MediaPlayer takes a per-channel scalar from 0 to 1, so muting sets both channels to 0f.
        val volume = if (mute) 0f else 1f
        player?.setVolume(volume, volume)
    }

    override fun getSurface(): Surface? = surface

    override fun setSurface(surface: Surface?) {
        this.surface = surface
        player?.setSurface(surface)
    }

    override fun getLooping(): Boolean = looping

    override fun setLooping(looping: Boolean) {
        this.looping = looping
        player?.isLooping = looping
    }

    override fun getDataSource(): String? = dataSource

    override fun setDataSource(dataSource: String?) {
        this.dataSource = dataSource
        val mediaPlayer = player ?: return
        // A null or empty source is recorded but leaves the player on its current source.
        if (dataSource.isNullOrEmpty()) {
            return
        }
        try {
            // reset returns the player to idle, where setDataSource is allowed from any prior
            // state, and it invalidates the earlier preparation, so both flags are cleared.
            mediaPlayer.reset()
            prepared = false
            startWhenPrepared = false
            mediaPlayer.setDataSource(dataSource)
            // reset clears these settings, so they are applied again.
            mediaPlayer.setSurface(surface)
            mediaPlayer.isLooping = looping
            val volume = if (mute) 0f else 1f
            mediaPlayer.setVolume(volume, volume)
        } catch (e: Exception) {
            // On failure the player stays reset with no source and prepared stays false, so a
            // later start only sets startWhenPrepared.
            LogUtil.warn(TAG, "setDataSource failed:$dataSource,${e.message}")
        }
    }

    override fun initPlayer() {
        if (player != null) {
            // A second call keeps the existing player and its listeners.
            return
        }
        player = MediaPlayer().apply {
            setOnPreparedListener {
                prepared = true
                // For example, start called right after prepareAsync sets the flag, and this
                // callback starts playback and clears it, so a later preparation does not start on
                // its own.
                if (startWhenPrepared) {
                    startWhenPrepared = false
                    it.start()
                }
            }
            setOnErrorListener { _, what, extra ->
                LogUtil.warn(TAG, "onError:$what,$extra")
                prepared = false
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                true
            }
        }
    }

    override fun prepareAsync() {
        try {
            // This throws IllegalStateException when no source is set or preparation is already
            // under way; it is logged instead.
            player?.prepareAsync()
        } catch (e: IllegalStateException) {
            LogUtil.warn(TAG, "prepareAsync failed:${e.message}")
        }
    }

    override fun start() {
        val mediaPlayer = player ?: return
        if (prepared) {
            mediaPlayer.start()
        } else {
            // Without a later successful preparation, this deferred start never runs.
            startWhenPrepared = true
        }
    }

    override fun stop() {
        startWhenPrepared = false
        val mediaPlayer = player ?: return
        // stop is skipped while unprepared because MediaPlayer rejects it during preparation; the
        // pending start was already cleared above.
        if (prepared) {
            try {
                mediaPlayer.stop()
            } catch (e: IllegalStateException) {
                LogUtil.warn(TAG, "stop failed:${e.message}")
            }
            // A stopped MediaPlayer must be prepared again before it can start.
            prepared = false
        }
    }

    override fun release() {
        startWhenPrepared = false
        prepared = false
        // After release the reference is dropped, so later calls are no-ops until initPlayer
        // builds a new player.
        player?.release()
        player = null
    }
}
