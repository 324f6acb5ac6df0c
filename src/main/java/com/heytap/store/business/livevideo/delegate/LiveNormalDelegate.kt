/*
 * Plays a live room's stream. The stream goes either through the shared MLVBLiveRoom or, when
 * pageIndex is 4, through this delegate's own TXVodPlayer, and both draw into the inflated
 * layout's videoView. Input arrives through bindData, through the view model's LiveData for
 * definition, player messages, screen ratio and coupon text, and through onImMessage. Screen
 * layout and the full-screen button are handed to LiveScreenTypeDelegate. Lifecycle callbacks
 * pause and resume playback, record and restore the video view's and button's parent and index,
 * and may start the float service. The companion fields are shared by every instance, so pause
 * decisions depend on the order in which onTopResumedChanged and onStop arrive.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.heytap.store.base.core.util.AudioFocusHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.bean.LiveDialogImBean
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoNormalLiveContentLayoutBinding
import com.heytap.store.business.livevideo.mlvb.BlockConfig
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.mlvb.StorePlayerMessage
import com.heytap.store.business.livevideo.utils.FloatPermissionManager
import com.heytap.store.business.livevideo.utils.LiveToastHelper
import com.heytap.store.business.livevideo.utils.RoomUrlUtil
import com.heytap.store.business.livevideo.utils.isLandscape
import com.heytap.store.business.livevideo.utils.isMagicWindow
import com.heytap.store.platform.tools.NetworkUtils.isNetworkConnected
import com.heytap.store.business.livevideo.view.LiveRoomPopupDialog
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.videoplayer.base.ILivePlayerController
import com.heytap.store.platform.videoplayer.impl.VideoPlayManager
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerConstants
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

class LiveNormalDelegate(override val env: LiveDelegateEnv) : ILiveMainDelegate(), ILiveVideoScreenDelegate {

    /**
     * Owned by this delegate. hide() publishes it to LiveDelegateManager, and releaseResources
     * stops it.
     */
    private val player: TXVodPlayer = TXVodPlayer(env.hostContext)
    val viewModel: LiveContentViewModel = env.model
    /**
     * Assigned in initScreenType. init runs that before observeLiveData, so the screenRatio
     * observer, show and hide can rely on it.
     */
    lateinit var liveScreenTypeDelegate: LiveScreenTypeDelegate
    private val toastHelper: LiveToastHelper = LiveToastHelper(env.mainWrapper.toastView)
    /**
     * Inflated without attaching to the container; getContentView hands the root to the host.
     */
    private val binding =
        DataBindingUtil.inflate<PfLivevideoNormalLiveContentLayoutBinding>(
            LayoutInflater.from(env.hostContext),
            R.layout.pf_livevideo_normal_live_content_layout,
            env.containerView,
            false,
        )
    /** 平板窗口下由播放控制器通知暂停直播 **/
    private val playerController = object : ILivePlayerController {
        // Passes liveNeedPause = true so the live room pauses even when the float-permission and
        // magic-window checks would have kept it playing.
        override fun onPause() {
            pausePlayback(true)
        }

        override fun onResume() {
        }
    }

    /**
     * Set by hide and cleared in resumePlayback. While it is true, definition and coupon updates
     * are ignored and pauseLive does nothing.
     */
    var suspended = false
    private val context = env.hostContext
    private val audioFocusHelper = AudioFocusHelper(context)
    var popupDialog: LiveRoomPopupDialog? = null
    /**
     * When the config switch is on, pausePlayback stops after pausing and never records the views
     * for detaching.
     */
    private var closeRemoveView = false
    /**
     * Nulled in release, which is why every use goes through a safe call.
     */
    private var liveRoom: MLVBLiveRoom? = MLVBLiveRoom.getInstance(context)
    /**
     * Filled by detachViews and read by attachViews to put the video view back at the same
     * position.
     */
    var liveViewParent: ViewGroup? = null
    var videoViewIndex = 0
    /**
     * Same role as liveViewParent, but for the full-screen button.
     */
    var fullScreenParent: ViewGroup? = null
    var fullScreenBtnIndex = 0
    /**
     * Set when a popup link carrying transparentBg=true is opened. The next onResume consumes it
     * instead of resuming, and while it is set no new popup is built.
     */
    private var skipPopup = false

    /**
     * initScreenType must run before observeLiveData because the screenRatio observer calls
     * liveScreenTypeDelegate.
     */
    init {
        LogUtils.d("$this created init")
        attach()
        initScreenType()
        initVodPlayer()
        initPadPlayback()
        observeLiveData()
        initRefreshClick()
        loadRemoveViewConfig()
        // An index of -1 makes addView append at the end if attachViews runs before any detach has
        // recorded a real position.
        videoViewIndex = -1
        fullScreenBtnIndex = -1
    }

    /**
     * Rounded up from the progress event's milliseconds: 1500 ms gives 1.5, which becomes 2.
     */
    var progressSeconds = 0

    /**
     * Exposes the last played second of the vod player as the screen state.
     */
    override val screenState: Int?
        get() = progressSeconds

    /**
     * Routes the video view to whichever player matches the current pageIndex.
     */
    override fun show() {
        if (viewModel.pageIndex == 4) {
            player.setPlayerView(binding.videoView)
        } else {
            liveRoom?.attachPlayView(binding.videoView)
        }
        liveScreenTypeDelegate.show()
    }

    /**
     * Marks the delegate suspended and publishes its model and player to LiveDelegateManager.
     */
    override fun hide() {
        suspended = true
        liveScreenTypeDelegate.hide()
        LiveDelegateManager.sharedViewModel = viewModel
        LiveDelegateManager.vodPlayer = player
    }

    override fun bindData(data: LiveRoomHomeBean) {
        applyRoomInfo(data)
    }

    /**
     * Returns with no change if the status is null, and only status 1 goes on to show the view. A
     * ratio cached for the pull URL wins. Otherwise a "horizontal" size forces 16:9 and sets
     * commentLoading, which the screenRatio observer passes on once and then clears; any other
     * size leaves the ratio as it is.
     */
    private fun applyRoomInfo(data: LiveRoomHomeBean) {
        val roomStatus = data.roomInfoFrom?.status ?: return
        viewModel.commentLoading = false
        if (roomStatus != 1) {
            return
        }

        val pullUrl = data.roomInfoFrom?.pullUrl
        val ratio = viewModel.screenRatioMap[pullUrl]
        if (ratio != null) {
            LogUtils.d("直播间分辨率  获取运行缓存中的分辨率尺寸 $ratio")
            viewModel.screenRatio.value = ratio
        } else if (data.roomInfoFrom?.screenSize == "horizontal") {
            viewModel.commentLoading = true
            viewModel.screenRatio.value = LiveContentViewModel.LiveScreenRatioType.RATIO_16_9
        }
        showLiveView()
    }

    /**
     * Stops this delegate's players before releasing the screen delegate and the pad controller,
     * then drops the live room reference.
     */
    override fun release() {
        super.release()
        releaseResources()
        liveScreenTypeDelegate.release()
        VideoPlayManager.clearController()
        liveRoom = null
    }

    override fun onConfigChanged(newConfig: Configuration) {
        liveScreenTypeDelegate.onConfigChanged(newConfig)
    }

    private fun initRefreshClick() {
        // Only with a network: clearing the definition and setting viewerCount to -1 signals a
        // reload. handlePullUrl itself returns at once on the null value.
        binding.liveStatus.onRefreshClick = {
            if (isNetworkConnected(context)) {
                viewModel.definitionLiveData.value = null
                viewModel.viewerCount.value = -1
            }
        }

    }

    private fun loadRemoveViewConfig() {
        closeRemoveView =
            GlobalConfigViewModel.getSwitchConfig("LIVE_CLOSE_REMOVE_VIEW", false)
    }

    private fun initPadPlayback() {
        // The controller is registered only in a pad window, so playerController.onPause is
        // reachable only there.
        if (DisplayUtil.isPadWindow()) {
            VideoPlayManager.setController(playerController)
        }
    }

    private fun observeLiveData() {
        viewModel.playerMessage.observe(this, ::onResponsePlayerStatus)
        viewModel.definitionLiveData.observe(this) { handlePullUrl(it) }
        // A null ratio is skipped. commentLoading is read for this one update and then reset.
        viewModel.screenRatio.observe(this) { type ->
            if (type == null) return@observe
            liveScreenTypeDelegate.applyLayoutRatio(type)
            liveScreenTypeDelegate.updateFullScreenButton(type, viewModel.commentLoading)
            viewModel.commentLoading = false
        }
        // A message is shown once and then cleared so it is not shown again. While suspended the
        // message stays pending.
        viewModel.couponMessage.observe(this) {
            if (suspended) return@observe
            if (it != null) {
                toastHelper.showToast(it)
                viewModel.couponMessage.setValue(null)
                return@observe
            }

        }
    }

    private fun initScreenType() {
        liveScreenTypeDelegate = LiveScreenTypeDelegate(
            env,
            binding.videoView,
            binding.btnFullScreen,
            binding.btnLeftBack,
            viewModel.screenRatio,
        )
    }

    private fun initVodPlayer() {
        player.setRenderMode(1)
        player.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(txVodPlayer: TXVodPlayer, event: Int, bundle: Bundle) {
                bundle.getString("EVT_MSG")
                // Progress events only update progressSeconds.
                if (event == VideoPlayerConstants.playProgressEvent) {
                    val play = bundle.getInt("EVT_PLAY_PROGRESS_MS", 0)
                    progressSeconds = Math.ceil((play / 1000f).toDouble()).toInt()
                } else if (event == 2004 || 2014 == event) {
                    if (viewModel.requestCount != 0) {
                        player.seek(viewModel.requestCount)
                        viewModel.requestCount = 0
                    }
                }
                // Every event is also forwarded to the live room when convertPlayStatus maps it to
                // a non-null status.
                val status = liveRoom?.convertPlayStatus(event)
                if (status != null) {
                    liveRoom?.sendMessage(status, bundle)
                }
            }

            override fun onNetStatus(txVodPlayer: TXVodPlayer, bundle: Bundle) {
            }

        })
    }

    /**
     * The config is a comma list, "PEUM00" by default, with entries trimmed before an exact match;
     * "A, B" matches the model "B".
     */
    private fun isModelIgnored(model: String): Boolean {
        val config = GlobalConfigViewModel.getStringConfig("LIVE_FOCUS_IGNORE_MODEL", "PEUM00")

        // 分割逗号字符串为列表
        val modelList = config.split(",")
        LogUtils.d("LiveNormalDelegate  获取检验的列表: $modelList")
        // 检查目标模型是否在忽略列表中
        for (modelString in modelList) {
            val trimmedModel = modelString.trim()
            if (trimmedModel == model) {
                return true
            }
        }
        return false
    }

    private fun isFocusIgnored(): Boolean {
        val model = Build.MODEL
        LogUtils.d("LiveNormalDelegate  当前手机型号: $model")
        // A model counts as ignored only while the activity is not top-resumed.
        val isIgnored = isModelIgnored(model) && !topResumed
        return isIgnored
    }


    private fun releaseResources() {
        // Moving this owner to DESTROYED stops the LiveData observers registered in
        // observeLiveData.
        lifecycle.currentState = Lifecycle.State.DESTROYED
        player.setVodListener(null)
        player.setPlayerView(null as TXCloudVideoView?)
        player.stopPlay(true)
        liveRoom?.removeView(binding.videoView.hashCode())
    }

    private fun pauseLive() {
        LogUtils.d("LiveNormalDelegate onPause is be invoked , hash code is " + hashCode())
        // A suspended delegate has already handed its player off, so it is not paused here.
        if (!suspended) {
            pausePlayback()
        }
    }


    private fun pausePlayback(liveNeedPause: Boolean = false) {
        // The vod path only pauses; the views stay in place.
        if (viewModel.pageIndex == 4) {
            player.pause()
            return
        }
        // 小窗或未播放且有悬浮窗权限时不暂停直播
        if (liveNeedPause || !isMagicWindow(context) && viewModel.isPlaying.value == true
            || !FloatPermissionManager.hasFloatPermission(context as Activity)) {
            liveRoom?.pausePlay()
        }
        if (closeRemoveView) {
            return
        }

        // 刚发生过短暂的焦点切换时不处理视图
        if (System.currentTimeMillis() - lastPauseTime < 1000) {
            return
        }
        // Records where the views sit so attachViews can restore them.
        detachViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("LiveNormalDelegate onDestroy 被调用")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d("LiveNormalDelegate onPause 被调用")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("LiveNormalDelegate onResume 被调用")
        // A pending skipPopup is consumed once in place of resuming.
        if (!isSkipPopup()) {
            resumeAndRequestFocus()
        } else {
            skipPopup = false
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtils.d("LiveNormalDelegate onStart 被调用")
        // Resumes here only when the popup flag is set or the activity is not top-resumed.
        if (isSkipPopup() || isNotTopResumed()) {
            LogUtils.d("LiveNormalDelegate 因为页面层级不在顶层，所以这个生命节点恢复播放")
            resumeAndRequestFocus()
        }
    }


    override fun onStop() {
        super.onStop()
        LogUtils.d("LiveNormalDelegate onStop 被调用")
        // Pauses only under the same condition that onStart resumes on.
        if (isSkipPopup() || isNotTopResumed()) {
            LogUtils.d("LiveNormalDelegate 因为页面层级不在顶层，所以这个生命节点暂停播放")
            pauseLive()
        }
        // The float service starts only in a magic window, in live mode, unmuted, not suspended,
        // and with the screen interactive.
        if (!isMagicWindow(env.hostContext)) {
            return
        }
        if (env.model.contentMode.value != ContentModeType.LIVE
            || viewModel.isMuted.value == true || suspended
        ) {
            return
        }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isInteractive) return
        LiveTopDelegate.startFloatService(context as Activity, env.model)
    }

    override fun onTopResumedChanged(isTopResumedActivity: Boolean) {
        super.onTopResumedChanged(isTopResumedActivity)
        // topResumed is recorded only while the config switch is on, and otherwise keeps its last
        // value.
        val listenFocus = GlobalConfigViewModel.getSwitchConfig("LIVE_LIFE_FOCUS_LISTENER", true)
        if (listenFocus) {
            topResumed = isTopResumedActivity
        }
        LogUtils.d("LiveNormalDelegate onTopResumedActivityChanged 页面的焦点变化了 boolean is "
                + isTopResumedActivity + " 是否监听记录" + listenFocus)
        // Example: focus is gained at t and lost at t+400 ms, so lastPauseTime becomes t+400; a
        // pausePlayback at t+900 then skips detachViews.
        if (isTopResumedActivity) {
            lastTopResumeTime = System.currentTimeMillis()
            lastPauseTime = 0L
        } else if (System.currentTimeMillis() - lastTopResumeTime < 1000L) {
            lastPauseTime = System.currentTimeMillis()
            pausedHashCode = hashCode()
        }
    }

    private fun isNotTopResumed(): Boolean {
        return !topResumed
    }

    private fun isSkipPopup(): Boolean {
        return skipPopup
    }

    private fun handlePullUrl(pull: DefinitionBean?) {
        // A null bean or URL returns quietly, and so do a suspended delegate and a finishing or
        // destroyed Activity.
        val receivePullUrl = pull?.pullUrl ?: return
        if (suspended) {
            return
        }
        LiveContentViewModel.definitionBean = pull
        LogUtils.d("LiveNormalDelegate onReceivePullUrl receive url is " + receivePullUrl)
        if (context is Activity) {
            if ((context as Activity).isFinishing || (context as Activity).isDestroyed) {
                return
            }
        }
        BlockConfig.reset()
        env.manager?.definitionDelegate?.setDefinitionText(pull.templateName)
        // The detected type selects the player. Type 4 stops the live room and plays the URL
        // through the vod player, caching at most one item.
        viewModel.pageIndex = RoomUrlUtil.detectUrlPlayType(receivePullUrl)
        if (viewModel.pageIndex == 4) {
            liveRoom?.pausePlay()
            liveRoom?.removeView(binding.videoView.hashCode())
            val vodConfig = TXVodPlayConfig()
            val sdcardDir: String = FileUtils.VIDEO_CACHE_STORAGE_PATH
            vodConfig.setCacheFolderPath(sdcardDir)
            vodConfig.setMaxCacheItems(1)
            binding.videoView.visibility = View.VISIBLE
            player.setConfig(vodConfig)
            player.setPlayerView(binding.videoView)
            player.startPlay(receivePullUrl)
            liveScreenTypeDelegate.applyLayoutRatio(LiveContentViewModel.LiveScreenRatioType.RATIO_16_9)
            // Sets the status view directly because onResponsePlayerStatus ignores 10000.
            binding.liveStatus.setLivePlayerStatus(10000)
        } else {
            // Other types release the vod player before the live room starts on the same
            // videoView.
            player.pause()
            player.setPlayerView(null as TXCloudVideoView?)
            player.stopPlay(true)
            liveRoom?.startPlay(receivePullUrl, binding.videoView)
            // The flag is cleared before switching so that a repeated delivery of the same bean
            // does not switch again.
            if (pull.definitionChangeAction) {
                pull.definitionChangeAction = false
                pull.isToasting = true
                liveRoom?.switchDefinition(pull)
            }
        }
    }

    fun setNetError(error: Boolean) {
        binding.liveStatus.setNotNetError(error)
    }

    private fun onResponsePlayerStatus(messageEvent: StorePlayerMessage?) {
        // 10000 is dropped here; handlePullUrl sets it on the status view itself.
        if (messageEvent?.messageCode == 10000) {
            return
        }
        // Posted to the root view, so the status update runs on the UI thread after any pending
        // layout. A null message becomes code -1.
        binding.root.post {
            val any = messageEvent?.args
            var code = messageEvent?.messageCode ?: -1
            when (code) {
                10004 -> {
                    if (isLandscape(context as Activity)) {
                        liveScreenTypeDelegate.show()
                    }
                    binding.btnFullScreen.visibility = View.GONE
                    binding.videoView.visibility = View.GONE
                    // After hiding the views, 10004 is reported to the status view as 10014.
                    code = 10014
                }

                10015 -> {
                    if (any is Bundle) {
                        liveScreenTypeDelegate.onPlayerEvent(any)
                    }
                }

                10018 -> {
                    if (any is String) {
                        viewModel.couponMessage.postValue(any)
                    }
                }
            }

            // Both paths end by setting the same status code.
            if (viewModel.pageIndex == 4) {
                binding.liveStatus.setLivePlayerStatus(code)
                return@post
            }
            binding.liveStatus.setLivePlayerStatus(code)

        }
    }

    override fun onImMessage(message: StoreImMessage) {
        when (message.messageCode) {
            // 20013 shows the view, and 20012 reports 10011, pauses the room and hides the video.
            20013 -> {
                showLiveView()
            }

            20012 -> {
                viewModel.playerMessage.postValue(StorePlayerMessage(10011))
                liveRoom?.pausePlay()
                binding.videoView.visibility = View.GONE

            }

            20019 -> {
                val any = message.args
                if (any !is LiveDialogImBean) return

                // Only one popup exists at a time, and none is built while skipPopup is set.
                if (popupDialog == null && !skipPopup) {
                    val tempDialog = LiveRoomPopupDialog(env.hostContext)
                    tempDialog.showAd(
                        any.popUrl ?: "", any.activityUrl ?: "",
                        any.staySeconds, any.activityName
                    )
                    // Tags the link with the module: "a?x=1" becomes "a?x=1&module=直播间" and "a"
                    // becomes "a?module=直播间"; a link already containing "module" is left as is.
                    tempDialog.loginListener = {
                        var activityUrl = any.activityUrl ?: ""
                        activityUrl = if (activityUrl.contains("?")) {
                            if (!activityUrl.contains("module")) {
                                "$activityUrl&module=直播间"
                            } else {
                                activityUrl
                            }
                        } else {
                            "$activityUrl?module=直播间"
                        }

                        // 只处理当前仍在显示的弹窗
                        if (tempDialog == popupDialog) {
                            // A transparent-background link opens as a SKU page and sets
                            // skipPopup, so the following onResume does not restart playback.
                            if (activityUrl.contains("transparentBg=true")) {
                                skipPopup = true
                                env.manager?.goodPackageDelegate?.openSkuUrl(activityUrl)
                            } else {
                                env.manager?.goodPackageDelegate?.openGoodsLink(activityUrl, true, null)
                            }
                            popupDialog?.dismiss()
                            popupDialog = null
                        }

                    }

                    tempDialog.closeListener = {
                        if (tempDialog == popupDialog) {
                            popupDialog?.dismiss()
                            popupDialog = null
                        }
                    }
                    popupDialog = tempDialog

                }
            }
        }
    }

    override fun saveState(outState: Bundle, outPersistentState: PersistableBundle?) {
        super.saveState(outState, outPersistentState)

    }

    private fun resumeAndRequestFocus() {
        // Resumes playback, requests audio focus, and sets appointmentFlag.
        resumePlayback()
        audioFocusHelper.requestAudioFocus()
        viewModel.appointmentFlag.value = true
    }

    private fun resumePlayback() {
        // When the status view is visible, playback is reloaded by resetting the definition and
        // the views are reattached, without calling resume.
        LiveDelegateManager.reset()
        if (binding.liveStatus.visibility == View.VISIBLE) {
            if (binding.liveStatus.onRefreshClick != null) {
                binding.liveStatus.onRefreshClick?.invoke()
            } else {
                viewModel.definitionLiveData.value = null
                viewModel.viewerCount.value = -1
            }
            attachViews()
            return
        }
        // Coming back from hide: the vod player takes its view back, suspended is cleared, and the
        // definition label and block observation are restored.
        if (suspended) {
            if (viewModel.pageIndex == 4) {
                player.setPlayerView(binding.videoView)
            }
            suspended = false
            val value = viewModel.definitionLiveData.value
            env.manager?.definitionDelegate?.setDefinitionText(value?.templateName)
            env.manager?.definitionDelegate?.observeBlockState()

        }

        if (viewModel.pageIndex != 4) {
            liveRoom?.attachPlayView(binding.videoView)
        }
        // The vod path returns before attachViews; detachViews never removes a view on that path
        // anyway.
        if (viewModel.pageIndex == 4) {
            player.resume()
            return
        }
        liveRoom?.resumePlay()

        attachViews()
    }

    private fun attachViews() {
        // Views are added only when they have no parent, since Android rejects adding a child that
        // already has one. A null recorded parent makes this a no-op.
        if (binding.videoView.parent == null) {
            liveViewParent?.addView(binding.videoView, videoViewIndex)
            LogUtils.d("LiveNormalDelegate 直播view add  hash code is " + hashCode())
        } else {
            LogUtils.d("LiveNormalDelegate 直播view 尝试 add ，但是 已经有父类view , hash code is " + hashCode())
        }

        if (binding.btnFullScreen.parent == null) {
            fullScreenParent?.addView(binding.btnFullScreen, fullScreenBtnIndex)
        }
    }

    private fun showLiveView() {
        // Reports 10010, resumes the live room and shows the video. The full-screen button is
        // updated only on the vod path, and only when a ratio is known.
        viewModel.playerMessage.postValue(StorePlayerMessage(10010))
        liveRoom?.resumePlay()
        binding.videoView.visibility = View.VISIBLE
        val ratio = viewModel.screenRatio.value
        if (ratio != null && viewModel.pageIndex == 4) {
            liveScreenTypeDelegate.updateFullScreenButton(ratio)
        }
        audioFocusHelper.requestAudioFocus()
    }

    private fun detachViews() {
        // The button is removed from its parent, while the video view's parent and index are only
        // recorded.
        val parent = binding.btnFullScreen.parent
        if (parent != null && parent is ViewGroup) {
            fullScreenParent = parent
            fullScreenBtnIndex = parent.indexOfChild(binding.btnFullScreen)
            parent.removeView(binding.btnFullScreen)
        }

        // 只记录直播view的父布局和位置
        val parent1 = binding.videoView.parent
        if (parent1 != null && parent1 is ViewGroup) {
            liveViewParent = parent1
            videoViewIndex = parent1.indexOfChild(binding.videoView)
            LogUtils.d("LiveNormalDelegate 直播view remove hash code is " + hashCode())
        }
    }


    override fun getContentMode(): ContentModeType {
        return ContentModeType.LIVE

    }

    override fun getContentView(): View {
        return binding.root

    }

    companion object {
        /**
         * Shared by every instance, so one delegate's focus history affects another's pause and
         * resume decisions.
         */
        var topResumed = true
        var lastTopResumeTime: Long = 0
        var lastPauseTime: Long = 0
        var pausedHashCode: Int = 0
    }

}
