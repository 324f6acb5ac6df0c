/*
 * Plays a muted, non-looping clip in place once the view has stayed fully on screen for more than
 * 200 ms, checking visibility every 50 ms. The constructor registers the view as an observer of
 * the hosting activity's lifecycle and as the player's play listener. prepare stores the URL and
 * callback and starts the polling task. Player events and lifecycle events all end in
 * LiveVideoCallback start or stop calls and hide the loading animation. readyToPlay lets the
 * polling task start playback once per view instance.
 */
package com.oppo.community.core.service.widget.video

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.platform.tools.DeviceUtils
import com.oppo.community.core.service.databinding.ServiceLiveVideoPlayerViewBinding
import com.oppo.community.core.service.util.video.OnPlayListener
import com.oppo.community.core.service.util.video.TencentMediaPlayer
import com.tencent.rtmp.TXVodPlayConfig

class LivePhotoVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), LifecycleEventObserver, OnPlayListener {

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this view.
     */
    val binding: ServiceLiveVideoPlayerViewBinding = ServiceLiveVideoPlayerViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private val mediaPlayer = TencentMediaPlayer()
    var sourceUrl: String = ""
    var callback : LiveVideoCallback? = null

    private val autoLoopTask: AutoLoopTask = AutoLoopTask()

    /**
     * Outside edit mode the context must be an AppCompatActivity, or this cast throws
     * ClassCastException; the player stays muted, non-looping and without autoplay until prepare
     * or playVideo turn autoplay on.
     */
    init {
        if (!isInEditMode){
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }
        mediaPlayer.initPlayer(context)
        mediaPlayer.setMute(true)
        mediaPlayer.setLooping(false)
        mediaPlayer.setAutoPlay(false)
        mediaPlayer.setConfig(TXVodPlayConfig().apply {
            // No preload size: the served LiteAV 9.1 TXVodPlayConfig holds only the buffer size.
            setMaxBufferSize(10)
        })
        mediaPlayer.addOnPlayListener(this)
    }

    private fun setProgressVisibilable(visibilable: Boolean) {
        // Showing starts the loading animation and hiding cancels it, so the animation never runs
        // while the view is GONE.
        binding.videoProgressLoading.run {
            if (visibilable) {
                visibility = View.VISIBLE
                playAnimation()
            } else {
                visibility = View.GONE
                cancelAnimation()
            }
        }
    }
    /**
     * 是否完全可见
     **/
    fun isMostlyVisible(): Boolean {
        // True only when getVisiblePercent returns exactly 100, that is, when the whole height is
        // visible.
        return getVisiblePercent(this) >= 100
    }

    /**
     * Gives the visible share of the view's height as a whole percent, using the locally visible
     * rect; for example, height 400 with rect.top 100 gives 100*(400-100)/400 = 75.
     */
    private fun getVisiblePercent(v: View): Int {
        val rect = Rect()
        val location = IntArray(2)
        val location2 = IntArray(2)
        var finallyResult = 0
        v.getLocalVisibleRect(rect)
        //获取将控件显示在屏幕上Y坐标和X坐标
        v.getLocationOnScreen(location)
        v.getLocationInWindow(location2)
        //获取控件的高度
        val height = v.height
        // Zero unless the view is shown, its visible rect has positive bottom and right, and its
        // screen position starts inside the device's screen size.
        if (v.isShown && rect.bottom > 0 && rect.right > 0 && location[1] < DeviceUtils.getScreenHeight() && location[0] < DeviceUtils.getScreenWidth()) {
            if (rect.top == 0 && rect.bottom == height) {
                finallyResult = 100
            } else if (rect.top > 0) {
                val result = 100 * (height - rect.top) / height
                finallyResult = result
            } else if (rect.bottom in 1 until height) {
                val result = 100 * rect.bottom / height
                finallyResult = result
            } else {
                finallyResult = 100
            }
        } else {
            finallyResult = 0
        }
        return finallyResult
    }

    /**
     * 暂停播放
     */
    fun pausePlayback(){
        // Seeks to 0 before pausing, so the clip is left at its start, then reports a stop and
        // hides the loader.
        mediaPlayer.seekTo(0f)
        mediaPlayer.pause()
        callback?.onPlaybackStop()
        setProgressVisibilable(false)
    }


    override fun onDetachedFromWindow() {
        // Removes the observer added in init, using the same activity cast.
        super.onDetachedFromWindow()
        (context as AppCompatActivity).lifecycle.removeObserver(this)
    }

    /**
     * 定时状态检查任务
     */
    inner class AutoLoopTask : Runnable {
        /**
         * Each tick compares the current full visibility with the previous tick. The first visible
         * tick records the time; later visible ticks start playback once more than 200 ms have
         * passed and readyToPlay is still set; any hidden tick resets the timer. Example: visible
         * at 0 ms, ticks every 50 ms, playback starts on the 250 ms tick.
         */
        override fun run() {
            val isVisible = isMostlyVisible()
            if (isVisible && !wasVisible) {
                //可见起始时间
                visibleSinceTime = System.currentTimeMillis()
            } else if (isVisible && wasVisible) {
                //完全可见 100% 保持 200毫秒
                if ((System.currentTimeMillis() - visibleSinceTime) > 200 && readyToPlay) {
                    // Cleared before playing, so later ticks never start the clip again.
                    readyToPlay = false
                    mediaPlayer.playInView(sourceUrl, binding.videoView)
                }
            } else { // not visible
                visibleSinceTime = 0
            }
            wasVisible = isVisible
            // Re-posts itself on this view's handler, keeping the 50 ms loop going.
            postDelayed(this, 50.toLong())
        }
    }

    /**
     * State shared only with AutoLoopTask; zero means no visible run is being timed.
     */
    private var visibleSinceTime: Long = 0 //可见起始时间
    private var readyToPlay = true // 是否准备就绪
    private var wasVisible = false // 可见状态

    /**
     * Pause rewinds and reports a stop through pausePlayback; destroy only stops the player and
     * sends no callback.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            pausePlayback()
        }else if (event == Lifecycle.Event.ON_DESTROY){
           mediaPlayer.stop()
        }
    }

    override fun prepared() {

    }

    override fun onError() {
        // Playback errors are reported to the callback as an ordinary stop.
        callback?.onPlaybackStop()
        setProgressVisibilable(false)
    }

    override fun onVideoStart() {
        // The only path that reports a start to the callback.
        callback?.onPlaybackStart()
        setProgressVisibilable(false)
    }

    override fun onVideoStop() {
        callback?.onPlaybackStop()
        setProgressVisibilable(false)
    }

    override fun onPlayProgress(currentPosition: Long, duration: Long) {

    }

    override fun reConnected() {
    }

    /**
     * The player does not loop, so completion ends playback and is reported as a stop.
     */
    override fun onCompletion() {
        callback?.onPlaybackStop()
        setProgressVisibilable(false)
    }

    /**
     * Unlike pausePlayback, this stops the player without seeking.
     */
    fun stopPlayback(){
        mediaPlayer.stop()
        callback?.onPlaybackStop()
        setProgressVisibilable(false)
    }

    /**
     * With needStartTask false, autoplay stays off and no polling starts, so playback starts only
     * through play or playVideo; post runs the first tick after the current message queue.
     */
    fun prepare(sourceUrl: String, callback: LiveVideoCallback, needStartTask: Boolean = true){
        this.sourceUrl = sourceUrl
        this.callback = callback
        if(needStartTask) {
            mediaPlayer.setAutoPlay(true)
            post(autoLoopTask)
        }
    }

    fun play() {
        // Leaves the autoplay setting as it is.
        mediaPlayer.playInView(sourceUrl, binding.videoView)
    }

    fun playVideo(){
        // Turns autoplay on first, as prepare does when it starts the task.
        mediaPlayer.setAutoPlay(true)
        mediaPlayer.playInView(sourceUrl, binding.videoView)
    }

}
