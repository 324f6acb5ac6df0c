/*
 * Drives the top area of the live room: the anchor avatar and name, the viewer count, the floating
 * ad ball, and a scrolling announcement bar that hides itself after a countdown. bindData fills
 * these views from a LiveRoomHomeBean. LiveData observers and IM messages keep them current
 * afterwards. The companion functions hand playback to LiveFloatWindowService as a small window,
 * after a float-permission check. handleCloseAction decides whether leaving the room finishes the
 * activity, opens the small window, asks for permission or only closes an inner state.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Outline
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.business.livevideo.LiveFloatWindowService
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.TCAudienceActivity
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveAnnouncementInfo
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.LiveRoomInfoFrom
import com.heytap.store.business.livevideo.bean.ProductVideoInfo
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLivevideoFloatWrapper
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.FloatPermissionManager
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.TCConstants
import com.heytap.store.business.livevideo.utils.isLandscape
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.imageloader.ImageLoader

class LiveTopDelegate(
    val binding: PfLivevideoFloatWrapper,
    val liveMsg: TextView?,
    val liveMessageBg: View?,
    val viewModel: LiveContentViewModel,
    val context: Context?,
    override val env: LiveDelegateEnv
) : ILiveDelegate() {
    /**
     * Shared by every instance, so these functions can be called without a delegate, as
     * openFloatWindow does with its own context and env.
     */
    companion object {

        private var lastUpdateTime: Long = 0

        /**
         * 检查是否要开启小窗
         */
        fun checkAndStartFloat(
            context: Activity,
            env: LiveDelegateEnv,
            isNewActivity: Boolean,
            ignoreOpen: Boolean = false,
            listener:
            FloatPermissionManager.RequestFloatPermissionListener?
        ): Boolean {

            if (context !is AppCompatActivity) {
                return false
            }

            val model = env.model
            val liveStyle = env.style
            // The dialog only appears off pad windows and when roomInfo is non-null. If either
            // condition fails, a missing permission falls through, and startFloatService then
            // skips the service because it checks permission again.
            if (!FloatPermissionManager.hasFloatPermission(context)) {
                if (!DisplayUtil.isPadWindow()) {
                    val roomInfo = model.roomInfo
                    roomInfo?.run {
                        // 未获小窗权限，弹框提示是否开启小窗
                        FloatPermissionManager.showDialogWithListener(
                            context,
                            title,
                            model.roomId,
                            liveStyle,
                            false,
                            listener,
                            model.anchorId
                        )
                        return false
                    }
                }
            }

            // With ignoreOpen the caller only learns that permission is present, and nothing is
            // posted or started.
            if (ignoreOpen) {
                return true
            }

            // 非同一个界面才抛消息
            if (isNewActivity) {
                if (!DisplayUtil.isPadWindow()) {
                    model.imMessage.value = StoreImMessage(20012)
                }
            }

            // Any exception from starting the service is swallowed, and true is still returned.
            runCatching {
                startFloatService(context, model, isCheckAlive = false)
            }
            return true
        }

        /**
         * Builds the extras for LiveFloatWindowService and starts it. This only happens in LIVE
         * content mode, while the MLVB room is playing and float permission is granted. Otherwise
         * the only effect is updating isVisible.
         */
        fun startFloatService(
            activity: Activity,
            viewModel: LiveContentViewModel,
            isFullScreen: Boolean = false, isCheckAlive: Boolean = false
        ) {
            val mlvbLiveRoom = MLVBLiveRoom.getInstance(activity)
            val isPlaying = mlvbLiveRoom.isPlaying()

            // isVisible follows the player state even when no window is started.
            viewModel.isVisible.value = isPlaying
            if (
                viewModel.contentMode.value == ContentModeType.LIVE &&
                isPlaying &&
                FloatPermissionManager.hasFloatPermission(activity)
            ) {
                val intent = Intent(activity, LiveFloatWindowService::class.java)
                val liveData = viewModel.roomInfo
                liveData?.let { csChatEntranceParam ->
                    intent.putExtra(TCConstants.LIVE_TITLE, csChatEntranceParam.title)
                    // The URL of the selected definition wins. For example, a non-empty definition
                    // pullUrl is sent and roomInfo.pullUrl is ignored. With a null or empty
                    // definition URL, roomInfo.pullUrl is used.
                    val streamPlayUrl = viewModel.definitionLiveData.value?.pullUrl
                    if (streamPlayUrl.isNullOrEmpty()) {
                        intent.putExtra(TCConstants.STREAM_URL, csChatEntranceParam.pullUrl)
                    } else {
                        intent.putExtra(TCConstants.STREAM_URL, streamPlayUrl)
                    }
                }

                intent.putExtra(TCConstants.LIVE_SCREEN_RATIO_TYPE, viewModel.screenRatio.value)
                intent.putExtra(TCConstants.WINDOW_TIMESTAMP, System.currentTimeMillis())
                intent.putExtra(TCConstants.IS_RATIO_CHANGE, isFullScreen)
                intent.putExtra(TCConstants.RESUME_ON_SHOW, isCheckAlive)
                val productVideoInfo = viewModel.productVideo.value

                // A product video that is showing with a non-empty URL replaces the stream URL set
                // above, and its goods data rides along.
                productVideoInfo?.let {
                    val videoInfo = it.videoUrl
                    if (it.showVideo && !videoInfo.isNullOrEmpty()
                        && videoInfo.isNotEmpty()
                    ) { //视频
                        intent.putExtra(TCConstants.STREAM_URL, videoInfo)
                        it.goodInfo?.run {
                            intent.putExtra(TCConstants.LIVE_GOOD_DATA, this)
                        }
                    }
                }
                // Only TCAudienceActivity exposes screenType, which is passed as an Int under
                // "video_seek".
                if (activity is TCAudienceActivity) {
                    activity.screenType?.let {
                        intent.putExtra("video_seek", it.toInt())
                    }
                }

                intent.putExtra("room_id", viewModel.roomId)
                intent.putExtra("stream_id", viewModel.anchorId)
                intent.putExtra("steam_code", viewModel.streamCode)
                runCatching {
                    LogUtils.l("LiveFloatWindowService startService")
                    activity.startService(intent)
                }
            }
        }
    }

    /**
     * Cleared in onDestroy so later announcements are dropped by showAnnouncement.
     */
    var msgEnabled = true

    /**
     * Set only when an announcement is actually displayed. hideAnnouncementIfCurrent compares
     * recall ids against it.
     */
    var currentAnnouncementId = ""

    /**
     * attach() runs before the observers are registered with this delegate. Properties declared
     * below this block, such as closeReason, totalViewersEnabled and msgTimer, get their initial
     * values only after the block finishes.
     */
    init {
        attach()
        lastUpdateTime = System.currentTimeMillis()
        initView()
        observeLiveData()
        bindClickListeners()
    }

    private var closeReason: String? = null

    /**
     * 隐藏浮球view
     */
    private fun hideFloatView() {
        binding.nullableImage?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * 处理关闭逻辑，返回值表示是否拦截处理
     */
    private fun handleFloatVisibility(): Boolean {
        if (viewModel.liveStatus.value == 0) {
            openFloatWindow()
            return true
        }
        return false
    }

    /**
     * 展示浮球view
     */
    private fun showFloatAd(floatUrl: String) {
        binding.nullableImage?.let {
            it.visibility = View.VISIBLE
            ImageLoader.display(floatUrl, it)
        }
    }

    /**
     * The decor click closes through handleCloseAction(2), which finishes the activity unless the
     * landscape screen delegate handles it. It then hands room info to MLVBLiveRoom with a
     * full-screen type of 2 for 16:9 and 3 for any other ratio.
     */
    private fun bindClickListeners() {
        binding.optionalDecor?.setOnClickListener {
            viewModel.isMuted.value = true
            this.handleCloseAction(2)

            // 按当前屏幕比例决定小窗的全屏类型
            val fullScreenType = if (viewModel.screenRatio.value == LiveContentViewModel.LiveScreenRatioType.RATIO_16_9) {
                2
            } else {
                3
            }

            MLVBLiveRoom.getInstance(context).setRoomInfo(viewModel.roomHomeBean?.roomInfoFrom?.title, viewModel.roomId, viewModel.streamCode,
                viewModel.roomHomeBean?.roomInfoFrom?.steamId.toString(), 1, fullScreenType)
        }

        // Clicking the ad ball opens the small window or the ad link, and reports the click only
        // when roomInfo is present.
        binding.nullableImage?.setOnClickListener {
            openFloatWindow()
            viewModel.roomInfo?.let { it1 ->
                LiveReportMgr.reportModuleClickWithAttach(it1.title, viewModel.roomId, "悬浮球广告", "", viewModel.anchorId, env.style)
            }
        }
    }

    private fun observeLiveData() {
        viewModel.announcement.observe(this) {
            showAnnouncementInfo(it?.announcement)
        }
        // IM viewer-count messages are posted into startTimeData, so both paths end in
        // updateViewerCount.
        viewModel.startTimeData.observe(this) {
            it?.let { it1 -> updateViewerCount(it1) }
        }
    }

    private fun hideAnnouncementIfCurrent(announcementId: String) {
        var dstAnnouncementId = announcementId
        // Empty and "0" ids never match, so a recall without a real id cannot hide the bar. A
        // recall for an older announcement is ignored once a newer one has replaced
        // currentAnnouncementId.
        if (dstAnnouncementId.isNotEmpty() && dstAnnouncementId != "0" && dstAnnouncementId == currentAnnouncementId) {
            msgTimer?.cancel()
            setMsgVisibility(View.GONE)
        }
    }

    private fun showAnnouncement(announcementId: String, staySeconds: Int?, content: String?) {
        if (msgEnabled) {
            // Display time has a floor of 6 seconds. For example, a null or 4 gives 6000 ms, and
            // 10 gives 10000 ms.
            val seconds = if (staySeconds == null || staySeconds <= 6) 6 else staySeconds
            liveMsg?.let {
                // Empty content leaves the bar, the timer and currentAnnouncementId unchanged.
                if (!TextUtils.isEmpty(content)) {
                    currentAnnouncementId = announcementId
                    it.text = content
                    it.isSelected = true
                    startMsgCountDown((seconds * 1000).toLong())
                }
            }
        }
    }

    /**
     * Set from room config in bindData, and gates whether updateViewerCount shows the count at
     * all.
     */
    var totalViewersEnabled = false

    /**
     * 更新用户账号信息
     */
    private fun updateAccountInfo(liveDataFrom: LiveRoomInfoFrom?) {
        val cachedAvatarUrl = liveDataFrom?.accountLogo

        // Both the logo and the account name must be present. Otherwise the whole account block is
        // hidden.
        if (cachedAvatarUrl.isNullOrEmpty() || (liveDataFrom?.account.isNullOrEmpty())) {
            updateAccountVisibility(false)
        } else {
            // updateAccountVisibility re-checks viewModel.roomInfo rather than liveDataFrom, so
            // the block shows only if the view model's room info also has both fields.
            updateAccountVisibility(true)
            ImageLoader.load(liveDataFrom?.accountLogo ?: "")
                .placeholder(R.drawable.pf_livevideo_avatar_default)
                .cornerRadius(DisplayUtil.dip2px(16f))
                .loadWithListener(binding.backgroundImage)
            binding.subtitleText.text =
                liveDataFrom?.account ?: ""
            binding.subtitleText.visibility = View.VISIBLE // 确保显示
        }
    }

    private fun initView() {
        // The oval outline makes the avatar view render as a circle once clipping applies. The
        // 16dp corner radius below only shapes the loaded image.
        binding.backgroundImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        // Selection is what lets a marquee-style TextView scroll its text.
        liveMsg?.isSelected = true
        setMsgVisibility(View.GONE)
    }

    /**
     * Passed as the permission-dialog listener in handleCloseAction, so a declined dialog still
     * posts the stop message.
     */
    private fun onPermissionCancel() {
        LogUtils.d("onCancel: 小窗播放权限弹开取消时调用")
        sendStopMessage()
    }

    private fun showAnnouncementInfo(announcementInfo: LiveAnnouncementInfo?) {
        if (announcementInfo != null) {
            // A null id becomes "", which hideAnnouncementIfCurrent never treats as a match.
            showAnnouncement(announcementInfo.announcementId?.toString() ?: "", announcementInfo.staySeconds, announcementInfo.content)
        }
    }

    private fun setMsgVisibility(visible: Int) {
        liveMsg?.visibility = visible
        liveMessageBg?.visibility = visible
    }

    var msgTimer: CountDownTimer? = null

    /**
     * Any earlier countdown is cancelled first, so a new announcement restarts the full display
     * time. onTick keeps the bar visible each second, and onFinish hides it.
     */
    private fun startMsgCountDown(time: Long) {
        msgTimer?.cancel()
        msgTimer = object : CountDownTimer(time, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                setMsgVisibility(View.VISIBLE)
            }

            override fun onFinish() {
                setMsgVisibility(View.GONE)
            }
        }.also { it.start() }
    }

    /**
     * postValue makes the update safe from any thread, and it is delivered on the main thread
     * later.
     */
    private fun sendStopMessage() {
        viewModel.imMessage.postValue(StoreImMessage(20012))
    }

    /**
     * The count is written back into roomInfo.viewNum so that updateAccountVisibility can
     * redisplay the latest value. It is shown only when enabled and above zero. For example, 0
     * hides the view even when enabled.
     */
    private fun updateViewerCount(viewerCount: Long) {
        val sixthText = binding.countText
        viewModel.roomInfo?.viewNum = viewerCount
        if (totalViewersEnabled && viewerCount > 0) {
            sixthText.text = CommonUtil.formatLivePeople(viewerCount)
            sixthText.visibility = View.VISIBLE
        } else {
            sixthText.visibility = View.GONE
        }
    }

    private fun updateAccountVisibility(visible: Boolean) {
        val dataFrom = viewModel.roomInfo
        if (visible && (!TextUtils.isEmpty(dataFrom?.accountLogo) && !TextUtils.isEmpty(dataFrom?.account))) {
            binding.rootContainer.visibility = View.VISIBLE
            binding.backgroundImage.visibility = View.VISIBLE
            val viewNum =
                dataFrom?.viewNum
            // A missing viewNum becomes 0, which hides the count.
            updateViewerCount(viewNum ?: 0)
        } else {
            binding.rootContainer.visibility = View.GONE
            binding.backgroundImage.visibility = View.GONE
        }
    }

    override fun bindData(data: LiveRoomHomeBean) {
        // Only a config value of exactly 1 enables the viewer count. Null config disables it.
        totalViewersEnabled = data.config?.enableTotalViewers == 1

        // The ad ball can appear only for room statuses 1 and 3, and only with a non-empty float
        // URL.
        when (data.roomInfoFrom?.status) {
            1, 3 -> {
                if (data.config?.floatAd?.floatUrl.isNullOrEmpty()) {
                    hideFloatView()
                } else {
                    data.config?.floatAd?.floatUrl?.let { showFloatAd(it) }
                }
            }

            else -> {
                hideFloatView()
            }
        }

        // 加载房间公告
        viewModel.loadLiveAnnouncement(viewModel.streamCode)
        updateAccountInfo(data.roomInfoFrom)
        data.roomInfoFrom?.viewNum?.let {
            updateViewerCount(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Announcements that arrive after destroy are ignored, and the one on screen stops counting.
        msgEnabled = false
        msgTimer?.cancel()
    }

    override fun onConfigChanged(newConfig: Configuration) {

    }

    /**
     * Other message codes are ignored.
     */
    override fun onImMessage(message: StoreImMessage) {
        when (message.messageCode) {
            20004 -> {    //公告更新
                val args = message.args
                if (args is IMCustomChannelBean.IMAnnouncement) {
                    // IM announcements go straight to showAnnouncement, with staySeconds narrowed
                    // to Int.
                    showAnnouncement(args.announcementId, args.staySeconds.toInt(), args.content)
                }
            }

            20023 -> {    //公告撤回
                val args = message.args
                if (args is IMCustomChannelBean.IMAnnouncement) {
                    hideAnnouncementIfCurrent(args.announcementId)
                }
            }

            20007 -> {  //房间观看人数
                // Messages without args are dropped. The extracted count reaches the views through
                // the startTimeData observer.
                val args = message.args ?: return
                viewModel.startTimeData.postValue(viewModel.extractLong(args, "countNumber"))
            }
        }
    }

    /**
     * closeType 2 comes from the close button, and closeType 1 records the back-press reason.
     * Every path returns false.
     */
    fun handleCloseAction(closeType: Int): Boolean {

        if (closeType == 2) {
            closeReason = context?.getString(R.string.pf_livevideo_click_close_button)
        } else if (closeType == 1) {
            closeReason = context?.getString(R.string.pf_livevideo_click_system_back_press)

            // Returns before any activity handling when liveStatus is 0.
            if (handleFloatVisibility()) return false
        }

        if (context is Activity) {
            val screenDelegate = env.manager?.mainDelegate
            // Landscape phones with a screen delegate only call show(), and the activity is not
            // finished.
            if (isLandscape(context) && !DisplayUtil.isPadWindow() && screenDelegate is ILiveVideoScreenDelegate) {
                screenDelegate.show()
            } else {
                val liveStyle = env.style
                if (closeType == 1) {
                    // 返回键处理，如果视频还在播放，优先关闭视频
                    val value = viewModel.productVideo.value
                    // A back press while a product video is showing only replaces it with a hidden
                    // copy that keeps the URL and goods. The room stays open.
                    value?.run {
                        if (value.showVideo) {
                            val closeVideoParam = ProductVideoInfo(false, value.videoUrl, 0, value.goodInfo)
                            viewModel.productVideo.value = closeVideoParam
                            return false
                        }
                    }
                }

                // The close button, or any non-LIVE mode, posts the stop message and finishes
                // without a small window.
                if (viewModel.contentMode.value != ContentModeType.LIVE || closeType == 2) {
                    sendStopMessage()
                    context.finish()
                } else if (!FloatPermissionManager.hasFloatPermission(context)) {
                    // Without permission the activity stays open and a dialog is shown. A cancel
                    // from the dialog routes to onPermissionCancel.
                    FloatPermissionManager.showDialogWithListener(
                        context,
                        viewModel.roomInfo?.title ?: "",
                        viewModel.roomId,
                        liveStyle,
                        true,
                        this::onPermissionCancel,
                        viewModel.anchorId
                    )
                } else {
                    // The stop message is posted before the service starts and the activity
                    // finishes.
                    sendStopMessage()
                    startFloatService(context, viewModel)
                    context.finish()
                }
            }
        }

        return false
    }

    /**
     * 打开小窗
     */
    private fun openFloatWindow() {
        if (context !is AppCompatActivity) {
            return
        }
        val liveData = viewModel.roomHomeBean
        val floatAdFrom = liveData?.config?.floatAd
        // floatOpenStyle 1 only toggles liveStatus between VISIBLE and GONE. Any other style goes
        // through checkAndStartFloat.
        val isSimpleMode = floatAdFrom?.floatOpenStyle == 1
        if (isSimpleMode) {
            val status = viewModel.liveStatus.value
            if (status == View.VISIBLE) {
                viewModel.liveStatus.postValue(View.GONE)
            } else {
                viewModel.liveStatus.postValue(View.VISIBLE)
            }

        } else {

            // The permission listener opens the same deep link. When the check returns true, the
            // link is opened directly as well. An empty string is used when there is no link.
            if (checkAndStartFloat(context, env, true) {
                    DeepLinkInterpreter(floatAdFrom?.floatLink ?: "").operate(context, null)
                }) {
                // 打开浮球广告链接
                val link = floatAdFrom?.floatLink
                DeepLinkInterpreter(link ?: "").operate(context, null)
            }
        }
    }
}
