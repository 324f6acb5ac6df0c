/*
 * Shows a full-screen video player that either borrows the TXVodPlayer that VideoPlayManager holds
 * for the given URL or, when HAS_SUPPORT_LOW_MACHINE is set, creates, starts and releases its own.
 * onCreate sets the orientation and immersive mode and binds the views, then runs
 * readIntentExtras, setupPlayer, updateLayoutMargins and updatePlayback in that order, because
 * each step uses the fields and views set by the one before. Player events move the seek bar and
 * time labels, while the play button, seek bar, audio button and volume keys change the shared
 * flags isPlaying, isPause and isMute. Each exit path goes through finishWithResult, which packs
 * those flags into a VideoControlBean, returns it as the activity result and posts it on RxBus.
 */
package com.heytap.store.platform.videoplayer

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.videoplayer.bean.VideoControlBean
import com.heytap.store.platform.videoplayer.impl.VideoPlayManager
import com.heytap.store.platform.videoplayer.txplayer.R
import com.heytap.store.platform.videoplayer.view.VideoPlayerLiteVideoCardPlayStateButton
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlin.math.ceil

/**
 * Subclasses must implement updateProgressBar and may override getScreenOrientation,
 * finishWithResult and onProgressUpdated.
 */
public abstract class VideoFullScreenPlayActivity : AppCompatActivity() {
    /**
     * readIntentExtras overwrites this with CONTROL_TYPE, or with an empty string when that extra
     * is absent, and the value is sent back unchanged in the result.
     */
    var controlType: String = "ITEM_GALLERY"
    /**
     * Read from VIDEO_STATUS with a default of 1; updatePlayback branches on 1, 2 and 4, and
     * progress events move the seek bar only while it is 1.
     */
    var videoStatus: Int = 1
    private var isShowInRn = false
    private var videoUrl = ""
    private val logTag = "VideoFullScreenPlayActivityLog"
    private var player: TXVodPlayer? = null
    /**
     * -1 means no start position; any other VIDEO_PROGRESS value is used as a one-time seek target
     * and, on the status-2 path, as the initial seek bar value.
     */
    private var videoProgress = -1f
    private var isMute = true
    private var isPlaying = false
    /**
     * Decides who owns the player: when true this activity creates and releases it; when false it
     * uses the one stored in VideoPlayManager and never stops it.
     */
    var hasSupportLowMachine: Boolean = false
    private var backButton : Button? = null
    private var videoView : TXCloudVideoView? = null
    private var playButton: ImageView? = null
    private var audioButton : Button? = null
    private var fullScreenButton : Button? = null
    private var currentDurationView : TextView? = null
    private var totalDurationView : TextView? = null
    private var seekBar : AppCompatSeekBar? = null
    /**
     * True while the user drags the thumb, so that progress events do not move the thumb out from
     * under the finger.
     */
    private var seeking = false

    /**
     * finishWithResult sets this before finish(), so the onPause that follows skips pausing the
     * player.
     */
    var resultReported = false

    /**
     * Separate from isPlaying: isPlaying says playback has been started, isPause says the user
     * paused it with the play button.
     */
    private var isPause = false

    /**
     * Posted with a 2000 ms delay by taps on the video view, and cancelled by the next tap or a
     * play button click.
     */
    private val hidePlayButtonRunnable: Runnable = Runnable {
        playButton?.visibility = View.GONE
    }
    private val handler = Handler()
    private var stateButton: VideoPlayerLiteVideoCardPlayStateButton? = null

    /**
     * One-shot guard, so the seek to videoProgress happens only on the first 2004 or 2014 event.
     */
    private var isSeek = true

    /**
     * Returning SCREEN_ORIENTATION_UNSPECIFIED makes onCreate derive the orientation from the
     * video's width and height instead.
     */
    open fun getScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is added, so the window flags come
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        var orientation = getScreenOrientation()
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // 如果下游未设置orientation，则使用判断方向
            orientation = getVideoOrientation()
            LogUtils.d(logTag, "getVideoOrientation orientation: $orientation")
        }
        DisplayUtil.setActivityScreenOrientation(this, orientation)
        hideSystemUi(this, true)
        setContentView(R.layout.pf_videoplayer_video_play_activiy_layout)
        backButton = findViewById(R.id.btn_back)
        videoView = findViewById(R.id.play_video_view)
        playButton = findViewById(R.id.btn_play_video)
        seekBar = findViewById(R.id.video_seek)
        currentDurationView = findViewById(R.id.video_current_duration)
        totalDurationView = findViewById(R.id.video_total_duration)
        audioButton = findViewById(R.id.video_audio_adjustment)
        fullScreenButton = findViewById(R.id.video_full_screen)
        stateButton = findViewById(R.id.state_btn)

        (findViewById<View>(R.id.video_control_layout).layoutParams as ConstraintLayout.LayoutParams).let {
            it.setMargins(DisplayUtil.dip2px(20f),0,DisplayUtil.dip2px(20f), 0)
        }
        setControlsVisibility(View.VISIBLE)

        // readIntentExtras may call finishWithResult when the borrowed player is missing; the
        // later steps still run, and every player call after that is null-safe.
        readIntentExtras()
        setupPlayer()
        updateLayoutMargins()
        updatePlayback()
    }


    private fun readIntentExtras() {
        isShowInRn = intent.getBooleanExtra("isShowInRn", false)
        videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""
        controlType = intent.getStringExtra("CONTROL_TYPE") ?: ""
        // VIDEO_PROGRESS is read as an Int and stored as a Float because player.seek is later
        // called with this value.
        videoProgress = intent.getIntExtra("VIDEO_PROGRESS", -1).toFloat()
        videoStatus = intent.getIntExtra("VIDEO_STATUS", 1)
        // The flag is inverted here because setupPlayer calls toggleMute once: with VIDEO_IS_MUTE
        // true, isMute becomes false, and toggleMute then flips it to true and mutes the player.
        isMute = !intent.getBooleanExtra("VIDEO_IS_MUTE", false)
        hasSupportLowMachine = intent.getBooleanExtra("HAS_SUPPORT_LOW_MACHINE", false)

        LogUtils.d(logTag, "isShowInRn: $isShowInRn, controlType: $controlType, videoProgress: $videoProgress, videoStatus: $videoStatus, isSetMute: $isMute, hasSupportLowMachine: $hasSupportLowMachine, videoUrl: $videoUrl")
        stateButton?.applyState(VideoPlayerLiteVideoCardPlayStateButton.ButtonState.BUFFERING)
        if (!hasSupportLowMachine) {
            // Fetches the player kept for this URL; the activity does not start it.
            player = VideoPlayManager.getPlayer(videoUrl)
            if (player == null) {
                // 播放器实例丢失，通知下游然后直接返回
                finishWithResult(VideoPlayManager.getControlBean(videoUrl))
            }
        } else {
            // 是否是正在播放的状态
            if(videoStatus == 1){
                stateButton?.visibility = View.VISIBLE
            }
        }
    }

    private fun setupPlayer() {
        if (hasSupportLowMachine) {
            // Only on this path does the activity construct its own player, which updatePlayback
            // starts and onDestroy releases.
            player = TXVodPlayer(this)
        }
        player?.setPlayerView(videoView)
        player?.setRenderMode(1)

        player?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(vodPlayer: TXVodPlayer?, status: Int, bundle: Bundle?) {
                if(status == 2005) {
                    // 播放进度
                    val progress = bundle?.getInt("EVT_PLAY_PROGRESS_MS")
                    val duration = bundle?.getInt("EVT_PLAY_DURATION_MS")
                    val cachedDuration =
                        bundle?.getInt("EVT_PLAYABLE_DURATION_MS")

                    // 更新时长
                    duration?.let {
                        totalDurationView?.text = TimeUtil.getTimeMs(it)
                        seekBar?.max = it / 1000
                    }
                    if (progress != null) {
                        val playProgress = ceil(progress / 1000f).toInt()
                        currentDurationView?.text = TimeUtil.getTimeMs(progress)

                        // The thumb follows playback only when the user is not dragging it and the
                        // status is 1.
                        if (!seeking && videoStatus == 1) {
                            seekBar?.progress = playProgress
                        }
                    }
                    cachedDuration?.let {
                        // Buffered length in seconds by integer division, so 12900 ms shows as 12.
                        seekBar?.secondaryProgress = cachedDuration / 1000
                    }
                }

                // Event 2005 was fully handled above, and -6, 2001 and 2103 need nothing more.
                when (status) {
                    2005 -> return
                    -6, 2001, 2103 -> return

                    2004, 2014 -> {
                        stateButton?.visibility = View.GONE
                        // The start-position seek applies only when isShowInRn is set and
                        // videoProgress was supplied.
                        if (videoProgress != -1f && isSeek) {
                            if (isShowInRn) {
                                player?.seek(videoProgress)
                                isSeek = false
                            }
                        }
                    }

                    // 正在加载中
                    2007 -> {
                        stateButton?.visibility = View.VISIBLE
                    }
                    // Copies the total time into the current-time label, shows the resume icon,
                    // passes the seek bar values in seconds to updateProgressBar, and then closes
                    // the screen with a freshly built result.
                    2006 -> {
                        currentDurationView?.let {
                            it.text = totalDurationView?.text ?: ""
                        }
                        playButton?.visibility = View.VISIBLE
                        playButton?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                        isPlaying = false
                        updateProgressBar(seekBar?.progress ?: 0, seekBar?.max ?: 0)
                        finishWithResult()
                    }
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {

            }
        })


        // 默认不显示
        playButton?.visibility = View.GONE
        // Cancelling the pending hide keeps the icon that togglePlayPause just set visible.
        playButton?.setOnClickListener {
            togglePlayPause()
            handler.removeCallbacks(hidePlayButtonRunnable)
        }

        videoView?.setOnClickListener {
            // 移除等待，取消上一次的隐藏，重新延时隐藏
            handler.removeCallbacks(hidePlayButtonRunnable)

            // While playing, a tap on the video shows the button for 2 s with an icon that matches
            // isPause; any other tap hides it.
            if (isPlaying && playButton?.visibility == View.GONE) {
                playButton?.visibility = View.VISIBLE
                if (isPause) {
                    playButton?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                } else {
                    playButton?.setImageResource(R.drawable.pf_videoplayer_video_play_pause)
                }
                handler.postDelayed(hidePlayButtonRunnable, 2000)
            } else {
                playButton?.visibility = View.GONE
                handler.postDelayed(hidePlayButtonRunnable, 2000)
            }
        }

        // setupPlayer also calls toggleMute once, so the mute state from the intent is applied to
        // the player and the button icon.
        audioButton?.setOnClickListener {
            toggleMute()
        }

        // 开关音频
        toggleMute()

        // In this screen the full-screen button shows the small-screen icon and works as an exit
        // that reports the current state.
        fullScreenButton?.let { full->
            full.background = ResourcesCompat.getDrawable(resources, R.drawable.pf_videoplayer_small_screen, null)
            full.setOnClickListener {
                finishWithResult()
            }
        }

        backButton?.setOnClickListener {
            finishWithResult()
        }

        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            // The seek bar counts in seconds, so its progress goes straight to player.seek.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    player?.seek(it.progress)
                    seeking = false
                }
            }
        })
    }

    /**
     * Does nothing when focus is lost; onWindowFocusChanged applies the flags again when focus
     * returns, so the bars hide again after the sticky immersive mode reveals them.
     */
    private fun hideSystemUi(activity: Activity, hasFocus: Boolean) {
        if (hasFocus) {
            // 设置全屏模式
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
    }

    /**
     * 按进入时的播放状态恢复播放
     */
    private fun updatePlayback() {
        // Status 2 skips resume and startPlay and leaves the borrowed player as it is; it sets the
        // thumb to videoProgress, for example 30, and normalizes the status to 1.
        if (videoStatus == 2) {
            isPlaying = true
            isPause = false
            seekBar?.progress = videoProgress.toInt()
            videoStatus = 1
            playButton?.visibility = View.GONE
            playButton?.setImageResource(R.drawable.pf_videoplayer_video_play_pause)
            return
        }
        // Only a player this activity created needs startPlay with the URL; a borrowed player is
        // only resumed, stopped or paused below.
        if (!isPlaying) {
            if (hasSupportLowMachine) {
                player?.startPlay(videoUrl)
            }
            isPlaying = true
        }
        // Status 1 resumes, 4 stops playback and shows the resume icon, and any other value
        // pauses.
        when (videoStatus) {
            1 -> player?.resume()
            4 -> {
                isPlaying = false
                player?.stopPlay(false)
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
            }
            else -> player?.pause()
        }
    }

    /**
     * 播放和暂停切换
     */
    private fun togglePlayPause() {
        // A click while not playing, for example after status 4 stopped playback, starts again
        // from the URL and shows the buffering button.
        if (isPlaying) {
            if (player != null) {
                if (isPause) {
                    isPause = false
                    player?.resume()
                    playButton?.visibility = View.GONE
                } else {
                    isPause = true
                    player?.pause()
                    playButton?.visibility = View.VISIBLE
                    playButton?.setImageResource(R.drawable.pf_videoplayer_video_play_resume)
                    // Tells subclasses the paused position, in seconds, through the overridable
                    // hook.
                    onProgressUpdated((seekBar?.progress?: 0), (seekBar?.max ?: 0))
                }
            }
        } else {
            player?.startPlay(videoUrl)
            videoStatus = 1
            isPlaying = true
            isPause = false
            playButton?.visibility = View.GONE
            stateButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the same visibility on the time labels, audio button, full-screen button and seek bar.
     */
    private fun setControlsVisibility(visibility: Int) {
        currentDurationView?.visibility = visibility
        totalDurationView?.visibility = visibility
        audioButton?.visibility = visibility
        fullScreenButton?.visibility = visibility
        seekBar?.visibility = visibility
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys only update the mute state and then fall through to super, while the back
        // key finishes with a result and returns false.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 音量键按下时，按当前音量同步静音状态
            handleVolumeKey(if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 10006 else 10005)
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 开启/关闭音频
     */
    private fun toggleMute() {
        // Keeps isMute, the player's mute state and the button icon in step with each other.
        if (isMute) {
            isMute = false
            player?.setMute(false)
            audioButton?.background = ContextCompat.getDrawable(this, R.drawable.pf_videoplayer_audio_on)
        } else {
            isMute = true
            player?.setMute(true)
            audioButton?.background = ContextCompat.getDrawable(this, R.drawable.pf_videoplayer_audio_off)
        }
    }

    //构建控制器数据
    private fun buildControlBean(): VideoControlBean {
        // Reports 2 when the user has paused and 1 otherwise, whether or not playback was ever
        // started.
        val status = when {
            isPause -> 2
            else -> 1
        }
        // The progress is in whole seconds, or -1 when the seek bar is missing.
        val progress = seekBar?.progress ?: -1
        return VideoControlBean(progress, controlType, videoUrl, isPlaying, status, isMute)
    }

    /**
     * Uses the same extra keys that readIntentExtras reads, plus VIDEO_IS_PLAY.
     */
    private fun buildResultIntent(bean: VideoControlBean) = Intent().apply {
        putExtra("VIDEO_PROGRESS", bean.progress)
        putExtra("VIDEO_IS_PLAY", bean.videoIsPlaying)
        putExtra("VIDEO_STATUS", bean.videoStatus)
        putExtra("CONTROL_TYPE", bean.controlType)
        putExtra("VIDEO_URL", bean.videoUrl)
        putExtra("VIDEO_IS_MUTE", bean.videoMute)
    }

    /**
     * Reads the music stream volume at the moment the key is pressed; with volume 1 and the down
     * key, shouldMute is true, so an unmuted player gets muted. For 10005 the result is false at
     * any non-negative volume, so an up press unmutes a muted player.
     */
    private fun handleVolumeKey(keyCode: Int): Boolean {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // 判断是否需要静音：上升键（10005）不静音，下降键（10006）音量为0或1时静音
        val shouldMute = when (keyCode) {
            10005 -> currentVolume < 0
            10006 -> currentVolume == 1 || currentVolume == 0
            else -> currentVolume == 1 || currentVolume == 0
        }
        if(shouldMute != isMute){
            toggleMute()
        }
        // 返回当前是否为静音
        return shouldMute
    }


    /**
     * data is the bean stored in VideoPlayManager when the borrowed player is missing; otherwise
     * the bean is built from the current state. resultReported is set before finish() so onPause
     * leaves the player alone.
     */
    protected open fun finishWithResult(data: VideoControlBean? = null) {
        resultReported = true
        val bean = data ?: buildControlBean()
        setResult(10002, buildResultIntent(bean))
        // Besides the activity result, the same bean is posted on RxBus under VIDEO_RESULT for
        // listeners that do not receive the result.
        RxBus.get().post(RxBus.Event("VIDEO_RESULT", bean))
        finish()
    }


    /**
     * Called on player event 2006 with the seek bar's progress and max, both in seconds.
     */
    abstract fun updateProgressBar(progress: Int, totalTime: Int)


    /**
     * 暂停时回调当前进度，可以重写，基类实现为空
     */
    open fun onProgressUpdated(progress: Int, totalTime: Int) {}

    override fun onPause() {
        super.onPause()
        // Once a result has been reported, the player is not paused on the way out.
        if (isPlaying && !resultReported) {
            player?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only playback that was started and was not paused by the user.
        if (isPlaying && !isPause) {
            player?.resume()
        }
        SystemUiHelper.setNavigationBarColor(this, resources.getColor(R.color.transparent))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every player held by VideoPlayManager is cleared, but only a player this activity
        // created is detached, stopped and released here.
        VideoPlayManager.clearPlayers()
        if (hasSupportLowMachine) {
            player?.setPlayerView(null as TXCloudVideoView?)
            player?.stopPlay(true)
            videoView?.onDestroy()
            player = null
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemUi(this, hasFocus)
    }

    private fun getVideoOrientation(): Int {
        try {
            // For example, 1920 x 1080 gives landscape and 1080 x 1920 or a square size gives
            // portrait; a failed lookup or a non-positive size falls back to landscape.
            val dimensions = ImageSizeUtil.getImageSize(intent.getStringExtra("VIDEO_URL") ?: "")
            val w = dimensions[0]
            val h = dimensions[1]
            if (w > 0 && h > 0) {
                val orientation = if (w > h) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                LogUtils.d(logTag, "getVideoOrientation w: $w, h: $h, orientation: $orientation")
                return orientation
            }
        } catch (e: Exception) {
            LogUtils.d(logTag, "getVideoOrientation exception: $e")
        }
        // 默认横屏处理
        LogUtils.d(logTag, "getVideoOrientation def 0")
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    // 配置变化时保存播放状态并更新布局
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Saves the current state under the video URL, which is where finishWithResult gets its
        // bean when the borrowed player is missing.
        VideoPlayManager.putControlBean(videoUrl, buildControlBean())
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                // 处理暗色模式开启
                LogUtils.d(logTag, "onConfigurationChanged: 暗色模式开启")
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                // 处理暗色模式关闭
                LogUtils.d(logTag, "onConfigurationChanged: 暗色模式关闭")
            }
        }
        updateLayoutMargins() // 每次配置变化时更新布局
    }

    /**
     * Applies 40 dp margins only in a pad window and never resets them, so they stay after the
     * window stops being a pad window.
     */
    private fun updateLayoutMargins() {
        // 平板窗口下调整按钮边距
        if (DisplayUtil.isPadWindow()) {
            (backButton?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin = DisplayUtil.dip2px(40f).toInt()
            }
            (fullScreenButton?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                bottomMargin = DisplayUtil.dip2px(40f).toInt()
            }
        }
    }
}
