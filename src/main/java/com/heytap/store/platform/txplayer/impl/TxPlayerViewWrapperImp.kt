/*
 * Inflates a ViewStub once into a VideoPlayerView and exposes that view and its inner TextureView;
 * if the stub yields another view type, no view is kept and both getters return null.
 */
package com.heytap.store.platform.txplayer.impl

import android.view.TextureView
import android.view.View
import android.view.ViewStub
import com.heytap.store.platform.videoplayer.base.IVideoPlayerViewWrapper
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView

class TxPlayerViewWrapperImp : IVideoPlayerViewWrapper {

  var playerView: VideoPlayerView? = null

  override fun inflateStub(stub: ViewStub) {
    // A kept view makes later calls no-ops, since a ViewStub can be inflated only once.
    if (playerView != null) {
      return
    }
    val view = stub.inflate()
    if (view is VideoPlayerView) {
      playerView = view
    }
  }

  override fun getTextureView(): TextureView? {
    return playerView?.getVideoView()
  }

  override fun getView(): View? {
    return this.playerView
  }
}
