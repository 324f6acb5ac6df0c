/*
 * Shows a marketing announcement popup built from an AnnounceDialogBean, as a static image, a
 * normal video through VideoPlayerWrapper, or a transparent SFXPlayer video, with an optional
 * reservation button and an auto-close countdown. The constructor reads remote config, inflates
 * the layout and sets up a full-window transparent panel. show() then calls updateVideoStatus,
 * which sets up the close buttons, reservation button and layout and starts playback. Player
 * callbacks move the shared videoState toward 5, reveal the fallback image, bind the button and
 * start the countdown. Outside code calls pauseVideo and resumeVideo, and dismiss4 can run a close
 * animation toward the home page before the real dismissal.
 */
package com.oppo.store.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.example.sfxplayer.model.DataInfo
import com.example.sfxplayer.model.VideoInfo
import com.example.sfxplayer.player.SFXPlayer
import com.example.sfxplayer.player.SfxScaleType
import com.heytap.store.base.core.util.CountDownTimerUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.reserve.OStoreReserveManager
import com.heytap.store.business.reserve.callback.IReserveActionResultCallBack
import com.heytap.store.business.reserve.entity.ReserveReportData
import com.heytap.store.business.reserve.entity.ReserveRequestData
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerView
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper
import com.heytap.store.product.service.IProductService
import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.bean.FloatDialogReservation
import com.oppo.store.config.CommonGlobalConfigViewModel
import com.oppo.store.main.R
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.AnnounceDialogAnimUtil
import com.oppo.store.util.popupcontroller.base.PopupDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.math.roundToInt

/**
 * The banner bean is read throughout and is also written to: loadConfig may set isDisableSfxVideo
 * and setPreview sets isPreview, so anyone else holding the same instance sees those flags.
 */
class AnnounceDialog(context: Context, val banner: AnnounceDialogBean) :
    PopupDialog(context) {

    /**
     * When true, adjustLayoutForLargeScreen leaves the container's own dimension ratio in place
     * instead of applying videoRatio.
     */
    var isVideoRatioClose: Boolean = false

    /**
     * ConstraintLayout dimensionRatio string applied to the video container on screen types 600
     * and 840; loadConfig replaces it with the remote value when one exists.
     */
    var videoRatio: String = "3:4"

    /**
     * Gate for pauseVideo and resumeVideo; when false both return at once, so an outside pause or
     * resume has no effect on playback.
     */
    var isVideoResume: Boolean = true

    /**
     * Margin in dp that adjustLayoutForLargeScreen converts to px and uses as both the top and
     * bottom margin on pad windows that are not split.
     */
    var videoMargin: Int = 120

    /**
     * 视频播放状态 , 1是默认状态 未开始 , 2 : 开始播放 , 3 已经暂停 , 4 准备兜底图 , 5播放完毕
     */
    var videoState: Int = 1
    /**
     * Created only by startNormalVideo, while sfxPlayer is created only by startSfxVideo;
     * updateVideoStatus picks one of the two by banner.isSfxVideo.
     */
    var videoPlayer: VideoPlayerWrapper? = null
    var sfxPlayer: SFXPlayer? = null
    /**
     * Created on the first startCloseCountdown call and reused afterwards; dismiss4 and dismiss
     * cancel it and set it back to null.
     */
    private var closeCountDownTimer: CountDownTimerUtil? = null
    /**
     * This class only reads it; while it stays false, every dismiss4 call resets
     * AnnounceDialogManagement.
     */
    var isDismissHandled = false
    /**
     * Blocks updateVideoStatus from running its setup again once playback has started; image-only
     * banners never set it.
     */
    var hasShowVideo: Boolean = false
    /**
     * Holds the video-style Glide preload; while it is non-null loadImage returns early, so that
     * bitmap is fetched at most once, and the dismiss listeners dispose it.
     */
    var preloadDisposable: Disposable? = null

    init {
        // Config is read before any layout work so the ratio, margin and resume fields hold their
        // remote values by the time they are used.
        loadConfig()

        //视频全屏化
        var rootView =
            LayoutInflater.from(context).inflate(R.layout.dialog_announce, null)
        // Caps the full-screen video width on non-small screens. Example: on a 1600x2560 window,
        // 1600/2560=0.625 is above 432/896≈0.482, so the width becomes 2560×0.482≈1234 px; on a
        // 1080x2400 phone the ratio is 0.45, so the width is left unchanged.
        if (!OStoreScreenAdapterUtil.isSmallScreen(context)) {
            val height = DisplayUtil.getFullScreenHeight()
            val width = DisplayUtil.getFullScreenWidth()
            // A height of 0 or less skips the ratio test and avoids dividing by zero.
            if (height > 0) {
                //长视频 设置为同一比例
                if (width / height.toFloat() > (432f / 896)) {
                    val videoView:View = rootView.findViewById(R.id.normal_full_media_video_ly)
                    videoView.layoutParams.width =
                        (height.toFloat() * (432f / 896f)).toInt()
                }
            }
        }
        setContentView(rootView)
        setupWindow()
    }

    /**
     * 隐藏预约按钮
     */
    private fun hideReserveButton() {
        val reserveButton: ReserveAnimationButtonView =
            findViewById(R.id.reserveAnimationButton)
        reserveButton.visibility = View.GONE
    }

    private fun loadConfig() {
        // If the device API level is below the configured level (default 28), SFX video is marked
        // disabled. Example: an API 26 device sets the flag, while on API 30 the flag is left as
        // it was; it is never set back to false here.
        val disableSdkVersion = CommonGlobalConfigViewModel.getIntConfig(
            "common_config",
            "SFX_DISABLE_OS_LEVEL",
            28
        )

        if (Build.VERSION.SDK_INT < disableSdkVersion) {
            banner.isDisableSfxVideo = true
        }

        // Each config read passes the field's current value as the default, so a missing key keeps
        // the built-in value.
        isVideoResume = CommonGlobalConfigViewModel.getSwitchConfig(
            "common_config",
            "COMMON_AD_VIDEO_RESUME",
            isVideoResume
        )

        videoRatio = CommonGlobalConfigViewModel.getStringConfig(
            "common_config",
            "COMMON_AD_VIDEO_RATIO",
            videoRatio
        )

        isVideoRatioClose = CommonGlobalConfigViewModel.getSwitchConfig(
            "common_config",
            "COMMON_AD_VIDEO_RATIO_CLOSE",
            isVideoRatioClose
        )

        videoMargin = CommonGlobalConfigViewModel.getIntConfig(
            "common_config",
            "COMMON_AD_VIDEO_MARGIN",
            videoMargin
        )
    }

    /**
     * 是否是手势条样式
     */
    private fun isGestureBarStyle(): Boolean {
        // Style flags are encoded as tags inside banner.title; a null title turns every flag off.
        return banner.title?.contains("&高于手势栏") ?: false
    }

    /**
     * 是否隐藏关闭按钮
     */
    private fun isHideCloseStyle(): Boolean {
        // Unlike the other two tags, this one only matches at the very end of the title, so any
        // text after it disables the style.
        return banner.title?.endsWith("&隐藏关闭") ?: false
    }

    /**
     * 是否是图片填充模式
     */
    private fun isImageFillStyle(): Boolean {
        return banner.title?.contains("&图片填充") ?: false
    }

    /**
     * Chooses one of three ways to fill imageView. A nine-patch decode runs for fill-style banners
     * with a local file. A blocking Glide fetch sized to the view runs for measured video-style
     * banners. Otherwise ImageLoader loads from the file or the URL. invisibleLoad decides whether
     * a video-style bitmap stays hidden when it arrives.
     */
    private fun loadImage(imageView: ImageView, invisibleLoad: Boolean = true) {
        if (preloadDisposable != null) {
            return
        }
        val file = banner.localImgFile
        // The nine-patch path needs both a downloaded local file and the fill-style title tag; a
        // remote-only image never takes it.
        if (file != null && isImageFillStyle()) {
            preLoadNineBitmap(imageView, file)
        } else if (banner.isVideoStyle && imageView.width != 0 && imageView.height != 0) {
            // Runs on the io scheduler because submit().get() blocks until Glide has decoded a
            // center-cropped bitmap at exactly the view's pixel size; the local file is preferred
            // over banner.pic.
            val o = Observable.create<Bitmap> {
                val bReFile = banner.localImgFile
                val glideRequest = Glide.with(context.applicationContext).asBitmap()
                    .run {
                        if (bReFile != null) {
                            load(bReFile)
                        } else {
                            load(banner.pic)
                        }
                    }
                val width = imageView.width
                val height = imageView.height
                LogUtils.d("AnnounceDialog preLoadImageBitmap file is $bReFile width is $width  height is $height")
                val reserveTarget =
                    glideRequest.dontAnimate().centerCrop().submit(imageView.width, imageView.height)
                // get() throws if the load fails; the exception reaches the error consumer, which
                // only logs it, and the image stays empty.
                val bitmap = reserveTarget.get()
                LogUtils.d("AnnounceDialog preLoadImageBitmap 获取完成 $it")
                it.onNext(bitmap)
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Storing the subscription makes later loadImage calls return early and lets the
            // dismiss listeners cancel a load that is still running.
            preloadDisposable = o.subscribe({
                val bitmap = it as Bitmap?
                LogUtils.d("AnnounceDialog preLoadImageBitmap 准备展示 $it")
                // When the bitmap arrives during playback it is set while the view is hidden, so
                // showFallbackImage can later reveal it without waiting on a load.
                if (banner.isVideoStyle && invisibleLoad) {
                    imageView.visibility = View.INVISIBLE
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                }
            }, {
                LogUtils.d("AnnounceDialog preLoadImageBitmap error $it")
            })
        } else {
            if (file != null) {
                ImageLoader.fromFile(file).load(imageView)
            } else {
                ImageLoader.fromUrl(banner.pic).load(imageView)
            }
        }
    }

    /**
     * 预加载 . 9图bitmap
     */
    private fun preLoadNineBitmap(imageView: ImageView, file: File) {
        // decodeFile returns null for an unreadable file; then nothing is emitted and the image
        // view is left unchanged.
        val observable = Observable.create<Bitmap> {
            val decodeFile = BitmapFactory.decodeFile(file.absolutePath)
            if (decodeFile != null) {
                it.onNext(decodeFile)
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe { bitmap ->
            val chunk = bitmap.ninePatchChunk
            // If the decoded bitmap carries no valid nine-patch chunk, it is set as a plain
            // bitmap; together with the FIT_XY scale type that updateVideoStatus sets, it is then
            // stretched as a whole.
            val isNinePatchChunk = NinePatch.isNinePatchChunk(chunk)
            LogUtils.d("AnnounceDialog preLoadImageBitmap 准备展示 $bitmap  是否.9 图 $isNinePatchChunk chunk is $chunk ")
            if (isNinePatchChunk) {
                val bitmapDrawable = NinePatchDrawable(
                    imageView.context.resources,
                    bitmap,
                    chunk,
                    Rect(), null
                )
                // The drawable is scaled to the screen's densityDpi, so its stretch regions and
                // borders match the display density instead of the bitmap's own density.
                val densityDpi = imageView.resources.displayMetrics.densityDpi
                bitmapDrawable.setTargetDensity(densityDpi)
                LogUtils.d("AnnounceDialog preLoadImageBitmap 获取到手机密度 $densityDpi")
                imageView.setImageDrawable(bitmapDrawable)
            } else {
                imageView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Makes the view visible before loading and passes invisibleLoad=false, so a bitmap that
     * arrives late is shown rather than hidden.
     */
    private fun showFallbackImage(imageView: ImageView) {
        LogUtils.d("AnnounceDialog 准备预先展示兜底图样式 $imageView")
        imageView.visibility = View.VISIBLE
        loadImage(imageView, false)
    }

    /**
     * 上报预约 sensors 数据
     */
    private fun reportReserveEvent(event: String) {
        // Banners without reservation info report nothing.
        val appointGoodsInfo = banner.appointGoodsInfo
        if (appointGoodsInfo != null) {
            reportReserveSensors(event, appointGoodsInfo)
        }
    }

    /**
     * 调整大屏、中屏下的视频布局
     */
    private fun adjustLayoutForLargeScreen(view: View?): Unit {
        // Only screen types 600 and 840 are adjusted; all other types keep the layout from XML.
        if (view == null || view?.context == null) {
            return
        }
        val context = view.context
        val screenType = OStoreScreenAdapterUtil.getScreenType(context)
        if (screenType != 600 && screenType != 840) {
            return
        }
        // Only a ConstraintLayout parent is adjusted; other layout params are left untouched.
        val layoutParams = view.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            LogUtils.d("AnnounceDialog 进入了大屏，中屏的判断模式")
            //需要区分动态的比例参数
            if (!isVideoRatioClose) {
                layoutParams.dimensionRatio = videoRatio
            }
            //如果是平板 , 折叠屏的的判断
            if (DisplayUtil.isPadWindow() && !DisplayUtil.isRealSpitWindow()) {
                LogUtils.d("AnnounceDialog 折叠屏的的判断")
                val marginPx = SizeUtils.dp2px(videoMargin.toFloat())
                layoutParams.topMargin = marginPx
                layoutParams.bottomMargin = marginPx
            }
        }
    }

    /**
     * 控制全屏商品的大屏 中屏的适配；
     */
    private fun adjustFullScreenLayout() {
        // Only full-screen banners are adjusted. The image layout is constrained start-to-start
        // and end-to-end to the video container so the two line up horizontally;
        // onConfigurationChanged repeats this.
        if (banner.isFullScreen) {
            val view: View = getVideoContainer()
            adjustLayoutForLargeScreen(view)

            val imageView = findViewById<View>(R.id.dialog_img_layout)
            val layoutParams = imageView?.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.startToStart = view.id
                layoutParams.endToEnd = view.id
            }
        }
    }

    /**
     * 设置弹窗窗口
     */
    private fun setupWindow() {
        // The gesture-bar style leaves out LAYOUT_HIDE_NAVIGATION, so content is not laid out
        // behind the navigation bar and stays above the gesture bar; both styles are immersive and
        // request a light status bar.
        val systemUiVisibility =
            if (isGestureBarStyle()) {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        window?.decorView?.systemUiVisibility = systemUiVisibility
        val decorView: FrameLayout? = window?.decorView as? FrameLayout
        // With clipping turned off on the decor view, its children may draw outside their own
        // bounds.
        decorView?.setClipChildren(false)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The attributes are changed on the copy held in lp and only take effect when they are
        // assigned back to the window below.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setNavigationBarColor(Color.TRANSPARENT) // 设置底部导航栏的颜色
        window?.statusBarColor = Color.TRANSPARENT // 设置顶部状态栏的颜色
        window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        // 允许内容延伸到短边的刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window?.attributes = lp
        // The window dim is set to zero and the darkening comes from the mask color background;
        // dismiss4 later clears this background to transparent during the linkage animation.
        window?.setDimAmount(0f) // 背景透明度
        val color =
            context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_mask2)
        window?.setBackgroundDrawable(ColorDrawable(color))
    }

    /**
     * 显示静态的图片
     */
    private fun showStaticFallback(imageView: ImageView) {
        // The container becomes INVISIBLE rather than GONE, so it keeps its size and the image
        // layout constraints that point at it still resolve.
        showFallbackImage(imageView)
        imageView.visibility = View.VISIBLE
        getVideoContainer().visibility = View.INVISIBLE
    }

    /**
     *  播放普通的视频
     */
    private fun startNormalVideo(imageView: ImageView) {
        // hasShowVideo is set before the null check on localVideo, so a banner without a local
        // video still blocks any later setup run.
        hasShowVideo = true
        val localVideo = banner.localVideo ?: return
        //显示视频和图片
        getVideoContainer().visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        // Full-screen banners inflate the stub inside normal_full_media_video_ly; windowed banners
        // first reveal normal_media_video_ly and inflate its stub. A stub can be inflated only
        // once, and the hasShowVideo guard keeps this method from running twice.
        val videoViewStub = if (banner.isFullScreen) {
            findViewById<ViewStub>(R.id.normal_full_media_video)
        } else {
            findViewById<View>(R.id.normal_media_video_ly).visibility = View.VISIBLE
            findViewById<ViewStub>(R.id.normal_media_video)
        }
        val videoWrapper = VideoPlayerViewWrapper()
        videoWrapper.inflateStub(videoViewStub)
        videoPlayer = VideoPlayerWrapper(context).apply {
            this.setLooping(false)
        }
        videoPlayer?.setPlayerViewWrapper(videoWrapper)
        if (banner.isFullScreen == true) {
            videoPlayer?.setRenderMode(0)
        } else {
            videoPlayer?.setRenderMode(1)
        }
        LogUtils.d("AnnounceDialog 开始播放视频 url 为$localVideo")
        videoPlayer?.setVideoUrl(localVideo)
        videoPlayer?.setPlayWhenReady(true)
        // Playback starts muted and on its own as soon as the player is ready.
        videoPlayer?.setMute(true)
        videoPlayer?.setVodListener2(object : VideoPlayerView.ITXVodPlayListener {
            override fun onPlayEvent(videoView: VideoPlayerView?, event: Int, param: Bundle?) {
                val constants = VideoPlayerConstants
                // When the video ends, state becomes 5 unless it was paused (3); in both cases the
                // static image, the reservation button and the auto-close countdown follow.
                if (event == constants.PLAY_EVT_PLAY_END) {//播放结束
                    LogUtils.d("AnnounceDialog  正常视频 播放完成")
                    if (videoState != 3) {
                        videoState = 5
                    }
                    showStaticFallback(imageView)
                    if (banner.appointGoodsInfo != null) {//按钮预约
                        bindReserveButton()
                    }
                    startCloseCountdown()
                } else if (event == constants.PLAY_EVT_PLAY_PROGRESS) {
                    // A missing bundle or key yields 0, which fails the progress > 0 test.
                    val duration = param?.getInt("EVT_PLAY_DURATION_MS", 0) ?: 0//总播放时长
                    val progress = param?.getInt("EVT_PLAY_PROGRESS_MS", 0) ?: 0 //已播放的时长
                    LogUtils.d("AnnounceDialog  正常的视频 播放进度 : $progress 总进度 : $duration")
                    if (progress > 0 && (videoState != 5 && videoState != 3 && videoState != 5)) {
                        LogUtils.d("AnnounceDialog  预加载展示 正常的视频 播放进度 : $progress 总进度 : $duration")
                        videoState = 5
                        showFallbackImage(imageView)
                    }
                }
            }

            override fun onNetStatus(p0: VideoPlayerView?, p1: Bundle?) {
            }

        })
        // This listener replaces any dismiss listener set earlier. It cancels the preload and
        // fully stops and destroys the player, unlike pauseVideo's stopPlay(false).
        setOnDismissListener {
            LogUtils.d("AnnounceDialog 插屏权益对话框关闭，释放播放器")
            preloadDisposable?.dispose()
            videoPlayer?.stopPlay(true)
            videoPlayer?.onDestroy()
        }
    }

    /**
     * 绑定按钮视图
     */
    private fun bindReserveButton() {
        // Nothing is bound when the banner carries no reservation info.
        val appointGoodsInfo = banner.appointGoodsInfo ?: return

        val reserveButton: ReserveAnimationButtonView =
            findViewById(R.id.reserveAnimationButton)
        val reserveLayout = findViewById<View>(R.id.reserveAnimationLayout)
        reserveButton.visibility = View.VISIBLE
        // Full-screen banners place the button layout 20 dp above the guideline with a 170x40 dp
        // button; windowed banners place it 35 dp above the close button with a 280x52 dp button.
        // The casts expect those parent layout types.
        if (banner.isFullScreen == true) {
            (reserveLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = R.id.guideline
                bottomMargin = SizeUtils.dp2px(20f)
            }
            (reserveButton.layoutParams as LinearLayout.LayoutParams).apply {
                width = SizeUtils.dp2px(170f)
                height = SizeUtils.dp2px(40f)
            }
        } else {
            (reserveLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToTop = R.id.dialog_delete
                bottomMargin = SizeUtils.dp2px(35f)
            }
            (reserveButton.layoutParams as LinearLayout.LayoutParams).apply {
                width = SizeUtils.dp2px(280f)
                height = SizeUtils.dp2px(52f)
            }
        }
        // A solid button color wins when it is set; only when it is null or empty is the gradient
        // used.
        if (appointGoodsInfo.appointButtonColor.isNullOrEmpty()) {
            reserveButton.setAppointGradientColor(appointGoodsInfo.appointButtonGradientColor)
        } else {
            reserveButton.setAppointButtonColor(appointGoodsInfo.appointButtonColor)
        }
        // The booked flag is read once here, and the click handler uses this snapshot. Booked
        // banners show appointButtonText (default "立即预约"); others show appointButtonMakeText
        // (default "立即前往").
        val appointGoodsBooked = appointGoodsInfo.isBooked
        val reserveButtonText = if (appointGoodsBooked) {
            banner.appointGoodsInfo?.appointButtonText ?: "立即预约"
        } else {
            banner.appointGoodsInfo?.appointButtonMakeText ?: "立即前往"
        }
        reserveButton.setAppointText(reserveButtonText)
        reserveButton.setAppointTextColor(appointGoodsInfo.appointButtonTextColor)

        val tvReserve = findViewById<TextView>(R.id.tvReserve)
        if (appointGoodsInfo.bookNumDesc.isNullOrEmpty()) {
            tvReserve.visibility = View.GONE
        } else {
            tvReserve.visibility = View.VISIBLE
            tvReserve.text = appointGoodsInfo.bookNumDesc
            // Color.parseColor throws on a malformed string; runCatching swallows that, and the
            // text keeps its default color.
            appointGoodsInfo.bookNumColor?.let {
                runCatching {
                    tvReserve.setTextColor(Color.parseColor(it))
                }
            }
        }
        // For booked banners a click reports the event and requires an Activity context, otherwise
        // it returns silently. It then logs in and reserves. A failed login, or a reservation
        // result with non-null data, triggers the same action as tapping the image. Unbooked
        // banners trigger that action directly.
        reserveButton.setOnClickListener {
            //插屏预约点击的逻辑
            if (appointGoodsBooked) {
                reportReserveEvent("ReserveClick")
                LogUtils.d("AnnounceDialog  网络请求预约，并且成功要弹出toast")
                val activity = it.context as? Activity
                if (activity == null) {
                    return@setOnClickListener
                }
                UserCenterProxy.getInstance().loginWithOptions(false, object : ILoginCallback {
                    override fun onLoginFailed() {
                        findViewById<View>(R.id.dialog_img_layout).performClick()
                    }

                    override fun onLoginSuccessed() {
                        // These report parameters carry the same keys and values as
                        // reportReserveSensors.
                        val parms = arrayListOf<Pair<String, String>>()
                        parms.add("module" to "商品")
                        parms.add("reserve_type" to "短信预约")
                        parms.add("reserve_place" to "插屏广告")
                        parms.add("res_activity_id" to appointGoodsInfo.reserveActivityId.toString())
                        parms.add("activity_name" to appointGoodsInfo.reserveActivityName.toString())
                        OStoreReserveManager.reserve(
                            activity, ReserveRequestData(
                                2,
                                "首页-推荐", "插屏广告组件预约", null, appointGoodsInfo.reserveActivityId.toString(), appointGoodsInfo.reserveActivityName.toString(), ReserveReportData(parms)
                            )
                        , object : IReserveActionResultCallBack {
                            override fun onActionResult(code: Int, data: Any?) {

                                // Only non-null result data triggers the image action; the result
                                // code is ignored.
                                if (data != null){
                                    findViewById<View>(R.id.dialog_img_layout).performClick()
                                }


                            }
                        })
                    }
                })

            } else {
                //按钮打开声明
                findViewById<View>(R.id.dialog_img_layout).performClick()
            }
        }
    }

    /**
     * 播放透明视频
     */
    private fun startSfxVideo(imageView: ImageView) {
        // Unlike startNormalVideo, a null localVideo returns here before hasShowVideo is set.
        val localVideo = banner.localVideo ?: return
        hasShowVideo = true
        val videoContainer: ViewGroup =
            findViewById(if (banner.isFullScreen) R.id.normal_full_media_video_ly else R.id.announce_video_ly)
        videoContainer.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
        sfxPlayer = SFXPlayer.Builder(context, null)
            .looping(false)
            .muted(true)
            .build()
        // With stay-frame on (default true), the player holds the last frame and no fallback image
        // is shown at the end.
        val stay = CommonGlobalConfigViewModel.getSwitchConfig(
            "common_config",
            "COMMON_AD_STAY_LAST_FRAME",
            true
        )//是否采用定帧配置
        sfxPlayer?.setStayFrame(stay)
        // Events with a zero frame count or fps are ignored. Events are also ignored once the
        // state is paused (3) or finished (5). UI work is posted to the image view's thread.
        sfxPlayer?.setOnProgress { frame, count, fps ->
            if (count == 0 || fps == 0) {
                return@setOnProgress
            }
            if (videoState != 3 && videoState != 5) {
                // In stay mode, reaching the last frame finishes the ad: state 5, the reservation
                // button and the countdown, with the frozen frame left on screen.
                if (stay && frame >= count) {//采用定帧且已到最后一帧
                    LogUtils.d("AnnounceDialog 插屏广告 透明视频定帧")
                    imageView.post {
                        videoState = 5
                        if (banner.appointGoodsInfo != null) {//按钮预约
                            bindReserveButton()
                        }
                        startCloseCountdown()
                    }
                } else if (!stay) {
                    // Without stay mode, the image is revealed when fewer than round(delTime×fps)
                    // frames remain. Example at 30 fps: full screen gives round(4.5)=5 frames,
                    // windowed gives round(5.4)=5. The bitmap is preloaded once (state 4) while
                    // more than 0.3×30=9 frames remain.
                    val delTime = if (banner.isFullScreen) 0.15 else 0.18
                    if ((count - frame) < (delTime * fps).roundToInt()) {//播放到尾部的时候 , 展示图片
                        if (videoState != 5) {
                            imageView.post {
                                videoState = 5
                                LogUtils.d("AnnounceDialog VIDEO_PRE_COMPLETE 透明视频 播放进度 : $frame 总进度 : $count fps : $fps 准备进行兜底show")
                                showFallbackImage(imageView)
                            }
                        }
                    } else if ((count - frame) > fps * 0.3 && videoState != 4) {
                        imageView.post {
                            videoState = 4
                            LogUtils.d("AnnounceDialog VIDEO_PRE_BITMAP 透明视频 播放进度 : $frame 总进度 : $count fps : $fps 准备兜底图bitmap")
                            loadImage(imageView)
                        }
                    }
                }
            }
        }
        // Completion is ignored after a pause (state 3). If the dialog is no longer showing, the
        // state still becomes 5 but no view is touched.
        sfxPlayer?.setOnComplete {
            imageView.post {
                if (videoState != 3) {
                    videoState = 5
                    LogUtils.d("AnnounceDialog  透明视频 播放完成")
                    if (!isShowing) {
                        return@post
                    }
                    showStaticFallback(imageView)
                    if (banner.appointGoodsInfo != null) {//按钮预约
                        bindReserveButton()
                    }
                    startCloseCountdown()
                }
            }
        }
        // The SFX foreground view is removed from any earlier parent first, because adding a view
        // that already has a parent throws.
        val videoView = sfxPlayer?.foregroundView
        val parent = videoView?.parent
        if (parent is ViewGroup) {
            parent.removeView(videoView)
        }
        videoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The local file goes into the second VideoInfo; the first is built with an empty path.
        val videoInfo = VideoInfo("", null)
        val videoInfo1 = VideoInfo(localVideo, null)
        val dataInfo = DataInfo(videoInfo, videoInfo1, null, null, null, 1)
        // Full-screen banners crop to fill the container; windowed banners fit the whole frame
        // inside it.
        sfxPlayer?.scaleType = if (banner.isFullScreen) SfxScaleType.CENTER_CROP else SfxScaleType.FIT_CENTER
        sfxPlayer?.loadData(dataInfo)
        setOnDismissListener {
            LogUtils.d("AnnounceDialog 插屏权益对话框关闭，释放播放器")
            preloadDisposable?.dispose()
            sfxPlayer?.release()
        }
    }

    /**
     * 自动关闭
     */
    private fun dismissWithoutCrowd() {
        // The auto-close countdown dismisses through dismiss4 with isCrowdOut=false.
        dismiss4(false)
    }

    /**
     * 开始倒计时
     */
    private fun startCloseCountdown() {
        // Only banners with isCloseAuto == true count down; null counts as off.
        if (banner.isCloseAuto != true) {
            return
        }
        //开始倒计时
        closeCountDownTimer?.cancel()
        val closeTime = banner.closeTime
        if (closeCountDownTimer == null) {
            closeCountDownTimer = CountDownTimerUtil(closeTime.toLong(), 1000, object : CountDownTimerUtil.OnCounterDownListener {
                override fun onCountDownTick(millisUntilFinished: Long?) {
                }

                override fun onCountDownStart() {
                }

                override fun onCountDownFinish() {
                    dismissWithoutCrowd()
                }

            })
        }
        closeCountDownTimer?.start()
        val closeImage =
            findViewById<CloseCountDownImageView>(if (banner.isFullScreen) R.id.dialog_full_screen_delete else R.id.dialog_delete)
        closeImage.startCountDown(closeTime)
    }

    /**
     * 是否有视频
     */
    private fun hasVideo(): Boolean {
        // Both a non-empty local video path and the video style flag are required; otherwise the
        // banner is treated as an image.
        return !banner.localVideo.isNullOrEmpty() && banner.isVideoStyle
    }

    /**
     * 更新视频播放状态;
     */
    private fun updateVideoStatus(): Boolean {
        LogUtils.d("AnnounceDialog   updateVideoStatus  hasShowVideo:$hasShowVideo  isShowing is : $isShowing")
        if (!hasShowVideo && isShowing) {
            //是否隐藏关闭按钮
            if (isHideCloseStyle()) {
                findViewById<View>(R.id.dialog_full_screen_delete).visibility = View.GONE
                findViewById<View>(R.id.dialog_delete).visibility = View.GONE
            } else if (banner.isFullScreen == true) {//全屏样式的插屏弹窗,关闭按钮延时2秒展示
                val delaytTime = 2000L
                val closeImgView = findViewById<View>(R.id.dialog_full_screen_delete)
                closeImgView.postDelayed({ closeImgView.visibility = View.VISIBLE }, delaytTime)
                findViewById<View>(R.id.dialog_delete).visibility = View.GONE
            } else if (banner.isFullScreen == true) {
                findViewById<View>(R.id.dialog_full_screen_delete).visibility = View.VISIBLE
                findViewById<View>(R.id.dialog_delete).visibility = View.GONE
            } else {
                findViewById<View>(R.id.dialog_full_screen_delete).visibility = View.GONE
                findViewById<View>(R.id.dialog_delete).visibility = View.VISIBLE
            }

            // Without reservation info the button is hidden. A full-screen banner with video also
            // hides it for now, and the playback end callbacks bind it later. Every other case
            // binds it right away.
            if (banner.appointGoodsInfo == null) {
                hideReserveButton()
            } else {
                //判断是播放图片还是播放视频
                if (hasVideo() && banner.isFullScreen == true) {//如果有视频并且是全屏，则隐藏预约按钮
                    hideReserveButton()
                } else { //没视频或者不是全屏
                    bindReserveButton()
                }
            }
            // The layout is adjusted before playback so the video container already has its
            // large-screen ratio and margins.
            adjustFullScreenLayout()
            val view =
                (if (banner.isFullScreen == true) findViewById<ImageView>(R.id.dialog_full_img) else findViewById<ImageView>(R.id.dialog_img)) as ImageView
            if (isImageFillStyle()) {
                view.scaleType = ImageView.ScaleType.FIT_XY
            }
            //播放视频
            if (hasVideo()) {
                if (banner.isSfxVideo == true) {
                    startSfxVideo(view)
                } else {
                    startNormalVideo(view)
                }
            } else {
                // Image banners show the picture at once and start the countdown after 2000 ms in
                // full screen (the same delay as the close button) or at once otherwise, skipping
                // it if the dialog was dismissed meanwhile.
                showStaticFallback(view)
                val delayMillis = if (banner.isFullScreen == true) 2000L else 0L
                postDelayed(delayMillis) {
                    if (isShowing) {
                        startCloseCountdown()
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Does nothing without a local video. SFX playback restarts after a 200 ms delay; a normal
     * video is given its URL again and played from the start. Both set state 2.
     */
    private fun restartVideo() {
        val localVideo = banner.localVideo ?: return

        if (banner.isSfxVideo == true) {
            postDelayed(200) {
                sfxPlayer?.startPlay()
                videoState = 2
            }
        } else {
            videoPlayer?.setVideoUrl(localVideo)
            videoPlayer?.setPlayWhenReady(true)
            videoState = 2
        }
    }

    /**
     * The same container choice that showStaticFallback hides and adjustFullScreenLayout adjusts.
     */
    private fun getVideoContainer(): View {
        return (if (banner.isFullScreen == true) findViewById<View>(R.id.normal_full_media_video_ly) else findViewById<View>(R.id.announce_video_ly))
    }

    /**
     * A finished ad (state 5) is not touched. Otherwise state becomes 3, which makes the SFX
     * completion callback do nothing; the normal video end callback still shows the image and
     * starts the countdown.
     */
    fun pauseVideo() {
        if (!isVideoResume) {
            return
        }

        if (videoState != 5) {
            videoState = 3
            if (banner.isSfxVideo == true) {
                sfxPlayer?.stopPlay()
            } else {
                videoPlayer?.stopPlay(false)
            }
        }
    }

    /** Lays the full-screen announce out again for the new screen size. */
    fun onConfigurationChanged() {
        adjustFullScreenLayout()
    }

    /** Marks the announce that this dialog shows as a preview one. */
    fun setPreview(preview: Boolean) {
        banner.isPreview = preview
    }

    /**
     * On the first call during showing, this runs the setup through updateVideoStatus and does not
     * restart. Later calls get false and restart. Example: after pauseVideo (state 3), resumeVideo
     * restarts and sets state 2; a finished ad (state 5) always replays. An image banner stays at
     * state 1 and is never restarted.
     */
    fun resumeVideo() {
        if (!isVideoResume) {
            return
        }

        if (!updateVideoStatus() || videoState == 5) {
            restartVideo()
        }
    }

    /**
     * 上报预约 sensors 数据
     */
    fun reportReserveSensors(event: String, appointBean: FloatDialogReservation) {
        // Reports the same reservation fields that the reserve request sends in its
        // ReserveReportData.
        val bean = SensorsBean()
        bean.setValue("module", "商品")
        bean.setValue("reserve_type", "短信预约")
        bean.setValue("reserve_place", "插屏广告")
        bean.setValue("res_activity_id", appointBean.reserveActivityId.toString())
        bean.setValue("activity_name", appointBean.reserveActivityName.toString())
        StatisticsUtil.sensorsStatistics(event, bean)
    }

    /**
     * The linkage animation runs only when bubbleLinkAge is 1 and the home page allows linkage. It
     * uses the SFX video container for SFX videos and the image view otherwise. When it ends, it
     * posts the "home_page_ad_anim" event with linkAgeUrl and then dismisses. In every other case
     * the dialog is dismissed at once.
     */
    override fun dismiss4(isCrowdOut: Boolean) {
        closeCountDownTimer?.cancel()
        closeCountDownTimer = null

        val linkAge = banner.bubbleLinkAge
        if (linkAge == null || linkAge != 1 || !banner.isHomePageCanLinkAge) {
            super.dismiss4(isCrowdOut)
        } else {
            val targetView: View? = when {
                hasVideo() && banner.isSfxVideo == true -> findViewById<View>(
                    if (banner.isFullScreen == true) R.id.normal_full_media_video_ly else R.id.announce_video_ly
                )
                else -> findViewById<View>(
                    if (banner.isFullScreen == true) R.id.dialog_full_img else R.id.dialog_img_card
                )
            }

            if (targetView != null) {
                AnnounceDialogAnimUtil
                    .startCloseAnnounceDialogAnim(
                        targetView,
                        banner.isFullScreen == true
                    ) {
                        RxBus.get().post(RxBus.Event("home_page_ad_anim", banner.linkAgeUrl))
                        super.dismiss4(isCrowdOut)
                    }

                // While the animation runs, the mask background is cleared and the close button
                // hidden, so only the moving target view is visible.
                window?.setBackgroundDrawable(ColorDrawable(0))

                findViewById<ImageView?>(if (banner.isFullScreen == true) R.id.dialog_full_screen_delete else R.id.dialog_delete)?.apply {
                    visibility = View.INVISIBLE
                }
            } else {
                super.dismiss4(isCrowdOut)
            }
        }

        // This reset runs right after the animation starts, not when it finishes.
        if (!isDismissHandled) {
            AnnounceDialogManagement.getInstance().reset()
        }
    }

    /**
     * Also clears the countdown for dismissals that do not go through dismiss4.
     */
    override fun dismiss() {
        super.dismiss()
        closeCountDownTimer?.cancel()
        closeCountDownTimer = null
    }

    /**
     * super.show() must come first: updateVideoStatus only does its setup while isShowing is true.
     */
    override fun show() {
        super.show()
        updateVideoStatus()
    }

    /**
     * Looks up IProductService through HTAliasRouter and shows msg as a toast; if no service is
     * registered, nothing is shown.
     */
    private fun openProductService(context: Context, msg: String) {
        val productService =
            HTAliasRouter.getInstance().getService(IProductService::class.java)
        productService?.showToast(context, msg)
    }
}
