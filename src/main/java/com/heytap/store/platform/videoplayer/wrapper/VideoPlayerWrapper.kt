/*
 * Player facade that picks an engine once in init, trying the Tx class before the Android one, and
 * delegates the IVideoPlayerWrapper calls to it. If neither class loads, player stays null:
 * commands are dropped, isReady returns false and the other getters return null. The listener
 * setters are not on the interface, so each casts player to both concrete types in turn and only
 * the cast matching the active engine calls through. Each cast has its own try block, so a
 * NoClassDefFoundError raised for the absent engine's class is caught without skipping the other
 * attempt.
 */
package com.heytap.store.platform.videoplayer.wrapper

import android.content.Context
import android.os.Bundle
import android.view.View
import com.heytap.store.platform.androidplayer.impl.AndroidVideoPlayerWrapperImp
import com.heytap.store.platform.txplayer.impl.TxPlayerWrapperIml
import com.heytap.store.platform.videoplayer.base.IVideoPlayerViewWrapper
import com.heytap.store.platform.videoplayer.base.IVideoPlayerWrapper

class VideoPlayerWrapper(val context: Context) : IVideoPlayerWrapper {

    private var player: IVideoPlayerWrapper? = null

    init {
        // Falls back to the Android implementation when the Tx player classes are missing
        try {
            player = TxPlayerWrapperIml(context)
        } catch (e: NoClassDefFoundError) {
            try {
                player = AndroidVideoPlayerWrapperImp(context)
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            }
        }
    }


    override fun setPlayWhenReady(value: Boolean) {
        player?.setPlayWhenReady(value)
    }

    override fun setVideoUrl(videoUrl: String) {
        player?.setVideoUrl(videoUrl)
    }

    override fun isReady(): Boolean {
        // A missing engine counts as not ready.
        return player?.isReady() ?: false
    }

    override fun setRenderView(view: View?) {
        player?.setRenderView(view)
    }

    override fun setLooping(value: Boolean?) {

    }

    override fun setFocus(focus: Boolean) {
        player?.setFocus(focus)
    }

    /**
     * Null when no engine loaded, otherwise the engine's own value; getPosition and isPlaying
     * behave the same way.
     */
    override fun getDuration(): Float? {
        return player?.getDuration()
    }

    override fun getPosition(): Float? {
        return player?.getPosition()
    }

    override fun isPlaying(): Boolean? {
        return player?.isPlaying()
    }

    override fun setPlayerViewWrapper(playerViewWrapper: IVideoPlayerViewWrapper) {
        player?.setPlayerViewWrapper(playerViewWrapper)
    }

    /**
     * Registers a VideoPlayerStatusListener object on whichever engine is active, and registers
     * nothing when no engine loaded.
     */
    fun setStatusListener(listener: VideoPlayerStatusListener) {
        try {
            (player as? TxPlayerWrapperIml)?.setVideoPlayerStatusListener(listener)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
        try {
            (player as? AndroidVideoPlayerWrapperImp)?.setVideoPlayerStatusListener(listener)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * Lambda form of setStatusListener; the function is passed as it is to the same-named setter
     * on the active engine.
     */
    fun setStatusCallback(listener: (Int, Bundle?) -> Unit) {
        try {
            (player as? TxPlayerWrapperIml)?.setVideoPlayerStatusListener(listener)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
        try {
            (player as? AndroidVideoPlayerWrapperImp)?.setVideoPlayerStatusListener(listener)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards an ITXVodPlayListener to whichever engine is active through its setVodListener.
     */
    fun setVodListener2(listener: VideoPlayerView.ITXVodPlayListener) {
        try {
            (player as? TxPlayerWrapperIml)?.setVodListener(listener)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
        try {
            (player as? AndroidVideoPlayerWrapperImp)?.setVodListener(listener)
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
    }

    /**
     * player is not cleared here, so later calls still reach the same engine object.
     */
    override fun onDestroy() {
        player?.onDestroy()
    }

    override fun pause() {
        player?.pause()
    }

    override fun resume() {
        player?.resume()
    }

    override fun seek(progress: Long) {
        player?.seek(progress)
    }

    override fun setMute(mute: Boolean) {
        player?.setMute(mute)
    }

    override fun setRenderMode(mode: Int) {
        player?.setRenderMode(mode)
    }

    /**
     * needClearLastImg is passed through unchanged to the engine.
     */
    override fun stopPlay(needClearLastImg: Boolean) {
        player?.stopPlay(needClearLastImg)
    }

}
