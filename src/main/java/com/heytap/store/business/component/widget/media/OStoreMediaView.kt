/*
 * A card that shows a cover image, a title and a remaining-time label, and plays a video into a
 * TXCloudVideoView through an IVideo obtained from VideoPlayManager. setup(config) must run first:
 * it looks up every child view and wires the clicks, and until then all view references are null,
 * so UI updates do nothing. setData binds an entity and refreshes the UI, and play() starts
 * playback when the entity is playable and the player is idle. The player listener then switches
 * visibility between cover, play button, loading indicator and video surface. Detaching or onPause
 * pauses the player and restores the cover and play button, while onMeasure narrows the card on
 * narrow widths.
 */
package com.heytap.store.business.component.widget.media

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.video.IVideo
import com.heytap.store.business.component.video.VideoPlayListener
import com.heytap.store.business.component.video.VideoPlayManager
import com.heytap.store.platform.imageloader.ImageLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 媒体多媒体
 */

class OStoreMediaView : FrameLayout, IView {
    private var contentLayout: View? = null
    private var loadingView: View? = null
    private var volumeController: View? = null
    private var playVideoView: TXCloudVideoView? = null
    private var coverView: ImageView? = null
    private var durationView: TextView? = null
    private var volumeCheckbox: ImageView? = null
    private var titleView: TextView? = null
    private var playButton: View? = null
    /**
     * With attachToRoot true, inflate returns this FrameLayout itself, so lookups on rootView
     * search the freshly inflated children.
     */
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.pf_heytap_business_widget_media, this, true)
    /**
     * Set by the first meaningful progress callback and cleared by setData; onPause uses it to
     * choose whether the cover comes back.
     */
    private var hasStarted = false
    private var mediaEntity: MediaEntity? = null
    private var config: Config = Config()
    private var videoPlayer: IVideo = VideoPlayManager.getInstance().getVideo(0)
    /**
     * Current sound state, seeded from config in setup, toggled by the volume button and reapplied
     * on every play.
     */
    private var muted: Boolean = true

    /**
     * Registered with the player in play(); all callbacks only change child visibility or the time
     * label.
     */
    private val playListener: VideoPlayListener = object : VideoPlayListener {
        /**
         * 开始播放
         */
        override fun begin() {
            playButton?.visibility = GONE
            loadingView?.visibility = GONE
            volumeController?.visibility = VISIBLE
            coverView?.visibility = GONE
            titleView?.visibility = GONE
            playVideoView?.visibility = VISIBLE
        }

        // Only the play button is restored; the cover and video surface are left as begin() set
        // them.
        override fun onPlayEnd() {
            playButton?.visibility = VISIBLE
        }

        override fun onError() {
            showIdleView()
        }

        override fun onStopped() {
            showLoadingView()
        }

        override fun onProgress(total: Int, duration: Int, progress: Int) {
            // Callbacks where both duration and progress are zero are ignored, so they neither
            // mark playback as started nor overwrite the label.
            if (duration == 0 && progress == 0) {
                return
            }
            hasStarted = true
            durationView?.let {
                // Remaining time is split by 60: total 125 and progress 5 give 120, so 2 and 0,
                // shown as "02:00".
                val remain = total - progress
                val min = remain / 60
                val sec = remain % 60
                it.text =
                    "${padTwoDigits(min)}:${padTwoDigits(sec)}"
            }

        }

        // Left-pads values below 10 with one zero, e.g. 7 becomes "07"; larger values print
        // unchanged.
        private fun padTwoDigits(timeMs: Int): String {
            return if (timeMs < 10) "0$timeMs" else "$timeMs"
        }
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Call before setData or play, since child view references are only resolved here.
     */
    fun setup(config: Config) {
        this.config = config
        muted = config.isMute

        contentLayout = rootView.findViewById(R.id.content_layout)
        playVideoView = rootView.findViewById(R.id.play_video_view)
        coverView = rootView.findViewById(R.id.iv_cover)
        playButton = rootView.findViewById(R.id.btn_play)
        durationView = rootView.findViewById(R.id.tv_video_duration)
        volumeController = rootView.findViewById(R.id.volume_controller)
        loadingView = rootView.findViewById(R.id.loading)
        titleView = rootView.findViewById(R.id.tv_title)
        volumeCheckbox = rootView.findViewById(R.id.video_volume_checkbox)
        contentLayout?.setOnClickListener {
            // Requires setData to have run first, because the entity is force-unwrapped before
            // going to the optional click action.
            clickAction?.onClick(mediaEntity!!)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        volumeCheckbox?.setOnClickListener {
            // The new state is applied to the player immediately and the icon follows it: speaker
            // when sound is on, mute icon when muted.
            if (muted) {
                muted = false
                videoPlayer.setMute(false)
                volumeCheckbox?.setImageResource(R.drawable.video_speaker)
            } else {
                muted = true
                videoPlayer.setMute(true)
                volumeCheckbox?.setImageResource(R.drawable.video_mute)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun setData(data: MediaEntity) {
        this.mediaEntity = data
        // updateUi runs before hasStarted is reset; it only reads the entity and the player state.
        updateUi()
        hasStarted = false
    }

    /**
     * 更新 UI
     */
    private fun updateUi() {
        titleView?.text = mediaEntity?.title
        coverView?.let {
            ImageLoader.loadImage(
                mediaEntity?.coverUrl ?: "",
                it
            )
        }
        //可以播放就显示播放按钮
        if (mediaEntity?.isPlayable == true && !videoPlayer.isPlaying()) {
            playButton?.visibility = VISIBLE
        }
    }


    /**
     * 停止播放
     */
    private fun showIdleView() {
        loadingView?.visibility = GONE
        playButton?.visibility = VISIBLE
        volumeController?.visibility = GONE
    }

    /**
     * 显示 loading
     */
    private fun showLoadingView() {
        playButton?.visibility = GONE
        loadingView?.visibility = VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching re-runs the UI refresh so the cover and play button reflect the current
        // entity and player state.
        updateUi()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pausing on detach goes through onPause, which does nothing for a non-playable entity.
        onPause()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val cardView: CardView = findViewById(R.id.card_view)

        var width = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // At or below 360dp the card is forced to 328dp with a transparent background; wider specs
        // keep their width with a black background.
        if (width > 0) {
            if (width <= DisplayUtil.dip2px(360f)) {
                cardView.setCardBackgroundColor(Color.TRANSPARENT)
                width = DisplayUtil.dip2px(328f)
            } else {
                cardView.setCardBackgroundColor(Color.BLACK)
            }
            if (width != cardView.width) {
                // Posted so the width change happens outside the measure pass; once the card has
                // that width the check fails and no more posts are queued.
                post {
                    cardView.layoutParams.width = width
                    cardView.requestLayout()
                }
            }
        }
    }

    override fun onPause() {
        //不支播放直接return
        if (mediaEntity?.isPlayable != true) {
            return
        }
        videoPlayer.onPause()
        // The cover returns only if no real progress arrived since the last setData; otherwise the
        // paused frame stays visible.
        if (!hasStarted) {
            coverView?.visibility = VISIBLE
        } else {
            coverView?.visibility = GONE
        }
        playButton?.visibility = VISIBLE
        loadingView?.visibility = GONE
        volumeController?.visibility = GONE
        titleView?.visibility = VISIBLE
    }

    override fun onResume() {
        if (mediaEntity?.isPlayable != true) {
            return
        }
        // Only the player resumes; the UI changes come back through the listener's callbacks.
        videoPlayer.onResume()
    }

    /**
     * @desc 开始播放视频
     */
    override fun play() {
        // An already playing player is never restarted, so repeated calls are harmless.
        if (videoPlayer.isPlaying()) {
            return
        }
        if (mediaEntity?.isPlayable == true) {
            // Loop and mute are applied before every start, from config and from the current
            // toggle state.
            videoPlayer.setLoop(config.isLoop)
            videoPlayer.setMute(muted)
            mediaEntity?.let {
                val mediaUrl = it.description
                videoPlayer.addPlayListener(playListener)
                playVideoView?.let {
                    // Posted so playInView runs on the UI thread after pending layout of the video
                    // surface.
                    playVideoView?.post {
                        videoPlayer.playInView(mediaUrl, playVideoView!!)
                        // The loading indicator is shown only while the player is not yet
                        // prepared; begin() hides it again.
                        if (!videoPlayer.isPrepared()) {
                            showLoadingView()
                        }
                    }
                }
            }
        }
    }

    interface ClickAction {
        fun onClick(data: MediaEntity)
    }

    /**
     * Null until setClickAction is called; a content tap is then only tracked.
     */
    private var clickAction: ClickAction? = null

    fun setClickAction(clickAction: ClickAction) {
        this.clickAction = clickAction
    }

}
