/*
 * Displays one gallery video page as a FrameLayout that stacks a player surface, a first-frame
 * cover image, a loading spinner and a play button, and drives a VideoPlayerWrapper through them.
 * The GalleryVideoState holds the url, the cover and a STOP/PAUSE/PLAYING state. The play, pause,
 * reset, resume and stop methods read and update that state to choose between loading the url,
 * resuming or seeking. Player events arrive through playListener, which changes the same
 * visibilities and state and forwards progress. Each control method except resume also reports a
 * VideoCallBackEntity to playEventCallback before acting. The view starts muted, so audio focus is
 * only requested after setMute(false).
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.heytap.store.base.core.util.AudioFocusHelper
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imagepicker.R
import com.heytap.store.platform.imagepicker.gallerypager.GalleryVideoState.PlayState
import com.heytap.store.platform.imagepicker.utils.ToastUtilx
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SPUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper

/**
 * The constructor's url and firstVideoPic are read only through videoState, and loopPlay only
 * through isVideoLoopPlay. The init block runs initView, so every lateinit view exists once
 * construction returns.
 */
@SuppressLint("ViewConstructor")
class VideoView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0,
        url: String = "",
        firstVideoPic: String,
        loopPlay: Boolean = false
) : FrameLayout(context, attr, defStyle) {

    lateinit var tv: VideoPlayerView
    lateinit var imageView: ImageView
    lateinit var imageViewFirst: ImageView
    lateinit var videoLoading: ImageView
    /**
     * Turns the spinner one full turn every 1000 ms around its own center, at constant speed and
     * repeating endlessly, until clearLoadingAnimation cancels it.
     */
    private val rotateAnimation: RotateAnimation by lazy {
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).also {
            it.duration = 1000
            it.fillAfter = true
            it.repeatMode = Animation.RESTART
            it.interpolator = LinearInterpolator()
            it.repeatCount = Animation.INFINITE
        }
    }
    /**
     * Built on first access from the constructor's url and cover. initView touches it first, so it
     * exists before any control method runs.
     */
    private val videoState: GalleryVideoState by lazy { GalleryVideoState().also { it.url = url; it.firstVideoPic = firstVideoPic } }
    private val isVideoLoopPlay by lazy { loopPlay }
    private val cachePath: String by lazy { "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/.TEMP/cache/video/" }
    private var vodPlayer: VideoPlayerWrapper? = null
    private var playEventCallbackValue: ((VideoCallBackEntity) -> Unit)? = null
    /**
     * True while the spin is attached, so repeated loading events or play(true) calls do not
     * restart it mid-turn.
     */
    private var loadingIsStart = false

    // Callbacks are dropped while no video url is set
    var playEventCallback: ((VideoCallBackEntity) -> Unit)?
        get() = playEventCallbackValue
        set(value) {
            playEventCallbackValue = if (videoState.url.isNullOrEmpty()) {
                null
            } else {
                value
            }
        }

    val videoStateValue: GalleryVideoState
        get() = videoState
    var minimumScale: Float
        get() = 0f
        set(value) {}
    var maximumScale: Float
        get() = 1f
        set(value) {}
    var scale: Float
        get() = 0f
        set(value) {}
    /**
     * Mirrors the last mute value given to the player. It starts true to match the setMute(true)
     * in initView.
     */
    private var isMute = true
    private val audioFocusHelper : AudioFocusHelper by lazy {
        AudioFocusHelper(context)
    }
    override fun setOnLongClickListener(l: OnLongClickListener?) {
    }

    override fun setOnClickListener(l: OnClickListener?) {
    }

    /**
     * Children are added bottom to top: the player surface, then the cover drawn over it, then the
     * spinner and the play button centered on top at fixed dp sizes. The player surface starts
     * GONE, so the cover shows until play or pause makes the surface visible.
     */
    private fun initView(context: Context) {
        tv = VideoPlayerView(context)
        vodPlayer = VideoPlayerWrapper(context)
        videoState.playView = tv
        var fp = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        fp.gravity = Gravity.CENTER
        tv.visibility = View.GONE
        addView(tv, fp)

        imageViewFirst = ImageView(context)
        var fp1 = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        fp1.gravity = Gravity.CENTER
        imageViewFirst.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageViewFirst, fp1)

        videoLoading = ImageView(context)
        var fp2 = LayoutParams(
             SizeUtils.dp(24f).toInt(), SizeUtils.dp(24f).toInt()
        )
        videoLoading.visibility = GONE
        videoLoading.setImageResource(R.drawable.pf_ip_video_loading)
        fp2.gravity = Gravity.CENTER
        addView(videoLoading, fp2)

        // The cover is loaded only when a first-frame url was given; otherwise imageViewFirst
        // stays empty.
        videoState.firstVideoPic?.let {
            ImageLoader.load(it).loadWithListener(imageViewFirst)
        }

        imageView = ImageView(context)
        imageView.isClickable = true
        imageView.isFocusable = true
        imageView.setImageResource(R.drawable.pf_ip_video_play)
        var fp4 = LayoutParams(SizeUtils.dp(46f).toInt(),SizeUtils.dp(38f).toInt())
        fp4.gravity = Gravity.CENTER
        addView(imageView, fp4)


        // The player starts muted with focus off and playListener attached, and the loop flag is
        // passed as play-when-ready.
        vodPlayer?.setMute(true)
        isMute = true
        vodPlayer?.setFocus(false)
        vodPlayer?.setVodListener2(playListener)
        vodPlayer?.setRenderMode(1)
        vodPlayer?.setPlayWhenReady(isVideoLoopPlay)
        // Tapping the play button hides it and plays with the spinner shown until the player
        // reports playing, pause or begin.
        imageView.setOnClickListener {
            imageView.visibility = View.GONE
            play(true)
        }
    }

    /**
     * Cancels and detaches the spin, hides the spinner and clears loadingIsStart so the next
     * startLoadingAnimation reattaches it. Calling it when nothing spins only hides the view
     * again.
     */
    fun clearLoadingAnimation(){
        videoLoading.getAnimation()?.cancel()
        videoLoading.clearAnimation()
        videoLoading.visibility = GONE
        loadingIsStart = false
    }

    /**
     * Maps player events onto the view: pause sets PAUSE and shows the play button, playing hides
     * the cover, loading shows the spinner, and begin clears it. Progress events are forwarded to
     * playEventCallback.
     */
    private val playListener = object : VideoPlayerView.ITXVodPlayListener {
        override fun onPlayEvent(player: VideoPlayerView?, event: Int, bundle: Bundle?) {
            if (event == VideoPlayerConstants.playerPause()) {
                videoState.playState = PlayState.PAUSE
                imageView.visibility = View.VISIBLE
                clearLoadingAnimation()
            }else if (event == VideoPlayerConstants.playerPlaying()) {
                imageViewFirst.visibility = View.GONE
                clearLoadingAnimation()
            } else if (event == VideoPlayerConstants.playerProgress()) {
                // A missing bundle becomes 0f in the entity; for example, a null bundle yields
                // total, progress and buffered duration all 0f.
                val playableDuration = bundle?.getInt("EVT_PLAYABLE_DURATION_MS")
                val progress = bundle?.getInt("EVT_PLAY_PROGRESS_MS")
                val total = bundle?.getInt("EVT_PLAY_DURATION_MS")
                playEventCallback?.let {
                    val dd = VideoCallBackEntity(
                            total?.toFloat() ?: 0f,
                            progress?.toFloat() ?: 0f,
                            videoState.position,
                            event,
                            bundle,
                            playableDuration?.toFloat() ?: 0f,
                            true
                    )
                    playEventCallback?.invoke(dd)
                }
            } else if (event == VideoPlayerConstants.playerLoading()) {
                startLoadingAnimation()
            } else if (event == VideoPlayerConstants.playerBegin()) {
                clearLoadingAnimation()
            }
        }

        override fun onNetStatus(player: VideoPlayerView?, bundle: Bundle?) {
        }

    }

    init {

        initView(context)
    }

    /**
     * Stops first so the callback still receives the STOP report, then releases the render view
     * and drops the callback.
     */
    fun destroy() {
        stop()
        videoState.playView?.let {
            it.onDestroy()
        }
        playEventCallback = null
        clearLoadingAnimation()
    }

    /**
     * Reports PAUSE with the current duration and position, and shows the play button over a
     * visible player even when no url is set. The cover is hidden, so the paused frame shows
     * through.
     */
    fun pause() {
        playEventCallback?.let {
            val dd = VideoCallBackEntity(
                    vodPlayer?.getDuration(),
                    vodPlayer?.getPosition(),
                    videoState.position,
                    PlayState.PAUSE.status,
                    null,
                    null)
            playEventCallback?.invoke(dd)
        }
        imageView.visibility = View.VISIBLE
        imageViewFirst.visibility = View.GONE
        tv.visibility = View.VISIBLE
        clearLoadingAnimation()
        if (videoState.url.isNullOrEmpty()) {
            return
        }

        // Only a playing video is paused; a never-started one stays STOP, so the next play loads the url.
        if (videoState.playState == PlayState.PLAYING) {
            vodPlayer?.pause()
            videoState.playState = PlayState.PAUSE
        }
    }

    /**
     * Returns with no UI change when no url is set. Otherwise the state picks the player call:
     * STOP loads the url from scratch, PAUSE resumes, and PLAYING only rebinds the render view. In
     * all three cases the state ends as PLAYING.
     */
    fun play(hasLoading:Boolean = false) {
        if(videoState.url.isNullOrEmpty()) {
            return
        }
        if(hasLoading) startLoadingAnimation()
        // Off wifi, a toast warns about mobile data once. After it is shown, the flag stored under
        // video_network_remind suppresses later warnings.
        if(!NetworkUtils.isWifi(ContextGetterUtils.getContext())) {
            val isVideoPlayNetRemind = SPUtils.getString("video_network_remind")
            if(isVideoPlayNetRemind!="1" ) {
                ToastUtilx.show("当前是移动网络，请注意流量消耗")
                SPUtils.putString("video_network_remind", "1");
            }
        }
        val total = vodPlayer?.getDuration()
        playEventCallback?.let {
            val dd = VideoCallBackEntity(
                    vodPlayer?.getDuration(),
                    vodPlayer?.getPosition(),
                    videoState.position,
                    PlayState.PLAYING.status,
                    null,
                    null)
            playEventCallback?.invoke(dd)
        }
        imageView.visibility = View.GONE
        tv.visibility = View.VISIBLE
        vodPlayer?.setRenderView(videoState.playView)
        if(videoState.playState == PlayState.STOP) {
            videoState.url?.let {
                vodPlayer?.setVideoUrl(it)
            }

        }else if(videoState.playState == PlayState.PAUSE){
            vodPlayer?.resume()
        }
        videoState.playState = PlayState.PLAYING
        if(!isMute){
            audioFocusHelper.requestAudioFocus()
        }
    }

    /**
     * Rewinds to the start and leaves the video in PAUSE with the play button shown; a STOP video
     * is left untouched. The report carries the pre-seek values in element, so a 30000 ms clip at
     * 12000 ms sends Pair(30000f, 12000f).
     */
    fun reset() {
        if (videoState.playState==PlayState.STOP) {
            return
        }
        playEventCallback?.let {
            val dd = VideoCallBackEntity(
                    vodPlayer?.getDuration(),
                    vodPlayer?.getPosition(),
                    videoState.position,
                    PlayState.PAUSE.status,
                    null,
                    null,
                    false,
                    element = Pair(vodPlayer?.getDuration()?.toFloat()?:0f, vodPlayer?.getPosition()?.toFloat()?:0f))
            playEventCallback?.invoke(dd)
        }
        imageView.visibility = View.VISIBLE
        imageViewFirst.visibility = View.GONE
        tv.visibility = View.VISIBLE

        if (videoState.url.isNullOrEmpty()) {
            return
        }
        // Pausing before the seek keeps a playing video from continuing from 0.
        if (videoState.playState == PlayState.PLAYING) {
            vodPlayer?.pause()
        }
        vodPlayer?.seek(0)

        // PAUSE, not STOP, is set so the next play resumes from 0 instead of reloading the url.
        videoState.playState = PlayState.PAUSE

        if (!isMute) {
            audioFocusHelper.requestAudioFocus()
        }
    }

    /**
     * Acts only on a paused video, rebinding the render view after resuming. Unlike play, it sends
     * no callback and shows no spinner.
     */
    fun resume() {
        if(videoState.playState == PlayState.PAUSE){
            vodPlayer?.resume()
            imageView.visibility = View.GONE
            tv.visibility = View.VISIBLE
            vodPlayer?.setRenderView(videoState.playView)
            videoState.playState = PlayState.PLAYING
            if (!isMute) {
                audioFocusHelper.requestAudioFocus()
            }
        }
    }


    /**
     * Does nothing, not even update isMute, while no player exists. Unmuting during playback
     * requests focus at once; otherwise focus waits for the next play, resume or reset.
     */
    fun setMute(mute: Boolean) {
        vodPlayer?.let {
            it.setMute(mute)
            isMute = mute
            if(videoState.playState == PlayState.PLAYING && !isMute){
                audioFocusHelper.requestAudioFocus()
            }
        }
    }

    /**
     * The spinner is made visible on every call, but the rotation is attached only once per
     * loading period.
     */
    fun startLoadingAnimation() {
        if (!loadingIsStart) {
            videoLoading.animation = rotateAnimation
            videoLoading.animation?.start()
            loadingIsStart = true
        }
        videoLoading.visibility = View.VISIBLE
    }

    /**
     * Shows the cover over a hidden player. When a url is set, it also stops the player and marks
     * STOP, so the next play reloads the url.
     */
    fun stop() {
        playEventCallback?.let {
            // Duration and position are sent as 0f, with the pre-stop values carried in
            // element.
            val dd = VideoCallBackEntity(
                    0f,
                    0f,
                    videoState.position,
                    PlayState.STOP.status,
                    null,
                    null,
                    destroy = true,
                    element = Pair(vodPlayer?.getDuration()?.toFloat()?:0f, vodPlayer?.getPosition()?.toFloat()?:0f))
            playEventCallback?.invoke(dd)
        }
        imageViewFirst.visibility = View.VISIBLE
        tv.visibility = View.GONE
        clearLoadingAnimation()
        if (videoState.url.isNullOrEmpty()) {
            return
        }
        vodPlayer?.stopPlay(true)
        videoState.playState = PlayState.STOP
    }
}
