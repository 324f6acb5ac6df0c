/*
 * Runs a full-screen splash ad over an activity's content view, as a process-wide singleton.
 * attachToActivity inflates and adds the splash layout, the caller sets adDetails and loads media
 * with loadAdVideo or loadAdImage, and startAdExposure starts a five-second fallback timer and
 * plays the video or shows the image. Once the first frame or image is on screen, showSplashAd
 * hides the logo, starts the skip countdown and sets up the ad button. When the countdown ends,
 * either a last-frame transition animation runs or the splash is dismissed. Every ending path goes
 * through dismiss, which notifies listeners, tears the views down and releases everything.
 */
package com.oppo.store.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.TouchDelegate
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.facebook.binaryresource.FileBinaryResource
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.luojilab.component.componentlib.router.Router
import com.oppo.store.ContextGetter
import com.oppo.store.business.base.R
import com.oppo.store.component.service.IGlobalNotificationService
import com.oppo.store.db.entity.dao.SplashDataBeanDao
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.navigationcallback.NavCallbackImpl
import com.oppo.store.entity.SplashAdData
import com.oppo.store.entity.SplashDataBean
import com.oppo.store.util.CountDownTimerUtil
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.oppo.store.util.thread.AppThreadExecutor
import com.oppo.store.util.thread.MainLooper

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 开屏广告视频控制器
 */
class SplashVideoController {

    /**
     * Log tag used by the countdown callbacks.
     */
    private val TAG = "SplashVideoContr"

    /**
     * Resolved from the component Router on first use; stays null if the router has no service of
     * that type or it has a different class.
     */
    private val notificationManager: Lazy<IGlobalNotificationService?> = lazy {
        Router.getInstance().getService(IGlobalNotificationService::class.java.simpleName)
                as? IGlobalNotificationService
    }

    /**
     * Fallback limit in ms: if showSplashAd has not cancelled the overtime timer by then, the
     * overtime listener shows the banner and dismisses the splash.
     */
    private val TIMEOUT_TIME: Long = 5 * 1000     //最多等待广告时间
    private val COUNT_TIME: Long = 1 * 1000        //计时时间
    private val DEF_TIME: Long = 3 * 1000              //默认倒计时时长

    /**
     * Large translationZ so the inflated splash layout draws above its siblings in the content
     * FrameLayout.
     */
    private val VIEW_Z: Float = 10000.0F //图层高度

    /**
     * Copy-on-write, so a listener may add or remove listeners while callbacks iterate over the
     * list.
     */
    private val statusListeners = CopyOnWriteArrayList<IOnSplashStatusListener>()

    //---------------------------------------------------------------------------------------------------------------------------
    //广告
    private val MEDIA_TYPE_IMAGE = 1;  //图片
    /**
     * Compared against adDetails.mediaType in the adDetails setter; no other media type is
     * recognised.
     */
    private val MEDIA_TYPE_VIDEO = 2;  //视频

    /**
     * Set by the deep-link callbacks in onAdClick: true once navigation arrived, false on failure.
     */
    var adArrived: Boolean = false
    /**
     * Reset to false at each startAdExposure call and set to true only when adDetails was present
     * and the exposure event was reported.
     */
    var adExposed: Boolean = false
    /**
     * The setter derives onebShot and mediaType from the new value, so both fall back to false
     * when it is set to null.
     */
    var adDetails: SplashAdData.data.DetailsBean? = null
        set(value) {
            onebShot = value?.isSupportOneShot ?: false
            mediaType = value?.mediaType == MEDIA_TYPE_VIDEO
            field = value
        }
    /**
     * Starts empty, so hasVideoAd stays false until loadAdVideo obtains a non-empty cached path.
     */
    private var videoPath: String? = ""   //下载的视频路径。提供给视频播放
    private var onebShot: Boolean = false //是否支持一镜到底
    private var mediaType: Boolean = false //媒体类型 true 为视频

    /**
     * Handshake with the image loader: set when the splash is due but the bitmap is missing, so
     * the loader shows it as soon as it arrives.
     */
    var waitingForImage = false //图片是否等待展示

    //开屏记录
    private var url: String? = null
    /**
     * Set through setupRecord; saveRecordAsync uses these three fields to update or insert the
     * show-count row for url.
     */
    private var splashRecordDao: SplashDataBeanDao? = null
    private var recordExists: Boolean = false

    //开屏展示前，decorView的系统UI可见性。
    private var originalUiVisibility: Int = 0

    //控件
    private var decorView: View? = null          //decorView
    /**
     * The inflated splash layout; nulled in release, which is why delayed removals capture it in a
     * local first.
     */
    private var rootView: View? = null            //根布局
    /**
     * View the transition animation moves the splash toward; canShowAdVideo needs it to be
     * non-null.
     */
    var targetView: View? = null                  //动画目标控件

    /**
     * Only cleared in release; nothing shown here invokes it.
     */
    var getSplashImageUrlCallback: ((imageUrl: String) -> Unit)? = null

    // 是否完成了广告播放或跳转
    var finished = false

    //视频相关
    var videoView: VideoView? = null                  //视频页面
    /**
     * Created only on API below 24 to grab the last video frame off the main thread.
     */
    var retriever: MediaMetadataRetriever? = null //帧获取
    /**
     * True once the background frame grab has posted back, whether or not it produced a bitmap.
     */
    var frameReady = false       //用于API23-单帧获取后，通知是否显示页面
    /**
     * Set by prepareLastFrame when the countdown ends before the frame grab is done, so the grab's
     * callback starts the animation or dismisses.
     */
    var pendingDisplay = false //是否等待一帧后再展示页面
    /**
     * Decoded ad image; recycled in release.
     */
    var splashBitmap: Bitmap? = null        //图片开屏播放的Bitmap。
    var lastFrameBitmap: Bitmap? = null     //视频最后一帧

    //跳过按钮
    var skipClicked = false
    /**
     * Skip countdown shown on splash_count_down; its finish decides between the transition and
     * dismiss.
     */
    private var countDownTimer: CountDownTimerUtil? = null
    /**
     * Fallback timer of TIMEOUT_TIME; cancelled by showSplashAd or release.
     */
    private var overtimeTimer: CountDownTimerUtil? = null
    private var countDownView: TextView? = null

    //启动准备完毕
    var ready = false

    /**
     * True from attachToActivity until dismiss; listeners can only be added while it is true.
     */
    var active = false

    /**
     * Play handshake between resumeSplash and the prepared callback: -1 means neither has run, 1
     * means exposure asked to play before preparation, 0 means preparation finished first.
     * Whichever runs second starts playback.
     */
    var playState: Int = -1

    //---------------------------------------------------------------------------------------------------------------------------

    interface IOnSplashStatusListener {
        /**
         * 开屏播放结束
         */
        fun onSplashFinish() {}

        //展示MainView
        fun onBannerShow() {}

        //SplashView准备好
        fun onSplashReady() {}
    }

    //开屏动画回调
    private val onAnimationListener = object : SplashViewAnimationController.ISplashAnimationListener {
        // The animation start is when SplashView is reported ready to listeners; the animation end
        // closes the splash.
        override fun onAnimationStart() {
            statusListeners.forEach { it.onSplashReady() }

        }

        override fun onAnimationEnd() {
            dismiss()
        }
    }

    //跳过倒计时监听
    private val countDownListener = object : CountDownTimerUtil.OnCounterDownListener {
        // On countdown end, a one-shot transition is prepared only when canShowAdVideo holds;
        // otherwise the splash closes immediately.
        override fun onFinishCallBack() {
            Log.d(TAG, "onFinishCallBack: ")
            if (canShowAdVideo()) {
                prepareLastFrame()
            } else {
                dismiss()
            }
        }

        // Relies on the timer always passing a non-null remaining time.
        override fun onTickCallBack(l: Long?) {
            showCountDown(l!!)

        }

        override fun onTickCallBack() {

        }

        fun showCountDown(l: Long) {
            // Converts remaining ms to the displayed whole seconds, rounding up: 2400 ms gives
            // 2400/1000 = 2, plus 1 shows "跳过 3".
            val realSeconds = l / COUNT_TIME + 1

            if (countDownView != null) {
                countDownView?.setText(String.format("跳过 %d", realSeconds))
            }
        }
    }

    //超时倒计时监听器
    private val overtimeListener = object : CountDownTimerUtil.OnCounterDownListener {
        // Timeout path: the main content is revealed first and the splash is then closed as a
        // normal dismissal.
        override fun onFinishCallBack() {
            statusListeners.forEach { it.onBannerShow() }
            dismiss()
        }

        override fun onTickCallBack() {
        }

        override fun onTickCallBack(millisUntilFinished: Long?) {
        }
    }


    /**
     * Holds one shared controller; getInstance may return null, while getOrCreate creates and
     * stores a new one when none is stored.
     */
    companion object {

        @Volatile
        private var mInstance: SplashVideoController? = null

        fun getInstance(): SplashVideoController? {
            return mInstance;
        }

        @JvmStatic
        fun getOrCreate(): SplashVideoController {
            if (getInstance() == null) {
                setInstance(SplashVideoController())
            }

            return getInstance()!!
        }

        /**
         * Replaces the stored controller; passing null lets the next getOrCreate build a fresh
         * one.
         */
        fun setInstance(instance: SplashVideoController?) {
            this.mInstance = instance
        }

    }


    /**
     * Countdown length in ms; overwritten by the video duration once prepared, or reset to
     * DEF_TIME for images.
     */
    private var duration: Long = DEF_TIME                     //展示倒计时时间
    /**
     * Shared by the skip text and the ad button, told apart by view id; a skip marks skipClicked
     * so dismiss uses the hide-then-remove path.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.splash_count_down -> {
                skipClicked = true;
                dismiss();

            }
            R.id.ad_button -> onAdClick(v)
        }
    }


    private fun startCountDown() {
        // Rounds duration to whole seconds with HALF_EVEN: 3000 gives 3, 4500 gives 4.5 and rounds
        // to 4, 5500 rounds to 6.
        var second = BigDecimal(duration).divide(BigDecimal(COUNT_TIME), RoundingMode.HALF_EVEN).setScale(1, BigDecimal.ROUND_HALF_UP).intValue()
        var countDownView = rootView?.findViewById<TextView>(R.id.splash_count_down)
        this.countDownView = countDownView
        if (countDownView != null) {
            countDownView.setOnClickListener(clickListener);
            countDownView.setVisibility(View.VISIBLE)
            countDownView.setText(String.format("跳过 %d", second))
            countDownTimer?.cancel()
            // The timer runs for the rounded seconds rather than the raw duration, so the display
            // and the finish time agree.
            countDownTimer = CountDownTimerUtil(second * COUNT_TIME, COUNT_TIME)
            countDownTimer?.setCountDownListener(countDownListener)
            countDownTimer?.start()
        }

    }

    /**
     * Any earlier overtime timer is cancelled first so only one fallback is ever pending.
     */
    private fun startOvertimeTimer() {
        overtimeTimer?.cancel()
        overtimeTimer = CountDownTimerUtil(TIMEOUT_TIME, COUNT_TIME)
        overtimeTimer?.setCountDownListener(overtimeListener)
        overtimeTimer?.start()
    }

    /**
     * Wires VideoView callbacks and loads the cached file; needs videoPath to have been set by
     * loadAdVideo. Frame-grab flags are reset for this new video.
     */
    private fun setupVideoView() {
        frameReady = false
        pendingDisplay = false
        videoView?.let {
            // Runs once per preparation: mutes the player, records the duration for the countdown,
            // and on old APIs starts the last-frame grab.
            it.setOnPreparedListener {
                //视频静音
                it.setVolume(0f, 0f)
                //获取时长
                duration = videoView?.getDuration()?.toLong() ?: 3000

                // Below API 24 the last frame is decoded from the file in the background; duration
                // ms times 1000 gives the microsecond position getFrameAtTime expects.
                if (Build.VERSION.SDK_INT < 24) {
                    AppThreadExecutor.getInstance().execute({
                        //API23-获取帧
                        retriever = MediaMetadataRetriever()
                        retriever?.setDataSource(videoPath)
                        lastFrameBitmap = retriever?.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
                        MainLooper.getInstance().post {
                            frameReady = true
                            if (pendingDisplay) {
                                if (lastFrameBitmap != null) {
                                    startSplashAnimation()
                                } else {
                                    dismiss(false)
                                }
                            }
                        }
                    })
                }

                // Second half of the playState handshake: plays now if exposure already asked for
                // it and the view is still attached, otherwise records that preparation is done.
                if (playState == 1 && rootView != null) {
                    videoView?.start()
                } else {
                    playState = 0
                }
                // Unregisters itself so a later re-preparation does not repeat this setup.
                videoView?.setOnPreparedListener(null)
            }
            // The listed info codes mean frames are rendering, which is when the ad is treated as
            // shown; every info event is reported as handled.
            it.setOnInfoListener { _, what, _ ->
                when (what) {
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START,
                    10100 -> showSplashAd()
                }
                true
            }
            // Playback errors reveal the main content and close the splash as a normal dismissal.
            it.setOnErrorListener { mediaPlayer, what, extra ->
                statusListeners.forEach { it.onBannerShow() }
                dismiss(false)
                false
            }
        }

        // The way audio focus is handled depends on the platform version.
        if (Build.VERSION.SDK_INT >= 26) {
            videoView?.setAudioFocusRequest(0)
        } else {
            val audioManager = ContextGetter.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }

        // Nothing is loaded when videoPath is null.
        videoPath?.let {
            videoView?.setVideoURI(Uri.fromFile(File(it)))
        }


    }

    //初始状态栏颜色和状态栏显示的文本颜色
    private fun setTransparentSystemBars(window: Window?) {
        // Makes the status and navigation bars transparent so the splash can draw behind them.
        if (window == null) return
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = 10000
    }

    /**
     * 开屏是否可以播放视频
     */
    private fun canShowAdVideo(): Boolean {
        // The one-shot transition needs the preparation to be done, ad support, an active
        // controller and both views still present.
        return ready && onebShot && active && rootView != null && targetView != null
    }

    /**
     * True only for a video ad whose file was cached to a non-empty path.
     */
    private fun hasVideoAd(): Boolean {
        return mediaType && !videoPath.isNullOrEmpty()
    }


    /**
     * Records the show, then displays the image after a 100 ms delay if it is already decoded;
     * otherwise it defers to showImageIfReady through waitingForImage.
     */
    private fun showImageSplash() {
        saveRecordAsync()
        var splashImageView = rootView?.findViewById<SimpleDraweeView>(R.id.splash_img_view)
        if (splashBitmap != null) {//图片下载完成了
            splashImageView?.setImageBitmap(splashBitmap)
            splashImageView?.setVisibility(View.VISIBLE);
            splashImageView?.postDelayed({
                duration = DEF_TIME
                showSplashAd()
            }, 100)
        } else {//图片还没完成下载。
            waitingForImage = true
        }
    }

    /**
     * Records the show, notifies the global notification service, then runs the first half of the
     * playState handshake.
     */
    private fun resumeSplash() {
        saveRecordAsync()
        val notificationService = getNotificationService()
        notificationService?.onSplashStart("initSplashController")
        // Starts playback only if the prepared callback already ran (playState no longer -1);
        // otherwise marks that play was requested.
        if (playState != -1 && rootView != null) {
            videoView?.start()
        } else {
            playState = 1
        }
    }

    /**
     * The advert label shows only when its flag is true; the button shows only when the ad has a
     * link.
     */
    private fun setupAdButton() {
        if (adDetails?.isShowAdvertLabel == true) {
            var adTipTv = rootView?.findViewById<View>(R.id.ad_tips_tv)
            adTipTv?.setVisibility(View.VISIBLE);
        }
        if (!adDetails?.link.isNullOrEmpty()) {
            var adButton = rootView?.findViewById<TextView>(R.id.ad_button)
            adButton?.let {
                it.setOnClickListener(clickListener)
                it.setVisibility(View.VISIBLE)

                val delegateArea = Rect();
                it.getHitRect(delegateArea)
                val extend = it.getResources().getDimensionPixelOffset(R.dimen.ad_button_touch_area_extend)
                delegateArea.top = extend
                delegateArea.bottom = extend
                delegateArea.left = extend
                delegateArea.right = extend
                it.setTouchDelegate(TouchDelegate(delegateArea, it))
                // With an empty buttonDesc, the button keeps the text it has from the layout.
                if (!adDetails?.buttonDesc.isNullOrEmpty()) {
                    it.setText(adDetails?.buttonDesc)
                }
            }
        }
    }

    /**
     * Does nothing without a link; otherwise navigates through the deep link, reports the click
     * and closes the splash without waiting for the navigation result.
     */
    private fun onAdClick(view: View) {
        adDetails?.let {
            //检查广告是否有效并跳转
            if (it.link.isNullOrEmpty()) return
            val interpreter = DeepLinkInterpreter(it.link?:"")
            // Assumes the clicked view's context is an Activity.
            interpreter.navigation(view.context as Activity, object : NavCallbackImpl() {
                override fun onArrival(urlInterpreter: DeepLinkInterpreter) {
                    super.onArrival(urlInterpreter)
                    adArrived = true
                }

                override fun onUnArrival(urlInterpreter: DeepLinkInterpreter, msg: String) {
                    super.onUnArrival(urlInterpreter, msg)
                    adArrived = false
                }
            })

            //上报广告点击数据
            it?.let {
                trackAdEvent("storeapp_ad_clk", it)
            }
            //跳出开屏
            dismiss()
        }
    }

    /**
     * Called once content is visible: ends the fallback timer, swaps the logo for the countdown,
     * enters immersive mode and posts onBannerShow to run after the current layout pass.
     */
    private fun showSplashAd() {
        overtimeTimer?.cancel()
        //隐藏logo显示跳过按钮
        rootView?.findViewById<View>(R.id.splash_logo_view)?.setVisibility(View.GONE)
        hideSystemUi()
        startCountDown()
        setupAdButton()
        countDownView?.post {
            statusListeners.forEach { it.onBannerShow() }
        }
    }

    /**
     * Image ads animate at once. Video ads need a last-frame bitmap first so the animation can run
     * on a still image instead of the live video surface.
     */
    private fun prepareLastFrame() {
        //判断是否避免一镜到底
        if (!hasVideoAd()) {
            startSplashAnimation()
            return
        }

        countDownView?.setVisibility(View.GONE);
        // On old APIs, three cases: the frame is ready so the animation starts; the grab finished
        // without a frame so the splash is dismissed; the grab is still running so pendingDisplay
        // lets its callback decide.
        if (Build.VERSION.SDK_INT < 24) {
            if (lastFrameBitmap != null) {
                startSplashAnimation()
            } else if (frameReady) {
                dismiss(false)
            } else {
                pendingDisplay = true
            }
        } else {
            // From API 24 the current video surface is copied with PixelCopy into a bitmap the
            // size of the view. A zero size or copy error makes createBitmap or request throw,
            // which dismisses as a normal dismissal.
            if (videoView == null) {
                dismiss(false)
                return
            }
            try {
                val width = videoView!!.width
                val height = videoView!!.height
                lastFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                // The result is delivered on the video view's handler; only SUCCESS continues to
                // the animation.
                PixelCopy.request(videoView!!, lastFrameBitmap!!, { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        startSplashAnimation()
                    } else {
                        dismiss(false)
                    }

                }, videoView!!.handler)
            } catch (e: Exception) {
                dismiss(false)
            }
        }
    }


    /**
     * Builds a new animation controller each time; the listener reports ready on start and
     * dismisses on end.
     */
    private fun startSplashAnimation() {
        val animationController = SplashViewAnimationController();
        animationController.setAnimationListener(onAnimationListener)

        if (!hasVideoAd()) {
            if (rootView != null && targetView != null) {
                animationController.startAnimation(rootView!!, targetView!!)
            }
        } else {
            var lastFrameImage = rootView?.findViewById<ImageView>(R.id.last_frame_imageView)
            lastFrameImage?.setImageBitmap(lastFrameBitmap)
            lastFrameImage?.setVisibility(View.VISIBLE);
            // After the still frame is shown, a 100 ms delay passes before the video is hidden and
            // the animation starts.
            lastFrameImage?.postDelayed({
                videoView?.setVisibility(View.GONE)
                if (rootView != null && targetView != null) {
                    animationController.startAnimation(rootView!!, targetView!!)
                }
            }, 100)
        }

    }

    /**
     * Runs on a background thread and increments the show count of the row for url, or inserts a
     * row with count 1; exceptions are caught and ignored.
     */
    private fun saveRecordAsync() {
        AppThreadExecutor.getInstance().execute({
            try {
                if (recordExists) {
                    var list = splashRecordDao?.queryRaw("where url=?", url);
                    var record = SplashDataBean();
                    record.setUrl(url);
                    record.setShowTime(System.currentTimeMillis());
                    // Only the first row matching url is used for the id and the previous count; a
                    // null count starts over at 1.
                    record.setId(list?.get(0)?.getId());
                    if (list?.get(0)?.getShowCount() != null) {
                        record.setShowCount(list?.get(0)?.getShowCount()!! + 1);
                    } else {
                        record.setShowCount(1)
                    }
                    splashRecordDao?.update(record);
                } else {
                    var record = SplashDataBean();
                    record.setUrl(url);
                    record.setShowCount(1);
                    record.setShowTime(System.currentTimeMillis());
                    splashRecordDao?.insert(record);
                }
            } catch (e: Exception) {
            }
        })

    }

    /**
     * Only above API 23: adds immersive fullscreen flags to the visibility saved in
     * attachToActivity, so restoreSystemUi can return to it exactly.
     */
    private fun hideSystemUi() {
        if (Build.VERSION.SDK_INT > 23) {
            decorView?.systemUiVisibility = originalUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private fun getNotificationService(): IGlobalNotificationService? {
        return notificationManager.value
    }

    /**
     * Must run before the ad is shown: marks the controller active, saves the decor view and its
     * original UI visibility, then adds the splash layout on top of the content.
     */
    fun attachToActivity(activity: Activity) {
        active = true
        decorView = activity.window.decorView
        var contentView = decorView?.findViewById<FrameLayout>(android.R.id.content);
        originalUiVisibility = decorView?.systemUiVisibility ?: 0

        //初始化开屏布局
        rootView = LayoutInflater.from(activity).inflate(R.layout.splash_video_view, null, false)
        rootView?.translationZ = VIEW_Z
        videoView = rootView?.findViewById(R.id.splash_video_view)
        setupLogoImage()
        videoView?.setOnClickListener(clickListener);
        // The layout is inflated with no parent and added here, so dismiss can later remove it
        // from the same content FrameLayout.
        contentView?.addView(rootView)
        setTransparentSystemBars(activity.window)
    }


    /**
     * Chooses the logo drawable by device brand, falling back to splash_logo_other.
     */
    private fun setupLogoImage() {
        var logoImageView = rootView?.findViewById<ImageView>(R.id.splash_logo_view);
        if (logoImageView == null) return
        var logoRes = if (DeviceInfoUtil.isOppoBrand()) {
            if (DeviceInfoUtil.isOppoSubBrand()) {
                R.drawable.splash_logo_oppo
            } else {
                R.drawable.splash_logo_oppo
            }
        } else if (DeviceInfoUtil.isOnePlusBrand()) {
            R.drawable.splash_logo_one_plus
        } else if (DeviceInfoUtil.isRealmeBrand()) {
            R.drawable.splash_logo_realme
        } else {
            R.drawable.splash_logo_other
        }
        logoImageView.setImageResource(logoRes)
    }


    fun addSplashStatusListener(listener: IOnSplashStatusListener) {
        // Listeners added after dismiss are ignored, since dismiss has already sent onSplashFinish
        // and cleared the list.
        if (!active) return

        statusListeners.add(listener)
    }

    fun removeSplashStatusListener(listener: IOnSplashStatusListener) {
        statusListeners.remove(listener)
    }


    /**
     * Delegates to AdVideoCachePresenter; the returned path is not used here.
     */
    fun cacheVideo(url: String?) {
        AdVideoCachePresenter.getInstance().cacheVideo(url)
    }

    /**
     * 为给定的url配置复写用的开屏记录。
     */
    fun setupRecord(url: String, splashDataBeanDao: SplashDataBeanDao, recordExists: Boolean) {
        // Stores the target for saveRecordAsync; recordExists selects update over insert.
        this.url = url
        this.splashRecordDao = splashDataBeanDao
        this.recordExists = recordExists
    }

    /**
     * 开屏失败时调用
     */
    fun onSplashFailed() {
        // Listeners get onBannerShow even when the splash has already finished; only the dismissal
        // is skipped then.
        statusListeners.forEach { it.onBannerShow() }

        if (finished) return

        dismiss(true)
        decorView?.requestLayout()
    }

    /**
     * 广告曝光，开始展示开屏
     */
    fun startAdExposure() {
        // Entry point once the ad should show. Called after finishing, it only dismisses; with no
        // adDetails it dismisses; otherwise it reports exposure, starts the fallback timer and
        // begins video or image display.
        adExposed = false
        if (finished) {
            dismiss()
            return
        }
        adDetails?.let {
            adExposed = true
            trackAdEvent("storeapp_ad_exp", it)
            startOvertimeTimer()
            // Video is used only when a cached file exists; otherwise the image path is taken even
            // for a video ad.
            if (hasVideoAd()) {
                resumeSplash()
            } else {
                showImageSplash()
            }

        } ?: kotlin.run {
            dismiss()
        }

    }

    //关闭开屏

    /**
     * @param isFailDismiss 由于开屏失败导致关闭时取值为true。 正常关闭时取值为false
     */
    fun dismiss(isFailDismiss: Boolean = false) {
        // Single exit path: resets flags, restores system UI, removes the splash, notifies
        // listeners, then releases resources. isFailDismiss is sent inverted to the notification
        // service as onSplashEnd.
        active = false
        finished = true
        restoreSystemUi()
        // Without a transition, the layout is hidden at once and removed from the content 500 ms
        // later; locals are captured because release nulls the fields first.
        if (skipClicked || !canShowAdVideo()) {
            rootView?.let {
                val decor = decorView
                it.postDelayed({
                    var contentView = decor?.findViewById<FrameLayout>(android.R.id.content);
                    contentView?.removeView(it)
                }, 500)
            }
            rootView?.visibility = View.GONE
        } else {
            // After a transition, the layout is removed at once.
            rootView?.let {
                decorView?.let {
                    var contentView = decorView?.findViewById<FrameLayout>(android.R.id.content);
                    contentView?.removeView(rootView)
                }
            }
        }

        // Listeners are notified before release clears the list.
        statusListeners.forEach { it.onSplashFinish() }
        release()

        getNotificationService()?.onSplashEnd(!isFailDismiss)
    }

    private fun restoreSystemUi() {
        decorView?.systemUiVisibility = originalUiVisibility
    }

    /**
     * Cancels both timers, clears listeners, stops the video, drops view references, recycles both
     * bitmaps and releases the video cache presenter; views are not usable afterwards.
     */
    fun release() {
        //释放
        countDownTimer?.cancel();
        overtimeTimer?.cancel();
        statusListeners.clear()
        videoView?.let {
            it.stopPlayback()
            it.setBackgroundColor(0)
            it.setOnErrorListener(null)
            it.setOnInfoListener(null)
        }
        decorView = null
        getSplashImageUrlCallback = null
        rootView = null
        videoView = null
        targetView = null
        countDownView = null
        splashBitmap?.recycle()
        lastFrameBitmap?.recycle()
        AdVideoCachePresenter.getInstance().release()
    }


    /**
     * Resolves the cached file for the ad video; when no path is returned the video view is left
     * unset and hasVideoAd stays false.
     */
    fun loadAdVideo() {
        if (adDetails == null && !mediaType) return

        videoPath = AdVideoCachePresenter.getInstance().cacheVideo(adDetails?.video)
        if (videoPath.isNullOrEmpty()) {
            return
        }
        setupVideoView()
    }

    /**
     * 上报埋点
     */
    private fun trackAdEvent(events: String, detailsBean: SplashAdData.data.DetailsBean) {
        // Reports the event to two statistics channels using the ad id at position "0".
        val bean = StatisticsBean(
                "301101",
                "102")
                .setPosition("0")                                   //位置
                .setAdId(detailsBean.id.toString());                //广告id
        bean.report();

        var adsData = SensorsBean();
        adsData.setValue("module", ContextGetter.getContext()?.getResources()?.getString(R.string.statistics_open_ad))
        adsData.setValue("adId", detailsBean.id.toString())
        adsData.setValue("adPosition", "0")
        // A missing or empty video URL is reported as an image ad, anything else as video.
        var attach = when (detailsBean.video) {
            null -> "图片"
            "" -> "图片"
            else -> "视频"
        }
        // Records whether the one-shot transition condition holds at the time of the event.
        var attach2 = when (canShowAdVideo()) {
            true -> "展示动画"
            else -> "不展示动画"
        }
        adsData.setValue("attach", attach)
        adsData.setValue("attach2", attach2)
        adsData.setValue("adName", detailsBean.title)
        adsData.setValue("image_weight", detailsBean.seq)
        StatisticsUtil.trackSensorsEvent(events, adsData);
    }

    /**
     * Loads the image off the main thread: when the disk cache already holds the file for a
     * non-gif URL it is decoded directly, otherwise it is fetched through the Fresco pipeline.
     */
    fun loadAdImage() {
        var imageUrl = adDetails?.pic ?: ""
        if (imageUrl.isEmpty()) return

        AppThreadExecutor.getInstance().execute({
            var cacheKey = SimpleCacheKey(imageUrl);
            val binaryResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)
            // Only file-backed cache hits are decoded here; URLs containing "gif" always go
            // through the pipeline.
            if (binaryResource != null && binaryResource is FileBinaryResource && !imageUrl.contains("gif")) {
                AppThreadExecutor.getInstance().executeIo(Runnable {
                    binaryResource.getFile()?.let {
                        splashBitmap = BitmapFactory.decodeFile(it.absolutePath)
                        showImageIfReady()
                    }
                })
            } else {
                val imageRequest = ImageRequest.fromUri(Uri.parse(imageUrl));
                // The subscriber runs on the thread that delivers the result; a failure or a null
                // bitmap ends the splash only if it is already waiting for this image.
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, ContextGetter.getContext()).subscribe(object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        if (waitingForImage) {
                            statusListeners.forEach { it.onBannerShow() }
                            dismiss(false)
                        }
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            // Stores a bitmap created from the delivered one, for showImageIfReady
                            // to display.
                            splashBitmap = Bitmap.createBitmap(bitmap);
                            showImageIfReady()
                        } else {
                            if (waitingForImage) {
                                statusListeners.forEach { it.onBannerShow() }
                                dismiss(false)
                            }
                        }
                    }


                }, CallerThreadExecutor.getInstance())
            }
        })

    }


    /**
     * Second half of the waitingForImage handshake: does nothing if the splash is not yet due,
     * since showImageSplash will display the stored bitmap itself. Otherwise it posts to the main
     * thread and shows the image with the same 100 ms delay.
     */
    private fun showImageIfReady() {
        if (!waitingForImage) return
        MainLooper.getInstance().post(Runnable {
            val splashImageView = rootView?.findViewById<SimpleDraweeView>(R.id.splash_img_view)
            splashImageView?.setImageBitmap(splashBitmap)
            splashImageView?.setVisibility(View.VISIBLE)
            splashImageView?.postDelayed({
                duration = DEF_TIME
                showSplashAd()
            }, 100)
        })
    }
}
