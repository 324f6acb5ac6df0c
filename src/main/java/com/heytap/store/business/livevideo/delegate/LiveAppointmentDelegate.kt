/*
 * Drives the content area of a live room that has not started yet, built from one inflated layout
 * plus a lazily inflated will-start stub. bindData picks one of two presentations: if the room has
 * a notice video it plays it with the full appointment panel, otherwise it shows the will-start
 * panel, and either one shows a title, a countdown or date and a remind button. A remind tap
 * checks login, reports the click and asks the view model to subscribe. The view model's LiveData
 * then comes back through observeViewModel to switch the active button to its subscribed look,
 * show failure toasts or post subscribe events and a guide dialog. The single countDownTimer field
 * is shared by both panels and cancelled on release.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.RxBusPostManager
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.livevideo.LiveVideoFullScreenPlayActivity
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveReportBean
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.LiveSubscribeBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoAppointmentLiveContentLayoutBinding
import com.heytap.store.business.livevideo.databinding.PfLivevideoLayoutLiveWillStartBinding
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.AppointmentTimeUtil
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.showLiveSubscribeGuide
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.videoplayer.VideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import java.text.NumberFormat

/**
 * Property initializers and the init block run in textual order, so binding, playerListener and
 * playerController already exist when init calls attach and the observers. Moving init above them
 * would run those calls before the fields are set.
 */
internal class LiveAppointmentDelegate(override val env: LiveDelegateEnv) : ILiveMainDelegate() {

    val context: Context = env.hostContext
    val viewModel: LiveContentViewModel = env.model

    private val binding: PfLivevideoAppointmentLiveContentLayoutBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.pf_livevideo_appointment_live_content_layout,
        env.containerView,
        false
    )
    /**
     * Each access inflates the stub only the first time and then returns the same binding. Even
     * hideWillStartViews inflates it just to hide it, and updateSubscribedState may inflate it
     * when the will-start panel was never shown.
     */
    private val willStartBinding: PfLivevideoLayoutLiveWillStartBinding
        get() {
            if (!binding.willStartStub.isInflated) {
                binding.willStartStub.viewStub?.inflate()
            }
            return binding.willStartStub.binding as PfLivevideoLayoutLiveWillStartBinding
        }

    private var countDownTimer: CountDownTimer? = null

    val reportBean = LiveReportBean()

    /**
     * Handed to playerController, which calls back with progress and with intents. onProgress
     * reports a watch rate on each call.
     */
    val playerListener = object : IVideoPlayerListener {
        override fun onProgress(process: Int, totalTime: Int) {
            val nf: NumberFormat = NumberFormat.getInstance()
            nf.maximumFractionDigits = 2
            // The rate is formatted with at most two fraction digits in the default locale. For
            // example, process 30 of totalTime 90 gives 30 * 1f / 90 * 100 = 33.333…, shown as
            // "33.33%".
            val progressRate = "${nf.format((process * 1f / totalTime * 100).toDouble())}%"
            LiveReportMgr.reportModuleClickWithAttachPair(
                viewModel.roomInfo?.title.orEmpty(),
                viewModel.roomId,
                "直播预告-结束",
                progressRate,
                totalTime.toString(),
                viewModel.anchorId,
                env.style
            )
        }

        override fun onIntentReceived(context: Context, intent: Intent) {
            // Every intent passed to the listener carries reportBean, whose fields were last set
            // by bindData.
            intent.putExtra("VIDEO_SENSOR_BEAN", reportBean)
        }

        override fun onPlayStateChanged(isPlay: Boolean) {}
        override fun onSeekProgress(process: Int, totalTime: Int) {}
        override fun onDurationChanged(durationMs: Int) {}
        override fun onPlayingChanged(isPlay: Boolean) {}
    }

    /**
     * Bound to the root view. When a full-screen view is requested it launches
     * LiveVideoFullScreenPlayActivity. It is registered as a lifecycle observer in
     * bindLifecycleObserver and removed in release.
     */
    private val playerController = VideoPlayerController(
        binding.root,
        context,
        playerListener
    ).apply {
        setPlayerClass(LiveVideoFullScreenPlayActivity::class.java)
    }

    init {
        attach()
        initBackground()
        bindLifecycleObserver()
        observeViewModel()
    }

    override fun bindData(data: LiveRoomHomeBean) {
        // Without roomInfoFrom nothing is rebound, so views, the timer and reportBean keep their
        // earlier state.
        val from = data.roomInfoFrom ?: return

        // 背景图
        val backgroundUrl = from.backgroundUrl
        if (!backgroundUrl.isNullOrEmpty()) {
            ImageLoader.loadImage(backgroundUrl, binding.audienceBackground)
            binding.audienceBackground.visibility = View.VISIBLE
        } else {
            binding.audienceBackground.visibility = View.GONE
        }

        // 预约状态
        val nowTime = System.currentTimeMillis()
        // The server time is preferred as "now" so the countdown does not depend on the device
        // clock. The local time is used only when the server sends none.
        val serverTime = from.nowTime ?: nowTime
        // A missing planStartTime becomes 0, so any positive now is later than it and the panel
        // shows the started-soon state with the button disabled.
        val planStartTimeMs = from.planStartTime ?: 0L
        val isAdvance = from.isAdvance == 1

        // Both branches hide the other panel, so only one presentation is visible after each bind.
        if (!from.noticeVideo.isNullOrEmpty()) {
            playNoticeVideo(from.noticeVideo!!)
            hideWillStartViews()
            showAppointmentState(from.title ?: "", planStartTimeMs, serverTime, isAdvance)
        } else {
            showWillStartState(from.title ?: "", planStartTimeMs, serverTime, isAdvance)
            hideAppointmentViews()
        }

        // 更新埋点
        reportBean.apply {
            liveTitle =  from.title
            streamId = from.steamId.toString()
            liveId = from.roomId.toString()
        }
    }

    override fun onImMessage(message: StoreImMessage) {}

    override fun getContentMode(): ContentModeType = ContentModeType.APPOINTMENT

    override fun getContentView(): View = binding.root

    override fun onConfigChanged(newConfig: Configuration) {}

    /**
     * This removes the observer added in bindLifecycleObserver. Both steps act only when the
     * context is an AppCompatActivity. The not-started countdown is cancelled in any case.
     */
    override fun release() {
        super.release()
        (context as? AppCompatActivity)?.lifecycle?.removeObserver(playerController)
        countDownTimer?.cancel()
    }

    private fun initBackground() {
        env.mainWrapper.coverView?.visibility = View.GONE
        binding.audienceBackground.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun bindLifecycleObserver() {
        (context as? AppCompatActivity)?.lifecycle?.addObserver(playerController)
    }

    private fun observeViewModel() {
        // All three observers use this delegate as lifecycle owner. Any appointMessage emission
        // shows the failure toast, whatever its value.
        viewModel.remindStatus.observe(this) { updateSubscribedState(it) }
        viewModel.subscribeBean.observe(this) { handleSubscribeResult(it) }
        viewModel.appointMessage.observe(this) { showSubscribeFailToast() }
    }

    private fun updateSubscribedState(success: Boolean?) {
        // Null or false leaves the buttons untouched, so this only ever moves a button into the
        // subscribed state.
        if (success != true) return
        val from = viewModel.roomInfo

        val noticeVideo = from?.noticeVideo
        val isFromNoticeVideo = !noticeVideo.isNullOrEmpty()
        // The button is chosen by the same notice-video test as in bindData, but on
        // viewModel.roomInfo. Only the button of the panel that test selects is changed.
        val targetBtn = if (isFromNoticeVideo) binding.appointButton else willStartBinding.remindView

        targetBtn.text = "已预约"
        targetBtn.background = ContextCompat.getDrawable(
            targetBtn.context,
            R.drawable.pf_livevideo_live_remind_success_bg
        )
        // Disabling it stops repeat subscribe requests from this button.
        targetBtn.isEnabled = false
    }

    private fun handleSubscribeResult(subscribeBean: LiveSubscribeBean?) {
        // A null bean counts as a failure, the same as isSubscribe being false.
        if (subscribeBean?.isSubscribe != true) {
            showSubscribeFailToast()
            return
        }

        // 发送 RxBus 通知
        val roomInfo = viewModel.roomInfo
        RxBus.get().post(RxBus.Event("live_appoint_status_for_home_live", roomInfo?.roomId))
        RxBusPostManager.postLiveSubscribe(viewModel.anchorId)

        // 推送权限引导弹窗
        showPushPermissionDialog(subscribeBean)

        // isSubscribe is known to be true here, so this always sets the subscribed look.
        updateSubscribedState(subscribeBean.isSubscribe)
    }

    private fun showSubscribeFailToast() {
        ToastUtil.show(context, "预约失败,请重试")
    }

    private fun playNoticeVideo(noticeUrl: String) {
        playerController.setAutoResume(true)
        // The empty strings are passed as the controller's second and third source arguments.
        playerController.setVideoSource(noticeUrl, "", "")
        playerController.setTouchEnabled(false)
        playerController.setBackgroundPlay(false)
        playerController.setProgressColor(0)

        // The ratio comes from a string resource, and the literal is used only if resources is
        // null.
        val ratioConfig = context.resources?.getString(R.string.pf_livevideo_ratio_16_9)
            ?: "H,16:9"
        playerController.setAspectRatio(ratioConfig)
        playerController.play()

        // Playing a notice video also sets isCouponDrawn to true in the shared view model.
        viewModel.isCouponDrawn.value = true
    }

    private fun showAppointmentState(title: String, start: Long, now: Long, isAppoint: Boolean) {
        // showAllViews runs first so the steps below only need to hide or adjust single views.
        showAllViews()
        binding.appointTitle.text = title

        // With the start time in the past there is no countdown, and the button becomes a disabled
        // started-soon label without a click listener.
        if (now > start) {
            binding.appointCountDownTime.visibility = View.GONE
            binding.appointButton.apply {
                text = "即将开始"
                background = ContextCompat.getDrawable(context,
                    R.drawable.pf_livevideo_live_msg_bg)
                isEnabled = false
            }
            return
        }

        binding.appointCountDownTime.apply {
            // Only when calculateTimeDistance returns 1 does a live ticking countdown start. Any
            // other result shows a fixed text from formatAppointmentDate, which does not update
            // while the panel is shown.
            if (TimeUtil.calculateTimeDistance(start, now) != 1) {
                text = TimeUtil.formatAppointmentDate(start, now)
            } else {
                startCountDown(start - now, this)
            }
            visibility = View.VISIBLE
        }

        // isAppoint is isAdvance == 1 from bindData. Only then is the button wired to request a
        // remind and the current remind status fetched. INVISIBLE keeps the button's layout space.
        if (isAppoint) {
            binding.appointButton.apply {
                visibility = View.VISIBLE
                refreshSubscribeStatus()
                setOnClickListener { requestRemind() }
            }
        } else {
            binding.appointButton.visibility = View.INVISIBLE
        }
    }

    private fun showWillStartState(title: String, start: Long, now: Long, isAppoint: Boolean) {
        willStartBinding.apply {
            rootLayout.visibility = View.VISIBLE
            titleView.text = title

            val remindView = this.remindView
            val countdownView = countDownView

            if (now > start) {
                remindView.visibility = View.VISIBLE
                remindView.apply {
                    text = "即将开始"
                    background = ContextCompat.getDrawable(this@LiveAppointmentDelegate.context, R.drawable.pf_livevideo_live_msg_bg)
                    isEnabled = false
                }
                countdownView.visibility = View.INVISIBLE
            } else {
                if (TimeUtil.calculateTimeDistance(start, now) != 1) {
                    countdownView.text = TimeUtil.formatAppointmentDate(start, now)
                } else {
                    startCountDown(start - now, countdownView)
                }

                // Unlike the appointment panel, the status refresh and click listener are still
                // set when isAppoint is false. The button is only made invisible.
                if (!isAppoint) remindView.visibility = View.INVISIBLE
                refreshSubscribeStatus()
                remindView.setOnClickListener { requestRemind() }
            }
        }
    }

    private fun startCountDown(time: Long, view: TextView) {
        // A zero or negative remaining time starts nothing and leaves any running timer in place.
        if (time <= 0) return
        // Cancelling first keeps at most one timer writing to a view, because both panels share
        // this field.
        countDownTimer?.cancel()
        countDownTimer = null

        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                view.text = AppointmentTimeUtil.formatCountdown(millisUntilFinished, false, false)
            }

            override fun onFinish() {
                // When the countdown ends it only sets viewerCount to -1 in the view model. The
                // countdown view keeps its last tick text.
                viewModel.viewerCount.value = -1
            }
        }
        countDownTimer?.start()
    }

    private fun requestRemind() {
        // checkLogin is called with true. A null user shows the invalid-login toast and stops.
        // Otherwise the reserve click is reported and the subscribe request goes out, and its
        // result comes back through subscribeBean.
        viewModel.checkLogin(true) { userInfo ->
            if (userInfo == null) {
                ToastUtil.show(context, R.string.pf_livevideo_login_state_invalidate)
                return@checkLogin
            }

            val roomInfo = viewModel.roomInfo
            LiveReportMgr.reportReserveClick(
                "",
                roomInfo?.title,
                viewModel.roomId,
                viewModel.streamCode,
                "直播间-未开始",
                "0",
                "",
                ""
            )
            viewModel.subscribeLive(viewModel.streamCode)
        }
    }

    private fun showAllViews() {
        binding.appointTitle.visibility = View.VISIBLE
        binding.appointCountDownTime.visibility = View.VISIBLE
        binding.videoPlayer.visibility = View.VISIBLE
        binding.appointButton.visibility = View.VISIBLE
        binding.appointViewBackground.visibility = View.VISIBLE
    }

    private fun hideAppointmentViews() {
        binding.appointTitle.visibility = View.GONE
        binding.appointCountDownTime.visibility = View.GONE
        binding.videoPlayer.visibility = View.GONE
        binding.appointButton.visibility = View.GONE
        binding.appointViewBackground.visibility = View.GONE
    }

    private fun hideWillStartViews() {
        willStartBinding.rootLayout.visibility = View.GONE
    }

    private fun refreshSubscribeStatus() {
        // The answer arrives through remindStatus and is handled by updateSubscribedState.
        viewModel.checkRemindStatus(viewModel.streamCode)
    }

    private fun showPushPermissionDialog(subscribeBean: LiveSubscribeBean?) {
        // Needs an Activity to host the guide. With any other context nothing is shown or
        // reported.
        val activity = context as? Activity ?: return
        // The pop-up click is reported only when showLiveSubscribeGuide returns false.
        if (!showLiveSubscribeGuide(
                activity,
                subscribeBean?.openMessageAuthText,
                subscribeBean?.subscribeSuccessText
            )
        ) {
            val roomInfo = viewModel.roomInfo
            LiveReportMgr.reportPopUpsClick(
                roomInfo?.title,
                viewModel.roomId,
                "push权限-已开启",
                "知道了",
                viewModel.streamCode,
                env.style
            )
        }
    }
}
