/*
 * Adapts Tencent's TXVodPlayer to the IVideoPlayerWrapper interface, mostly by forwarding each
 * call to one player built from the context. A VideoPlayerView arrives through setRenderView or
 * setPlayerViewWrapper; it is handed to the player and also kept for listener callbacks. Three
 * listener setters each install an ITXVodPlayListener on the player, and all rewrite event 2103 to
 * 2007 before passing events on. onDestroy detaches the view and stops playback with the last
 * frame cleared.
 */
package com.heytap.store.platform.txplayer.impl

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

  /**
   * The value is stored in the player's loop flag, which isReady reads back.
   */
  override fun setPlayWhenReady(value: Boolean) {
    vodPlayer.isLoop = value
  }

  override fun setVideoUrl(videoUrl: String) {
    vodPlayer.startPlay(videoUrl)
  }

  override fun isReady(): Boolean {
    return vodPlayer.isLoop
  }

  /**
   * Views of any other type are ignored, leaving the earlier render view in place.
   */
  override fun setRenderView(view: View?) {
    if (view !is VideoPlayerView) {
      return
    }
    playerView = view
    vodPlayer.setPlayerView(view)
  }

  override fun setFocus(focus: Boolean) {
    vodPlayer.setRequestAudioFocus(focus)
  }

  /**
   * Only a VideoPlayerView from the wrapper reaches setRenderView, which checks the type again.
   */
  override fun setPlayerViewWrapper(playerViewWrapper: IVideoPlayerViewWrapper) {
    val view = playerViewWrapper.getView()
    if (view is VideoPlayerView) {
      setRenderView(view)
    }
  }

  override fun setLooping(value: Boolean?) {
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
   * Net status is dropped, and play events pass on with the player's bundle as is, possibly null.
   */
  fun setVideoPlayerStatusListener(listener: VideoPlayerStatusListener) {
    vodPlayer.setVodListener(object : ITXVodPlayListener {
      override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {

      }

      override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
        // Event 2103 is forwarded as event 2007
        if (event == 2103) {
          listener.onPlayerStatus(2007, bundle)
        } else {
          listener.onPlayerStatus(event, bundle)
        }
      }
    })
  }

  fun setVideoPlayerStatusListener(listener: (event: Int, params: Bundle?) -> Unit) {
    vodPlayer.setVodListener(object : ITXVodPlayListener {
      // Null bundles are swapped for Bundle.EMPTY, so the lambda always gets a bundle.
      val emptyBundle: Bundle = Bundle.EMPTY

      override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {

      }

      override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
        if (event == 2103) {
          listener.invoke(2007, bundle ?: emptyBundle)
        } else {
          listener.invoke(event, bundle ?: emptyBundle)
        }
      }
    })
  }

  /**
   * Callbacks carry the stored render view instead of the player, so it is null until
   * setRenderView accepts a view.
   */
  fun setVodListener(listener: VideoPlayerView.ITXVodPlayListener) {
    vodPlayer.setVodListener(object : ITXVodPlayListener {
      val emptyBundle: Bundle = Bundle.EMPTY

      override fun onNetStatus(
        player: TXVodPlayer?,
        bundle: Bundle?
      ) {
        listener.onNetStatus(this@TxPlayerWrapperIml.playerView, bundle)
      }

      override fun onPlayEvent(
        player: TXVodPlayer?,
        event: Int,
        bundle: Bundle?
      ) {
        if (event == 2103) {
          listener.onPlayEvent(this@TxPlayerWrapperIml.playerView, 2007, bundle ?: emptyBundle)
        } else {
          listener.onPlayEvent(this@TxPlayerWrapperIml.playerView, event, bundle ?: emptyBundle)
        }
      }
    })
  }

  override fun onDestroy() {
    // The view is detached before playback is paused and stopped with the last frame cleared.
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

  override fun seek(progress: Long) {
    // The Long position is narrowed with toInt, so values outside Int range wrap.
    vodPlayer.seek(progress.toInt())
  }

  override fun setMute(mute: Boolean) {
    vodPlayer.setMute(mute)
  }

  override fun setRenderMode(mode: Int) {
    vodPlayer.setRenderMode(mode)
  }

  override fun stopPlay(needClearLastImg: Boolean) {
    vodPlayer.stopPlay(needClearLastImg)
  }

}
