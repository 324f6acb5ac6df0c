/*
 * Binds a TXVodPlayer to an item view and drives the item's cover, play button, seek bar, mute
 * button and full-screen launch. Player callbacks go into handlePlayEvent, which updates the time
 * texts and seek bar and reacts to end and buffering events. User taps go through playVideo, while
 * RxBus events and lifecycle callbacks go through controlPlay. Shared flags such as playing,
 * paused, muted, lowMachine and the network state decide which of these paths may act. The
 * constructor creates the player and registers the RxBus and network observers, and controlPlay(3)
 * releases the player and unregisters both, so a later playVideo call must rebuild the player
 * through initPlayer.
 */
package com.heytap.store.platform.txplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.connectivity.NetworkMonitor
import com.heytap.store.base.core.connectivity.NetworkObserver
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.videoplayer.VideoFullScreenPlayActivity
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerLoadStateChangedListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerProgressListener
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.heytap.store.platform.videoplayer.impl.VideoPlayManager
import com.heytap.store.platform.videoplayer.txplayer.R
import com.heytap.store.platform.videoplayer.util.LowMachineUtil
import com.heytap.store.platform.videoplayer.util.VideoResetSizeUtil
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.math.ceil

/**
 * Lifecycle-aware controller: onPause, onResume and onDestroy run only after an owner adds this
 * instance as an observer of its Lifecycle; itemView must contain every view id looked up in the
 * property initializers, because findViewById results are assigned to non-null types.
 */
class TxVideoPlayerController(
    private var itemView: View,
    private var context: Context,
    private val listener: IVideoPlayerListener?
) : LifecycleObserver {

    /*** 是否隐藏底部的进度条布局 ***/
    private var seekLayoutHidden = false

    /*** 是否隐藏播放进度按钮 ***/
    private var progressHidden = false

    /*** 是否使用简单皮肤 ***/
    private var simpleMode = false

    /*** 状态监听接口 ***/
    private var loadStateListener: IVideoPlayerLoadStateChangedListener? = null

    /*** 视频播放器 ***/
    private var player: TXVodPlayer? = null

    /*** 是否正在播放 ***/
    private var playing: Boolean = false

    /*** 是否暂停 ***/
    private var paused: Boolean = false

    /*** 是否设置了自动播放 ***/
    private var autoPlay: Boolean = false

    /*** 是否用户操作进度条中 ***/
    private var userSeeking: Boolean = false

    /*** RxBus注册对象 ***/
    private var rxObservable: Observable<RxBus.Event>? = null

    /*** 全屏播放中是否忽略播放状态控制 ***/
    private var lowMachine = false

    /*** 是否启动过全屏 ***/
    private var fullScreenLaunched = false

    /*** 是否支持低性能机优化的播放模式 ***/
    private var supportsLowMachine = false

    /*** 播放进度监听 ***/
    private var progressListener: IVideoPlayerProgressListener? = null

    /*** 当前网络是否不可用 ***/
    private var networkUnavailable = false

    /**
     * Last snapshot delivered to the network observer; it is only written here, while playback
     * decisions read the derived wifi and networkUnavailable flags.
     */
    private var networkInfo: ConnectivityManagerProxy.SimpleNetworkInfo? = null

    /*** 是否链接Wifi ***/
    private var wifi = false

    /*** 是否手动暂停 ***/
    private var pausedByUser = false

    /*** 是否静音 ***/
    private var muted: Boolean = false

    /**
     * Only stored and returned through setDismissed/isDismissed; no playback path reads it.
     */
    private var dismissed = false

    /**
     * Subscription handed over in onSubscribe of the RxBus observer; unregisterRxBus disposes it
     * and clears it together with rxObservable.
     */
    private var disposable: Disposable? = null

    /**
     * Assigned in registerNetworkObserver during construction, so unregisterNetworkObserver can
     * always reach it after init has finished.
     */
    private lateinit var networkObserver: NetworkObserver

    /**
     * When locking is turned on, resetSizeUtil.isReady is set, which makes the next onNetStatus
     * callback in list mode redo the size layout even if the video dimensions have not changed.
     */
    private var sizeLocked = false

    /*** 是否不提示网络状态 ***/
    private var offlineFlag = false

    /*** 封面加载时是否不使用占位图 ***/
    private var controlsHidden = false

    /*** 是否透明底色 ***/
    private var transparentBackground = false

    /*** 是否在RN中展示 ***/
    private var listMode = false

    /*** 是否隐藏播放按钮 ***/
    private var coverHidden = false

    /**
     * Compared with "ITEM_GALLERY" and "10002" and sent to the full-screen activity; VIDEO_RESULT
     * events are applied only when their controlType matches this value.
     */
    private var controlType: String = ""

    /**
     * Main-thread handler used only to schedule and cancel hideRunnable, which auto-hides the play
     * button after a tap on the video.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Posted 2000 ms after a video tap and cancelled by any later tap or play click, so the play
     * button stays visible for two seconds after the last tap.
     */
    private val hideRunnable = Runnable {
        playButton.visibility = View.GONE
    }

    /**
     * Shared by the normal and the simple seek bar; setSimpleMode re-attaches it when it swaps in
     * the simple bar.
     */
    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // While this flag is set, handlePlayEvent stops writing seekBar.progress, so a drag in
            // progress is not overwritten by playback updates.
            userSeeking = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.let {
                // Seek bar values are whole seconds (handlePlayEvent sets max and progress from
                // milliseconds divided by 1000), so the seek target is in seconds.
                player?.seek(it.progress)
                userSeeking = false
            }
        }
    }

    /*** 关联的视频父布局 ***/
    private val videoLayout: View =
        itemView.findViewById(R.id.gallery_video_layout)

    /*** 腾讯播放器视图 ***/
    private var videoView: TXCloudVideoView =
        itemView.findViewById(R.id.gallery_video)

    /*** 视频封面 ***/
    private val coverImage: ImageView =
        itemView.findViewById(R.id.iv_gallery_item)

    /*** 橱窗广告图 ***/
    private val shopWindowAdImage: ImageView = itemView
        .findViewById(R.id.iv_gallery_item_2)

    /*** 视频播放按钮 ***/
    private val playButton: ImageView = itemView.findViewById(R.id.btn_play_video)

    /*** 当前播放位置 ***/
    private val currentDurationText: TextView = itemView.findViewById(R.id.video_current_duration)

    /*** 总时长 ***/
    private val totalDurationText: TextView = itemView.findViewById(R.id.video_total_duration)

    /*** 静音按钮 ***/
    private var audioButton: Button = itemView.findViewById(R.id.video_audio_adjustment)

    /*** 全屏按钮 ***/
    private val fullScreenButton: Button = itemView.findViewById(R.id.video_full_screen)

    /*** 滑动条控制条布局 ***/
    private val seekLayout: View = itemView.findViewById(R.id.pf_videoplayer_video_seek_layout)

    /*** 进度条 ***/
    private var seekBar: AppCompatSeekBar =
        itemView.findViewById(R.id.video_seek)

    /*** 简单模式全屏按钮 ***/
    private val simpleFullScreenButton: Button =
        itemView.findViewById(R.id.video_simple_full_screen)

    /*** 播放状态指示器 ***/
    private val progressButton: VideoPlayerLiteVideoCardPlayStateButton =
        itemView.findViewById(R.id.progress_bar)

    /**
     * Handles size fitting in list mode: it is given the video size in onNetStatus, bound in
     * refreshPlayerView, switched to observing in setListMode and released in onDestroy.
     */
    private val resetSizeUtil = VideoResetSizeUtil()

    /**
     * Children that hideGoneChildren switched from GONE to INVISIBLE, kept so resetHiddenViews can
     * set them back to GONE.
     */
    private val hiddenViews: MutableList<View> = ArrayList()

    /*** 视频地址 ***/
    private var videoUrl: String = ""

    /*** 全屏Activity ***/
    private var fullScreenClass: Class<*>? = VideoFullScreenPlayActivity::class.java

    /*** 是否响应全屏及播放事件 ***/
    private var controlsEnabled = true

    /*** 播放完毕是否释放 ***/
    private var releaseOnStop = true

    /*** 暂停时是否检查可见区域 ***/
    private var fullScreenEnabled = true

    /*** 画廊模式下是否视为可见 ***/
    private var previewEnabled = true

    /**
     * Property initializers run in declaration order before this block, so every view field and
     * controlsEnabled (still true) are ready here, while toastShown is initialized only after this
     * block.
     */
    init {
        // Creates the player and attaches it to videoView before any click can reach playVideo.
        initPlayer()
        shopWindowAdImage.visibility = View.GONE
        // A tap on the cover starts playback through the play button's listener, but only when
        // nothing is playing yet.
        coverImage.setOnClickListener {
            if (!isPlaying()) {
                playButton.callOnClick()
            }
        }

        playButton.setOnClickListener {
            // A click counts as user-initiated (click = true), so listeners receive
            // onPlayingChanged instead of onPlayStateChanged; the pending auto-hide is then
            // cancelled.
            this.playVideo(true)
            mainHandler.removeCallbacks(hideRunnable)
        }

        bindVideoClick()

        audioButton.setOnClickListener {
            toggleMute()
        }

        itemView.findViewById<View>(R.id.video_simple_audio_adjustment)?.setOnClickListener {
            toggleMute()
        }

        fullScreenButton.setOnClickListener {
            if (isControlsEnabled()) startFullScreenActivity(it)
        }
        simpleFullScreenButton.setOnClickListener {
            if (isControlsEnabled()) startFullScreenActivity(it)
        }
        // muted starts as false, so this call flips it to true: every controller starts muted and
        // the player is muted from the start.
        toggleMute()
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        // controlsEnabled still holds its initial true at this point, so every instance registers
        // for RxBus events during construction.
        if (isControlsEnabled()) {
            registerRxBus()
        }
        registerNetworkObserver()
    }

    /**
     * Walks the whole view tree depth-first and turns GONE views into INVISIBLE so they keep their
     * place in layout; each changed view is recorded in hiddenViews.
     */
    private fun hideGoneChildren(group: ViewGroup) {
        for (child in group.children) {
            if (child.visibility == View.GONE) {
                hiddenViews.add(child)
                child.visibility = View.INVISIBLE
            }
            if (child is ViewGroup) {
                hideGoneChildren(child)
            }
        }
    }

    fun getResetSizeUtil(): VideoResetSizeUtil {
        return resetSizeUtil
    }

    fun isSeekLayoutHidden(): Boolean {
        return seekLayoutHidden
    }

    fun getFullScreenClass(): Class<*>? {
        return fullScreenClass
    }

    fun isListMode(): Boolean {
        return listMode
    }

    fun isReleaseOnStop(): Boolean {
        return releaseOnStop
    }

    /**
     * When hidden, the seek layout goes GONE and later requests to make it VISIBLE are turned into
     * GONE by setSeekLayoutVisibility; passing false only clears the flag and shows nothing by
     * itself.
     */
    fun setSeekLayoutHidden(hidden: Boolean) {
        this.seekLayoutHidden = hidden
        if (hidden) {
            setSeekLayoutVisibility(View.GONE)
            val controlLayout = itemView.findViewById<View>(R.id.video_control_layout)
            controlLayout.visibility = if (hidden) View.VISIBLE else View.GONE
        }
    }

    fun isCoverHidden(): Boolean {
        return coverHidden
    }

    /**
     * Only updates the flag; callers that also pause or resume the player must do so themselves.
     */
    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun isProgressHidden(): Boolean {
        return progressHidden
    }

    fun setControlBackgroundColor(color: Int) {
        val controlLayout = itemView.findViewById<View>(R.id.video_control_layout)
        controlLayout?.setBackgroundColor(color)
    }

    fun isPreviewEnabled(): Boolean {
        return previewEnabled
    }

    fun setControlsHidden(hidden: Boolean) {
        controlsHidden = hidden
    }

    fun setTransparentBackground(transparent: Boolean) {
        transparentBackground = transparent
        if (transparent) {
            videoView.setBackgroundResource(R.color.transparent)
        }
    }

    fun isControlsHidden(): Boolean {
        return controlsHidden
    }

    fun isTransparentBackground(): Boolean {
        return transparentBackground
    }

    fun setControlsEnabled(controlsEnabled: Boolean) {
        this.controlsEnabled = controlsEnabled
    }

    /**
     * Requires videoView's layout params to be ConstraintLayout.LayoutParams, otherwise the cast
     * throws; the ratio string is in ConstraintLayout's dimensionRatio format.
     */
    fun setVideoRatio(ratio: String) {
        val v = videoView
        val lp = v.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = ratio
    }

    fun isFullScreenEnabled(): Boolean {
        return fullScreenEnabled
    }

    /** Starts playing without a click when auto play is on. */
    fun startAutoPlay() {
        // playVideo(false) is a non-click start, so listeners receive onPlayStateChanged instead
        // of onPlayingChanged.
        if (isAutoPlay()) playVideo(false)
    }

    /**
     * The cover loads with a placeholder unless controlsHidden is set; the ad image is shown only
     * for a non-empty URL; the URL is set last so any auto-play starts after the images are
     * requested.
     */
    fun setVideoData(url: String, previewImage: String, shopWindowAdUrl: String) {
        if (isControlsHidden()) {
            ImageLoader.from(previewImage).load(coverImage)
        } else {
            ImageLoader.from(previewImage)
                .defaultImage(R.drawable.pf_product_product_detail_placeholder_gallery)
                .load(coverImage)
        }

        if (shopWindowAdUrl.isNotEmpty()) {
            shopWindowAdImage.visibility = View.VISIBLE
            ImageLoader.display(shopWindowAdUrl, shopWindowAdImage)
        } else {
            shopWindowAdImage.visibility = View.GONE
        }
        this.setVideoUrl(url)
    }

    /**
     * Hiding the cover also hides the play button now, and setPlayButtonVisibility keeps turning
     * later VISIBLE requests for it into GONE.
     */
    fun setCoverHidden(coverHidden: Boolean) {
        this.coverHidden = coverHidden
        if (coverHidden) {
            this.setPlayButtonVisibility(View.GONE)
        }
    }

    /**
     * Central command entry for lifecycle callbacks, RxBus events and pausePlay: 1 resumes, 2
     * pauses, 3 releases, 10003 stops, 10005 and 10006 only re-check mute against the volume.
     */
    fun controlPlay(isPlay: Int, isShowPause: Boolean = false) {
        // When paused with fullScreenEnabled set, a command other than 3 is dropped while the
        // player is not playing and the video is half or more off screen; for example a resume for
        // an item scrolled out of view is skipped.
        if (isPaused() && isFullScreenEnabled()) {
            player?.let {
                if (!it.isPlaying && isPlay != 3 && !isViewMostlyVisible(
                        videoView
                    )
                ) {
                    return
                }
            }
        }
        // lowMachine is set when the full-screen activity starts without low-machine support.
        // Until a VIDEO_RESULT event or onDestroy clears it, every control command here is ignored.
        if (lowMachine) return
        // isShowPause forces the play button to show the resume icon before the command runs, even
        // for commands that would otherwise not touch it.
        if (isShowPause) {
            setPlayButtonVisibility(View.VISIBLE)
            playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
            VideoPlayManager.getController()?.get()?.onResume()
        }
        when (isPlay) {
            1 -> {
                updateMuteByVolume(1)
                // Resumes only when playback was started, is paused and the play button is hidden,
                // so a pause the user can see (button showing) is not undone by a lifecycle
                // resume.
                if (isPlaying() && isPaused() && playButton.visibility == View.GONE) {
                    setPaused(false)
                    player?.resume()
                    playButton.visibility = View.GONE
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_pause)
                    VideoPlayManager.getController()?.get()?.onPause()
                }
            }
            2 -> {
                // The current progress and max in seconds go to the listener before pausing, and
                // only if the player is actually playing.
                if (player?.isPlaying == true && null != this@TxVideoPlayerController.listener) {
                    this@TxVideoPlayerController.listener.onProgress(
                        seekBar.progress,
                        seekBar.max
                    )
                }
                setPaused(true)
                player?.pause()
                playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                VideoPlayManager.getController()?.get()?.onResume()
            }
            3 -> {
                // Leaves the controller muted so a later player starts silent; the view is
                // detached before stopPlay(true) and videoView.onDestroy(), and player becomes
                // null so playVideo must rebuild it.
                if (!muted) {
                    toggleMute()
                }
                player?.setPlayerView(null as TXCloudVideoView?)
                player?.stopPlay(true)
                videoView.onDestroy()
                VideoPlayManager.getController()?.get()?.onResume()
                player = null
                setPlaying(false)
                unregisterRxBus()
                unregisterNetworkObserver()
            }
            // Stop command: with releaseOnStop the controls hide and the cover returns; otherwise
            // the player stops with false and only the play button is shown again; the seek bar
            // resets to 0 in both branches.
            10003 -> {
                setPlaying(false)
                if (releaseOnStop) {
                    player?.stopPlay(true)
                    seekBar.progress = 0
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                    this.setControlsVisibility(View.GONE)
                    this.setCoverVisibility(View.VISIBLE)
                } else {
                    player?.stopPlay(false)
                    seekBar.progress = 0
                    this.setPlayButtonVisibility(View.VISIBLE)
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                }
                VideoPlayManager.getController()?.get()?.onResume()
            }
            10005 -> {
                updateMuteByVolume(10005)
            }
            10006 -> {
                updateMuteByVolume(10006)
            }
        }
    }

    fun setProgressListener(listener: IVideoPlayerProgressListener?) {
        this.progressListener = listener
    }

    /**
     * Toggles playback: a started video is paused or resumed, a not-started video with a non-empty
     * URL is started; refreshPlayerView runs at the end whatever branch was taken.
     */
    fun playVideo(click: Boolean) {
        // Pausing a playing video needs no network check.
        if ((isPlaying() && !isPaused()) || canPlayOnNetwork()) {
            pausedByUser = false
            // The player is null after controlPlay(3) has released it, so it is rebuilt and
            // rebound to videoView here.
            if (player == null) {
                initPlayer()
            }
            if (isPlaying()) {
                player?.let { player ->
                    if (isPaused()) {
                        setPaused(false)
                        player.resume()
                        playButton.visibility = View.GONE
                        VideoPlayManager.getController()?.get()?.onPause()
                        if (click) {
                            listener?.onPlayingChanged(true)
                        } else {
                            listener?.onPlayStateChanged(true)
                        }
                    } else {
                        setPaused(true)
                        player.pause()
                        this.setPlayButtonVisibility(View.VISIBLE)
                        try {
                            // Listener exceptions are caught and printed so a failing callback
                            // cannot stop the pause icon and the VideoPlayManager notification
                            // from being applied.
                            listener?.onSeekProgress(seekBar.progress, seekBar.max)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                        VideoPlayManager.getController()?.get()?.onResume()
                        if (click) {
                            listener?.onPlayingChanged(false)
                        } else {
                            listener?.onPlayStateChanged(false)
                        }
                    }
                }
            } else {
                if (videoUrl.isNotEmpty()) {
                    if (isListMode()) {
                        // In list mode the video surface stays transparent for 3000 ms after
                        // start; onNetStatus can make it opaque earlier once it gets the video
                        // size.
                        videoView.alpha = 0F
                        postDelayed(3000) {
                            videoView.alpha = 1F
                        }
                    }
                    // After a full-screen launch outside list mode a fresh TXCloudVideoView is put
                    // in before playback restarts.
                    if (fullScreenLaunched && !isListMode()) {
                        recreateVideoView()
                    }
                    player?.startPlay(videoUrl)
                    setPlaying(true)
                    setPaused(false)
                    videoLayout.keepScreenOn = true
                    // The buffering indicator stays up until a 2004 or 2014 event in
                    // handlePlayEvent hides it; while it is visible, taps on the video are ignored
                    // by bindVideoClick.
                    progressButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
                    setProgressButtonVisibility(View.VISIBLE)
                    setControlsVisibility(View.VISIBLE)
                    setCoverVisibility(View.GONE)
                    playButton.visibility = View.GONE
                    if (click) {
                        listener?.onPlayingChanged(true)
                    } else {
                        listener?.onPlayStateChanged(true)
                    }
                    VideoPlayManager.getController()?.get()?.onPause()
                }
            }
        }
        refreshPlayerView()
    }

    fun isPausedByUser(): Boolean {
        return pausedByUser
    }

    /**
     * Builds a new TXCloudVideoView with the old view's params, background, visibility and id,
     * puts it at the same child index, destroys the old view and rebinds the player and the click
     * listener to the new one.
     */
    private fun recreateVideoView() {
        val newView = TXCloudVideoView(videoView.context).apply {
            layoutParams = videoView.layoutParams
            background = videoView.background
            visibility = videoView.visibility
            id = videoView.id
        }

        val parent = videoView.parent as ViewGroup
        val index = parent.indexOfChild(videoView)
        parent.removeViewAt(index)
        parent.addView(newView, index, videoView.layoutParams)
        // The old view is removed from the parent before onDestroy, and the player is pointed at
        // the new view afterwards, so the player is not left bound to a destroyed view.
        videoView.onDestroy()
        videoView = newView
        player?.setPlayerView(newView)
        // The click listener belonged to the replaced view, so it must be attached again or taps
        // on the new view would do nothing.
        bindVideoClick()
    }

    fun setPreviewImage(previewImage: String) {
        ImageLoader.display(previewImage, coverImage)
    }

    fun setSizeLocked(locked: Boolean) {
        this.sizeLocked = locked
        if (locked) {
            resetSizeUtil.isReady = true
        }
    }

    fun isDismissed(): Boolean {
        return this.dismissed
    }

    /**
     * Simple mode swaps seekBar and audioButton for their simple-layout views, so every later
     * progress update and mute icon change goes to the simple controls; the mute icon is refreshed
     * at the end to match the current muted flag.
     */
    fun setSimpleMode(mode: Boolean) {
        simpleMode = mode
        if (simpleMode) {
            seekLayout.visibility = View.GONE
            seekBar = itemView.findViewById(R.id.video_simple_seek)
            seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
            audioButton = itemView.findViewById(R.id.video_simple_audio_adjustment)
            audioButton.visibility = View.VISIBLE
        } else {
            simpleFullScreenButton.visibility = View.GONE
            itemView.findViewById<View>(R.id.video_simple_seek)?.visibility = View.GONE
            itemView.findViewById<View>(R.id.video_simple_audio_adjustment)?.visibility = View.GONE
            this.setSeekLayoutVisibility(View.VISIBLE)
        }
        updateMuteIcon()
    }

    /**
     * Acts on the current player only; a player rebuilt after release does not get this setting
     * again.
     */
    fun setLoop(value: Boolean) {
        player?.let {
            it.isLoop = value
        }
    }

    fun setSupportLowMachine(supported: Boolean) {
        this.supportsLowMachine = supported
    }

    /**
     * The play button follows the given visibility, still subject to coverHidden; with control
     * type "10002" the cover and ad image stay GONE whatever value is passed.
     */
    fun setCoverVisibility(visibility: Int) {
        setPlayButtonVisibility(visibility)
        if (this.getControlType() == "10002") {
            coverImage.visibility = View.GONE
            shopWindowAdImage.visibility = View.GONE
        } else {
            coverImage.visibility = visibility
            shopWindowAdImage.visibility = visibility
        }
    }

    fun isLoop(): Boolean {
        return player?.isLoop ?: false
    }

    fun setFullScreenClass(fullScreenClass: Class<*>?) {
        this.fullScreenClass = fullScreenClass
    }

    /**
     * 视频播放监听事件触发
     */
    fun handlePlayEvent(status: Int, bundle: Bundle?) {
        // For status 2005 the bundle gives playable length, position and total length in
        // milliseconds; all are turned into seconds for the seek bar, for example position 12345
        // ms becomes ceil(12.345) = 13 and duration 60500 ms becomes 60.
        if (status == 2005) {
            val playable = bundle?.getInt("EVT_PLAYABLE_DURATION_MS")
            val progress = bundle?.getInt("EVT_PLAY_PROGRESS_MS")
            val duration = bundle?.getInt("EVT_PLAY_DURATION_MS")
            // Progress events that arrive while the video view is not on screen pause playback
            // through controlPlay(2).
            if (!videoView.isShown) {
                controlPlay(2)
            }
            duration?.let {
                val secondDuration = it / 1000
                if (player?.isPlaying == true && !isPaused() && null != listener) {
                    listener.onDurationChanged(it)
                }
                totalDurationText.text = TimeUtil.getTimeMs(it)
                seekBar.max = secondDuration
            }

            progress?.let {
                val second = ceil(it / 1000f).toInt()
                currentDurationText.text = TimeUtil.getTimeMs(it)
                // Skipped during a drag so the thumb stays where the user holds it; the time text
                // still follows playback.
                if (!userSeeking) {
                    seekBar.progress = second
                }
            }
            playable?.let {
                val secondPlayable = it / 1000
                seekBar.secondaryProgress = secondPlayable
            }
        }
        // 2005 is fully handled above, so it returns before the other status cases.
        if (2005 == status) {
            return
        }
        when (status) {
            // On 2006 the current-time text is set to the total, and with releaseOnStop the
            // listener also gets onPlayStateChanged(false) and the player stops with true;
            // otherwise it stops with false; both branches end with the cover and resume button
            // showing.
            2006 -> {
                setPlaying(false)
                mainHandler.removeCallbacks(hideRunnable)
                videoLayout.keepScreenOn = false
                currentDurationText.text = totalDurationText.text
                if (releaseOnStop) {
                    setControlsVisibility(View.GONE)
                    this.setCoverVisibility(View.VISIBLE)

                    listener?.onProgress(seekBar.progress, seekBar.max)
                    listener?.onPlayStateChanged(false)
                    player?.stopPlay(true)
                } else {
                    listener?.onProgress(seekBar.progress, seekBar.max)
                    player?.stopPlay(false)
                    this.setCoverVisibility(View.VISIBLE)
                    setControlsVisibility(View.GONE)
                }
                playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                setPlayButtonVisibility(View.VISIBLE)
            }
            2007, 2103 -> {
                setProgressButtonVisibility(View.VISIBLE)
            }
            2004, 2014 -> {
                progressButton.visibility = View.GONE
                // The mobile-data toast is shown at most once per controller because toastShown is
                // never reset; canPlayOnNetwork shares the same flag.
                if (!wifi && !toastShown && !isOffline()) {
                    toastShown = true
                    ToastUtil.show(ContextGetterUtils.getContext(), "您当前是移动网络数据，请注意流量消耗")
                }
            }
        }
    }

    fun isControlsEnabled(): Boolean {
        return controlsEnabled
    }

    /**
     * Marks the pause as user-made so onResume will not restart playback until playVideo clears
     * pausedByUser.
     */
    fun pauseManually() {
        pausedByUser = true
        controlPlay(2)
    }

    fun isSizeLocked(): Boolean {
        return sizeLocked
    }

    fun setPreviewEnabled(useCachePlay: Boolean) {
        previewEnabled = useCachePlay
    }

    fun getVideoLayout(): View {
        return this.videoLayout
    }

    /**
     * Entering list mode turns GONE descendants of itemView into INVISIBLE and switches
     * resetSizeUtil to observing; leaving list mode only stops observing and does not restore the
     * views.
     */
    fun setListMode(listMode: Boolean) {
        this.listMode = listMode
        if (listMode) {
            if (itemView is ViewGroup) {
                hideGoneChildren(itemView as ViewGroup)
            }
        }
        resetSizeUtil.isObserving = listMode
    }

    /**
     * Has an effect only in list mode; it sets every recorded view back to GONE without clearing
     * the list.
     */
    fun resetHiddenViews() {
        if (!isListMode()) return
        for (view in hiddenViews) {
            view.visibility = View.GONE
        }
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    /**
     * -1 means no seek; any other value is a position in seconds, as for the seek bar.
     */
    fun seekTo(progress: Int) {
        if (progress != -1) {
            playButton.visibility = View.GONE
            player?.seek(progress)
        }
    }

    fun setPausedByUser(pause: Boolean) {
        this.pausedByUser = pause
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun pausePlay(isShowPause: Boolean) {
        this.controlPlay(2, isShowPause)
    }

    fun setReleaseOnStop(releaseOnStop: Boolean) {
        this.releaseOnStop = releaseOnStop
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun isSimpleMode(): Boolean {
        return simpleMode
    }

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    fun isPaused(): Boolean {
        return paused
    }

    /**
     * lowMachine is cleared first because controlPlay returns early while it is set, and the
     * release command must always run on destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lowMachine = false
        controlPlay(3)
        resetSizeUtil.release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        controlPlay(2)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // A manual pause survives leaving and returning to the screen; otherwise a shown video
        // gets resume command 1, which still needs paused set and the play button hidden.
        if (pausedByUser) return
        if (videoView.isShown) {
            controlPlay(1)
        }
    }

    fun setFullScreenEnabled(enabled: Boolean) {
        fullScreenEnabled = enabled
    }

    fun getLoadStateListener(): IVideoPlayerLoadStateChangedListener? {
        return loadStateListener
    }

    fun getControlType(): String {
        return controlType
    }

    /**
     * Unless the control type is "ITEM_GALLERY", the URL itself becomes the control type, which
     * VIDEO_RESULT events must then match; a non-empty URL starts auto-play when that is enabled.
     */
    fun setVideoUrl(url: String) {
        videoUrl = url
        if (getControlType() != "ITEM_GALLERY") {
            setControlType(videoUrl)
        }
        if (videoUrl.isNotEmpty() && isAutoPlay()) {
            startAutoPlay()
        }
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * setMute(true) when already muted does nothing; only a real change calls toggleMute.
     */
    fun setMute(mute: Boolean) {
        if (mute != muted) toggleMute()
    }

    /**
     * Stops without the full release and leaves the UI as is, so cover and button states are left
     * to the caller.
     */
    fun stopPlay() {
        player?.stopPlay(false)
        setPlaying(false)
    }

    fun setOffline(isOffline: Boolean) {
        offlineFlag = isOffline
    }

    fun setProgressHidden(hidden: Boolean) {
        this.progressHidden = hidden
        if (hidden) {
            setProgressButtonVisibility(View.GONE)
        }
    }

    fun isSupportLowMachine(): Boolean {
        return supportsLowMachine
    }

    fun setControlType(controlTypeName: String) {
        this.controlType = controlTypeName
    }

    fun getProgressListener(): IVideoPlayerProgressListener? {
        return progressListener
    }

    fun setLoadStateListener(listener: IVideoPlayerLoadStateChangedListener?) {
        this.loadStateListener = listener
    }

    fun isOffline(): Boolean {
        return offlineFlag
    }

    /**
     * 网络监听回调
     */
    private fun createNetworkObserver(): NetworkObserver {
        // An available network updates wifi and clears networkUnavailable; an unavailable one sets
        // the flag and shows a toast unless offline mode is set; canPlayOnNetwork reads both
        // flags.
        return object : NetworkObserver() {
            override fun notify(networkInfo: ConnectivityManagerProxy.SimpleNetworkInfo) {
                this@TxVideoPlayerController.networkInfo = networkInfo
                if (networkInfo.isAvailable) {
                    wifi = networkInfo.isWifi

                    if (networkUnavailable) {
                        networkUnavailable = false
                    }
                } else if (!networkInfo.isAvailable) {
                    if (!isOffline()) {
                        ToastUtil.show(context, "网络不可用,请重试")
                    }
                    networkUnavailable = true
                }
            }
        }
    }

    /**
     * 取消注册RxBus
     */
    private fun unregisterRxBus() {
        // Assumes disposable was set by onSubscribe whenever rxObservable is non-null; after this
        // call it returns early, so calling it a second time does nothing.
        if (rxObservable != null) {
            disposable!!.dispose()
            RxBus.get().unregister(RxBus.Event::class.java, rxObservable!!)
            rxObservable = null
            disposable = null
        }
    }

    /**
     * 播放器初始化
     */
    private fun initPlayer() {
        // Reuses an existing player and only creates one after construction or release; view,
        // cache config, render mode and listener are applied again on every call.
        if (player == null) {
            player = TXVodPlayer(context)
        }

        player?.let {
            it.setPlayerView(videoView)
        }
        val playerConfig = TXVodPlayConfig()
        playerConfig.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
        // Cache files go to FileUtils.VIDEO_CACHE_STORAGE_PATH with at most one cached item.
        playerConfig.setMaxCacheItems(1)
        player?.let { vodPlayer ->
            vodPlayer.setConfig(playerConfig)
            vodPlayer.setRenderMode(1)
            vodPlayer.setVodListener(object : ITXVodPlayListener {
                override fun onPlayEvent(txVodPlayer: TXVodPlayer?, event: Int, param: Bundle?) {
                    // Every player event goes first to the UI handler, then to the load-state
                    // listener as the raw event code.
                    handlePlayEvent(event, param)
                    notifyLoadState(event)
                }

                override fun onNetStatus(
                    txVodPlayer: TXVodPlayer?,
                    bundle: Bundle?
                ) {
                    // Size handling runs only in list mode; onNetStatus otherwise has no effect.
                    if (!isListMode()) return
                    val videoWidth = bundle?.getInt("VIDEO_WIDTH")
                    val videoHeight = bundle?.getInt("VIDEO_HEIGHT")

                    if (videoWidth != null && videoHeight != null) {
                        // Re-layout runs when the reported size differs from the stored one, or
                        // when isReady was set (for example by setSizeLocked(true)); isReady is
                        // cleared so a steady size does not redo it on every status callback.
                        if (resetSizeUtil.videoWidth != videoWidth ||
                            resetSizeUtil.videoHeight != videoHeight ||
                            resetSizeUtil.isReady
                        ) {
                            resetSizeUtil.isReady = false
                            resetSizeUtil.videoWidth = videoWidth
                            resetSizeUtil.videoHeight = videoHeight
                            videoView.alpha = 1f
                            resetSizeUtil.setViews(
                                videoView,
                                playButton,
                                seekLayout
                            )
                        }
                    }
                }
            })
        }
    }

    private fun notifyLoadState(state: Int) {
        getLoadStateListener()?.onLoadStateChanged(state)
    }

    /**
     * Returns whether more than 50 percent of the view's height is on screen; gallery items skip
     * the measurement and use previewEnabled instead.
     */
    private fun isViewMostlyVisible(view: View): Boolean {
        if (getControlType() == "ITEM_GALLERY") {
            return isPreviewEnabled()
        }

        val rect = Rect()
        val location = IntArray(2)
        view.getLocalVisibleRect(rect)
        view.getLocationOnScreen(location)
        val height = view.height
        val isShow = view.isShown
        // Not visible at all if the visible rect ends at or above the top, the view starts below
        // the screen or right of it, or it is not shown.
        if (rect.bottom <= 0 || location[1] >= DeviceInfoUtil.screenHeight || location[0] > DeviceInfoUtil.screenWidth || !isShow) {
            return false
        }
        val area: Int
        // Percent visible: with height 400, a clipped top of rect.top = 100 gives (400 - 100) *
        // 100 / 400 = 75, and a bottom cut at rect.bottom = 150 gives 150 * 100 / 400 = 37, which
        // fails the 50 threshold.
        if (rect.top == 0 && rect.bottom == height) {
            area = 100
        } else if (rect.top > 0) {
            area = (height - rect.top) * 100 / height
        } else if (rect.bottom in 1 until height) {
            area = rect.bottom * 100 / height
        } else {
            area = 100
        }

        return area > 50
    }

    private fun registerNetworkObserver() {
        networkObserver = createNetworkObserver()
        val instance = NetworkMonitor.getInstance()
        instance.addObserver(networkObserver)
    }

    private fun unregisterNetworkObserver() {
        val instance = NetworkMonitor.getInstance()
        instance.delObserver(networkObserver)
    }

    /**
     * 播放事件逻辑处理
     */
    private fun registerRxBus() {
        // The registered observable is kept for unregistering, while the subscription goes through
        // observeOn to the main thread so all handlers below may touch views.
        rxObservable = RxBus.get().register(RxBus.Event::class.java)?.apply {
            observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
                override fun onNext(t: RxBus.Event) {
                    when (t.tag) {
                        "TOOLBAR_EXPANSION_KEY" -> {
                            // The Int payload is passed straight to controlPlay after the resume
                            // icon is forced to show.
                            if (t.o is Int) {
                                setPlayButtonVisibility(View.VISIBLE)
                                playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                                controlPlay(t.o as Int)
                            }
                        }
                        "VIDEO_RESULT" -> {
                            // Any VIDEO_RESULT ends the ignore period started by
                            // startFullScreenActivity, even when the event belongs to another
                            // item.
                            lowMachine = false
                            val bean = t.o
                            if (bean is VideoControlBean) {
                                if (bean.controlType == getControlType()) {
                                    if (bean.videoUrl == videoUrl) {
                                        val progress = bean.progress
                                        val event: Int

                                        // A result that is not playing becomes stop command 10003;
                                        // a playing result uses its videoStatus as the command,
                                        // and status 1 also hides the indicator and the play
                                        // button.
                                        if (!bean.videoIsPlaying) {
                                            event = 10003
                                        } else {
                                            if (bean.videoStatus == 1) {
                                                progressButton.visibility = View.GONE
                                                playButton.visibility = View.GONE
                                            } else {
                                                if (playButton.visibility == View.GONE) {
                                                    setPlayButtonVisibility(View.VISIBLE)
                                                }
                                            }
                                            event = bean.videoStatus
                                        }
                                        // With low-machine support or in list mode the player is
                                        // only moved to the returned position; otherwise
                                        // initPlayer reattaches the player and its config to the
                                        // current view.
                                        if (isSupportLowMachine() || isListMode()) {
                                            seekTo(progress)
                                        } else {
                                            initPlayer()
                                        }
                                        controlPlay(event)
                                        // After command 1 the player is resumed directly as well,
                                        // since controlPlay(1) resumes only when playing, paused
                                        // and the button is hidden all hold.
                                        if (event == 1) {
                                            player?.resume()
                                        }
                                        // muted is set to the opposite of the result and then
                                        // toggled, so it ends equal to bean.videoMute and the
                                        // player's mute is applied in the same step.
                                        muted = !bean.videoMute
                                        toggleMute()
                                    }
                                }
                            }
                        }
                        "VIDEO_TAG" -> {
                            if (t.o is Int) {
                                controlPlay(t.o as Int)
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
        }
    }

    /**
     * The default VideoFullScreenPlayActivity class is refused: an exception is built only to
     * print its stack trace and nothing is launched, so callers must set a different class first.
     */
    private fun startFullScreenActivity(view: View) {
        if (getFullScreenClass() == VideoFullScreenPlayActivity::class.java) {
            try {
                throw Exception("VideoFullScreenPlayActivity 需要实现子类，以及自己业务数据的埋点")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Launching needs an Activity context and a class; the listener may fill the intent
            // before the extras below are written.
            if (view.context is Activity && getFullScreenClass() != null) {
                fullScreenLaunched = true
                val intent = Intent(view.context as Activity, getFullScreenClass())
                listener?.onIntentReceived(context, intent)
                setSupportLowMachine(LowMachineUtil.isLowEndDevice())
                // Without low-end support and outside list mode, lowMachine is set so controlPlay
                // ignores commands until the VIDEO_RESULT event returns.
                if (isSupportLowMachine() || isListMode()) {
                    lowMachine = false
                    intent.putExtra("HAS_SUPPORT_LOW_MACHINE", true)
                } else {
                    lowMachine = true
                    intent.putExtra("HAS_SUPPORT_LOW_MACHINE", false)
                }
                intent.putExtra(
                    "VIDEO_PROGRESS",
                    seekBar.progress
                )
                intent.putExtra(
                    "VIDEO_URL",
                    videoUrl
                )
                intent.putExtra(
                    "CONTROL_TYPE",
                    getControlType()
                )
                intent.putExtra(
                    "isShowInRn",
                    isListMode()
                )
                // Status sent to the full-screen screen: 1 when playing and either in list mode or
                // not paused, 2 when playing and paused outside list mode, 4 when not started.
                val status = if (isPlaying()) {
                    if (isListMode() || !isPaused()) 1 else 2
                } else {
                    4
                }
                intent.putExtra("VIDEO_STATUS", status)
                intent.putExtra("VIDEO_IS_MUTE", muted)
                // The live player is stored under its URL in VideoPlayManager before the activity
                // starts, and the result is requested with code 10001.
                player?.let {
                    VideoPlayManager.putPlayer(videoUrl, it)
                }
                (view.context as Activity).startActivityForResult(intent, 10001)
            }
        }
    }

    /**
     * Returns true unless the observer has reported no network; the mobile-data toast shares
     * toastShown with handlePlayEvent, so it appears at most once per controller.
     */
    private fun canPlayOnNetwork(): Boolean {
        if (!networkUnavailable) {
            if (!wifi && !toastShown && !isOffline()) {
                toastShown = true
                ToastUtil.show(
                    ContextGetterUtils.getContext(),
                    "您当前是移动网络数据，请注意流量消耗"
                )
            }
            return true
        } else {
            if (!isOffline()) {
                ToastUtil.show(ContextGetterUtils.getContext(), "网络不可用,请重试")
            }
            return false
        }
    }

    /*** 是否已提示过移动网络流量 ***/
    private var toastShown = false

    /**
     * Reads the current STREAM_MUSIC volume and returns whether it counts as silent: for 10005
     * only a value below 0 counts, for any other code a volume of 0 or 1 does; silence or the
     * muted flag mutes the player and shows the off icon.
     */
    private fun updateMuteByVolume(eventCode: Int): Boolean {
        var currentVolume = false
        try {
            val appcontext = ContextGetterUtils.getContext()
            val audiomanage =
                appcontext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC)
            currentVolume =
                if (eventCode == 10005) maxVolume < 0 else maxVolume == 1 || maxVolume == 0
            if (currentVolume || muted) {
                audioButton.background = ContextCompat.getDrawable(
                    ContextGetterUtils.getContext(),
                    R.drawable.pf_videoplayer_audio_off
                )
                player?.setMute(true)
            } else {
                // Below API 23 the music stream is also unmuted through setStreamMute before the
                // on icon is shown.
                if (Build.VERSION.SDK_INT < 23) {
                    audiomanage.setStreamMute(AudioManager.STREAM_MUSIC, false)
                }
                audioButton.background = ContextCompat.getDrawable(
                    ContextGetterUtils.getContext(),
                    R.drawable.pf_videoplayer_audio_on
                )
                player?.setMute(false)
            }
        } catch (error: Exception) {
        }
        return currentVolume
    }

    /**
     * Flips muted and applies it to the player if one exists, then updates the icon; a later
     * player does not get this mute state unless toggleMute or updateMuteByVolume runs again.
     */
    private fun toggleMute() {
        if (muted) {
            muted = false
            player?.setMute(false)
        } else {
            muted = true
            player?.setMute(true)
        }
        updateMuteIcon()
    }

    private fun updateMuteIcon() {
        if (muted) {
            audioButton.background =
                ContextCompat.getDrawable(context, R.drawable.pf_videoplayer_audio_off)
        } else {
            audioButton.background =
                ContextCompat.getDrawable(context, R.drawable.pf_videoplayer_audio_on)
        }
    }

    /**
     * Each tap cancels the pending auto-hide, shows the play button with a pause or resume icon
     * for a playing video, or hides it if it was showing, then schedules hiding after 2000 ms.
     */
    private fun bindVideoClick() {
        videoView.setOnClickListener {
            // Taps are ignored while the buffering indicator is visible.
            if (progressButton.visibility == View.VISIBLE) return@setOnClickListener
            mainHandler.removeCallbacks(hideRunnable)
            if (isPlaying() && playButton.visibility == View.GONE) {
                setPlayButtonVisibility(View.VISIBLE)
                if (isPaused()) {
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                } else {
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_pause)
                }
                refreshPlayerView()
            } else {
                playButton.visibility = View.GONE
            }
            mainHandler.postDelayed(hideRunnable, 2000)
        }
    }

    /**
     * Only in list mode: rebinds the URL and view to resetSizeUtil and lets it lay out the video,
     * play button and seek layout again.
     */
    private fun refreshPlayerView() {
        if (isListMode()) {
            resetSizeUtil.bindVideo(videoUrl, videoView)
            resetSizeUtil.setViews(videoView, playButton, seekLayout)
        }
    }

    /**
     * While the seek layout is hidden, a VISIBLE request becomes GONE; GONE and INVISIBLE pass
     * through unchanged.
     */
    private fun setSeekBarVisibility(visibility: Int) {
        var targetVisibility = visibility
        if (isSeekLayoutHidden() && visibility == View.VISIBLE) {
            targetVisibility = View.GONE
        }
        seekBar.visibility = targetVisibility
    }

    private fun setProgressButtonVisibility(visibility: Int) {
        var targetVisibility = visibility
        if (isSeekLayoutHidden() && visibility == View.VISIBLE) {
            targetVisibility = View.GONE
        }
        progressButton.visibility = targetVisibility
    }

    private fun setPlayButtonVisibility(visibility: Int) {
        var targetVisibility = visibility
        // A hidden cover keeps the play button from showing; hiding it is always allowed.
        if (isCoverHidden() && visibility == View.VISIBLE) targetVisibility = View.GONE
        playButton.visibility = targetVisibility
    }

    private fun setSeekLayoutVisibility(visibility: Int) {
        var targetVisibility = visibility
        if (isSeekLayoutHidden() && visibility == View.VISIBLE) targetVisibility = View.GONE
        seekLayout.visibility = targetVisibility
    }

    /**
     * Simple mode keeps the time texts, the seek layout and the normal full-screen button GONE and
     * shows the simple button and seek bar; the normal mode shows the seek layout and hides the
     * simple button; the video view and mute button follow the given visibility in both modes.
     */
    private fun setControlsVisibility(visibility: Int) {
        if (isSimpleMode()) {
            currentDurationText?.visibility = View.GONE
            totalDurationText?.visibility = View.GONE
            seekLayout.visibility = View.GONE
            simpleFullScreenButton.visibility = visibility
            fullScreenButton.visibility = View.GONE
            setSeekBarVisibility(visibility)
        } else {
            setSeekLayoutVisibility(visibility)
            simpleFullScreenButton.visibility = View.GONE
        }
        videoView.visibility = visibility
        audioButton.visibility = visibility
    }
}
