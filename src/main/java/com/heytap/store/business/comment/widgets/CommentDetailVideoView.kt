/*
 * A FrameLayout that stacks a video render surface, a cover image, a spinning loading indicator, a
 * play icon and a time badge. It switches their visibility as playback moves between loading,
 * playing, paused and stopped. A GalleryVideoState built from the constructor's url and cover
 * carries the play state, total time and render view, and videoStateValue exposes it to outside
 * player code. startPlayback returns a callback that the caller feeds with player updates to
 * refresh the badge. stopInManager hands muting to the optional DetailPlayerManager.
 */
package com.heytap.store.business.comment.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.business.comment.utils.VideoTimeUtils
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imagepicker.gallerypager.GalleryVideoState
import com.heytap.store.platform.imagepicker.gallerypager.VideoCallBackEntity
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper

@SuppressLint("ViewConstructor")
class CommentDetailVideoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0, url: String = "", firstVideoPic: String = "",private var playerManager: DetailPlayerManager? = null
    ) :
    FrameLayout(context, attributeSet, defStyle) {
    /**
     * Turns once per second around the view's centre, repeating forever at a linear speed so the
     * spinner turns evenly.
     */
    private val rotateAnimation by lazy {
        RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            this.duration = 1000L
            this.fillAfter = true
            this.repeatMode = Animation.RESTART
            this.interpolator = LinearInterpolator()
            this.repeatCount = Animation.INFINITE
        }
    }
    /**
     * Built from the constructor's url and cover arguments; initViews touches it at once, so it
     * exists as soon as the view is constructed.
     */
    private val videoState: GalleryVideoState by lazy {
        GalleryVideoState().apply {
            this.url = url
            this.firstVideoPic = firstVideoPic
        }
    }

    val videoStateValue:GalleryVideoState
    get() { return videoState }

    lateinit var imageView: ImageView
    lateinit var timeView: TextView
    var data: Comment? = null
    lateinit var imageViewFirst: ImageView
    lateinit var tv: VideoPlayerView
    lateinit var player: VideoPlayerWrapper
    lateinit var videoLoading: ImageView
    private var loading = false

    /**
     * Every lateinit child view is created here, so all of them are ready before any public method
     * can run.
     */
    init {
        initViews(context)
    }

    /**
     * Children are added in z-order: the render view at the bottom, then the cover, the spinner
     * and the play icon, with the time badge on top in the top-start corner.
     */
    private fun initViews(context: Context) {
        player = VideoPlayerWrapper(context)
        tv = VideoPlayerView(context)
        player.setRenderView(tv)
        videoState.playView = tv
        var fl = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        fl.gravity = Gravity.CENTER
        // The render view stays hidden until showPaused or startPlayback reveals it, so the cover
        // is what shows first.
        tv.visibility = View.GONE
        addView(tv, fl)

        imageViewFirst = ImageView(context)
        var fl1 = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageViewFirst.scaleType = ImageView.ScaleType.CENTER_CROP
        fl1.gravity = Gravity.CENTER
        addView(imageViewFirst, fl1)

        videoLoading = ImageView(context)
        var fl2 = LayoutParams(SizeUtils.dp2px(24f), SizeUtils.dp2px(24f))
        videoLoading.visibility = View.GONE
        videoLoading.setImageResource(R.drawable.pf_comment_video_loading)
        fl2.gravity = Gravity.CENTER
        addView(videoLoading, fl2)

        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageResource(R.drawable.pf_comment_video_play)
        var fl3 = LayoutParams(SizeUtils.dp2px(46f), SizeUtils.dp2px(38f))
        fl3.gravity = Gravity.CENTER
        addView(imageView, fl3)

        timeView = TextView(context)
        timeView.background = ContextCompat.getDrawable(context,R.drawable.pf_comment_detail_item_time_bg)
        timeView.textSize = 9f
        timeView.text = "00:00"
        timeView.setTextColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_on_color_white))
        val fl4 = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(16f))
        fl4.setMargins(SizeUtils.dp2px(8f), SizeUtils.dp2px(8f), 0, 0)
        fl4.gravity = Gravity.START or Gravity.TOP
        timeView.gravity = Gravity.CENTER
        timeView.setPadding(SizeUtils.dp2px(6f), 0 , SizeUtils.dp2px(6f), 0)
        addView(timeView, fl4)
    }

    private fun setPlayTime(time: String) {
        timeView.text = time
    }

    /**
     * Cancels and detaches the spinner animation and clears the loading flag, so the next
     * startLoading attaches and starts the rotation again.
     */
    fun stopLoadingAnimation() {
        if(videoLoading.animation!=null)
        videoLoading.animation.cancel()
        videoLoading.clearAnimation()
        videoLoading.visibility = View.GONE
        loading = false
    }

    /**
     * Stops the spinner and hides the cover image, letting the render view beneath show through
     * when it is visible.
     */
    fun showCover() {
        stopLoadingAnimation()
        imageViewFirst.visibility = View.GONE
    }

    fun canPlay(): Boolean {
        return true
    }

    /**
     * The visibility changes apply even without a url; only the PAUSE state update is skipped.
     */
    fun showPaused() {
        imageView.visibility = View.VISIBLE
        imageViewFirst.visibility = View.GONE
        tv.visibility = View.VISIBLE
        stopLoadingAnimation()
        if (videoState.url.isNullOrEmpty()) {
            return
        }
        videoState.playState = GalleryVideoState.PlayState.PAUSE
    }

    /**
     * The spinner is started before the url check, so with no url it stays visible while null is
     * returned and the play icon and render view keep their state.
     */
    fun startPlayback() : ((entity: VideoCallBackEntity) -> Unit)?{
        videoLoading.visibility=View.VISIBLE
        var cb:((entity: VideoCallBackEntity) -> Unit)?=null
        startLoading()
            if (videoState.url.isNullOrEmpty()) {
                return null
            }
            imageView.visibility = View.GONE
            tv.visibility = View.VISIBLE
            videoState.playState = GalleryVideoState.PlayState.PLAYING
        // Shows the remaining time reported by the player
        cb={
            val time = if (it.duration != null && it.playableDuration != null) {
                (it.duration!! - it.playableDuration!!).toLong()
            } else {
                // As a worked example, a duration of 30 and a playableDuration of 12 give 18 for
                // formatDuration; if either is null, the badge shows formatDuration(0).
                0L
            }
            setPlayTime(VideoTimeUtils.formatDuration(time))
        }
        return cb
    }

    /**
     * Passes true and this view to the manager; does nothing when no manager was given.
     */
    fun stopInManager() {
        playerManager?.setMute(true,this)
    }
    fun startLoading() {
            // The loading flag keeps repeated calls from re-attaching and restarting the rotation;
            // they only make sure the spinner is visible.
            if (loading){
                videoLoading.visibility=View.VISIBLE
                return
            }
        videoLoading.setAnimation(rotateAnimation)
        videoLoading.animation.start()
        loading=true
        videoLoading.visibility=View.VISIBLE
    }

    /**
     * Restores the cover and play icon and hides the render view; with a url it also resets the
     * badge to the total time, marks the state STOP and stops the spinner.
     */
    fun stopPlayback() {
        imageView.visibility = View.VISIBLE
        imageViewFirst.visibility = View.VISIBLE
        tv.visibility = View.GONE
        if (videoState.url.isNullOrEmpty()) return

        VideoTimeUtils.formatDuration(videoState.totalTime)
        videoState.playState = GalleryVideoState.PlayState.STOP
        timeView.text = VideoTimeUtils.formatDuration(videoState.totalTime)
        stopLoadingAnimation()
    }

    fun setDataComment(data: Comment) {
        this.data = data
    }

    fun setFirstVideoPic(url:String) {
        videoState.firstVideoPic = url
        // Records the cover url in the shared state so outside player code sees the same cover
        // shown here.
        ImageLoader.load(url).loadWithListener(imageViewFirst)
    }

    /**
     * stopPlayback reads this stored total time later to reset the badge.
     */
    fun setTotalTime(time:Long) {
        videoState.totalTime = time
        timeView.text = VideoTimeUtils.formatDuration(time)
    }
}
