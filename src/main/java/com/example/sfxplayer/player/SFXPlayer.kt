/*
 * Builds and runs a layered effect player: a background video on a SurfaceView behind a foreground
 * animation view, with an optional cover image and colour mask. Callers configure it through
 * Builder, then call loadData; loadData resets two readiness flags and resolves each media URL
 * either directly (local) or through PreloadManager. Each resolution path calls startPlay, which
 * does nothing until both flags are set, so playback begins exactly when the last of the two
 * sources becomes available. Playback state, callbacks and the two paths are shared between the
 * load callbacks, the animation listener and the lifecycle hooks. When a LifecycleOwner is
 * supplied, resume starts playback, pause stops it and destroy releases the player.
 */
package com.example.sfxplayer.player

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.sfxplayer.databinding.SfxLayoutBinding
import com.example.sfxplayer.lru.AbsPreloadListener
import com.example.sfxplayer.lru.PreloadManager
import com.example.sfxplayer.model.DataInfo
import com.example.sfxplayer.model.VideoSize
import com.example.sfxplayer.utils.LogUtil
import com.example.sfxplayer.utils.dp2px
import com.example.sfxplayer.utils.screenWidth
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType

import java.io.File

/**
 * Instances come only from Builder.build, which passes the builder so every option is copied into
 * a field during construction.
 */
class SFXPlayer private constructor(builder: Builder) : DefaultLifecycleObserver {
    companion object {
        const val TAG = "SFXPlayer"

        /**
         * 底部 marking 距离限制值
         */
        const val MARGIN_LIMIT_DP = 100f

        const val SIDE_PADDING_DP = 32f

        /*窗口高度是宽度的39.9%*/
        const val ROOT_HEIGHT_RATIO = 0.39941690962099125

        /*前景高度是宽度的87.5%*/
        const val FOREGROUND_HEIGHT_RATIO = 0.8746355685131195

        /*距离底部的距离是窗口宽度的9.3%*/
        const val BOTTOM_MARGIN_RATIO = 0.09329446064139942

        /**
         * 200 × 1024 × 1024 = 209,715,200 bytes, computed as Int (within range) and then widened
         * to Long.
         */
        const val DEFAULT_MAX_CACHE_SIZE = (200 * 1024 * 1024).toLong()
    }

    private lateinit var viewBinding: SfxLayoutBinding
    /**
     * Layout metrics filled in by updateLayout; they stay 0 when the player is full screen because
     * updateLayout returns early.
     */
    private var availableWidth :Float = 0f
    private var rootHeight: Int = 0
    private var foregroundHeight: Int = 0
    private var bottomOffset: Int = 0
    private var minBottomMargin = 0

    // 数据加载标志
    private var dataInfo: DataInfo? = null
    /**
     * Both flags are cleared by loadData and set once each source is local or preloaded; startPlay
     * and stopPlay act only when both are true.
     */
    private var animReady = false
    private var videoReady = false

    // 播放状态控制
    private var isLooping: Boolean = builder.isLooping
    /**
     * Driven only by the foreground animation listener (start sets it, complete, failure and
     * destroy clear it), not by the background video.
     */
    var isPlaying: Boolean = false
        private set

    // 路径管理
    private var videoPath: String? = ""
    private var animPath: String? = ""

    // 上下文与生命周期
    private var context: Context = builder.context
    private var lifecycleOwner: LifecycleOwner? = builder.lifecycleOwner

    // 播放器
    private var container: ViewGroup? = builder.container
    private var mediaPlayer: IMediaPlayer? = builder.mediaPlayer

    // UI
    private var completeStayTime: Long = builder.completeStayTime

    // 播放控制
    private var isMute = builder.isMuted
    private var isFullScreen = builder.isFullScreen
    private var isShowMask = builder.isShowMask
    private var maskColor: Int = builder.maskColor

    // 缓存配置
    private var mVideoSize: VideoSize? = builder.videoSize
    private var fallbackVideoSize: VideoSize? = builder.fallbackVideoSize
    private var animationPosition: Int? = builder.animationOffset
    private var maxCacheSize: Long? = builder.maxCacheSize
    var completeCallback: (() -> Unit)? = null
    var progressCallback: ((currentFrame: Int, totalFrame: Int, fps: Int) -> Unit)? = null
    var scaleType: SfxScaleType
    val foregroundView: View
        get() = viewBinding.foregroundVideo

    /**
     * Order matters: viewBinding must exist before updateLayout and setupPlayer touch its views.
     * Registering the observer first is harmless, because a lifecycle that is already resumed
     * replays onResume, and startPlay then returns at isReady before reaching viewBinding.
     */
    init {
        PreloadManager.initialize(context)
        registerLifecycle()
        inflateView()
        updateLayout()
        setupPlayer()
        this.scaleType = SfxScaleType.CENTER_CROP
    }
    /**
     * 更新布局尺寸和位置
     */
    private fun updateLayout() {
        if (isFullScreen) {
            return
        }

        // Example: a 1000 px usable width gives rootHeight 399, foregroundHeight 874 and
        // bottomOffset 93 after truncation by toInt.
        availableWidth = (context.screenWidth() - context.dp2px(SIDE_PADDING_DP)).toFloat()
        rootHeight = (availableWidth * ROOT_HEIGHT_RATIO).toInt()
        foregroundHeight = (availableWidth * FOREGROUND_HEIGHT_RATIO).toInt()
        bottomOffset = (availableWidth * BOTTOM_MARGIN_RATIO).toInt()
        minBottomMargin = context.dp2px(MARGIN_LIMIT_DP)

        val rootLayoutParams = viewBinding.root.layoutParams
        rootLayoutParams?.let { params ->
            params.height = rootHeight
            // Only the part of bottomOffset beyond minBottomMargin becomes a margin; with
            // minBottomMargin at 100 px, 93 adds none, while a 1200 px width (offset 111) adds 11
            // px.
            if (bottomOffset > minBottomMargin) {
                if (params is LinearLayout.LayoutParams) {
                    params.bottomMargin = bottomOffset - minBottomMargin
                } else {
                    LogUtil.warn(TAG, "layoutParams is not valid")
                }
            }
            // Reassigning the params object makes the view request a new layout with the changed
            // height and margin.
            viewBinding.root.layoutParams = params
        }

        // The cast requires the foreground view to sit directly inside a FrameLayout; any other
        // parent throws ClassCastException here.
        val foregroundParams = viewBinding.foregroundVideo.layoutParams as FrameLayout.LayoutParams
        foregroundParams.height = foregroundHeight
        // A negative bottom margin pushes the foreground below the root's bottom edge; it stays
        // visible only because inflateView disabled clipping up the hierarchy.
        foregroundParams.bottomMargin = -bottomOffset
        viewBinding.foregroundVideo.layoutParams = foregroundParams
    }

    /**
     * 注册生命周期观察者
     */
    private fun registerLifecycle() {
        // With no owner nothing is registered, and the caller must call startPlay, stopPlay and
        // release itself.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * 检查是否准备好播放
     * @return 是否准备好
     */
    private fun isReady(): Boolean {
        return animReady && videoReady
    }

    /**
     * 转换缩放类型
     * @return ScaleType
     */
    private fun toAnimScaleType(): ScaleType {
        // Exhaustive over the three SfxScaleType values, so adding a value forces a new branch
        // here.
        return when (scaleType) {
            SfxScaleType.CENTER_CROP -> ScaleType.CENTER_CROP
            SfxScaleType.FIT_XY -> ScaleType.FIT_XY
            SfxScaleType.FIT_CENTER -> ScaleType.FIT_CENTER
        }
    }

    /**
     * 设置播放器
     */
    private fun setupPlayer() {
        // Falls back to DefaultSystemPlayer when the builder supplied none; the mute setting is
        // applied right after initPlayer.
        if (mediaPlayer == null) {
            mediaPlayer = DefaultSystemPlayer()
        }
        mediaPlayer?.initPlayer()
        mediaPlayer?.mute = isMute
        viewBinding.backgroundVideo.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                LogUtil.info(TAG, "surfaceCreated:$holder")
                // The background video gets its output surface only when the SurfaceView's surface
                // exists, which may happen after playback was already requested.
                mediaPlayer?.surface = holder.surface
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                LogUtil.info(TAG, "surfaceChanged:$width,$height")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                LogUtil.info(TAG, "surfaceDestroyed")
            }
        })
        // This listener is the only place isPlaying changes and the only source of the completion
        // and progress callbacks.
        viewBinding.foregroundVideo.setAnimListener(object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                this@SFXPlayer.isPlaying = false
            }

            override fun onVideoComplete() {
                this@SFXPlayer.isPlaying = false
                completeCallback?.invoke()
            }

            override fun onVideoConfigReady(config: AnimConfig): Boolean {
                // Keeps the default config handling unchanged.
                return super.onVideoConfigReady(config)
            }

            override fun onVideoDestroy() {
                this@SFXPlayer.isPlaying = false
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                // When the config is null, total frames and fps are reported as 0.
                progressCallback?.invoke(
                    frameIndex,
                    config?.totalFrames ?: 0,
                    config?.fps ?: 0
                )
            }

            override fun onVideoStart() {
                this@SFXPlayer.isPlaying = true
            }
        })
    }

    private fun inflateView() {
        viewBinding = SfxLayoutBinding.inflate(LayoutInflater.from(context))
        // Without a container the inflated root is never attached, so nothing is shown until a
        // caller adds it.
        container?.let {
            it.clipChildren = false
            it.addView(viewBinding.root)

        }
        // Walks from the root (if it is a ViewGroup) through every ancestor ViewGroup, disabling
        // child clipping at each level so the offset foreground can draw past its parents' bounds.
        var parent: ViewParent? = viewBinding.root
        while (parent is ViewGroup) {
            parent.clipChildren = false
            parent = parent.parent
        }

    }

    private fun isLocalFile(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        return uri.scheme == null || ContentResolver.SCHEME_FILE == uri.scheme
    }

    /**
     * 加载封面图片
     */
    private fun loadCoverImg() {
        // Skips loading when there is no data or the cover URL is null or empty, leaving
        // coverImgView unchanged.
        dataInfo?.let { info ->
            // 检查封面地址是否为空
            if (info.coverUrl?.isNotEmpty() == true) {
                // 加载图片并设置监听器
                Glide.with(context)
                    .load(info.coverUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            LogUtil.warn(TAG, "onLoadFailed:${info.coverUrl}")
                            // Returning false lets Glide carry on with its own handling, so the
                            // drawable or error is still applied to coverImgView.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataInfo: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            LogUtil.info(TAG, "onResourceReady:${info.coverUrl}")
                            return false
                        }

                    })
                    .into(viewBinding.coverImgView)
            }
        }
    }

    /**
     * 播放背景视频
     * @param videoPath 视频路径
     */
    private fun playBackgroundVideo(videoPath: String?) {
        // Null or empty means there is no background layer; the foreground can still play on its
        // own.
        if (videoPath.isNullOrEmpty()) {
            return
        }
        mediaPlayer?.apply {
            // Looping and data source are set before prepareAsync so the prepared stream picks
            // them up.
            this.looping = isLooping
            this.dataSource = videoPath
            // 准备播放
            this.prepareAsync()
            LogUtil.info(TAG, "playBackgroundVideo:$videoPath")
            this.start()
        }
    }

    /**
     * 播放前景动画
     * @param animPath 动画文件路径
     */
    private fun playForegroundAnim(animPath: String?) {
        if (animPath.isNullOrEmpty()) {
            return
        }
        with(viewBinding.foregroundVideo) {
            this.setScaleType(toAnimScaleType())
            this.enableVersion1(true)
            this.setVideoMode(3)
            // Looping is expressed as a loop count of Int.MAX_VALUE; otherwise the animation plays
            // once and then holds for completeStayTime.
            if (this@SFXPlayer.isLooping) {
                this.setLoop(Int.MAX_VALUE)
            } else {
                this.setLoop(1)
            }
            this.setCompleteStayTime(this@SFXPlayer.completeStayTime)
            val path = Uri.parse(animPath).path
            path?.let {
                LogUtil.info(TAG, "playForegroundAnim:$path")
                val file = File(path)
                this.startPlay(file)
            }
        }
    }

    /**
     * 设置完成回调
     * @param onComplete 完成回调
     */
    fun setOnComplete(onComplete: () -> Unit) {
        completeCallback = onComplete
    }

    /**
     * 设置进度回调
     * @param progressListener 进度回调，参数：当前帧、总帧数、帧率
     */
    fun setOnProgress(progressListener: (currentFrame: Int, totalFrame: Int, fps: Int) -> Unit) {
        progressCallback = progressListener
    }

    /**
     * Delegates to the animation view; release later clears this setting again.
     */
    fun setStayFrame(isStay: Boolean) {
        viewBinding.foregroundVideo.setStayFrame(isStay)
    }

    /**
     * Safe to call repeatedly: each load callback and every onResume calls it, and it returns
     * early until both sources are ready.
     */
    fun startPlay() {
        if (!this.isReady()) {
            return
        }
        LogUtil.info(TAG, "startPlay")
        // The mask colour is applied at each start, so the builder's colour is used whenever the
        // mask is enabled.
        if (isShowMask) {
            viewBinding.mask.root.setBackgroundColor(maskColor)
            viewBinding.mask.root.visibility = View.VISIBLE
        } else {
            viewBinding.mask.root.visibility = View.GONE
        }
        // The cover is hidden as soon as playback starts, so it shows only while media is still
        // loading.
        viewBinding.coverImgView.visibility = View.GONE
        this.playBackgroundVideo(videoPath)
        this.playForegroundAnim(animPath)
    }

    /**
     * Store the data and clear both flags first, so callbacks from an earlier load cannot start
     * playback with a half-ready new pair.
     */
    fun loadData(dataInfo: DataInfo) {
        this.dataInfo = dataInfo
        videoReady = false
        animReady = false
        // step 0:加载封面图
        loadCoverImg()

        // 设置路径
        videoPath = dataInfo.backgroundVideo.url
        animPath = dataInfo.foregroundAnim.url

        // 检查是否有需要处理的资源
        if (videoPath.isNullOrEmpty() && animPath.isNullOrEmpty()) {
            return
        }
        // step 1:预加载视频
        when {
            // 如果有预加载的数据，检查是否为本地文件
            videoPath.isNullOrEmpty() || isLocalFile(videoPath) -> {
                videoReady = true
                startPlay()
            }
            else -> {
                // On success the cached path replaces the URL, and playback starts if the
                // animation is already ready. On failure the flag stays false, so playback never
                // starts for this data.
                PreloadManager.preload(videoPath, object : AbsPreloadListener {
                    override fun onSuccess(path: String) {
                        videoPath = path
                        videoReady = true
                        startPlay()
                    }

                    override fun onFailed(error: String?) {
                        videoReady = false
                    }
                })
            }
        }
        // step 2:预加载动画
        when {
            // 如果有预加载的数据，检查是否为本地文件
            animPath.isNullOrEmpty() || isLocalFile(animPath) -> {
                animReady = true
                startPlay()
            }
            else -> {
                PreloadManager.preload(animPath, object : AbsPreloadListener {
                    override fun onSuccess(path: String) {
                        animPath = path
                        animReady = true
                        startPlay()
                    }

                    override fun onFailed(error: String?) {
                        animReady = false
                    }
                })
            }
        }
    }

    /**
     * Before both sources are ready there is nothing to stop, so both players are left untouched.
     */
    fun stopPlay() {
        if (!isReady()) {
            return
        }
        mediaPlayer?.stop()
        viewBinding.foregroundVideo.stopPlay()
    }

    /**
     * Clears the stay-frame setting on the animation view, then releases the media player;
     * onDestroy calls this automatically when an owner is registered.
     */
    fun release() {
        viewBinding.foregroundVideo.setStayFrame(false)
        mediaPlayer?.release()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Resuming restarts playback from startPlay, subject to the same readiness check.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        startPlay()
    }

    /**
     * Pausing stops both layers rather than pausing them.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        stopPlay()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * 播放器构建器
     */
    class Builder(context: Context, lifecycleOwner: LifecycleOwner?) {
        /**
         * Holds every option with its default: not looping, muted, no mask (white if enabled), not
         * full screen and a stay time of 0; the setters return the builder so calls can be
         * chained.
         */
        var context: Context = context
        var container: ViewGroup? = null

        var lifecycleOwner: LifecycleOwner?

        var isLooping: Boolean = false

        var mediaPlayer: IMediaPlayer? = null

        var completeStayTime: Long = 0

        var isMuted: Boolean = true

        var isShowMask: Boolean = false
        var maskColor: Int = Color.WHITE
        var isFullScreen: Boolean = false
        var videoSize: VideoSize? = null
        var fallbackVideoSize: VideoSize? = null
        var animationOffset: Int? = null
        var maxCacheSize: Long? = null


        init {
            this.lifecycleOwner = lifecycleOwner
            this.context = context
        }

        /**
         * 设置循环播放
         * @param isLoop 是否循环
         * @return 建造者
         */
        fun looping(isLoop: Boolean): Builder {
            this.isLooping = isLoop
            return this
        }

        /**
         * 设置最大缓存大小
         * @param cacheSize 缓存大小
         * @return 建造者
         */
        fun maxCacheSize(cacheSize: Long): Builder {
            this.maxCacheSize = cacheSize
            return this
        }

        /**
         * 设置媒体播放器
         * @param player 媒体播放器
         * @return 建造者
         */
        fun mediaPlayer(player: IMediaPlayer?): Builder {
            this.mediaPlayer = player
            return this
        }

        /**
         * 设置是否静音
         * @param isMute 是否静音
         * @return 建造者
         */
        fun muted(isMute: Boolean): Builder {
            this.isMuted = isMute
            return this
        }

        /**
         * 设置播放完停留时间
         * @param time 停留时间
         * @return 建造者
         */
        fun completeStayTime(time: Long): Builder {
            this.completeStayTime = time
            return this
        }

        /**
         * 设置遮罩样式
         * @param isMask 是否显示遮罩
         * @param color 遮罩颜色
         * @return 建造者
         */
        fun maskStyle(isMask: Boolean, @ColorInt color: Int): Builder {
            this.isShowMask = isMask
            this.maskColor = color
            return this
        }

        /**
         * 设置容器视图
         * @param container 容器视图
         * @return 建造者
         */
        fun container(container: ViewGroup): Builder {
            this.container = container
            return this
        }

        /**
         * 构建播放器实例
         * @return SFXPlayer实例
         */
        fun build(): SFXPlayer {
            // Construction inflates views, registers the lifecycle observer and initialises
            // PreloadManager, so build should run on the main thread with a valid context.
            return SFXPlayer(this)
        }

        /**
         * 设置视频大小
         * @param videoSize 视频大小配置
         * @return 建造者
         */
        fun videoSize(videoSize: VideoSize): Builder {
            this.videoSize = videoSize
            return this
        }

        /**
         * 设置动画偏移量
         * @param offset 偏移量
         * @return 建造者
         */
        fun animationOffset(offset: Int?): Builder {
            this.animationOffset = offset
            return this
        }

        /**
         * 设置备用视频大小
         * @param videoSize 视频大小配置
         * @return 建造者
         */
        fun fallbackVideoSize(videoSize: VideoSize): Builder {
            this.fallbackVideoSize = videoSize
            return this
        }

        /**
         * 设置是否全屏
         * @param isFull 是否全屏
         * @return 建造者
         */
        fun fullScreen(isFull: Boolean): Builder {
            this.isFullScreen = isFull
            return this
        }


    }
}
