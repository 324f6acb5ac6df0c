/*
 * Implements ILiveWidget by stacking a cover ImageView under a TXCloudVideoView and passing
 * playback calls to a LiveWidgetPlayer. Status updates from the player go to the listener set with
 * setStatusListener and also toggle the video view. The video view is shown only while the
 * reported frame rate is above zero, so the cover shows until frames arrive. attachTo puts both
 * views into a parent, and a cover URL given before that is remembered and loaded at attach time.
 */
package com.heytap.store.business.livevideo.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.heytap.store.liveservice.util.LiveStatusListener
import com.heytap.store.liveservice.widget.ILiveWidget
import com.heytap.store.liveservice.widget.LottieConfig
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.imageloader.ImageLoader
import com.tencent.rtmp.ui.TXCloudVideoView

class LiveWidgetImpl(context: Context) : ILiveWidget {

    private val player: LiveWidgetPlayer
    private val videoView: TXCloudVideoView
    private val coverImage: ImageView

    private var imageUrl: String? = null
    private var statusListener: LiveStatusListener? = null

    init {
        player = LiveWidgetPlayer(context)
        videoView = TXCloudVideoView(context)
        coverImage = ImageView(context)
        // Registered once here; statusListener is read on each callback, so a listener set later
        // still receives updates.
        player.setLiveStatusListener(object : LiveStatusListener {
            override fun onStatusChanged(frameRate: Int, isVertical: Boolean) {
                LogUtils.log("LiveWidgetPlayer 业务帧数为: $frameRate")
                statusListener?.onStatusChanged(frameRate, isVertical)
                if (frameRate > 0) {
                    videoView.visibility = View.VISIBLE
                } else {
                    videoView.visibility = View.GONE
                }
            }
        })
    }


    override fun startPlay(url: String) {
        // The render view is set on every start, before playback begins.
        player.setRenderView(videoView)
        player.startPlayback(url)
    }

    override fun getImageConfig(): LottieConfig {
        return LottieConfig("live_streaming_animation.json", null)
    }

    override fun loadImage(url: String) {
        imageUrl = url
        // Before attachTo the URL is only stored; attachTo loads it once the cover has a parent.
        if (coverImage.parent != null) {
            ImageLoader.load(url).into(coverImage)
        }
    }

    /**
     * The widget draws no animation itself: callers play getLottieConfig/getImageConfig in their own
     * Lottie views.
     */
    override fun loadLottie(lottieUrl: String) {
    }

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        coverImage.scaleType = scaleType
    }

    override fun setStatusListener(listener: LiveStatusListener) {
        this.statusListener = listener
    }

    override fun attachTo(parent: ViewGroup) {
        // Order matters: the video view is added last so it draws over the cover, and it stays
        // GONE until a positive frame rate is reported.
        parent.addView(coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        parent.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        videoView.visibility = View.GONE
        imageUrl?.let { loadImage(it) }
    }

    override fun getLottieConfig(): LottieConfig {
        return LottieConfig("live_stream_animation.json", "images/")
    }

    override fun onDestroy() {
        player.release()
    }

    override fun pause() {
        player.pausePlayback()
    }

    override fun resume() {
        player.resumePlayback()
    }

    override fun setMute(isMute: Boolean) {
        player.setMute(isMute)
    }

    override fun stopPlay() {
        player.stopPlayback()
    }
}
