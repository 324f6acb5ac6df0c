/*
 * Adapts a TXVodPlayer, created with the given context when the wrapper is built, to
 * IVideoPlayerWrapper. Most calls forward straight to that player. The render view is accepted
 * only as a VideoPlayerView and is stored so the listener adapters can pass it on. The three
 * listener setters each install their own ITXVodPlayListener on the same player. All of them
 * report event 2103 as 2007, so listeners see one code for both.
 */
package com.heytap.store.platform.videoplayer.txplayer

import android.content.Context
import android.os.Bundle
import android.view.View
import com.heytap.store.platform.videoplayer.base.IVideoPlayerViewWrapper
import com.heytap.store.platform.videoplayer.base.IVideoPlayerWrapper
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerStatusListener
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class TxPlayerWrapperIml(private val context: Context) : IVideoPlayerWrapper {
    private val vodPlayer = TXVodPlayer(context)

    private var playerView: VideoPlayerView? = null

    override fun setPlayWhenReady(loop: Boolean) {
        vodPlayer.setAutoPlay(loop)
    }

    override fun isReady(): Boolean {
        return vodPlayer.isLoop
    }

    override fun setVideoUrl(videoUrl: String) {
        vodPlayer.startPlay(videoUrl)
    }

    /**
     * Any other view, including null, is ignored, and the previously bound view stays attached.
     */
    override fun setRenderView(view: View?) {
        if (view !is VideoPlayerView) {
            return
        }
        // Kept for setVodListener, whose callbacks pass it instead of the player. It stays null
        // until a VideoPlayerView is set.
        this.playerView = view
        vodPlayer.setPlayerView(view)
    }


    override fun setFocus(request: Boolean) {
        vodPlayer.setRequestAudioFocus(request)
    }

    /**
     * Only the wrapper's view is used, and it goes through setRenderView. A wrapper whose
     * inflation produced another view type changes nothing.
     */
    override fun setPlayerViewWrapper(playerViewWrapper: IVideoPlayerViewWrapper) {
        val view = playerViewWrapper.getView()
        if (view is VideoPlayerView) {
            setRenderView(view)
        }
    }

    override fun getDuration(): Float? {
        return vodPlayer.duration
    }

    override fun getPosition(): Float? {
        return vodPlayer.currentPlaybackTime
    }

    override fun isPlaying(): Boolean? {
        return vodPlayer.isPlaying
    }

    /**
     * Detaches the view first, then pauses and stops with true. The null cast selects the
     * TXCloudVideoView overload of setPlayerView.
     */
    override fun onDestroy() {
        vodPlayer.setPlayerView(null as TXCloudVideoView?)
        vodPlayer.pause()
        vodPlayer.stopPlay(true)
    }

    override fun pause() {
        vodPlayer.pause()
    }

    override fun resume() {
        vodPlayer.resume()
    }

    /**
     * The Long is narrowed with toInt, so a value outside the Int range wraps instead of clamping.
     */
    override fun seek(progress: Long) {
        vodPlayer.seek(progress.toInt())
    }

    override fun setMute(mute: Boolean) {
        vodPlayer.setMute(mute)
    }

    override fun setRenderMode(mode: Int) {
        vodPlayer.setRenderMode(mode)
    }

    override fun stopPlay(clear: Boolean) {
        vodPlayer.stopPlay(clear)
    }

    override fun setLooping(flag: Boolean?) {

    }

    fun setVideoPlayerStatusListener(videoPlayerStatusListener: VideoPlayerStatusListener) {
        vodPlayer.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                // 2103 is forwarded as 2007. Every other code, and the Bundle including null,
                // passes through unchanged.
                if (2103 == event) {
                    videoPlayerStatusListener.onPlayerStatus(2007, param)
                } else {
                    videoPlayerStatusListener.onPlayerStatus(event, param)
                }
            }

            // Network status is dropped in this adapter.
            override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {

            }
        })
    }

    /**
     * Substitutes Bundle.EMPTY for a null param, so the block never receives null.
     */
    fun setVideoPlayerStatusListener(block: (event: Int, param: Bundle?) -> Unit) {
        vodPlayer.setVodListener(object : ITXVodPlayListener {
            val emptyBundle: Bundle = Bundle.EMPTY

            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                if (2103 == event) {
                    block.invoke(2007, param ?: emptyBundle)
                } else {
                    block.invoke(event, param ?: emptyBundle)
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {

            }
        })
    }

    /**
     * Passes the stored playerView, which may be null, in place of the TXVodPlayer. Unlike the
     * other two adapters, this one forwards network status, with a Bundle that may be null.
     */
    fun setVodListener(vodListener: VideoPlayerView.ITXVodPlayListener) {
        vodPlayer.setVodListener(object : ITXVodPlayListener {
            val emptyBundle: Bundle = Bundle.EMPTY

            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                if (2103 == event) {
                    vodListener.onPlayEvent(playerView, 2007, param ?: emptyBundle)
                } else {
                    vodListener.onPlayEvent(playerView, event, param ?: emptyBundle)
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
                vodListener.onNetStatus(playerView, status)
            }
        })
    }

}
