/*
 * Shows a feed video card: a cover with a blurred background, sized from the data source's
 * dimensions, with in-place playback through TencentMediaPlayer. setVideoDataSource must run
 * before startVideo, which otherwise only changes the overlays. startVideo registers this view as
 * the play listener and records the start time; stopVideo brings the cover back, clears the
 * listener and reports the watched time. Player callbacks switch the loading, start button, error
 * and remaining-time overlays. Mute is kept in isMute, starts on, and is toggled by the volume
 * button.
 */
package com.oppo.community.core.service.widget.video

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.RequestListener
import com.oppo.community.core.common.utils.getAppContext
import com.oppo.community.core.service.R
import com.oppo.community.core.service.data.video.VideoDataSource
import com.oppo.community.core.service.databinding.VideoPlayerViewLayoutBinding
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.util.BlurBitmap
import com.oppo.community.core.service.util.buildResizedImageUrl
import com.oppo.community.core.service.util.TimeUtil
import com.oppo.community.core.service.util.video.OnPlayListener
import com.oppo.community.core.service.util.video.TencentMediaPlayer

/**
 * 视频播放
 */
@Keep
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnPlayListener {
    private val mMediaPlayer: TencentMediaPlayer = TencentMediaPlayer()
    private var dataSource: VideoDataSource? = null
    /**
     * Set to true in init and applied to the player again on every startVideo.
     */
    private var isMute: Boolean = false
    internal val viewBinding: VideoPlayerViewLayoutBinding
    private var mCardRadius: Float = 0f
    /**
     * Zero means no playback is pending a report in stopVideo.
     */
    private var startPlayTime = 0L
    private var endPlayTime = 0L

    init {
        viewBinding =
            VideoPlayerViewLayoutBinding.inflate(LayoutInflater.from(context), this)

        isMute = true
        // The id comes from the XML attributes during construction, so a view built with any other
        // id, or with none, throws here.
        if (id == R.id.vp_post_feed) {
            mMediaPlayer.initPlayer(context)
        } else {
            throw RuntimeException("video player view id must be vp_post_feed")
        }

        // Flips isMute, the player's mute state and the speaker or mute icon together.
        viewBinding.videoVolumeContainer.setOnClickListener {
            if (isMute) {
                isMute = false
                mMediaPlayer.setMute(false)
                viewBinding.videoVolumeCheckbox.setImageResource(R.drawable.video_speaker)
            } else {
                isMute = true
                mMediaPlayer.setMute(true)
                viewBinding.videoVolumeCheckbox.setImageResource(R.drawable.video_mute)
            }
        }
    }

    private fun setCoverLayoutParams(sizeArray: IntArray) {
        // Wider than tall is cropped to fill; square or taller is fitted whole.
        if (sizeArray[0] > sizeArray[1]) {
            viewBinding.videoCover.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            viewBinding.videoCover.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    private fun setVideoDuration(duration: Long) {
        viewBinding.tvVideoDuration.text = TimeUtil.formatDuration(duration)
    }

    /**
     * The volume button shows only once the player is prepared; the cover is always hidden.
     */
    private fun updateAllViewVisibility() {
        if (mMediaPlayer.isPrepared()) {
            viewBinding.videoVolumeCheckbox.visibility = View.VISIBLE
        } else {
            viewBinding.videoVolumeCheckbox.visibility = View.GONE
        }
        viewBinding.videoCover.visibility = View.GONE
    }

    fun isPlaying(): Boolean {
        // A null answer from the player counts as not playing.
        return mMediaPlayer.isPlaying() == true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops and reports only if the player is playing at detach time.
        if (mMediaPlayer.isPlaying() == true) {
            stopVideo()
        }
    }

    /**
     * The retry button hides the error layout and calls startVideo again.
     */
    override fun onError() {
        viewBinding.exceptionLayout.visibility = View.VISIBLE
        viewBinding.loading.visibility = View.GONE
        viewBinding.exceptionLayout.setShowLay(4)
        viewBinding.exceptionLayout.setExceptionBtnClickListener {
            viewBinding.exceptionLayout.hideLay()
            viewBinding.exceptionLayout.visibility = GONE
            startVideo()
        }
    }

    override fun onPlayProgress(currentPosition: Long, duration: Long) {
        // Shows time left, not time played: duration 60 at position 15 shows 45.
        setVideoDuration(duration - currentPosition)
    }

    override fun onVideoStart() {
        viewBinding.videoCover.visibility = View.GONE
        viewBinding.startVideo.visibility = View.GONE
        viewBinding.exceptionLayout.visibility = GONE
        viewBinding.loading.visibility = GONE
    }

    fun pauseVideo() {
        // When the player is not playing, the overlays stay as they are.
        if (mMediaPlayer.isPlaying() == true) {
            viewBinding.startVideo.visibility = View.VISIBLE
            viewBinding.exceptionLayout.visibility = GONE
            viewBinding.loading.visibility = GONE
            mMediaPlayer.pause()
        }

    }

    override fun prepared() {
        updateAllViewVisibility()
    }

    override fun reConnected() {

    }

    fun resume() {
        // Resumes the player without changing any overlay.
        mMediaPlayer.resume()
    }

    /**
     * The available width is 296 dp on medium or expanded screens, otherwise the screen width
     * minus 64 dp. Landscape videos keep the cover's layout size and only get a scale type from
     * the blur cover's size; other videos get a cover sized to their aspect ratio.
     */
    fun setVideoDataSource(source: VideoDataSource) {
        dataSource = source
        viewBinding.exceptionLayout.visibility = GONE
        dataSource?.let {
            val availableWidth = if (context.isMediumOrExpandedScreen()) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    296f, Resources.getSystem().displayMetrics
                )
            } else {
                getAppContext().resources.displayMetrics.widthPixels.toFloat() -
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            64f,
                            Resources.getSystem().displayMetrics
                        )
            }

            if (it.width > it.height) {
                val sizeArray = ImageSizeUtil.getImageSize(it.blurCover)
                setCoverLayoutParams(sizeArray)
            } else {
                // Cover height is four fifths of the available width: 1000 px available and a
                // 720x1280 video give height 800, rate 0.625 and width 450.
                val mCardWidth = availableWidth / 5 * 4.0
                val compressedHeight = mCardWidth
                val rate = compressedHeight / it.height.toDouble()
                val compressedWidth = rate * it.width
                viewBinding.videoCover.layoutParams.also { params ->
                    params.width = compressedWidth.toInt()
                    params.height = compressedHeight.toInt()
                    viewBinding.videoCover.layoutParams = params
                }
                viewBinding.videoCover.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            //获取封面图模糊背景及裁切比例
            val w = viewBinding.videoCover.layoutParams.width
            val h = viewBinding.videoCover.layoutParams.height
            ImageLoader
                .loadImageUrl(buildResizedImageUrl(it.blurCover, w, h), false)
                .loadWithListener(viewBinding.videoCover, object : RequestListener {
                    // Blurs the loaded cover at radius 8 and scale 0.05; landscape videos put it
                    // behind the width blur view and portrait videos behind the height one, and
                    // the other view is hidden.
                    override fun onReady(resource: Bitmap?) {
                        val blurBitmap = BlurBitmap()
                        blurBitmap.radius = 8f
                        blurBitmap.scaleRatio = 0.05f
                        if (it.width > it.height) {
                            viewBinding.videoBlurCoverWidth.background = BitmapDrawable(
                                context.resources,
                                blurBitmap.blurScaled(context, resource)
                            )
                            viewBinding.videoBlurCoverWidth.visibility = View.VISIBLE
                            viewBinding.videoBlurCoverHeight.visibility = View.GONE
                        } else {
                            viewBinding.videoBlurCoverHeight.background = BitmapDrawable(
                                context.resources,
                                blurBitmap.blurScaled(context, resource)
                            )
                            viewBinding.videoBlurCoverWidth.visibility = View.GONE
                            viewBinding.videoBlurCoverHeight.visibility = View.VISIBLE
                        }

                    }

                    // On failure both blur views keep their earlier state.
                    override fun onFailure(throwable: Throwable?) {
                    }
                })
        }
    }

    fun startVideo() {
        dataSource?.apply {
            // A prepared player resumes; otherwise the data source's sourceUrl starts in the video
            // view.
            if (mMediaPlayer.isPrepared()) {
                mMediaPlayer.resume()
            } else {
                mMediaPlayer.playInView(sourceUrl, viewBinding.videoView)
            }
            mMediaPlayer.setMute(isMute)
            // Mute comes from this view and looping from the data source's isLoop, applied again
            // on every start.
            mMediaPlayer.setLooping(isLoop)
            mMediaPlayer.addOnPlayListener(this@VideoPlayerView)
            startPlayTime = System.currentTimeMillis()
        }
        // The overlay changes run even when no data source is set.
        viewBinding.startVideo.visibility = View.GONE
        viewBinding.exceptionLayout.visibility = GONE
        viewBinding.loading.visibility = VISIBLE
    }

    fun stopVideo() {
        viewBinding.videoCover.visibility = View.VISIBLE
        viewBinding.startVideo.visibility = View.VISIBLE
        viewBinding.exceptionLayout.visibility = GONE
        viewBinding.loading.visibility = GONE
        mMediaPlayer.stop()
        // Passing null clears the play listener that startVideo set.
        mMediaPlayer.addOnPlayListener(null)
        endPlayTime = System.currentTimeMillis()
        val playStart = startPlayTime
        // Clearing the start time means a second stopVideo without a new start sends no report.
        startPlayTime = 0L

        // Reports only when a start time was recorded and a data source exists; a start at 1000
        // and a stop at 6000 send 5000.
        if (playStart > 0L) dataSource?.let {
            // videoPlayTime takes the video's length and videoDuration the time played:
            // reportContentVideo sends them under video_duration and video_play_time.
            // The data source holds no page title.
            ReportManager.reportContentVideo(
                contentID = it.tid,
                contentDetail = it.subject,
                videoPlayTime = (it.duration * 1000).toString(),
                videoDuration = (endPlayTime - playStart).toString(),
                pageTitle = "",
                module = it.module,
                contentTransparent = it.contentTransparent
            )
        }
    }

    /**
     * Completion and stop change nothing here; stopVideo sets the stopped overlays itself.
     */
    override fun onCompletion() {

    }

    override fun onVideoStop() {

    }
}
