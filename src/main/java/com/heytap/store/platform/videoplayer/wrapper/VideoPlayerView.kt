package com.heytap.store.platform.videoplayer.wrapper

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * The view the Tx player renders into; the player wrappers bind it with setRenderView and report
 * events to an [ITXVodPlayListener] with this view as the source.
 */
open class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TXCloudVideoView(context, attrs) {

    interface ITXVodPlayListener {
        fun onPlayEvent(player: VideoPlayerView?, event: Int, bundle: Bundle?)

        fun onNetStatus(player: VideoPlayerView?, bundle: Bundle?)
    }
}
