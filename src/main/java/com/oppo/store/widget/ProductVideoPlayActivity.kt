/*
 * Plays a product video full screen in landscape through a Tencent TXVodPlayer, and returns the
 * playback state to the caller when it closes. The player is either taken from VideoPlayManager by
 * URL, or created here when the HAS_SUPPORT_LOW_MACHINE extra is set. onCreate runs window setup,
 * view binding, initIntent, initPlayer, adjustPadLayout and playVideo in that order, because each
 * step relies on fields set by the one before it. After that, player events move the seek bar and
 * time labels, and taps toggle play, pause, mute and seek. The flags started, paused, seeking,
 * muted and videoStatus carry state between these callbacks. exit sends result 10002 with
 * progress, status, mute and URL, then finishes.
 */
package com.oppo.store.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.ContextGetter
import com.oppo.store.app.BaseActivity
import com.oppo.store.bean.LiveReportBean
import com.oppo.store.business.base.R
import com.oppo.store.controller.VideoPlayManager
import com.oppo.store.util.LiveRepoMgrCommon
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import kotlinx.android.synthetic.main.product_video_play_activiy.*
import java.text.NumberFormat
import kotlin.math.ceil

/**
 * 售卖页视频播放页面
 */
class ProductVideoPlayActivity : BaseActivity() {
    /**
     * True while the user drags the seek bar, so progress events do not move the thumb under their
     * finger.
     */
    private var seeking = false
    private var seekBar: AppCompatSeekBar? = null
    private var currentDurationView: TextView? = null
    private var totalDurationView: TextView? = null
    private var audioButton: Button? = null
    private var fullScreenButton: Button? = null
    /**
     * Report bean from the VIDEO_SENSOR_BEAN extra; reportProgress sends nothing while it is null.
     */
    private var sensorBean: LiveReportBean? = null
    private var playStateButton: ProductLiteVideoCardPlayStateButton? = null

    /**
     * Set once playback has been started or taken over; onPause, onResume and togglePlayPause
     * branch on it.
     */
    private var started = false
    private var paused = false
    private var player // 播放器
            : TXVodPlayer? = null
    /**
     * Set by exit so that onPause does not pause a player that is being handed back.
     */
    var exiting = false
    var hasSupportLowMachine = false
    private val handler = Handler()
    /**
     * Hides the centre play button; it is posted 2000 ms after each tap on the video view.
     */
    private val hideControlTask = Runnable {
        btn_play_video.visibility = View.GONE
    }
    /**
     * Seek-bar units, so whole seconds; -1 means no position was passed in.
     */
    private var savedProgress = -1f // 传入的播放进度
    /**
     * Makes sure the saved position is applied only once, on the first matching player event.
     */
    private var shouldSeek = true
    private var muted = true
    private var videoUrl = ""
    /**
     * Picks the statistics label in exit and is handed back to the caller unchanged.
     */
    var controlType = "ITEM_GALLERY"
    /**
     * playVideo handles 1 (resume), 2 (keep position, no player call) and 4 (stop), and pauses for
     * any other value; exit writes back 2 if paused, else 1.
     */
    var videoStatus = 1

    private fun initIntent() {
        sensorBean = intent.getSerializableExtra("VIDEO_SENSOR_BEAN") as LiveReportBean?
        videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""
        controlType = intent.getStringExtra("CONTROL_TYPE") ?: ""
        savedProgress = intent.getIntExtra("VIDEO_PROGRESS", -1).toFloat()
        videoStatus = intent.getIntExtra("VIDEO_STATUS", 1)
        // Stored inverted, because initPlayer calls toggleMute once; for example, an extra of true
        // gives muted=false here, then toggleMute sets it to true and mutes the player.
        muted = !intent.getBooleanExtra("VIDEO_IS_MUTE", false)
        hasSupportLowMachine = intent.getBooleanExtra("HAS_SUPPORT_LOW_MACHINE", false)
        Log.d("ProductVideoPlayActivit", "initIntent: ")
        // playStateButton is already bound, since onCreate runs findViewById before this method.
        playStateButton?.applyState(ProductLiteVideoCardPlayStateButton.ButtonState.BUFFERING)

        if (hasSupportLowMachine) {
            if (videoStatus == 1) {
                playStateButton?.visibility = View.VISIBLE
            }
        } else {
            // A shared player is looked up by URL; finish() only schedules closing, so the rest of
            // onCreate still runs and its null-safe player calls do nothing.
            player = VideoPlayManager.getPlayer(videoUrl)
            if (player == null) {
                finish()
            }
        }
    }

    /**
     * 关闭视频，带回播放状态
     */
    private fun exit() {
        // Set before finish so that the following onPause leaves the player alone.
        exiting = true
        ProductStatisticsUtils.instance.sendProductPageClick(
            if (controlType ==
                "ITEM_GALLERY") "橱窗视频-退出全屏" else "详情视频-退出全屏",
            "", ""
        )
        val intent = Intent()
        // Progress is the seek-bar value, which is in whole seconds.
        intent.putExtra("VIDEO_PROGRESS", seekBar?.progress)
        intent.putExtra("VIDEO_IS_PLAY", started)
        intent.putExtra("VIDEO_STATUS", if (paused) 2 else 1)
        intent.putExtra("CONTROL_TYPE", controlType)
        intent.putExtra("VIDEO_URL", videoUrl)
        intent.putExtra("VIDEO_IS_MUTE", muted)
        setResult(10002, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Forces landscape before the layout is inflated.
        DisplayUtil.setActivityScreenOrientation(this,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        applyFullScreen(this, true)
        setContentView(R.layout.product_video_play_activiy)
        seekBar = findViewById(R.id.video_seek)
        currentDurationView = findViewById(R.id.video_current_duration)
        totalDurationView = findViewById(R.id.video_total_duration)
        audioButton = findViewById(R.id.video_audio_adjustment)
        fullScreenButton = findViewById(R.id.video_full_screen)
        playStateButton = findViewById(R.id.state_btn)
        // Gives the control row 20 dp side margins.
        val l = findViewById<View>(R.id.video_control_layout).layoutParams as ConstraintLayout.LayoutParams
        l.setMargins(DisplayUtil.dip2px(20f), 0, DisplayUtil.dip2px(20f), 0)
        setControlsVisibility(View.VISIBLE)
        Log.d("ProductVideoPlayActivit", "onCreate: ")
        initIntent()
        initPlayer()
        adjustPadLayout()
        playVideo()
    }

    /**
     *pad 布局适配
     */
    private fun adjustPadLayout() {
        // Only pad windows get the larger back-button top margin and full-screen-button bottom
        // margin; onConfigurationChanged calls this again.
        if (DisplayUtil.isPadWindow()) {
            val layoutParams = btn_back.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.topMargin = DisplayUtil.dip2px(40f)
            }
            val params = fullScreenButton?.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.bottomMargin = DisplayUtil.dip2px(40f)
            }
        }
    }

    private fun setControlsVisibility(visibility: Int) {
        currentDurationView?.visibility = visibility
        totalDurationView?.visibility = visibility
        audioButton?.visibility = visibility
        fullScreenButton?.visibility = visibility
        seekBar?.visibility = visibility
    }

    private fun initPlayer() {
        // Only this mode creates and owns a player here; otherwise the player comes from
        // VideoPlayManager in initIntent.
        if (hasSupportLowMachine) {
            player = TXVodPlayer(this)
        }
        player?.setPlayerView(play_video_view)
        player?.setRenderMode(1)
        player?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(
                vodPlayer: TXVodPlayer?,
                status: Int,
                bundle: Bundle?
            ) {
                // Millisecond values from the event become whole seconds for the bar; for example,
                // duration 95,400 gives max 95, progress 12,300 gives ceil(12.3)=13, and playable
                // 40,900 gives a secondary progress of 40.
                if (2005 == status) { // 视频播放进度
                    val progress = bundle?.getInt("EVT_PLAY_PROGRESS_MS")
                    val playable = bundle?.getInt("EVT_PLAYABLE_DURATION_MS")
                    val duration = bundle?.getInt("EVT_PLAY_DURATION_MS")
                    if (duration != null) {
                        val mDuration = duration / 1000
                        totalDurationView?.let {
                            totalDurationView?.text = TimeUtil.getTimeMs(
                                duration)
                        }
                        seekBar?.max = mDuration
                    }
                    if (progress != null) {
                        currentDurationView?.let {
                            currentDurationView?.text = TimeUtil.getTimeMs(
                                progress)
                        }
                        // The bar is only updated when no drag is in progress and videoStatus is
                        // 1.
                        if (!seeking) {
                            if (videoStatus == 1) {
                                seekBar?.progress = ceil(progress / 1000f).toInt()
                            }
                        }
                    }
                    if (playable != null) {
                        seekBar?.secondaryProgress = playable / 1000
                    }
                }
                // Progress events stop here, so they never reach the state branches below.
                if (2005 == status) {
                    return
                }
                // Statuses -6, 2001 and 2103 are ignored.
                if (status == -6 || 2001 == status || 2103 == status) {
                    return
                }
                // When playback ends, started is reset, the progress is reported, and exit closes
                // the screen with the result.
                if (2006 == status) { // 播放结束
                    currentDurationView?.let {
                        currentDurationView?.text = totalDurationView?.text
                    }
                    btn_play_video.visibility = View.VISIBLE
                    btn_play_video.setImageResource(R.drawable.product_video_play_resume)
                    started = false
                    reportProgress()
                    exit()
                } else if (2007 == status) {
                    playStateButton?.visibility = View.VISIBLE
                } else if (2004 == status || 2014 == status) {
                    playStateButton?.visibility = View.GONE
                    // On the first status 2004 or 2014, the saved position is sought to once;
                    // later events skip this because shouldSeek is now false.
                    if (savedProgress != -1f) {
                        if (shouldSeek) {
                            player?.seek(savedProgress)
                            shouldSeek = false
                        }
                    }
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, p1: Bundle?) {
                //  网络状态通知
            }

        })
        btn_play_video.visibility = View.GONE
        // Cancels any pending auto-hide, so the button state set by togglePlayPause is not hidden
        // by an older task.
        btn_play_video.setOnClickListener {
            togglePlayPause()
            handler.removeCallbacks(hideControlTask)
        }
        // The tap toggles the play button only after playback has started, showing the icon that
        // matches paused, and it always restarts the 2000 ms auto-hide.
        play_video_view.setOnClickListener {
            handler.removeCallbacks(hideControlTask)
            if (started && btn_play_video.visibility == View.GONE) {
                btn_play_video.visibility = View.VISIBLE
                if (paused) {
                    btn_play_video.setImageResource(R.drawable.product_video_play_resume)
                } else {
                    btn_play_video.setImageResource(R.drawable.product_video_play_pause)
                }
            } else {
                btn_play_video.visibility = View.GONE
            }
            handler.postDelayed(hideControlTask, 2000)
        }
        audioButton?.setOnClickListener { // 静音
            toggleMute()
        }
        // Applies the initial mute state to the player and the icon (see initIntent).
        toggleMute()
        // The full-screen button shows the small-screen icon and, like the back button, calls
        // exit.
        fullScreenButton?.setBackground(resources.getDrawable(R.drawable.product_small_screen, null))
        fullScreenButton?.setOnClickListener { // 全屏返回
            exit()
        }
        btn_back.setOnClickListener { // 退出全屏
            exit()
        }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                LogUtils.d("ProductVideoPlayActivit", "onStartTrackingTouch: ")
                seeking = true
            }

            // Seeks to the released thumb position in seconds, then lets progress events drive the
            // bar again.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                LogUtils.d("ProductVideoPlayActivit", "onStopTrackingTouch: ")
                seekBar?.let {
                    player?.seek(seekBar.progress)
                    seeking = false
                }
            }
        })
    }

    private fun playVideo() {
        // Status 2 only restores the bar to savedProgress and marks the video as playing, without
        // calling the player; videoStatus becomes 1 so later events update the bar.
        if (videoStatus == 2) {
            started = true
            paused = false
            LogUtils.d("ProductVideoPlayActivit", "playVideo: 进度:$savedProgress")
            seekBar?.progress = savedProgress.toInt()
            videoStatus = 1
            btn_play_video.visibility = View.GONE
            btn_play_video.setImageResource(R.drawable.product_video_play_pause)
            return
        }
        // Only a player created here is given the URL; a player from VideoPlayManager is only
        // resumed, stopped or paused by the when below.
        if (!started) {
            if (hasSupportLowMachine) {
                player?.startVodPlay(videoUrl)
            }
            started = true
        }
        when (videoStatus) {
            1 -> player?.resume()
            // Status 4 stops playback and clears started, so the next tap on the play button calls
            // startVodPlay again.
            4 -> {
                started = false
                player?.stopPlay(false)
                btn_play_video.visibility = View.VISIBLE
                btn_play_video.setImageResource(R.drawable.product_video_play_resume)
            }
            else -> player?.pause()
        }
    }

    private fun togglePlayPause() {
        // Once started, taps switch between pause and resume, and each pause reports progress.
        if (started) {
            if (player != null) {
                if (paused) {
                    paused = false
                    player?.resume()
                    btn_play_video.visibility = View.GONE
                } else {
                    paused = true
                    player?.pause()
                    btn_play_video.visibility = View.VISIBLE
                    btn_play_video.setImageResource(R.drawable.product_video_play_resume)
                    reportProgress()
                }
            }
        } else {
            // When not started, playback restarts from the URL, and the state button is shown
            // while it loads.
            player?.startVodPlay(videoUrl)
            videoStatus = 1
            started = true
            paused = false
            btn_play_video.visibility = View.GONE
            playStateButton?.visibility = View.VISIBLE
        }
    }

    private fun reportProgress() {
        if (sensorBean != null) {
            // The share is formatted with at most two fraction digits in the default locale; for
            // example, progress 30 of max 120 gives attach "25%" and attach2 "120".
            val numberFormat = NumberFormat.getInstance()
            numberFormat.maximumFractionDigits = 2
            val progress = seekBar?.progress ?: 0
            val max = seekBar?.max ?: 0
            val goodScore =
                numberFormat.format(progress.toFloat() / max * 100)
            sensorBean?.attach = "$goodScore%"
            sensorBean?.attach2 = max.toString()
            LiveRepoMgrCommon.report(sensorBean)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        applyFullScreen(this, hasFocus)
    }

    /**
     * 监听按键  音量调节等
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys only refresh the audio icon; the method still returns super.onKeyDown, so
        // the system changes the volume as usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            updateVolumeState(if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 10006 else 10005)
        }
        when (keyCode) {
            // Back returns the result through exit instead of the default finish.
            KeyEvent.KEYCODE_BACK -> {
                exit()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun updateVolumeState(volumeKey: Int): Boolean {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The volume is read before the system applies this key press.
        var current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        LogUtils.d("ProductVideoPlayActivit", "isStreamMute: $current")
        // For volume down, a reading of 0 or 1 shows the muted icon; for volume up, any
        // non-negative reading shows the audio-on icon.
        var mute = when (volumeKey) {
            10006 -> current == 1 || current == 0
            10005 -> current < 0
            else -> current == 1 || current == 0
        }
        if (mute) {
            audioButton?.background =
                ContextGetter.getContext().resources.getDrawable(R.drawable.product_audio_off, null)
        } else {
            // Below API 23 the music stream is unmuted explicitly.
            if (Build.VERSION.SDK_INT < 23) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
            // A key that shows the audio-on icon also unmutes the player, so the two agree.
            if (muted) {
                toggleMute()
            }
            audioButton?.background =
                ContextGetter.getContext().resources.getDrawable(R.drawable.product_audio_on, null)
        }
        return mute
    }

    override fun onPause() {
        super.onPause()
        if (started && !exiting) {
            player?.pause()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The night-mode branches only log; the pad margins are applied again after every
        // configuration change.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> Log.d("ProductVideoPlayActivit",
                "onConfigurationChanged: 暗色模式开启")
            Configuration.UI_MODE_NIGHT_NO -> Log.d("ProductVideoPlayActivit",
                "onConfigurationChanged: 暗色模式关闭")
        }
        adjustPadLayout()
    }

    override fun onResume() {
        super.onResume()
        // Resumes whenever playback was started.
        if (started) {
            player?.resume()
        }
        SystemUiHelper.setNavigationBarColor(this,
            ContextGetter.getContext().resources.getColor(R.color.store_base_transparent))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the players held by VideoPlayManager, but only a player created here is detached,
        // stopped and released with its view.
        VideoPlayManager.clearPlayers()
        if (hasSupportLowMachine) {
            player?.setPlayerView(null as TXCloudVideoView?)
            player?.stopPlay(true)
            play_video_view.onDestroy()
            player = null
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode; a false argument changes
     * nothing, and onWindowFocusChanged applies the flags again when focus returns.
     */
    private fun applyFullScreen(activity: Activity, fullscreen: Boolean) {
        if (fullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val decorView = activity.window.decorView
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    /**
     * Keeps muted, the player's mute setting and the button icon in agreement; updateVolumeState
     * also calls it to unmute.
     */
    private fun toggleMute() {
        if (muted) {
            muted = false
            player?.setMute(false)
            audioButton?.background = ContextCompat.getDrawable(ContextGetter.getContext(),
                R.drawable.product_audio_on)
        } else {
            muted = true
            player?.setMute(true)
            audioButton?.background = ContextCompat.getDrawable(ContextGetter.getContext(),
                R.drawable.product_audio_off)
        }
    }
}
