/*
 * Drives one TXVodPlayer against a video card found in itemView and keeps the card's views in step
 * with playback. Those views are the cover images, play button, time labels, mute and full-screen
 * buttons, seek bar and loading indicator. Commands arrive from clicks, lifecycle callbacks,
 * IVideoPlayerController methods and RxBus events; most go through togglePlay or handleControl,
 * which share the playing and paused flags. Player events come in through the listener installed
 * by initPlayer and become UI updates in onPlayEvent2. Opening full screen hands the player over
 * and may set locked, which blocks handleControl until a VIDEO_RESULT event clears it.
 */
package com.heytap.store.platform.videoplayer.txplayer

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
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.videoplayer.R
import com.heytap.store.platform.videoplayer.VideoFullScreenPlayActivity
import com.heytap.store.platform.videoplayer.base.IVideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerLoadStateChangedListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerProgressListener
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.heytap.store.platform.videoplayer.util.LowMachineUtil
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

private val TAG = "ProductVideoControlCore"

/**
 * Construction binds views, creates and mutes the player, and registers with RxBus (when enabled)
 * and the network monitor, so the controller is live as soon as it exists. The listener may be
 * null; every call to it is a safe call.
 */
class TxVideoPlayerController(private val itemView: View, private val context: Context, private val listener: IVideoPlayerListener?) : LifecycleObserver, IVideoPlayerController {

    // 网络是否不可用
    private var networkUnavailable: Boolean = false
    private var networkInfo: ConnectivityManagerProxy.SimpleNetworkInfo? = null
    /**
     * Shared by checkNetworkAllowed and the load-end branch of onPlayEvent2, so the mobile-data
     * toast appears at most once per controller.
     */
    private var mobileDataWarned: Boolean = false
    private lateinit var networkObserver: NetworkObserver

    /**
     * keepPlaying
     */
    var isKeepPlaying: Boolean = false

    // 是否在wifi下
    private var wifi = false
    /**
     * Both are set by registerEventBus, stay null while the bus is disabled, and are cleared
     * together by releaseEventBus.
     */
    private var eventObservable: Observable<RxBus.Event>? = null
    private var eventDisposable: Disposable? = null

    /**
     * Set to null by the destroy state. togglePlay recreates it through initPlayer.
     */
    private var player: TXVodPlayer? = null

    /**
     * True from startPlay until the video ends or is stopped, and still true while paused. So
     * playing plus paused means paused, and not playing means idle or finished.
     */
    private var playing: Boolean = false

    // 标记音频是否静音
    private var muted = false
    // 标记视频是否暂停
    private var paused: Boolean = false

    // 绑定视频后是否自动播放
    private var autoPlay: Boolean = false

    /**
     * True while the user drags the seek bar, so progress events don't move the thumb under the
     * finger.
     */
    private var seeking = false
    /**
     * Set when full screen opens on a device not judged low-end. While it is true, handleControl
     * returns at once. Any VIDEO_RESULT event clears it.
     */
    private var locked: Boolean = false
    /**
     * Set by startFullScreen. From then on, togglePlay builds a fresh video view before each new
     * start.
     */
    private var rebuildView: Boolean = false

    // 是否是低端机
    private var lowMachine: Boolean = false

    /**
     * Bound to the main looper, so the hide task always runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted 2 s after a tap on the video. Play-button clicks and the end of playback cancel it.
     */
    private val hideControlsTask: Runnable = Runnable {
        // 隐藏播放按钮
        playButton.visibility = View.GONE
    }

    private val layoutContainer: View
    private var videoView: TXCloudVideoView
    private val coverImage: ImageView
    private val coverImage2: ImageView
    private val playButton: ImageView
    private val currentTime: TextView
    private val totalTime: TextView
    private val audioButton: Button
    private val fullScreenButton: Button
    private val seekBar: AppCompatSeekBar
    private val stateButton: VideoPlayerLiteVideoCardPlayStateButton

    // 视频地址
    private var videoUrl: String = ""

    // 控制器标记
    var controlType: String = ""

    // 全屏播放页面
    private var fullScreenClass: Class<*>? = VideoFullScreenPlayActivity::class.java

    // eventBus 开关
    private var eventBusEnabled: Boolean = true

    // 播放结束后是否重置界面
    private var resetOnEnd: Boolean = true

    /**
     * When true, handleControl drops every state but destroy for a paused, stopped-player
     * controller whose view is half hidden or less.
     */
    private var pauseWhenHidden: Boolean = true

    /**
     * Used by isViewVisibleEnough as the answer, without measuring, when controlType is
     * ITEM_GALLERY.
     */
    private var keepVisible: Boolean = true

    // 最近一次播放器事件码，负数为错误
    private var lastPlayEvent = 0

    // 本次播放是否已渲染首帧
    private var firstFrameShown = false

    // 点击视频区域是否切换播放按钮
    private var clickToToggle = true

    private var progressListener: IVideoPlayerProgressListener? = null
    private var loadStateListener: IVideoPlayerLoadStateChangedListener? = null

    init {
        // Every lookup expects the id to exist with this view type. A missing id or another class
        // fails construction with an exception.
        layoutContainer = itemView.findViewById(R.id.gallery_video_layout)
        videoView = itemView.findViewById<View>(R.id.gallery_video) as TXCloudVideoView
        coverImage = itemView.findViewById<View>(R.id.iv_gallery_item) as ImageView
        coverImage2 = itemView.findViewById<View>(R.id.iv_gallery_item_2) as ImageView
        playButton = itemView.findViewById<View>(R.id.btn_play_video) as ImageView
        currentTime = itemView.findViewById<View>(R.id.video_current_duration) as TextView
        totalTime = itemView.findViewById<View>(R.id.video_total_duration) as TextView
        audioButton = itemView.findViewById<View>(R.id.video_audio_adjustment) as Button
        fullScreenButton = itemView.findViewById<View>(R.id.video_full_screen) as Button
        seekBar = itemView.findViewById<View>(R.id.video_seek) as AppCompatSeekBar
        stateButton = itemView.findViewById<View>(R.id.progress_bar) as VideoPlayerLiteVideoCardPlayStateButton

        // Must come before the toggleMute call below, which mutes by default; with no player the
        // mute would only reach the icon.
        initPlayer()

        //默认不显示封面
        coverImage2.visibility = View.GONE

        // A tap on the cover while idle behaves like a tap on the play button.
        coverImage.setOnClickListener {
            if (isPlaying().not()) {
                playButton.callOnClick()
            }
        }

        // 已播放或者暂停，点击播放按钮
        playButton.setOnClickListener {
            togglePlay(true)
            // Cancels a pending auto-hide so the button state togglePlay just set is not hidden 2
            // s later.
            handler.removeCallbacks(hideControlsTask)
        }

        // 是否要隐藏控制UI
        setupVideoViewClick()

        // 播放音量操作
        audioButton.setOnClickListener { toggleMute() }

        // 全屏状态
        fullScreenButton.setOnClickListener {
            if (isEventBusEnabled()) {
                startFullScreen(it)
            }
        }

        // 默认静音
        toggleMute()

        // 进度条监听
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                LogUtils.d(TAG, "onProgressChanged: $progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                LogUtils.d(TAG, "onStartTrackingTouch: ")
                seeking = true
            }

            // The seek bar counts whole seconds (see onPlayEvent2), so a seconds value goes to the
            // player.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                LogUtils.d(TAG, "onStopTrackingTouch: ")
                if (seekBar != null) {
                    player?.seek(seekBar.progress)
                    seeking = false
                }
            }
        })

        // Registration happens only here, so turning the flag off later gates only the full-screen
        // button and keeps the subscription.
        if (isEventBusEnabled()) {
            registerEventBus()
        }
        registerNetworkObserver()
    }

    /**
     * 静音控制
     */
    private fun toggleMute() {
        // Flips muted, applies it to the player if there is one, and swaps the icon. setMute and
        // the VIDEO_RESULT handler rely on this being an exact flip.
        if (muted) {
            // 当前静音状态，开启声音
            muted = false
            player?.setMute(false)
            audioButton.background = ContextCompat.getDrawable(context, R.drawable.pf_videoplayer_audio_on)
        } else {
            // 关闭声音
            muted = true
            player?.setMute(true)
            audioButton.background = ContextCompat.getDrawable(context, R.drawable.pf_videoplayer_audio_off)
        }
    }

    /**
     * An available network updates wifi and clears networkUnavailable. A lost one shows a toast
     * and sets the flag, which makes checkNetworkAllowed refuse starts and resumes. wifi starts
     * false and keeps its last value while offline.
     */
    private fun createNetworkObserver(): NetworkObserver {
        return object : NetworkObserver() {
            override fun notify(networkInfo: ConnectivityManagerProxy.SimpleNetworkInfo) {
                this@TxVideoPlayerController.networkInfo = networkInfo
                if (networkInfo.isAvailable) {
                    wifi = networkInfo.isWifi
                    if (networkUnavailable) {
                        networkUnavailable = false
                    }
                } else if (networkInfo.isAvailable.not()) {
                    ToastUtil.show(context, "网络不可用,请重试")
                    networkUnavailable = true
                }
            }
        }
    }

    /**
     * 销毁EventBus
     */
    private fun releaseEventBus() {
        // Expects onSubscribe to have stored eventDisposable whenever eventObservable is set. The
        // subscription is disposed before the RxBus registration is removed.
        if (eventObservable != null) {
            eventDisposable!!.dispose()
            RxBus.get().unregister(RxBus.Event::class.java, eventObservable!!)
            eventObservable = null
            eventDisposable = null
        }
    }

    /**
     * Returns false only when offline. Off Wi-Fi it still returns true, toasting the data warning
     * only the first time.
     */
    private fun checkNetworkAllowed(): Boolean {
        if (networkUnavailable) {
            ToastUtil.show(ContextGetterUtils.getContext(), "网络不可用,请重试")
            return false
        }

        if (!wifi && !mobileDataWarned) {
            // 非wifi情况下提示流量消耗
            mobileDataWarned = true
            ToastUtil.show(ContextGetterUtils.getContext(), "您当前是移动网络数据，请注意流量消耗")
        }
        return true
    }

    /**
     * 监听事件中心事件
     */
    private fun registerEventBus() {
        // Events are observed on the main thread because every handler touches views.
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        if (eventObservable != null) {
            eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                    eventDisposable = d
                }

                override fun onNext(event: RxBus.Event) {
                    when (event.tag) {
                        "TOOLBAR_EXPANSION_KEY" -> {
                            // Shows the play button with the resume icon, then applies the Int as
                            // a handleControl state.
                            if (event.o is Int) {
                                playButton.visibility = View.VISIBLE
                                playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                                handleControl(event.o as Int)
                            }
                        }

                        // 视频控制标记
                        "VIDEO_TAG" -> {
                            // The Int is used directly as a handleControl state, e.g. 2 pauses and
                            // 10003 stops.
                            if (event.o is Int) {
                                handleControl(event.o as Int)
                            }
                        }

                        "VIDEO_RESULT" -> {
                            // Any VIDEO_RESULT unlocks, even one meant for another controller.
                            // Only the restore below needs controlType and videoUrl to match, and
                            // outside ITEM_GALLERY bindVideo makes them the same url.
                            locked = false
                            if (event.o is VideoControlBean
                                && (event.o as VideoControlBean).controlType == controlType
                                && (event.o as VideoControlBean).videoUrl == videoUrl
                            ) {
                                val progress = (event.o as VideoControlBean).progress
                                // Kept when the page reports it was not playing. The page's status
                                // values share numbers with control states: PLAYING (1) equals
                                // CONTROL_STATE_PLAY and PAUSED (2) equals CONTROL_STATE_PAUSE, so
                                // handleControl applies them directly, and COMPLETE (4) matches no
                                // case.
                                var videoStatus = CONTROL_STATE_STOP
                                if ((event.o as VideoControlBean).videoIsPlaying) {
                                    if ((event.o as VideoControlBean).videoStatus == PLAYING) {
                                        stateButton.visibility = View.GONE
                                        playButton.visibility = View.GONE
                                    } else if (playButton.visibility == View.GONE) {
                                        playButton.visibility = View.VISIBLE
                                    }
                                    videoStatus = (event.o as VideoControlBean).videoStatus
                                }
                                // Off low-end devices the player was handed to the page, so
                                // initPlayer binds it back to this view and reinstalls the
                                // listener. On low-end devices only the reported progress is
                                // applied.
                                if (isLowMachine().not()) {
                                    initPlayer()
                                } else {
                                    seekTo(progress)
                                }
                                handleControl(videoStatus)
                                // Also resumes when this controller's paused flag is false, a case
                                // handleControl's PLAY branch skips.
                                if (videoStatus == PLAYING) {
                                    player?.resume()
                                }
                                // Set to the opposite so toggleMute lands on the reported value.
                                // For example, videoMute true gives muted false, and the toggle
                                // then mutes the player and shows the off icon.
                                muted = !(event.o as VideoControlBean).videoMute
                                toggleMute()
                            }
                        }
                        else -> {}
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        }
    }

    /**
     * Reuses an existing player or creates one, then rebinds it to the current videoView and
     * reinstalls config, render mode and listener. That makes it safe to call again after full
     * screen or destroy. The cache keeps at most one item.
     */
    private fun initPlayer() {
        if (player == null) {
            player = TXVodPlayer(context)
        }
        player?.setPlayerView(videoView)

        val mConfig = TXVodPlayConfig()
        mConfig.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
        mConfig.setMaxCacheItems(1)
        player?.setConfig(mConfig)
        player?.setRenderMode(1)
        // Each event is recorded for the is* queries, handled by onPlayEvent2 and then passed to
        // the load-state listener. 2003 marks the first frame of this playback.
        player?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(p: TXVodPlayer?, event: Int, param: Bundle?) {
                lastPlayEvent = event
                if (event == 2003) firstFrameShown = true
                onPlayEvent2(event, param)
                loadStateListener?.onLoadStateChanged(event)
            }

            override fun onNetStatus(p: TXVodPlayer?, param: Bundle?) {
            }
        })
    }

    /**
     * recreateVideoView calls this again because the new view has no listener yet.
     */
    private fun setupVideoViewClick() {
        videoView.setOnClickListener {
            if (!clickToToggle) return@setOnClickListener
            if (stateButton.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            handler.removeCallbacks(hideControlsTask)
            // If the video is playing and the button is hidden, the tap shows the button with the
            // icon for the current state. Any other tap hides it. Either way, the button is hidden
            // again 2 s later.
            if (isPlaying() && playButton.visibility == View.GONE) {
                playButton.visibility = View.VISIBLE
                if (isPaused()) {
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                } else {
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_pause)
                }
            } else {
                playButton.visibility = View.GONE
            }
            handler.postDelayed(hideControlsTask, 2000L)
        }
    }

    /**
     * 根据声音变化， 更改UI
     * @param eventType notify type
     */
    private fun updateMuteByVolume(eventType: Int): Boolean {
        // Returns whether the music volume counts as silent: exactly 0 for the mute key, 0 or 1
        // otherwise. The player is muted if that holds or the user muted. Otherwise it is unmuted,
        // and below Android M the music stream is unmuted too. Exceptions are swallowed, and the
        // flag keeps whatever value it had, false if the volume was never read.
        var flag = false
        try {
            val am = ContextGetterUtils.getContext()
                .getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val streamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
            LogUtils.d(TAG, "isStreamMute: $streamVolume")
            flag = when (eventType) {
                MUTE_VOLUME_KEY -> {
                    streamVolume == 0
                }
                DOWN_VOLUME_KEY -> {
                    streamVolume == 1 || streamVolume == 0
                }
                else -> {
                    streamVolume == 1 || streamVolume == 0
                }
            }
            if (flag || muted) {
                audioButton.background = ContextCompat.getDrawable(ContextGetterUtils.getContext(), R.drawable.pf_videoplayer_audio_off)
                player?.setMute(true)
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false)
                }
                audioButton.background = ContextCompat.getDrawable(ContextGetterUtils.getContext(), R.drawable.pf_videoplayer_audio_on)
                player?.setMute(false)
            }
        } catch (exception: Exception) {
        }

        return flag
    }

    /**
     * True when more than half the view's height is on screen. For ITEM_GALLERY it returns
     * keepVisible without measuring.
     */
    private fun isViewVisibleEnough(videoView: View): Boolean {
        if (controlType == "ITEM_GALLERY") {
            return isKeepVisible()
        }

        val scrollBounds = Rect()
        val location = IntArray(2)
        videoView.getLocalVisibleRect(scrollBounds)
        videoView.getLocationOnScreen(location)
        val viewHeight = videoView.height
        val viewShown = videoView.isShown
        // Needs some visible part, a top edge above the screen's bottom, a left edge within the
        // screen width, and the view shown.
        if (scrollBounds.bottom > 0
            && location[1] < DeviceInfoUtil.screenHeight
            && location[0] <= DeviceInfoUtil.screenWidth
            && viewShown
        ) {
            val percents: Int
            // Example with height 400: top 150 and bottom 400 give (400-150)*100/400 = 62, so
            // true. Top 0 and bottom 180 give 45, so false. Division truncates, and exactly 50 is
            // not enough.
            percents = if (scrollBounds.top == 0 && scrollBounds.bottom == viewHeight) {
                100
            } else if (scrollBounds.top > 0) {
                (viewHeight - scrollBounds.top) * 100 / viewHeight
            } else if (scrollBounds.bottom >= 1 && scrollBounds.bottom < viewHeight) {
                scrollBounds.bottom * 100 / viewHeight
            } else {
                100
            }

            LogUtils.d(TAG, "percents $percents")
            if (percents > 50) {
                return true
            }
        }

        return false
    }

    /**
     * networkObserver is lateinit and assigned only here, during init, so
     * unregisterNetworkObserver can rely on it.
     */
    private fun registerNetworkObserver() {
        networkObserver = createNetworkObserver()
        NetworkMonitor.getInstance().addObserver(networkObserver)
    }

    private fun unregisterNetworkObserver() {
        NetworkMonitor.getInstance().delObserver(networkObserver)
    }

    /**
     * Puts a new TXCloudVideoView at the old view's index with its layout params, background,
     * visibility and id, so id lookups find the new one. It then destroys the old view and rebinds
     * the player and click handling. The old view must have a ViewGroup parent.
     */
    private fun recreateVideoView() {
        // 用新的播放视图替换旧的
        val old = videoView
        val newVideoView = TXCloudVideoView(old.context)
        newVideoView.layoutParams = old.layoutParams
        newVideoView.background = old.background
        newVideoView.visibility = old.visibility
        newVideoView.id = old.id
        val parent: ViewGroup = old.parent as ViewGroup
        val index = parent.indexOfChild(old)
        parent.removeViewAt(index)
        parent.addView(newVideoView, index, old.layoutParams)
        old.onDestroy()
        videoView = newVideoView
        player?.setPlayerView(videoView)
        setupVideoViewClick()
    }

    /**
     * 启动全屏播放
     * @param view 点击事件源
     */
    private fun startFullScreen(view: View) {
        // With the default page class nothing opens and a stack trace is printed instead. A
        // subclass has to be set through setFullScreenClass or setPlayerClass.
        if (getFullScreenClass() == VideoFullScreenPlayActivity::class.java) {
            try {
                throw Exception("VideoFullScreenPlayActivity 需要实现子类，以及自己业务数据的埋点")
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return
        }
        // Needs an Activity context for startActivityForResult. With any other context, or a null
        // class, the click does nothing.
        if (view.context is Activity && getFullScreenClass() != null) {
            rebuildView = true
            val activity = view.context as Activity
            val intent = Intent(activity, getFullScreenClass())

            listener?.onIntentReceived(context, intent)

            LogUtils.d(TAG, "videoSeek progress: ${seekBar.progress}")

            // Checked again on each launch. The result decides whether this controller locks
            // itself, and it is passed to the page.
            setLowMachine(LowMachineUtil.isLowEndDevice())
            if (isLowMachine()) {
                locked = false
                intent.putExtra("HAS_SUPPORT_LOW_MACHINE", true)
            } else {
                locked = true
                intent.putExtra("HAS_SUPPORT_LOW_MACHINE", false)
            }
            intent.putExtra("VIDEO_PROGRESS", seekBar.progress) // seekbar位置
            intent.putExtra("VIDEO_URL", videoUrl) // 播放地址
            intent.putExtra("CONTROL_TYPE", controlType) // 播放类型

            // 播放状态
            val videoStatus = if (isPlaying())
                // A video that is not playing at all is reported as COMPLETE.
                if (isPaused()) PAUSED else PLAYING
            else
                COMPLETE
            intent.putExtra("VIDEO_STATUS", videoStatus) // 播放状态

            intent.putExtra("VIDEO_IS_MUTE", muted) // 播放声音
            // Hands this player to the impl package's VideoPlayManager, keyed by videoUrl, while
            // this controller keeps its own reference.
            player?.let { com.heytap.store.platform.videoplayer.impl.VideoPlayManager.putPlayer(videoUrl, it) }
            (view.context as Activity).startActivityForResult(intent, 10001)
        }
    }

    /**
     * 设置子控件隐藏或者显示
     * @param visibility 视图状态
     */
    private fun setChildrenVisibility(visibility: Int) {
        // Covers the playing UI only. The cover and play button go through setControlsVisibility,
        // and togglePlay and the end paths set the two groups to opposite states.
        currentTime.visibility = visibility
        totalTime.visibility = visibility
        audioButton.visibility = visibility
        fullScreenButton.visibility = visibility
        seekBar.visibility = visibility
        videoView.visibility = visibility
    }

    fun setControlsVisibility(visibility: Int) {
        playButton.visibility = visibility
        // With controlType 10002 the covers stay hidden whatever is asked, while the play button
        // still follows visibility.
        if (controlType == "10002") {
            coverImage.visibility = View.GONE
            coverImage2.visibility = View.GONE
        } else {
            coverImage.visibility = visibility
            coverImage2.visibility = visibility
        }
    }

    fun setLoop(loop: Boolean) {
        player?.setLoop(loop)
    }

    /**
     * False while no player exists, e.g. after destroy.
     */
    fun isLoop(): Boolean {
        player?.let {
            return it.isLoop
        } ?: run {
            return false
        }
    }

    fun getFullScreenClass(): Class<*>? {
        return fullScreenClass
    }

    fun setFullScreenClass(fullScreenClass: Class<*>?) {
        this.fullScreenClass = fullScreenClass
    }

    fun isEventBusEnabled(): Boolean {
        return eventBusEnabled
    }

    fun isResetOnEnd(): Boolean {
        return resetOnEnd
    }

    fun isKeepVisible(): Boolean {
        return keepVisible
    }

    fun isPauseWhenHidden(): Boolean = pauseWhenHidden

    fun setPauseWhenHidden(pauseWhenHidden: Boolean) {
        this.pauseWhenHidden = pauseWhenHidden
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    fun setPlaying(isPlaying: Boolean) {
        this.playing = isPlaying
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun setPaused(isPaused: Boolean) {
        this.paused = isPaused
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun isLowMachine(): Boolean {
        return lowMachine
    }

    fun setLowMachine(isLowMachine: Boolean) {
        this.lowMachine = isLowMachine
    }

    fun onPlayEvent2(event: Int, param: Bundle?) {
        if (event == 2005) {
            // All three are null only when param is null. A missing key reads as 0.
            val playable = param?.getInt("EVT_PLAYABLE_DURATION_MS")
            val progress = param?.getInt("EVT_PLAY_PROGRESS_MS")
            val duration = param?.getInt("EVT_PLAY_DURATION_MS")

            // A progress event while the view is not shown pauses playback.
            if (videoView.isShown.not()) {
                // 暂停播放
                handleControl(CONTROL_STATE_PAUSE)
            }

            if (duration != null) {
                val millis = duration
                // The seek bar max is in whole seconds, truncated: 65500 ms gives 65.
                val second = millis / 1000
                LogUtils.d(TAG, "onPlayEvent: 总时长毫秒 $millis")
                LogUtils.d(TAG, "onPlayEvent: 总时长秒:$second")
                LogUtils.d(TAG, "onPlayEvent: 总时长秒转换:" + TimeUtil.getTimeHms(second))

                // The duration goes to the listener only while the player is running and not
                // paused.
                if (player?.isPlaying == true && !isPaused()) {
                    listener?.onDurationChanged(millis)
                }

                totalTime.text = TimeUtil.getTimeMs(millis)
                // 统一处理秒值，总与进度对齐处理
                seekBar.max = second
            }
            if (progress != null) {
                val milliSecondProgress = progress
                // Rounded up, so 1200 ms gives 2. Near the end this can pass the truncated max
                // (65200 ms gives 66 against 65), and SeekBar clamps it.
                val progressSecond = Math.ceil((milliSecondProgress / 1000.toFloat()).toDouble()).toInt()
                LogUtils.d(TAG, "onPlayEvent: 播放进度毫秒 $milliSecondProgress")
                LogUtils.d(TAG, "onPlayEvent: 播放进度度秒 $progressSecond")
                currentTime.text = TimeUtil.getTimeMs(milliSecondProgress)
                if (!seeking) {
                    seekBar.progress = progressSecond
                }
            }
            if (playable != null) {
                val millisSecondPlayable = playable
                val playableSecond = millisSecondPlayable / 1000
                LogUtils.d(TAG, "onPlayEvent: 加载进度毫秒 $millisSecondPlayable")
                LogUtils.d(TAG, "onPlayEvent: 加载进度秒 $playableSecond")
                // The buffered amount, truncated to seconds, is drawn as secondary progress.
                seekBar.secondaryProgress = playableSecond
            }
            LogUtils.d(TAG, "onPlayEvent: ------------------------")
        }
        // Progress events stop here, and only the other codes change playback state.
        if (event == 2005) {
            return
        }

        // Codes -6 and 2001 are ignored.
        if (event != -6 && event != 2001) {
            if (event == 2006) {
                // 视频播放结束
                setPlaying(false)
                handler.removeCallbacks(hideControlsTask)

                layoutContainer.keepScreenOn = false
                currentTime.text = totalTime.text
                playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                // With resetOnEnd, the card returns to the cover state and stopPlay(true) clears
                // the last frame. Otherwise the frame stays and the cover and button are shown
                // over it.
                if (isResetOnEnd()) {
                    setChildrenVisibility(View.GONE)
                    setControlsVisibility(View.VISIBLE)
                    listener?.onProgress(seekBar.progress, seekBar.max)
                    listener?.onPlayStateChanged(false)

                    player?.stopPlay(true)
                } else {
                    listener?.onProgress(seekBar.progress, seekBar.max)

                    player?.stopPlay(false)
                    setControlsVisibility(View.VISIBLE)
                }
            } else if (event == 2007 || event == 2103) {
                // 加载中，显示加载状态
                stateButton.visibility = View.VISIBLE
            } else if (event == 2004 || event == 2014) {
                // 加载结束，隐藏加载状态
                stateButton.visibility = View.GONE
                // The same one-time mobile-data toast as in checkNetworkAllowed, shared through
                // mobileDataWarned.
                if (wifi.not() && mobileDataWarned.not()) {
                    mobileDataWarned = true
                    ToastUtil.show(ContextGetterUtils.getContext(), "您当前是移动网络数据，请注意流量消耗")
                }
            }
        }
    }

    fun setControlBarColor(color: Int) {
        // Looked up on each call; if the layout has no control bar, nothing happens.
        val controlLayout = itemView.findViewById<View>(R.id.video_control_layout)
        controlLayout?.setBackgroundColor(color)
    }

    override fun seekTo(progress: Int) {
        // A value of -1 is ignored. Any other value hides the play button and seeks.
        if (progress != -1) {
            playButton.visibility = View.GONE
            player?.seek(progress)
        }
    }

    /**
     * 暂停播放
     */
    fun pausePlayback(keepState: Boolean) {
        handleControl(CONTROL_STATE_PAUSE, keepState)
    }

    override fun setAspectRatio(ratio: String) {
        // The video view must have ConstraintLayout params, or the cast throws.
        val params = videoView.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratio
    }

    override fun setMute(isMute: Boolean) {
        // Toggles only when the value changes, so repeated calls with the same value do nothing.
        if (isMute != muted) {
            toggleMute()
        }
    }

    /**
     * 对播放控制
     * @param state 播放控制状态
     * @param keepState true 需要显示播放按钮， false 不需要
     */
    fun handleControl(state: Int, keepState: Boolean = false) {
        // Runs before the lock check. A paused controller with a stopped player and
        // pauseWhenHidden set drops every state but destroy while its view is half hidden or less.
        if (isPaused() && isPauseWhenHidden() && player?.isPlaying == false) {
            if (state != CONTROL_STATE_DESTROY && isViewVisibleEnough(videoView).not()) {
                // 视图可见比例不足时不处理
                return
            }
        }
        if (locked) {
            return
        }
        // keepState shows the resume button and resumes the live player in VideoPlayManager before
        // the state is applied.
        if (keepState) {
            playButton.visibility = View.VISIBLE
            playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
            VideoPlayManager.controllerRef?.get()?.onResume()
        }
        when (state) {
            CONTROL_STATE_PAUSE -> {
                // Progress is reported only if playback was actually running.
                if (player?.isPlaying == true) {
                    listener?.onProgress(seekBar.progress, seekBar.max)
                }

                setPaused(true)
                player?.pause()

                playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                // 恢复直播播放器
                VideoPlayManager.controllerRef?.get()?.onResume()
            }

            CONTROL_STATE_PLAY -> {
                // Refreshes mute from the system volume first, so a silent device keeps the player
                // muted.
                updateMuteByVolume(CONTROL_STATE_PLAY)

                // Resumes only a started, paused video whose button is hidden. An idle video is
                // never started here.
                if (isPlaying() && isPaused() && playButton.visibility == View.GONE) {
                    setPaused(false)
                    player?.resume()
                    playButton.visibility = View.GONE
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_pause)

                    // 暂停直播播放器
                    VideoPlayManager.controllerRef?.get()?.onPause()
                }
            }

            CONTROL_STATE_DESTROY -> {
                // Forces the muted state on before release.
                if (muted.not()) {
                    toggleMute()
                }

                player?.setPlayerView(null as TXCloudVideoView?)
                player?.stopPlay(true) // true代表清除最后一帧画面
                videoView.onDestroy()

                // 恢复直播播放器
                VideoPlayManager.controllerRef?.get()?.onResume()
                // togglePlay builds a new player on the next start, but RxBus and network
                // registration happen only in init.
                player = null
                releaseEventBus()
                unregisterNetworkObserver()
            }

            CONTROL_STATE_STOP -> {
                setPlaying(false)
                // Both branches rewind the seek bar. resetOnEnd chooses between the cover state
                // and keeping the last frame with the play button shown.
                if (isResetOnEnd()) {
                    player?.stopPlay(true)
                    seekBar.progress = 0
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                    setChildrenVisibility(View.GONE)
                    setControlsVisibility(View.VISIBLE)
                } else {
                    player?.stopPlay(false)
                    seekBar.progress = 0
                    playButton.visibility = View.VISIBLE
                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                }
                // 恢复直播播放器
                VideoPlayManager.controllerRef?.get()?.onResume()
            }

            MUTE_VOLUME_KEY -> updateMuteByVolume(MUTE_VOLUME_KEY)
            DOWN_VOLUME_KEY -> updateMuteByVolume(DOWN_VOLUME_KEY)
            else -> {
            }
        }
    }

    /**
     * 手动控制播放、 暂停
     * @param keepState 播放状态
     */
    fun togglePlay(keepState: Boolean) {
        // The network is checked only when starting or resuming, never when pausing.
        if ((isPlaying().not() || isPaused()) && checkNetworkAllowed().not()) {
            return
        }
        if (player == null) {
            initPlayer()
        }
        if (isPlaying()) {
            val player = player
            if (player != null) {
                if (isPaused()) {
                    setPaused(false)
                    player.resume()
                    playButton.visibility = View.GONE

                    // 暂停直播播放器
                    VideoPlayManager.controllerRef?.get()?.onPause()

                    // keepState picks the callback: onPlayingChanged for the centre play button,
                    // onPlayStateChanged for the control bar.
                    if (keepState) {
                        listener?.onPlayingChanged(true)
                    } else {
                        // 进度条处的恢复播放按钮
                        listener?.onPlayStateChanged(true)
                    }
                } else {
                    setPaused(true)
                    player.pause()
                    playButton.visibility = View.VISIBLE

                    try {
                        // A listener that throws is logged, and the pause UI still updates.
                        listener?.onSeekProgress(seekBar.progress, seekBar.max)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }

                    playButton.setImageResource(R.drawable.pf_videoplayer_video_play_resume)

                    // 恢复直播播放器
                    VideoPlayManager.controllerRef?.get()?.onResume()

                    if (keepState) {
                        listener?.onPlayingChanged(false)
                    } else {
                        // 进度条处的暂停播放按钮
                        listener?.onPlayStateChanged(false)
                    }
                }
            }
        } else {
            // With an empty url nothing starts and no callback fires.
            if (videoUrl.length > 0) {
                if (rebuildView) {
                    recreateVideoView()
                }
                // Reset on each start so isCompleted, isError and the first-frame queries describe
                // only this playback.
                lastPlayEvent = 0
                firstFrameShown = false
                player?.startPlay(videoUrl)
                setPlaying(true)
                setPaused(false)

                // 保持屏幕常亮，防止锁屏
                layoutContainer.keepScreenOn = true

                // Buffering stays shown until a load-end event hides the indicator in
                // onPlayEvent2.
                stateButton.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
                stateButton.visibility = View.VISIBLE
                setChildrenVisibility(View.VISIBLE)
                setControlsVisibility(View.GONE)
                playButton.visibility = View.GONE

                if (keepState) {
                    listener?.onPlayingChanged(true)
                } else {
                    // 进度条处的播放按钮
                    listener?.onPlayStateChanged(true)
                }

                // 暂停直播播放器
                VideoPlayManager.controllerRef?.get()?.onPause()
            }
        }
    }

    /**
     * The ad image shows only when its url is non-empty. Outside ITEM_GALLERY, controlType becomes
     * the url, which VIDEO_RESULT compares later. Autoplay goes through togglePlay, so the network
     * checks apply.
     */
    fun bindVideo(url: String, previewImage: String, shopWindowAdUrl: String) {
        ImageLoader.loadImage(previewImage, coverImage)
        if (shopWindowAdUrl.isNotEmpty()) {
            coverImage2.visibility = View.VISIBLE
            ImageLoader.loadImage(shopWindowAdUrl, coverImage2)
        } else {
            coverImage2.visibility = View.GONE
        }
        this.videoUrl = url
        if (controlType != "ITEM_GALLERY") {
            controlType = this.videoUrl
        }
        if (this.videoUrl.isNotEmpty() && isAutoPlay()) {
            togglePlay(false)
        }
    }

    fun setKeepVisible(keepVisible: Boolean) {
        this.keepVisible = keepVisible
    }

    fun setEventBusEnabled(eventBusEnabled: Boolean) {
        this.eventBusEnabled = eventBusEnabled
    }

    fun setResetOnEnd(resetOnEnd: Boolean) {
        this.resetOnEnd = resetOnEnd
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        // Plays only if the view is shown, and handleControl's PLAY branch also needs a started,
        // paused video.
        if (videoView.isShown) {
            handleControl(CONTROL_STATE_PLAY)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        handleControl(CONTROL_STATE_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        handleControl(CONTROL_STATE_DESTROY)
    }


    // IVideoPlayerController: the controller-facing names of the settings and commands above.
    // Settings this version has no view or option for are accepted and change nothing.

    override fun setPlayerClass(value: Class<*>?) = setFullScreenClass(value)

    override fun getPlayerClass(): Class<*>? = getFullScreenClass()

    /**
     * Inverted: sound enabled means not muted.
     */
    override fun setSoundEnabled(value: Boolean) = setMute(!value)

    override fun setLooping(value: Boolean) = setLoop(value)

    /**
     * Inverted: background play means not pausing when hidden.
     */
    override fun setBackgroundPlay(value: Boolean) = setPauseWhenHidden(!value)

    override fun setVideoSource(url: String, previewImage: String, shopWindowAdUrl: String) =
        bindVideo(url, previewImage, shopWindowAdUrl)

    /**
     * Only replaces the url for the next start: no cover load, no autoplay, and controlType is
     * left unchanged.
     */
    override fun setCurrentUrl(url: String) {
        videoUrl = url
    }

    override fun setTitle(value: String) {
        controlType = value
    }

    override fun setCoverUrl(url: String) = ImageLoader.loadImage(url, coverImage)

    override fun setAutoLoop(value: Boolean) {
    }

    override fun setLoadingVisible(value: Boolean) {
    }

    override fun setCoverVisible(value: Boolean) {
    }

    override fun setControlBarVisible(value: Boolean) {
    }

    override fun setControlsVisible(value: Boolean) =
        setChildrenVisibility(if (value) View.VISIBLE else View.GONE)

    /**
     * After construction this flag only gates the full-screen button.
     */
    override fun setTouchEnabled(value: Boolean) = setEventBusEnabled(value)

    /**
     * Sets the player's loop flag, the same as setLooping.
     */
    override fun setAutoResume(value: Boolean) = setLoop(value)

    override fun setRetryEnabled(value: Boolean) = setResetOnEnd(value)

    override fun setPlayOnClick(click: Boolean) {
    }

    /**
     * isPlay is a handleControl state: 1 play, 2 pause, 3 destroy, 10003 stop, 10005 and 10006
     * volume checks.
     */
    override fun setPlayState(isPlay: Int, isShowPause: Boolean) = handleControl(isPlay, isShowPause)

    /**
     * Starts the video, or resumes it when paused; a video that is already playing goes on.
     */
    override fun play() {
        if (!isPlaying() || isPaused()) {
            togglePlay(false)
        }
    }

    /**
     * Keeps the last frame and leaves paused unchanged, with no UI update or listener callback.
     */
    override fun stopPlay() {
        player?.stopPlay(false)
        setPlaying(false)
    }

    override fun pause() = pausePlayback(false)

    override fun getVideoUrl(): String = videoUrl

    /**
     * keepVisible only affects the ITEM_GALLERY visibility check.
     */
    override fun setPreloadEnabled(value: Boolean) = setKeepVisible(value)

    override fun setFullScreen(value: Boolean) {
    }

    override fun setProgressVisible(value: Boolean) {
    }

    override fun setProgressColor(color: Int) = setControlBarColor(color)

    override fun setClickToToggle(value: Boolean) {
        clickToToggle = value
    }

    override fun setProgressListener(value: IVideoPlayerProgressListener?) {
        progressListener = value
    }

    override fun setLoadStateListener(value: IVideoPlayerLoadStateChangedListener?) {
        loadStateListener = value
    }

    override fun getLoadStateListener(): IVideoPlayerLoadStateChangedListener? = loadStateListener

    override fun getProgressListener(): IVideoPlayerProgressListener? = progressListener

    /**
     * Returns the layout container, not the TXCloudVideoView.
     */
    override fun getPlayerView(): View? = layoutContainer

    override fun setVisibility(visibility: Int) = setControlsVisibility(visibility)

    /**
     * Remains true while paused, because pausing does not clear playing.
     */
    override fun isPrepared(): Boolean = isPlaying() && lastPlayEvent in PREPARED_EVENTS

    override fun isPlayEnd(): Boolean = lastPlayEvent == 2006

    override fun isPlayFirstFrame(): Boolean = firstFrameShown

    override fun isInScreen(): Boolean = isViewVisibleEnough(videoView)

    override fun isFullScreenMode(): Boolean = false

    override fun isIdle(): Boolean = !isPlaying()

    override fun isReadyToPlay(): Boolean = !isPlaying() && videoUrl.isNotEmpty()

    /**
     * Buffering is judged by whether the loading indicator is visible.
     */
    override fun isBufferingPlaying(): Boolean =
        isPlaying() && !isPaused() && stateButton.visibility == View.VISIBLE

    override fun isBufferingPaused(): Boolean =
        isPlaying() && isPaused() && stateButton.visibility == View.VISIBLE

    /**
     * Stays true until the next start resets lastPlayEvent.
     */
    override fun isError(): Boolean = lastPlayEvent < 0

    override fun isCompleted(): Boolean = lastPlayEvent == 2006

    override fun isInitialized(): Boolean = player != null

    /** The player was handed to VideoPlayManager for the full-screen page. */
    override fun isTransferred(): Boolean = rebuildView

    /** The full-screen page is open and this controller ignores commands until its result. */
    override fun isInFullScreen(): Boolean = locked

    override fun isAttached(): Boolean = videoView.isAttachedToWindow

    /**
     * Feeds events into the same UI handling, but lastPlayEvent and firstFrameShown are not
     * updated on this path.
     */
    override fun onStatusChanged(status: Int, bundle: Bundle?) = onPlayEvent2(status, bundle)

    override fun isFirstFrameShown(): Boolean = firstFrameShown

    override fun isNetworkAllowed(): Boolean = !networkUnavailable

    override fun setFullScreenMode(value: Boolean) {
    }

    override fun setShowCover(value: Boolean) {
    }

    override fun setShowPauseButton(isShowPause: Boolean) = pausePlayback(isShowPause)

    override fun onViewAttached() {
    }

    /**
     * CONTROL_STATE_* and the volume keys are handleControl inputs. PLAYING, PAUSED and COMPLETE
     * go to the full-screen page and come back through VIDEO_RESULT as handleControl inputs.
     */
    companion object {
        // 准备完成后的事件：首帧、开始、进度、加载结束、准备完成
        private val PREPARED_EVENTS = setOf(2003, 2004, 2005, 2013, 2014)

        // 播放控制状态
        private const val CONTROL_STATE_PLAY = 1
        private const val CONTROL_STATE_PAUSE = 2
        private const val CONTROL_STATE_DESTROY = 3
        private const val CONTROL_STATE_STOP = 10003
        private const val MUTE_VOLUME_KEY = 10005
        private const val DOWN_VOLUME_KEY = 10006

        // 传给全屏页面的播放状态
        private const val PLAYING = 1
        private const val PAUSED = 2
        private const val COMPLETE = 4
    }

}
