/*
 * Inflates a ViewStub and keeps the result only if it is a VideoPlayerView. Once one is kept,
 * later calls do nothing. The getters return that view and its videoView, or null when nothing was
 * kept.
 */
package com.heytap.store.platform.videoplayer.txplayer

import android.view.TextureView
import android.view.View
import android.view.ViewStub
import com.heytap.store.platform.videoplayer.base.IVideoPlayerViewWrapper
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView

class TxPlayerViewWrapperImp : IVideoPlayerViewWrapper {

    var playerView: VideoPlayerView? = null

    override fun inflateStub(stub: ViewStub) {
        if (playerView != null) {
            return
        }
        stub.inflate().also {
            if (it is VideoPlayerView) {
                playerView = it
            }
        }
    }

    override fun getTextureView(): TextureView? {
        return playerView?.videoView
    }

    override fun getView(): View? {
        return playerView
    }
}
