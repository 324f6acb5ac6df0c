/*
 * Shows a small draggable overlay window that keeps a live stream or an MP4 video playing outside
 * the live room, and reopens the room when tapped. Construction inflates the layout and attaches
 * it to the WindowManager right away. startPlay then picks a player from the URL: MP4 URLs get a
 * new TXVodPlayer, and every other URL reuses the live player owned by MLVBLiveRoom. Player events
 * go through onPlayStatus, which sets a tip text and stops playback on some codes. A tap closes
 * the window and starts the audience activity with room and progress extras, while the companion
 * flagLiveData tracks whether the view is attached.
 */
package com.heytap.store.business.livevideo.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Outline
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.AudioFocusHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.business.livevideo.LiveFloatWindowService
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.TCAudienceActivity
import com.heytap.store.business.livevideo.TCAudienceLanActivity
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.TCConstants
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlin.math.abs
import kotlin.math.ceil

/**
 * 小窗口直播视图
 */
class LiveFloatView(context: LiveFloatWindowService, screenType: LiveContentViewModel.LiveScreenRatioType? = null, fromFullScreen: Boolean = false) {
    private val TAG = "LiveFloatView"
    private val mContext: LiveFloatWindowService
    private var mWindowsParams: WindowManager.LayoutParams? = null
    private var mWindowsManager: WindowManager? = null
    val screenType: LiveContentViewModel.LiveScreenRatioType? = screenType
    private var floatingLiveView: View? = null
    private var mCloudView: TXCloudVideoView? = null
    /**
     * Guards startPlay and stopPlay: it becomes true at the end of startPlay and false in
     * stopPlay, so while it is true a new startPlay only stores its arguments.
     */
    private var isOpenFloat = false
    private var tipTv: TextView? = null
    private var mLivePlayer: TXLivePlayer? = null
    private var mVodPlayer: TXVodPlayer? = null
    private var playType = 0 // 0: RTMP 直播, 1: FLV 直播, 4: MP4 点播
    val fromFullScreen: Boolean = fromFullScreen
    /**
     * When true, expandWindow invokes onCloseCallback instead of showing the window if
     * MLVBLiveRoom is not muted.
     */
    var resumeOnShow = false
    var windowTimestamp: Long = 0
    /**
     * Makes the pending seek in onPlayStatus run at most once per instance.
     */
    private var seekDone = false
    var productData: LiveGoodData? = null
    var onCloseCallback: (() -> Unit)? = null

    private var startPlayTime: Long = 0
    private var roomId: String? = null
    private var steam_code: String? = null
    private var title: String? = null
    private var streamId: String? = null
    private var seekPosition = 0
    private var pull_url: String? = null
    /**
     * Whole seconds rounded up from VOD progress events; jumpToLiveRoom passes it to the activity
     * under a key chosen by productData.
     */
    var videoProgress = 0

    /**
     * Null once the view is gone; callers compare it with 1f and 0f, so null counts as "not 0f".
     */
    val alpha: Float?
        get() = floatingLiveView?.alpha

    /**
     * Reached from the VOD net-status listener once frames are flowing; it returns early if the
     * window is already fully opaque.
     */
    private fun expandWindow() {
        if (alpha == 1f) {
            LogUtils.log("LiveFloatView 悬浮小窗口 已经展示，不需要重复处理")
            return
        }
        // With resumeOnShow set and the room not muted, the window is not shown and the close
        // callback runs instead.
        if (resumeOnShow) {
            if (!MLVBLiveRoom.getInstance(mContext).isMuted) {
                onCloseCallback?.invoke()
                return
            }
        }
        setWindowAlpha(1f)
    }

    /**
     * 靠边动画
     */
    private fun animateToEdge(startPx: Int, dx: Int) {
        val screenWidth = DisplayUtil.getScreenWidth(mContext)
        // Because gravity is right/bottom, x is the distance from the right edge, and the window
        // snaps to whichever side its centre is nearer. At density 3 on a 1080 px screen with
        // width 540: x=100 gives 100+270=370 < 540, so it ends at 45; x=600 gives 870, so it ends
        // at 1080-45-540=495.
        val execEndX: Int = if (startPx + (mWindowsParams?.width ?: 0) / 2 < screenWidth / 2) {
            DisplayUtil.dip2px(mContext, 15f)
        } else {
            screenWidth - DisplayUtil.dip2px(mContext, 15f) - (mWindowsParams?.width ?: 0)
        }
        val endX = execEndX
        val valueAnimator = ValueAnimator.ofInt(startPx, endX)
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener { animation ->
            mWindowsParams?.x = animation.animatedValue as Int
            // The window may be closed while the animation runs, because closeWindow nulls
            // mWindowsManager, so each frame checks before updating the layout.
            if (mWindowsParams != null && mWindowsManager != null && floatingLiveView != null) {
                mWindowsManager!!.updateViewLayout(floatingLiveView, mWindowsParams)
            }
        }
        valueAnimator.start()
    }

    private fun createFloatWindow() {
        mWindowsParams = WindowManager.LayoutParams()
        mWindowsManager = mContext.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions fall back to
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowsParams?.apply { type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
        } else {
            mWindowsParams?.apply { type = WindowManager.LayoutParams.TYPE_PHONE }
        }
        mWindowsParams?.apply { format = PixelFormat.RGBA_8888 }
        // Not focusable and not touch-modal, so key input and touches outside the window still
        // reach whatever is underneath.
        mWindowsParams?.apply { flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) }
        // With right/bottom gravity, x and y are offsets from the right and bottom edges, so 15dp
        // and 74dp place the window near the bottom-right corner. The drag code subtracts finger
        // movement for the same reason.
        mWindowsParams?.apply { gravity = Gravity.RIGHT or Gravity.BOTTOM }
        // Needs mWindowsParams to exist already, because it writes width, height and possibly
        // orientation into it.
        applyScreenRatio(screenType)

        mWindowsParams?.apply { x = DisplayUtil.dip2px(mContext, 15f) }
        mWindowsParams?.apply { y = DisplayUtil.dip2px(mContext, 74f) }
        Log.d(TAG, "createFloatWindow:  mWindowsParams.x " + mWindowsParams?.x)
        Log.d(TAG, "createFloatWindow:  mWindowsParams.y " + mWindowsParams?.y)
        floatingLiveView = LayoutInflater.from(mContext).inflate(R.layout.pf_livevideo_live_float_layout, null)
        floatingLiveView?.keepScreenOn = true
        mWindowsManager?.also {
            // flagLiveData turns true only after addView succeeds.
            it.addView(floatingLiveView, mWindowsParams)
            flagLiveData.value = true
        }
        mCloudView = floatingLiveView?.findViewById(R.id.float_video_view)
        tipTv = floatingLiveView?.findViewById(R.id.float_tips)
        floatingLiveView?.findViewById<View>(R.id.close_float_live_ll)?.setOnClickListener { view ->
            MLVBLiveRoom.getInstance(mContext).setRoomInfo(title, roomId.toString(), steam_code.toString(), streamId, 1, 1)
            closeWindow()
        }
        val soundStatusF = floatingLiveView?.findViewById<ImageView>(R.id.iv_live_float_sound_status)
        // Selected means sound on. Each tap flips the selection, and both players are muted with
        // the inverse of the new selection.
        soundStatusF?.isSelected = true
        soundStatusF?.setOnClickListener(View.OnClickListener {
            val isMute = !soundStatusF.isSelected
            soundStatusF.isSelected = isMute
            mLivePlayer?.setMute(!soundStatusF.isSelected)
            mVodPlayer?.setMute(!soundStatusF.isSelected)
        })
        setupTouchAndOutline()
    }

    private var audioFocusHelper: AudioFocusHelper? = null

    /**
     * mContext must be assigned before createFloatWindow, which uses it for sizes and inflation.
     * The window is on screen before any startPlay call.
     */
    init {
        this.mContext = context
        createFloatWindow()
        audioFocusHelper = AudioFocusHelper(context)
    }

    /**
     * The 16:9 types, null and any other type get a 180x102dp landscape window; RATIO_4_3 and
     * RATIO_9_16 get 102x180dp.
     */
    private fun applyScreenRatio(type: LiveContentViewModel.LiveScreenRatioType?) {
        val w: Int
        val h: Int
        when (type) {
            LiveContentViewModel.LiveScreenRatioType.RATIO_16_9,
            LiveContentViewModel.LiveScreenRatioType.RATIO_FULL_16_9 -> {
                val ratioUnit = getScreenWidth(mContext) / 3 * 2 / 16
                w = DisplayUtil.dip2px(mContext, 180f)
                h = DisplayUtil.dip2px(mContext, 102f)
            }
            LiveContentViewModel.LiveScreenRatioType.RATIO_4_3 -> {
                val ratioUnit = getScreenWidth(mContext) / 3 * 2 / 3
                w = DisplayUtil.dip2px(mContext, 102f)
                h = DisplayUtil.dip2px(mContext, 180f)
            }
            LiveContentViewModel.LiveScreenRatioType.RATIO_9_16 -> {
                val ratioUnit = getScreenWidth(mContext) / 3 / 9
                w = DisplayUtil.dip2px(mContext, 102f)
                h = DisplayUtil.dip2px(mContext, 180f)
            }
            else -> {
                w = DisplayUtil.dip2px(mContext, 180f)
                h = DisplayUtil.dip2px(mContext, 102f)
            }
        }
        mWindowsParams?.width = w
        mWindowsParams?.height = h
        // A window opened from the full-screen room asks for portrait orientation.
        if (fromFullScreen && mWindowsParams != null) {
            mWindowsParams?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun setupTouchAndOutline() {
        floatingLiveView?.setOnTouchListener(object : View.OnTouchListener {
            var downRawX = 0
            var downRawY = 0
            var downParamX = 0
            var downParamY = 0
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // If the view or params are gone, the event is consumed and ignored.
                val rootView = floatingLiveView ?: return true
                val params = mWindowsParams ?: return true
                run {
                    when (event.action) {
                        // The raw screen position and the window offset at touch-down are the base
                        // for every later move.
                        MotionEvent.ACTION_DOWN -> {
                            downRawX = event.rawX.toInt()
                            downRawY = event.rawY.toInt()
                            downParamX = params.x
                            downParamY = params.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val dx = event.rawX.toInt() - downRawX
                            val dy = event.rawY.toInt() - downRawY
                            // Subtracting matches the right/bottom gravity: moving the finger 30
                            // px right lowers x by 30, so the window follows the finger.
                            params.x = downParamX - dx
                            params.y = downParamY - dy
                            mWindowsManager?.updateViewLayout(rootView, params)
                        }
                        MotionEvent.ACTION_UP -> {
                            // Movement under 5 px on both axes counts as a tap; for example,
                            // ending 3 px right and 4 px down from the start is a tap.
                            val isClick = abs(event.rawX - downRawX) < 5
                                    && abs(event.rawY - downRawY) < 5
                            if (isClick) {
                                // A fully transparent window ignores taps.
                                if (alpha != 0f) {
                                    jumpToLiveRoom()
                                    return false
                                }
                            } else {
                                // Any drag ends with the snap-to-edge animation starting from the
                                // current x.
                                animateToEdge(params.x, event.rawX.toInt() - downRawX)
                            }
                        }
                    }
                }
                // The listener reports the event as handled only while the window is not fully
                // transparent.
                return alpha != 0f
            }
        })
        floatingLiveView?.let {
            // Rounds the video view's corners to 8dp using the size the view has when its outline
            // is built.
            var outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = DisplayUtil.dip2px(mContext, 8f).toFloat()
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
            mCloudView?.outlineProvider = outlineProvider
            mCloudView?.setClipToOutline(true)
        }
    }

    private fun jumpToLiveRoom() {
        // Playback stops here only for MP4; a live stream is left running on the shared room
        // player.
        closeWindow(playType == 4)
        // The landscape audience activity is used when the window came from full screen.
        val clazz = if (fromFullScreen) TCAudienceLanActivity::class.java else TCAudienceActivity::class.java
        val activityIntent = Intent(mContext, clazz)
        // NEW_TASK is needed because the activity is started from a service context; CLEAR_TOP
        // reuses an existing instance of the room.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        val bundle = Bundle()
        bundle.putString("room_id", roomId)
        bundle.putString("stream_code", steam_code)
        // 商品视频数据
        val productVideo = productData
        LogUtils.log("initProductVideo 直播将要返回的商品数据 $productVideo productVideoInfo")
        // With product data, the activity gets the product, its URL and progress under
        // "video_progress"; without it, progress goes under "live_video_progress".
        if (productVideo != null) {
            bundle.putParcelable("product_video", productVideo)
            bundle.putString("product_video_url", pull_url)
            LogUtils.log("initProductVideo 返回上层的进度是 $videoProgress")
            bundle.putInt("video_progress", videoProgress)
        } else {
            bundle.putInt("live_video_progress", videoProgress)
            LogUtils.log("initProductVideo  videoBeginProgress 传递 进度 的 key  为： "
                    + "live_video_progress")
        }
        activityIntent.putExtras(bundle)
        TCConstants.isLiveOrVodRoom = 2
        val liveRoomActivityActive = MLVBLiveRoom.getInstance(mContext).isLiving
        LogUtils.log("startActivity mContext：$mContext, isliveRoomActivityActive:$liveRoomActivityActive")
        // If MLVBLiveRoom reports it is living, the start is delayed by 500 ms; otherwise the
        // activity starts at once.
        if (liveRoomActivityActive) {
            postDelayed(500L) { mContext.startActivity(activityIntent) }
        } else {
            mContext.startActivity(activityIntent)
        }
        val watchTime = (System.currentTimeMillis() - startPlayTime) / 1000
    }

    /**
     * Stops the hosting service first, then detaches the view, clears the flag and the room play
     * listener, and unmutes the live player. Nulling mWindowsManager makes a second call skip
     * removal.
     */
    private fun closeWindow(stopPlay: Boolean = true) {
        Log.d(TAG, "closeWindow: ")
        mContext.stopSelf()
        if (mWindowsManager != null) {
            if (floatingLiveView != null) {
                mWindowsManager!!.removeView(floatingLiveView)
                flagLiveData.value = false
                MLVBLiveRoom.getInstance(mContext).setPlayListener(null)
                mLivePlayer?.setMute(false)
            }
            mWindowsManager = null
        }
        if (stopPlay) {
            stopPlay()
        }
    }

    private fun detectPlayType(url: String): Int {
        if (url.startsWith("rtmp://")) {
            return 0
        } else if (url.startsWith("http") && url.contains(".flv")) {
            return 1
        } else if (url.startsWith("http") && url.contains(".mp4")) {
            return 4
        }
        return 0
    }

    /**
     * Hides the window without detaching it and pauses only the player that matches playType.
     */
    fun pausePlayback() {
        floatingLiveView?.visibility = View.GONE
        if (playType == 4) {
            mVodPlayer?.pause()
        } else {
            mLivePlayer?.pause()
        }
    }

    /**
     * Shows the window again, resumes the matching player and asks for audio focus again.
     */
    fun resumePlayback() {
        floatingLiveView?.visibility = View.VISIBLE
        if (playType == 4) {
            mVodPlayer?.resume()
        } else {
            mLivePlayer?.resume()
        }
        audioFocusHelper?.requestAudioFocus()
    }

    /**
     * Stops MP4 playback, then returns early if the view was already released. Otherwise it
     * removes the view and tears down the VOD player.
     */
    fun release() {
        if (playType == 4) stopPlay()
        if (floatingLiveView == null) return
        mCloudView?.visibility = View.GONE
        if (floatingLiveView != null) {
            mWindowsManager?.removeView(floatingLiveView)
            flagLiveData.value = false
            MLVBLiveRoom.getInstance(mContext).setPlayListener(null)
        }
        mVodPlayer?.pause()
        mVodPlayer?.setVodListener(null)
        mVodPlayer?.setPlayerView(null as TXCloudVideoView?)
        mVodPlayer?.stopPlay(true)
        // Nulling the view makes a repeated release return after the MP4 stop step.
        floatingLiveView = null
    }

    /**
     * Null is ignored. A value of 1f fades in over 50 ms, and any other value is applied at once.
     */
    fun setWindowAlpha(alpha: Float?) {
        if (alpha == null) return
        if (alpha == 1f) {
            floatingLiveView?.animate()?.alpha(1f)?.setDuration(50)?.start()
        } else {
            floatingLiveView?.alpha = alpha
        }
    }

    fun onPlayStatus(evtCode: Int) {
        // These two codes stop playback before anything else, including the error report.
        if (evtCode == -2301 || evtCode == 2006) {
            stopPlay()
        }
        LiveReportMgr.reportVideoLoadError(evtCode, title, "" + roomId)
        // Without a tip view, nothing runs after the report, and the pending MP4 seek below is
        // skipped too.
        val textView = tipTv ?: return
        if (evtCode == -6) {
            textView.text = "网络异常"
        } else if (2001 == evtCode || 2103 == evtCode) {
            // 无需提示
        } else if (2006 == evtCode) {
            textView.text = "已结束"
        } else if (2007 == evtCode) {
            textView.text = mContext.resources.getString(R.string.pf_livevideo_loading)
        } else if (1102 == evtCode) {
            // 无需提示
        } else if (1101 == evtCode || -2301 == evtCode) {
            textView.text = "网络异常"
        } else if (2004 == evtCode || 2014 == evtCode) {
            textView.text = ""
            if (playType == 4) {
                mVodPlayer?.let { vodPlayer: TXVodPlayer ->
                    if (seekPosition != 0 && !seekDone) {
                        seekDone = true
                        vodPlayer.seek(seekPosition)
                        LogUtils.logInfo(TAG, "setLiveStatus: 调整进度")
                    }
                }
            }
        }
    }

    /**
     * All arguments are stored even when the window is already playing, so a later tap reopens the
     * room with the newest values.
     */
    fun startPlay(roomId: String?, steam_code: String?, title: String?,
                  startPlayTime: Long, pull_url: String, seek: Int, streamId: String?) {
        LogUtils.log("startPlay: seek $seek")
        seekPosition = seek
        this.pull_url = pull_url
        this.startPlayTime = startPlayTime
        this.roomId = roomId
        this.title = title
        this.steam_code = steam_code
        this.streamId = streamId
        if (isOpenFloat) return
        // An empty URL is only logged; detectPlayType then returns 0, so the live path runs.
        if (TextUtils.isEmpty(pull_url)) {
            LogUtils.logError("LiveFloatView", "[LiveRoom] 播放失败 [ 拉流地址为空 ]")
        }
        playType = detectPlayType(pull_url)
        if (playType == 4) {
            // Each MP4 start creates a new player whose cache keeps at most one item.
            mVodPlayer = TXVodPlayer(mContext)
            val mPlayConfig = TXVodPlayConfig()
            mPlayConfig.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
            mPlayConfig.setMaxCacheItems(1)
            mVodPlayer?.setConfig(mPlayConfig)
            mVodPlayer?.setVodListener(object : ITXVodPlayListener {
                var fpsCount = 0
                override fun onPlayEvent(txVodPlayer: TXVodPlayer, event: Int, param: Bundle) {
                    LiveReportMgr.reportPlayerError(event, "小窗模式开启", title, roomId)
                    if (event == VideoPlayerConstants.progressEvent) {
                        val progressMs = param.getInt("EVT_PLAY_PROGRESS_MS", 0)
                        // For example, 12345 ms becomes 12.345 and is rounded up to 13.
                        videoProgress = ceil((progressMs / 1000f).toDouble()).toInt()
                    }
                    onPlayStatus(event)
                }

                override fun onNetStatus(txVodPlayer: TXVodPlayer, status: Bundle) {
                    runCatching {
                        val fps = status.getInt("VIDEO_FPS")
                        // fpsCount rises only on reports with fps above 0, because of
                        // short-circuit evaluation, so the window expands on the second such
                        // report and again on later ones. runCatching swallows any failure reading
                        // the bundle.
                        if (fps > 0 && ++fpsCount >= 2) {
                            expandWindow()
                        }
                    }
                }
            })
            // Loop mode restarts the video at its end instead of ending playback.
            mVodPlayer?.setLoop(true)
            mVodPlayer?.setRenderMode(0)
            mCloudView?.visibility = View.VISIBLE
            mVodPlayer?.setPlayerView(mCloudView)
            mVodPlayer?.enableHardwareDecode(true)
            mVodPlayer?.startPlay(pull_url)
        } else {
            // The live player belongs to MLVBLiveRoom, so stopping it here also affects the room.
            // pull_url is not given to it; it is only resumed.
            mLivePlayer = MLVBLiveRoom.getInstance(mContext).livePlayer
            mLivePlayer?.setRenderMode(0)
            MLVBLiveRoom.getInstance(mContext).setPlayListener(object : ITXLivePlayListener {
                override fun onPlayEvent(event: Int, param: Bundle) {
                    LiveReportMgr.reportPlayerError(event, "小窗模式开启", title, roomId)
                    LogUtils.log("LiveFloatView 收到状态码: $event")
                    // Every code, including the two listed, goes to onPlayStatus.
                    when (event) {
                        -2301 -> onPlayStatus(event)
                        2009 -> onPlayStatus(event)
                        else -> onPlayStatus(event)
                    }
                }

                override fun onNetStatus(status: Bundle) {
                    runCatching {
                        val fps = status.getInt("VIDEO_FPS")
                        LogUtils.log("LiveFloatWindowService  onNetStatus fps:$fps")
                    }
                }
            })
            mLivePlayer?.enableHardwareDecode(true)
            mCloudView?.visibility = View.VISIBLE
            mLivePlayer?.setPlayerView(mCloudView)
            mLivePlayer?.resume()
            LogUtils.log("LiveFloatWindowService mLivePlayer?.resume()")
        }
        // The window is marked open only after the player is set up, and audio focus is requested
        // last.
        isOpenFloat = true
        audioFocusHelper?.requestAudioFocus()
    }

    /**
     * Does nothing unless startPlay completed. For MP4 it stops and detaches the VOD player.
     */
    fun stopPlay() {
        if (!isOpenFloat) return
        if (playType == 4) {
            if (mVodPlayer != null) {
                mVodPlayer?.stopPlay(true)
                mVodPlayer?.setPlayerView(null as TXCloudVideoView?)
            }
        } else {
            if (mLivePlayer != null) {
                // When the room is muted, the live player is only paused; otherwise it is stopped
                // and detached from the window's video view.
                if (MLVBLiveRoom.getInstance(mContext).isMuted) {
                    mLivePlayer?.pause()
                } else {
                    mLivePlayer?.stopPlay(true)
                    mLivePlayer?.setPlayerView(null as TXCloudVideoView?)
                }
            }
        }
        isOpenFloat = false
    }

    companion object {
        /**
         * Shared across instances: set true when the view is attached, and false in closeWindow
         * and release.
         */
        var flagLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

        private fun getScreenHeight(context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        /**
         * Returns 0 for a null context or missing metrics.
         */
        private fun getScreenWidth(context: Context?): Int {
            return context?.resources?.displayMetrics?.widthPixels ?: 0
        }
    }
}
