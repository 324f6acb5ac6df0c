/*
 * Shows one medium chosen by MediaInfo.type in a single frame that stacks a video surface, a cover
 * picture, a centred replay icon, a bottom-end mute icon and a top-end pendant. setMediaData
 * stores the data and may start playback. play, pause, reset, replay and stopPlay then drive one
 * ISuperPlayerModel, which the private VideoPlayerModel backs with a VideoPlayerWrapper. The cover
 * is shown while nothing plays and is hidden once play() starts or resumes a video. stopPlay runs
 * on every rebind and on detach, so a reused view never keeps the previous video running.
 */
package com.heytap.store.homemodule.widget.multimedia

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Xml
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.AdvertPendantInfo
import com.heytap.store.homemodule.data.MediaInfo
import com.heytap.store.homemodule.model.ISuperPlayerModel
import com.heytap.store.homemodule.widget.HomeCardPendantView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper
import org.xmlpull.v1.XmlPullParser

/**
 * 多媒体组件：一张图片，或一段视频（含透明视频），带封面、静音按钮、重播按钮和广告挂件。
 * The media comes as a [MediaInfo]: type 1 shows [MediaInfo.pic], type 2 plays [MediaInfo.video]
 * over its cover, type 3 plays [MediaInfo.alphaVideo]. Videos start muted; only one view at a
 * time keeps its sound ([MuteScheduler]).
 */
class MultimediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 视频重播（isRePlay = true）或停止播放（false）时回调 */
    interface VideoRePlayOrStopPlayListener {
        fun onVideoRePlayOrStop(multimediaView: MultimediaView, isRePlay: Boolean)
    }

    /** The player of this view, null until a video is bound. */
    var mSuperPlayerModel: ISuperPlayerModel? = null

    private val videoView = VideoPlayerView(context)
    private val picView = ImageView(context)
    private val replayView = ImageView(context)
    private val muteView = ImageView(context)
    /**
     * The attribute set comes from a parsed layout, and the parser is closed as soon as the
     * constructor returns, so the pendant view must read its attributes inside its constructor.
     */
    private val pendantView = plainAttributes(context).let { attrs ->
        HomeCardPendantView(context, attrs).also { (attrs as? XmlResourceParser)?.close() }
    }

    private var videoRePlayListener: VideoRePlayOrStopPlayListener? = null
    private var mediaInfo: MediaInfo? = null
    private var container: View? = null
    private var autoPlay = true

    /**
     * Children are added in z-order: the video at the bottom, the cover over it, then the replay
     * icon, the mute icon and the pendant on top.
     */
    init {
        picView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(picView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val iconSize = SizeUtils.dp2px(36f)
        replayView.setImageResource(R.drawable.icon_video_play)
        replayView.visibility = GONE
        addView(replayView, LayoutParams(iconSize, iconSize, Gravity.CENTER))
        val muteSize = SizeUtils.dp2px(24f)
        val margin = SizeUtils.dp2px(12f)
        muteView.visibility = GONE
        addView(muteView, LayoutParams(muteSize, muteSize, Gravity.END or Gravity.BOTTOM).apply {
            setMargins(margin, margin, margin, margin)
        })
        addView(pendantView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP).apply {
            setMargins(margin, margin, margin, margin)
        })
        // A replay tap tells the listener first (isRePlay true), then releases the player and
        // starts again through reset().
        replayView.setOnClickListener {
            videoRePlayListener?.onVideoRePlayOrStop(this, true)
            reset()
        }
        muteView.setOnClickListener {
            // Toggles the sound. A muted model (isMuted true) is passed false and unmuted, and an
            // unmuted one is passed true; with no model, setVideoMute returns at once.
            setVideoMute(mSuperPlayerModel?.isMuted != true)
        }
    }

    fun setVideoRePlayListener(listener: VideoRePlayOrStopPlayListener?) {
        videoRePlayListener = listener
    }

    /**
     * Type 1 and any type other than 2 or 3 count as a picture.
     */
    private fun isVideo(info: MediaInfo?): Boolean = info != null && (info.type == 2 || info.type == 3)

    /**
     * Type 3 reads alphaVideo and every other type reads video; callers only use it after isVideo
     * has passed.
     */
    private fun videoUrl(info: MediaInfo): String = if (info.type == 3) info.alphaVideo else info.video

    /**
     * Binds one medium. [parent] is the card that holds this view: autoplay starts only while it
     * is shown.
     */
    fun setMediaData(parent: View?, info: MediaInfo, autoPlay: Boolean) {
        // Releasing first stops the previous video and removes this view from MuteScheduler before
        // the new data is stored.
        stopPlay()
        container = parent
        mediaInfo = info
        this.autoPlay = autoPlay
        picView.visibility = VISIBLE
        // The cover is always loaded from pic, for videos too, where it stays on top until play()
        // hides it.
        ImageLoader.load(info.pic, picView)
        replayView.visibility = GONE
        if (isVideo(info)) {
            videoView.visibility = VISIBLE
            // The mute icon appears only when _video_sound is 1; otherwise it stays hidden for
            // this video.
            muteView.visibility = if (info._video_sound == 1) VISIBLE else GONE
            // One model is made per view and reused by later binds.
            if (mSuperPlayerModel == null) {
                mSuperPlayerModel = VideoPlayerModel(context).apply { initPlayer() }
            }
            // A null parent counts as shown, so a view with no card autoplays whenever autoPlay is
            // true.
            if (autoPlay && (parent?.isShown ?: true)) {
                play()
            }
        } else {
            videoView.visibility = GONE
            muteView.visibility = GONE
        }
    }

    fun setPendantData(advertPendantInfo: AdvertPendantInfo?, module: String, moduleCode: String, weight: Int) {
        if (advertPendantInfo == null) {
            pendantView.visibility = GONE
        } else {
            pendantView.setAdvertInfo(advertPendantInfo, module, moduleCode, weight = weight)
        }
    }

    fun isPlaying(): Boolean = mSuperPlayerModel?.isPlaying == true

    /** 开始播放：暂停中的视频继续，未播放的从头播放 */
    fun play() {
        // Returns with nothing changed for no data, for a picture, or for an empty video url.
        val info = mediaInfo ?: return
        if (!isVideo(info) || videoUrl(info).isEmpty()) return
        // Creates the model here if setMediaData has not already done so.
        val model = mSuperPlayerModel ?: VideoPlayerModel(context).apply { initPlayer() }.also { mSuperPlayerModel = it }
        replayView.visibility = GONE
        // Three cases: a prepared, paused model resumes; an unprepared one starts from the url,
        // muted at first; a prepared model that is already playing is left alone. In each case
        // past the guards the cover is hidden.
        if (model.isPrepared && !model.isPlaying) {
            model.isPlaying = true
            model.resume()
        } else if (!model.isPrepared) {
            model.isMuted = true
            model.startPlay(videoView, videoUrl(info))
            updateMuteIcon()
        }
        picView.visibility = GONE
    }

    fun pause() {
        mSuperPlayerModel?.pause()
    }

    /** 从头播放 */
    fun reset() {
        // After release, play() takes whichever branch the model's isPrepared and isPlaying flags
        // then select.
        mSuperPlayerModel?.release()
        play()
    }

    /** 停止播放，显示封面和重播按钮 */
    fun replay() {
        stopPlay()
        // The replay icon is shown only for video data; the listener is told in every case
        // (isRePlay false).
        if (isVideo(mediaInfo)) {
            replayView.visibility = VISIBLE
        }
        videoRePlayListener?.onVideoRePlayOrStop(this, false)
    }

    fun stopPlay() {
        // Shows the cover again but leaves the replay icon as it is; only replay() shows it.
        mSuperPlayerModel?.release()
        MuteScheduler.instance.release(this)
        picView.visibility = VISIBLE
    }

    fun setVideoMute(mute: Boolean) {
        val model = mSuperPlayerModel ?: return
        // applyMute pushes the new flag to a player that is already running, because startPlay
        // reads isMuted only when it starts.
        model.isMuted = mute
        (model as? VideoPlayerModel)?.applyMute()
        if (!mute) {
            // Only unmuting goes through MuteScheduler; muting changes this view alone.
            MuteScheduler.instance.switchTo(this)
        }
        updateMuteIcon()
    }

    private fun updateMuteIcon() {
        // isMuted != false treats a missing model as muted, so the off icon is the default.
        muteView.setImageResource(
            if (mSuperPlayerModel?.isMuted != false) R.drawable.pf_videoplayer_audio_off else R.drawable.pf_videoplayer_audio_on
        )
    }

    /**
     * A wrap_content height follows the card's 328:180 shape (the size VideoCmpView gives on
     * larger screens).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: an AT_MOST height with a 656 px width gives 656 * 180 / 328 = 360 px; integer
        // division drops the fraction, so a 1000 px width gives 548. An EXACTLY height or an
        // UNSPECIFIED width is passed on unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY &&
            MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
        ) {
            val height = MeasureSpec.getSize(widthMeasureSpec) * 180 / 328
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window releases the model and removes this view from MuteScheduler.
        stopPlay()
    }

    private companion object {
        /**
         * HomeCardPendantView is only built with an AttributeSet: this gives one with no
         * attributes (the pendant layout's root tag, which holds none).
         */
        fun plainAttributes(context: Context): AttributeSet {
            val parser = context.resources.getLayout(R.layout.pf_home_card_pendant_layout)
            // Skips events up to the root's start tag, or stops at the end of the document, so
            // asAttributeSet reads the attributes of that tag.
            while (parser.next() != XmlPullParser.START_TAG && parser.eventType != XmlPullParser.END_DOCUMENT) {
            }
            return Xml.asAttributeSet(parser)
        }
    }

    /** The tree's video player (Tx player, or the Android one) behind [ISuperPlayerModel]. */
    private class VideoPlayerModel(context: Context) : ISuperPlayerModel(context) {
        private var player: VideoPlayerWrapper? = null

        /**
         * Destroys any earlier wrapper before making a new one and clears both flags, so the model
         * starts unprepared.
         */
        override fun initPlayer() {
            player?.onDestroy()
            player = VideoPlayerWrapper(context)
            isPrepared = false
            isPlaying = false
        }

        override fun startPlay(videoView: View, pullUrl: String, renderMode: Int) {
            // A wrapper is made here as well if initPlayer was never called.
            val p = player ?: VideoPlayerWrapper(context).also { player = it }
            p.setRenderView(videoView)
            p.setRenderMode(renderMode)
            // Mute is applied before the url is set, so playback begins with the current isMuted.
            p.setMute(isMuted)
            p.setPlayWhenReady(true)
            p.setVideoUrl(pullUrl)
            // Both flags are set as soon as the url is handed over, not when the player reports
            // that it is ready.
            isPrepared = true
            isPlaying = true
        }

        fun applyMute() {
            player?.setMute(isMuted)
        }

        /**
         * The lifecycle hooks forward to the wrapper and do nothing while no wrapper exists.
         */
        override fun onStart() {
            player?.resume()
        }

        override fun onPause() {
            player?.pause()
        }

        override fun onRelease() {
            player?.stopPlay(false)
        }
    }
}
