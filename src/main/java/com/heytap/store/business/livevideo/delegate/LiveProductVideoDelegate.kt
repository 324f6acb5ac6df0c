/*
 * Plays one looping product video with TXVodPlayer and shows the linked goods card (image, price,
 * pinned label, name and button) from viewModel.productVideo. Construction runs attach and then
 * initVideoAndGoods, which creates liveScreenTypeDelegate before the screen-ratio observer or
 * player events can use it. Player events pass through handlePlayEvent into the seek bar and time
 * labels, and the seeking flag stops those updates from overriding a drag in progress. A saved
 * position in seekProgress is applied once, on status 2004 or 2014, and then cleared. Lifecycle
 * callbacks pause and resume playback and set viewModel.appointmentFlag, and release stops the
 * player.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.AudioFocusHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.GoodsListAdapter
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoProductVideoContentLayoutBinding
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.getColorOrDefault
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.videoplayer.base.ILivePlayerController
import com.heytap.store.platform.videoplayer.impl.VideoPlayManager
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer

/**
 * Handles product video content display.
 */
class LiveProductVideoDelegate(
    override val env: LiveDelegateEnv
) : ILiveMainDelegate(), ILiveVideoScreenDelegate {

    /**
     * The content view model comes from the shared env, so productVideo, screenRatioStatus and
     * appointmentFlag are state shared with the other delegates.
     */
    val viewModel: LiveContentViewModel = env.model
    /**
     * The layout is inflated with attachToRoot false, so the host adds it itself through
     * getContentView.
     */
    private val binding = DataBindingUtil.inflate<PfLivevideoProductVideoContentLayoutBinding>(
        LayoutInflater.from(env.hostContext),
        R.layout.pf_livevideo_product_video_content_layout,
        env.containerView,
        false
    )
    /**
     * This is assigned in initVideoAndGoods. Every later user (the ratio observer,
     * handlePlayEvent, release, show, hide and onConfigChanged) needs that call to have run first.
     */
    lateinit var liveScreenTypeDelegate: LiveScreenTypeDelegate
    private val context: Context = env.hostContext

    //播放器
    private val player: TXVodPlayer = TXVodPlayer(context)

    //定义是否处于seek的状态
    private var seeking = false

    //记录跳转的位置
    var seekProgress = 0

    /**
     * This controller is registered only on pad windows. There VideoPlayManager can pause this
     * player, while onResume deliberately does nothing.
     */
    private val playerController = object : ILivePlayerController {
        override fun onPause() {
            player.pause()
        }

        override fun onResume() {
        }
    }

    private val audioFocusHelper = AudioFocusHelper(context)

    /**
     * The order matters here: liveScreenTypeDelegate must be built in initVideoAndGoods before
     * observeScreenRatio registers an observer that dereferences it.
     */
    init {
        attach()
        initVideoAndGoods()
        registerPadController()
        observeScreenRatio()
        bindClickListeners()
    }

    private fun registerPadController() {
        if (DisplayUtil.isPadWindow()) {
            VideoPlayManager.setController(playerController)   // 注册可以进行播放的view
        }
    }

    private fun observeScreenRatio() {
        // Each ratio change resizes the video and updates the full-screen button. The floating
        // goods views are hidden in full 16:9 mode, or when the LIVE_PRODUCT_VIDEO_FLOAT_SHOW
        // switch returns false.
        viewModel.screenRatioStatus.observe(this) {
            if (it == null) {
                return@observe
            }
            liveScreenTypeDelegate.applyLayoutRatio(it)
            liveScreenTypeDelegate.updateFullScreenButton(it)
            val visibility = if (it == LiveContentViewModel.LiveScreenRatioType.RATIO_FULL_16_9 || !GlobalConfigViewModel.getSwitchConfig("LIVE_PRODUCT_VIDEO_FLOAT_SHOW",true)) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.shopDetailToop.visibility = visibility
            binding.shopDetailVideoBommon.visibility = visibility
        }
    }

    /**
     * 预加载商品视频信息
     */
    private fun initVideoAndGoods() {
        liveScreenTypeDelegate = LiveScreenTypeDelegate(
            env,
            binding.shopDetailVideoCv,
            binding.btnShopCar,
            binding.shopDetailGoodsTitle,
            viewModel.screenRatioStatus
        )

        //播放器配置,设置视频的缓存路径
        val config = TXVodPlayConfig()
        // Only one cached item is kept in the video cache folder.
        config.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
        config.setMaxCacheItems(1)
        player.setConfig(config)

        // If productVideo has no value yet, nothing plays and the goods card stays unfilled. The
        // seek bar listener below is still attached.
        viewModel.productVideo.value?.let { productVideoInfo ->
            playVideo(productVideoInfo.videoUrl)
            // The position is stored rather than applied, because seeking has to wait for a later
            // player status. A null progress becomes 0, which means no jump.
            seekProgress = productVideoInfo.progress ?: 0
            LogUtils.info("initProductVideo  获取到的进度是 $seekProgress")
            productVideoInfo.goodInfo?.let { goodsInfo ->
                //图片
                ImageLoader.load(goodsInfo.iconUrl ?: "")
                    .error(R.color.pf_livevideo_dialog_goods_item_img_bg)
                    .cornerRadius(DisplayUtil.dip2px(8f))
                    .loadInto(binding.ivPicture)
                //价格
                binding.shopDetailGoodsPrice.update(
                    GoodsListAdapter.getPriceText(goodsInfo),
                    context.resources.getColor(R.color.pf_livevideo_dialog_goods_item_price),
                    true,
                    GoodsListAdapter.getOriginPriceText(goodsInfo),
                    context.resources.getColor(R.color.pf_livevideo_dialog_goods_item_prev_price),
                    true,
                    true,
                    goodsInfo.pricePrefix,
                    context.resources.getColor(R.color.pf_livevideo_dialog_goods_item_price),
                    null, null,
                    DisplayUtil.sp2px(context, 16.0f),
                    0.75f,
                    0.125f,
                    GoodsListAdapter.getPriceSymbol(goodsInfo),
                    3
                )
                // target is the first activity whose type is 0. Later it decides whether btnKnow
                // is shown and whether the name is padded.
                val target = goodsInfo.activityList?.find { it.type == 0 }

                //处理顶置
                if (goodsInfo.topParameter?.isTop == true) {
                    binding.shopDetailGoodsSubTitle.visibility = View.VISIBLE
                    // For example, weight "2" and topCopyWriting "Hot" give "2 Hot". A null weight
                    // falls back to topCopyWriting alone, or a single space if that is null too.
                    val text = goodsInfo.weight?.let { "${goodsInfo.weight} ${goodsInfo.topParameter?.topCopyWriting ?: ""}" } ?: (goodsInfo.topParameter?.topCopyWriting ?: " ")
                    binding.shopDetailGoodsSubTitle.text = text
                    binding.shopDetailGoodsSubTitle.setTextColor(getColorOrDefault(context, (goodsInfo.topParameter?.topCopyWritingColor),com.heytap.store.base.core.R.color.oui_color_text_primary_white))
                    (binding.shopDetailGoodsSubTitle.background as? GradientDrawable)?.setColor(getColorOrDefault(context, (goodsInfo.topParameter?.topBackGroundColor),R.color.pf_livevideo_good_package_item_bubble_color))
                } else {
                    // Passing null to getColorOrDefault applies the default text and bubble
                    // colours, resetting any pinned colours.
                    binding.shopDetailGoodsSubTitle.setTextColor(getColorOrDefault(context, null,com.heytap.store.base.core.R.color.oui_color_text_primary_white))
                    (binding.shopDetailGoodsSubTitle.background as? GradientDrawable)?.setColor(getColorOrDefault(context, null,R.color.pf_livevideo_good_package_item_bubble_color))
                    //处理顶置权重
                    goodsInfo.weight?.let {
                        // weight is parsed as an integer. For example, "3" shows positionStr, "0"
                        // or "-1" hide the label, and a non-numeric value is reported and also
                        // hides it. A null weight leaves the label's visibility untouched.
                        try {
                            val weightNumber = it.toInt()
                            if (weightNumber > 0) {
                                binding.shopDetailGoodsSubTitle.text = goodsInfo.positionStr
                                binding.shopDetailGoodsSubTitle.visibility = View.VISIBLE
                            } else {
                                binding.shopDetailGoodsSubTitle.visibility = View.GONE
                            }
                        } catch (e: NumberFormatException) {
                            reportException(e)
                            binding.shopDetailGoodsSubTitle.visibility = View.GONE
                        }
                    }
                }

                if (target != null) {
                    binding.btnKnow.visibility = View.VISIBLE
                    // While btnKnow is visible, the name is prefixed with ten spaces.
                    binding.shopDetailGoodsNameTv.text = "${"          "}${goodsInfo.skuName}"
                } else {
                    binding.btnKnow.visibility = View.GONE
                    binding.shopDetailGoodsNameTv.text = goodsInfo.skuName
                }
                (binding.btnExpand as TextView).text = goodsInfo.buttonText

            }
        }

        binding.shopDetailSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                LogUtils.debug("onProgressChanged: $progress")
            }

            // Setting seeking stops handlePlayEvent from moving the thumb while the user drags.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                LogUtils.debug("onStartTrackingTouch: ")
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                LogUtils.debug("onStopTrackingTouch: ${seekBar?.progress}")
                seekBar?.let {
                    // The seek bar works in whole seconds, so its progress goes straight to
                    // player.seek. The flag is then cleared so that progress events drive the
                    // thumb again.
                    player.seek(it.progress)
                    seeking = false
                }

            }
        })
    }


    /**
     * A null URL returns before the player is configured or started. Otherwise the video renders
     * into shopDetailVideoCv, loops, and reports events to handlePlayEvent.
     */
    private fun playVideo(url: String?) {
        url ?: return
        player.setPlayerView(binding.shopDetailVideoCv)
        player.setLoop(true)
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        player.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(vodPlayer: TXVodPlayer?, eventCode: Int, bundle: Bundle?) {
                handlePlayEvent(eventCode, bundle)
            }

            override fun onNetStatus(vodPlayer: TXVodPlayer?, bundle: Bundle?) {

            }
        })
        player.startPlay(url)
    }

    private fun pausePlayback() {
        player.pause()
        binding.shopDetailVideoImg.setImageResource(R.drawable.pf_livevideo_video_pause)
    }

    private fun resumePlayback() {
        player.resume()
        binding.shopDetailVideoImg.setImageResource(R.drawable.pf_livevideo_video_playing)
        audioFocusHelper.requestAudioFocus()
    }

    /**
     * Progress events carry durations in milliseconds, and the seek bar uses seconds.
     */
    fun handlePlayEvent(status: Int, bundle: Bundle?) {
        if(VideoPlayerConstants.playProgressEvent() == status) {
            //从PLAY_EVT_PLAY_PROGRESS获取到的总时长
            val totalDu = bundle?.getInt("EVT_PLAY_DURATION_MS")
            //buffer进度
            val buffer = bundle?.getInt("EVT_PLAYABLE_DURATION_MS")
            //播放进度
            val playProcess = bundle?.getInt("EVT_PLAY_PROGRESS_MS")
            //单位为s
            totalDu?.let {
                // Integer division truncates the total. For example, 125400 ms becomes a max of
                // 125, while the label shows the full millisecond value formatted by TimeUtil.
                var totalTime = it / 1000
                LogUtils.debug("onPlayEvent: 总时长毫秒 $totalDu")
                LogUtils.debug("onPlayEvent: 总时长秒:$totalTime")
                LogUtils.debug("onPlayEvent: 总时长秒转换:${TimeUtil.getTimeHms(totalTime)}")
                binding.shopDetailVideoTime.text = TimeUtil.getTimeMs(totalDu)
                binding.shopDetailSeekBar.max = totalTime
            }
            playProcess?.let {
                // The current position rounds up instead. For example, 12300 ms becomes 12.3 and
                // then 13, so the thumb reaches max near the end despite max being truncated.
                val progressTime = Math.ceil((it / 1000F).toDouble()).toInt()
                LogUtils.debug("onPlayEvent: 播放进度毫秒 $playProcess")
                LogUtils.debug("onPlayEvent: 播放进度度秒 $progressTime")
                binding.shopDetailVideoDownTv.text = TimeUtil.getTimeMs(playProcess)
                if(!seeking) {  //需要加上判断是否现在处于手动拖动的状态
                    binding.shopDetailSeekBar.progress = progressTime
                }


            }
            buffer?.let {
                // The buffered length is truncated to seconds. For example, 45900 ms gives a
                // secondary progress of 45.
                val bufferTime = it / 1000
                LogUtils.debug("onPlayEvent: 加载进度毫秒 $buffer")
                LogUtils.debug("onPlayEvent: 加载进度秒 $bufferTime")
                binding.shopDetailSeekBar.secondaryProgress = bufferTime
            }
            LogUtils.debug("onPlayEvent: ------------------------")
        }
        // A progress event also hides the tvStartPlay overlay. Status 2009 is passed to
        // liveScreenTypeDelegate, and the end event copies the total time into the current-time
        // label.
        if(VideoPlayerConstants.playProgressEvent() == status){
            binding.tvStartPlay.visibility = View.GONE
        } else if (2009 == status) {
            liveScreenTypeDelegate.onPlayerEvent(bundle)
        } else if (VideoPlayerConstants.playEndEvent() == status) {
            binding.shopDetailVideoDownTv.text = binding.shopDetailVideoTime.text
        } else if (2004 == status || 2014 == status){
            // The stored position is applied only when it is non-zero and no drag is in progress.
            // It is reset to 0 either way, so a later 2004 or 2014 status does not jump again.
            if(seekProgress != 0 && !seeking){  //需要在没有处于拖动状态的时候再跳转进度
                LogUtils.info("initProductVideo  将要设置的进度是$seekProgress")
                player.seek(seekProgress)
            }
            seekProgress = 0
        }



    }

    private fun bindClickListeners() {
        binding.btnExpand.setOnClickListener { onGoodsInfoClick(it) }
        binding.shopDetailToop.setOnClickListener { onSkuUrlClick(it) }
        binding.shopDetailVideoLl.setOnClickListener { onPlayToggleClick(it) }
    }

    private fun onGoodsInfoClick(view: View) {
        viewModel.productVideo.value?.goodInfo?.let {
            // Both click handlers do nothing when productVideo or its goodInfo is null, or when
            // env.manager or its goodPackageDelegate is null.
            env.manager?.goodPackageDelegate?.quickBuy(it)
        }
    }

    private fun onSkuUrlClick(view: View) {
        viewModel.productVideo.value?.goodInfo?.let {
            env.manager?.goodPackageDelegate?.goToSkuDetail(it.skuUrl)
        }
    }

    /**
     * This toggles on the player's own isPlaying state, so the icon set by pausePlayback or
     * resumePlayback follows the actual state.
     */
    private fun onPlayToggleClick(view: View) {
        if (player.isPlaying) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    override fun bindData(data: LiveRoomHomeBean) {
    }

    override fun getContentView(): View {
        return binding.root
    }

    /**
     * Reports the current seek bar position in seconds.
     */
    override val screenState: Int? get() {
       return binding?.shopDetailSeekBar?.progress
    }

    override fun getContentMode(): ContentModeType = ContentModeType.UNKONW

    override fun onResume() {
        super.onResume()
        // Resuming also requests audio focus and marks appointmentFlag true. onStop reverses this
        // by pausing and marking it false.
        resumePlayback()
        audioFocusHelper.requestAudioFocus()
        viewModel.appointmentFlag.value = true

    }

    override fun onStop() {
        super.onStop()
        pausePlayback()
        viewModel.appointmentFlag.value = false
    }


    /**
     * The player is paused, then stopped with true passed to stopPlay, after the screen-type
     * delegate is released.
     */
    override fun release() {
        super.release()
        liveScreenTypeDelegate.release()
        player.pause()
        player.stopPlay(true)
    }

    /**
     * Configuration changes, and show or hide below, are forwarded to liveScreenTypeDelegate,
     * which owns the layout sizing.
     */
    override fun onConfigChanged(newConfig: Configuration) {
        liveScreenTypeDelegate.onConfigChanged(newConfig)
    }

    override fun onImMessage(message: StoreImMessage) {
    }

    override fun show() {
        liveScreenTypeDelegate.show()
    }

    override fun hide() {
        liveScreenTypeDelegate.hide()
    }
}
