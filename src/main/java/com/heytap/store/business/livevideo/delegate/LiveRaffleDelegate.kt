/*
 * Runs the raffle entry and the watch-to-join task on a live video page. Observers on
 * LiveContentViewModel's raffle info, task status and product video LiveData render the entry
 * cover, the prize countdown and the task status, and post NoticeInfo values back to the view
 * model. Two CountDownTimers drive it: prizeTimer counts down to the open time, corrected by a
 * server clock offset, and taskTimer counts down the required watch time, then reports the task in
 * the portrait binding. Each room's remaining watch time is kept in a companion map shared by all
 * instances. Login and network callbacks replay the last raffle info or cancel the task timer, and
 * canShowRaffle blocks entry animations while the raffle fragment is open.
 */
package com.heytap.store.business.livevideo.delegate

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.business.livevideo.LiveRaffleFragment
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveRaffleInfo
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.MessageType
import com.heytap.store.business.livevideo.bean.NoticeInfo
import com.heytap.store.business.livevideo.bean.NoticeType
import com.heytap.store.business.livevideo.bean.RafflePageConfig
import com.heytap.store.business.livevideo.bean.RafflePageConfigData
import com.heytap.store.business.livevideo.bean.TaskType
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoFloatPortraitImpl
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLivevideoFloatWrapper
import com.heytap.store.business.livevideo.event.LiveDataEvent
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.TimeFormatUtil
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener

/**
 * Built from a view wrapper and the delegate environment; init attaches the login handling before
 * it registers observers, click listeners and the network callback.
 */
class LiveRaffleDelegate(
  val binding: PfLivevideoFloatWrapper,
  override val env: LiveDelegateEnv
) : ILiveDelegate() {

  val viewModel: LiveContentViewModel = env.model

  // IStoreUserService 在登录退出时会发送通知
  private var userService: IStoreUserService? =
    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
  /**
   * Local clock minus the server's currentTime. For example, local 1,000,500 and server 1,000,000
   * give 500, and server "now" is then estimated as System.currentTimeMillis() - 500.
   */
  private var timeOffset: Long = 0
  /**
   * Set by the checkLogin callback and by loginListener; it gates stay-time notices, task timer
   * start and recording the raffle key.
   */
  private var isLoggedIn = false
  /**
   * Data of the last non-null raffle info; onResume and reportStayTaskToServer read it.
   */
  private var pageConfigData: RafflePageConfigData? = null
  /**
   * Last non-null raffle info, replayed through bindRaffleInfo on login success and when a network
   * becomes available.
   */
  private var raffleInfo: LiveRaffleInfo? = null
  var raffleFragment: LiveRaffleFragment? = null
  // 正在在获奖时不允许其它的抽奖展示抽奖弹窗
  private var canShowRaffle = true

  /**
   * Login rebinds the stored raffle info so the task timer and notices start; logout only cancels
   * the task timer and leaves stayTimeRecords untouched.
   */
  private val loginListener = object : LoginStateChangeListener {
    override fun onLoginSuccess() {
      isLoggedIn = true
      raffleInfo?.let { info ->
        bindRaffleInfo(info)
      }
    }

    override fun onLogout() {
      isLoggedIn = false
      taskTimer?.cancel()
    }
  }

  private val connectivityManager: ConnectivityManager =
    env.hostContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
  /**
   * onAvailable runs off the main thread, so rebinding is posted to the UI thread. onLost only
   * cancels taskTimer, and the room record keeps the last ticked remaining time, so a later rebind
   * resumes from it.
   */
  private val networkCallback = object : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      raffleInfo?.let { info -> runOnUiThread { bindRaffleInfo(info) } }
    }

    override fun onLost(network: Network) {
      taskTimer?.cancel()
    }
  }

  private var taskTimer: CountDownTimer? = null

  private var prizeTimer: CountDownTimer? = null

  init {
    attach()
    observeLiveData()
    bindClickListeners()
  }

  /**
   * Three animators run in sequence: a 300 ms fade, scale and slide in; then, after a 3300 ms
   * hold, a 200 ms shrink to 0.6; then a 500 ms fade out while sliding down 21 dp. On end the
   * layout is hidden and translationY is reset. For a single stay-time task this shows the
   * watch-live title, and the task hint plays only when logged in, no fragment is open and the
   * room's recorded remaining time is positive.
   */
  private fun playEntryAnimation(pageConfig: RafflePageConfigData, canShowTask: Boolean) {

    binding.bottomLayout.visibility = View.VISIBLE

    val entryIn = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 300
      addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        binding.bottomLayout.apply {
          alpha = value
          scaleX = value
          scaleY = value
          translationX = -value * SizeUtils.dp2px(50)
        }

      }
    }

    val entryLeft = ValueAnimator.ofFloat(1f, 0.6f).apply {
      duration = 200
      startDelay = 3300
      addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        binding.bottomLayout.apply {
          scaleX = value
          scaleY = value
        }
      }
    }
    val hint = ValueAnimator.ofFloat(1f, 0f).apply {
      duration = 500
      addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        binding.bottomLayout.apply {
          alpha = value
          scaleX = 0.6f * value
          scaleY = 0.6f * value
          // 缩小的同时左移，使用负值让 item 左移
          translationX = -value * SizeUtils.dp2px(50)
          translationY = (1 - value) * SizeUtils.dp2px(21)
        }
      }
    }

    val set = AnimatorSet().apply {
      playSequentially(entryIn, entryLeft, hint)
      start()
    }
    set.addListener(object : android.animation.Animator.AnimatorListener {
      override fun onAnimationStart(animation: android.animation.Animator) {}
      override fun onAnimationEnd(animation: android.animation.Animator) {
        binding.bottomLayout.visibility = View.GONE
        binding.bottomLayout.translationY = 0f
        // A null taskInfos list compares unequal to 1, so it counts as not single.
        val isSingleTask = (pageConfig.taskInfos?.size == 1)
        val firstTask = pageConfig.taskInfos?.getOrNull(0)
        if (isSingleTask && firstTask?.getType() == TaskType.STAY_TIME) {
          if (canShowTask) {
            //显示观看直播抽奖打底
            binding.titleText.text = "观看直播参与抽奖"
            binding.statusText.visibility = View.VISIBLE
            if (isLoggedIn && canShowRaffle) {
              val currentRemainTime = stayTimeRecords[viewModel.roomId]?.second ?: 0L
              if (currentRemainTime > 0L) {
                playTaskHintAnimation()
              }
            }
          }
        }
      }

      override fun onAnimationCancel(animation: android.animation.Animator) {}
      override fun onAnimationRepeat(animation: android.animation.Animator) {}
    })
  }

  /**
   * Both animators start at once, but the second waits 3500 ms, so the container expands over 500
   * ms, stays about 3 s, then collapses over 500 ms while labelText fades in the opposite
   * direction.
   */
  private fun playTaskHintAnimation() {
    binding.bottomContainer.visibility = View.VISIBLE
    ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 500
      start()
      addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        setEntryScale(value)
        binding.labelText.apply {
          alpha = 1 - value
        }
      }
    }
    ValueAnimator.ofFloat(1f, 0f).apply {
      duration = 500
      startDelay = 3500
      start()
      addUpdateListener { animation ->
        val value = animation.animatedValue as Float
        setEntryScale(value)
        binding.labelText.apply {
          alpha = 1 - value
        }

        // The last frame of a 1→0 animator delivers exactly 0f, which hides the container.
        if (value == 0f) {
          binding.bottomContainer.visibility = View.GONE
        }
      }
    }
  }

  /**
   * Width follows the rate: at 0.5 the container is 46 dp wide (half of 92 dp). The cast requires
   * a FrameLayout parent.
   */
  private fun setEntryScale(rate: Float) {
    binding.bottomContainer.alpha = rate
    // 变换左边的的范围
    val layoutParams = binding.bottomContainer.layoutParams as FrameLayout.LayoutParams
    layoutParams.width = (SizeUtils.dp2px(92) * rate).toInt()
    binding.bottomContainer.layoutParams = layoutParams
  }

  /**
   * Registering the network callback here ties it to init, so it is registered once per instance
   * and removed in onDestroy.
   */
  private fun bindClickListeners() {
    binding.coverImage.setOnClickListener { _ ->
      reportAndOpenRaffle()
    }
    binding.bottomContainer.setOnClickListener {
      reportAndOpenRaffle()
    }
    binding.bottomLayout.setOnClickListener {
      reportAndOpenRaffle()
    }
    // 注册网络连接监听
    registerNetworkCallback()
  }

  private fun observeLiveData() {
    // bindRaffleEntry hides the entry while an explanation video shows, so the entry config is
    // reloaded once showVideo turns false to bring it back.
    viewModel.productVideo.observe(this) { info ->
      //去掉讲解，恢复播放抽奖
      if (info != null && !info.showVideo) {
        viewModel.loadRaffleEntryConfig(viewModel.streamCode)
      }
    }
    // Clearing the value first means a value already held by the view model is not replayed as a
    // fresh status to this observer.
    viewModel.raffleTaskStatus.value = null
    viewModel.raffleTaskStatus.observe(this) {
      // Status 1 is treated as task done. For a single stay-time task the title switches to
      // waiting for the draw, and a logged-in user gets the hint animation (if no fragment is
      // open) plus a RAFFLE COMPLETED notice carrying the recorded remaining millis.
      if (it?.data?.taskStatus == 1) {
        // 看直播的要显示成功开奖
        val firstTask = pageConfigData?.taskInfos?.getOrNull(0)
        val isSingleTask = (pageConfigData?.taskInfos?.size == 1)
        if (isSingleTask && firstTask?.getType() == TaskType.STAY_TIME) {
          binding.titleText.text = "参与成功 等待开奖"
          binding.statusText.visibility = View.GONE
          if (isLoggedIn) {
            // 展示已完成任务动效
            if (canShowRaffle) {
              playTaskHintAnimation()
            }
            val currentRemainTime = stayTimeRecords[viewModel.roomId]
            val messageBody = NoticeInfo(
              noticeType = NoticeType.RAFFLE,
              messageType = MessageType.COMPLETED,
              message = "",
              leftMillis = currentRemainTime?.second,
            )
            postStayNoticeValue(messageBody)
          }
        }
      }
    }

    viewModel.raffleInfo.value = null
    viewModel.raffleInfo.observe(this) { info ->
      if (info == null) return@observe
      raffleInfo = info
      pageConfigData = info.liveRaffleInfo?.data
      pageConfigData?.currentTime?.let {
        timeOffset = System.currentTimeMillis() - it
      }
      bindRaffleInfo(info)
    }
  }


  /**
   * Renders the entry first, then opens the raffle fragment automatically when the entry text is
   * empty and joinStatus is 2, passing the raffle config only when activityStatus is 2.
   */
  private fun bindRaffleInfo(info: LiveRaffleInfo) {
    bindRaffleEntry(info.liveRaffleEntryConfig?.data?.pic, info.liveRaffleEntryConfig?.data?.text, info.liveRaffleInfo?.data)

    val raffleText = info.liveRaffleEntryConfig?.data?.text
    if (raffleText.isNullOrEmpty() && info.liveRaffleInfo?.data?.joinStatus == 2) {
      if (info.liveRaffleInfo?.data?.activityStatus == 2) {
        openRaffleFragment(false, info.liveRaffleInfo)
      } else {
        openRaffleFragment()
      }
    }
  }

  private fun bindRaffleEntry(url: String?, text: String?, raffleInfo: RafflePageConfigData?) {
    // 正在展示讲解时不展示抽奖入口
    val hasRaffleComment = viewModel.productVideo.value?.showVideo ?: false
    if (hasRaffleComment) {
      binding.coverImage.visibility = View.GONE
      binding.cardContainer.visibility = View.GONE
      binding.labelText.visibility = View.GONE
      return
    }


    if (url.isNullOrEmpty()) {
      binding.coverImage.visibility = View.GONE
      binding.cardContainer.visibility = View.GONE
      binding.labelText.visibility = View.GONE
      return
    }

    with(binding.coverImage) {
      visibility = View.VISIBLE
      ImageLoader.load(url, this)
    }
    binding.cardContainer.visibility = View.VISIBLE
    // 设置倒计时文字颜色
    val titleColor = GlobalConfigViewModel.getColor(env.hostContext, "LIVE_RAFFLE_TITLE_COLOR", R.color.oui_color_text_on_color_white)
    binding.labelText.setTextColor(titleColor)

    val bgColor = GlobalConfigViewModel.getColor(env.hostContext, "LIVE_RAFFLE_BG_COLOR", R.color.oui_color_bg_mask1)
    binding.cardContainer.setCardBackgroundColor(bgColor)

    raffleInfo?.let {
      // Milliseconds until the draw in server time. For example, openTime 1,060,000 with estimated
      // server now 1,000,000 gives 60,000; a missing openTime gives a negative value.
      val left = (it.openTime ?: 0L) - (System.currentTimeMillis() - timeOffset)

      // While the draw is not open and time remains, the countdown runs. When activityStatus is 2
      // the label shows opened. Otherwise the label is left as it was.
      if (it.activityStatus != 2 && left > 0) {
        startPrizeCountDown(left)
      } else if (it.activityStatus == 2) {
        prizeTimer?.cancel()
        binding.labelText.visibility = View.VISIBLE
        binding.labelText.text = "已开奖"
      }

      // taskCondition is read as minutes: 5 becomes 5 × 60 × 1000 = 300,000 ms; no stay-time task
      // gives 0.
      val needStayTime = it.taskInfos?.find { dto ->
        dto.getType() == TaskType.STAY_TIME
      }?.taskCondition?.toLong()?.times(60)?.times(1000) ?: 0L
      // Key of this raffle: raffleId 12 and liveRaffleId 34 give "1234", and null parts become
      // empty.
      val raffleId = "${it.raffleId ?: ""}" + "${it.liveRaffleId ?: ""}"
      var currentRemainTime = stayTimeRecords[viewModel.roomId] ?: Pair("", 0L)
      // The saved remaining time is reused only for the same key and when it is positive. For
      // example, a record ("1234", 120000) resumes at 120,000 ms instead of the full 300,000.
      val liftTime = if (raffleId == currentRemainTime.first && currentRemainTime.second > 0L) {
        //刚刚好是上次同一个抽奖的时间，则使用上次同一个抽奖本地计算器的时间
        currentRemainTime.second
      } else {
        needStayTime
      }

      // Only a logged-in user stamps the room record with this key; the stored remaining time is
      // kept as it is.
      if (isLoggedIn) {
        currentRemainTime = currentRemainTime.copy(first = raffleId)
        stayTimeRecords[viewModel.roomId] = currentRemainTime
      }
      LogUtils.infoLog(TAG, "left = $left, needStayTime 11 = $liftTime, currentRemainTime = $currentRemainTime, " +
        " info.raffleId == ${it.raffleId}, info.liveRaffleId = ${it.liveRaffleId}, isLogin = $isLoggedIn")
      // 判断活动是否还有时间参与
      val timeCondition = left >= liftTime
      if (timeCondition && it.joinStatus != 2) {
        if (liftTime > 0 && isLoggedIn) {
          val timeString = TimeFormatUtil.formatDuration(liftTime)
          postStayNoticeValue(
            NoticeInfo(
              noticeType = NoticeType.STAY,
              messageType = MessageType.PENDING,
              message = timeString,
              leftMillis = liftTime
            )
          )
          startTaskTimer(liftTime)
        }
      } else if (isLoggedIn) {
        postStayNoticeValue(
          NoticeInfo(
            noticeType = NoticeType.STAY,
            messageType = MessageType.UNABLE_JOIN,
            message = "即将开奖，无法参与",
            showMobileDesc = true,
          )
        )
      }
      LogUtils.infoLog(TAG, "initRaffleEntryView needStayTime = $liftTime, timeCondition = $timeCondition," +
        " info.joinStatus = ${it.joinStatus}, ")

      // Only activityStatus 1 goes on to the award display and the popup animation.
      if (it.activityStatus != 1) return

      // 入口文案为空时不展示
      if (text.isNullOrEmpty() && it.activityStatus == 1) return

      // 显示抽奖页面
      val firstRaffle = it.raffleAwardVOS?.getOrNull(0)
      // The first award fills the footer. The entry animation runs once per key held in
      // viewModel.lastRaffleKey, and that key is this raffle's only when the record was stamped
      // for a logged-in user.
      firstRaffle?.let { raffle ->
        ImageLoader.load(raffle.awardUrl ?: "", binding.footerImage)
        binding.infoText.text = raffle.exhibitAwardName
        // 弹出抽奖窗口
        if (canShowRaffle && it.joinStatus != 2 && it.activityStatus != 2 &&
          viewModel.lastRaffleKey != currentRemainTime.first
        ) {
          viewModel.lastRaffleKey = currentRemainTime.first
          // 展示动效
          playEntryAnimation(it, timeCondition)
        }

      }
    }
  }

  /**
   * Prize countdown notices go to noticeData and stay-task notices go to stayNoticeData; postValue
   * allows calls from timer callbacks.
   */
  private fun postEntryNoticeValue(data: NoticeInfo) {
    viewModel.noticeData.postValue(data)
  }

  private fun postStayNoticeValue(data: NoticeInfo) {
    viewModel.stayNoticeData.postValue(data)
  }

  /**
   * isLoggedIn stays false until the callback reports a non-null account.
   */
  private fun checkLoginAndHandle() {
    viewModel.checkLogin { accountInfo ->
      isLoggedIn = accountInfo != null
    }
  }


  /**
   * Delegates to LiveRaffleFragment.hideRaffleView for the current fragment and the main raffle
   * view.
   */
  private fun showFragment(isAnimation: Boolean = true) {
    LiveRaffleFragment.hideRaffleView(raffleFragment, env.mainWrapper.raffleView, isAnimation)
  }

  /**
   * Skips the call if the host activity is finishing. Otherwise it shows or reuses the fragment
   * and sets canShowRaffle to false until closeCallback restores it and hides the raffle view. The
   * callbacks are set again on each call.
   */
  fun openRaffleFragment(fromRaffleComment: Boolean = false, config: RafflePageConfig? = null) {
    if (env.hostContext is AppCompatActivity && (env.hostContext as AppCompatActivity).isFinishing) return
    raffleFragment = LiveRaffleFragment.showRaffleFragment(
      raffleFragment, env, fromRaffleComment,
      config, viewModel.streamCode, viewModel.liveId, viewModel.roomId
    )
    canShowRaffle = false
    raffleFragment?.closeCallback = {
      canShowRaffle = true
      showFragment()
    }
    raffleFragment?.raffleResultCallback = { raffleId, liveRaffleId, isAnimation ->
      showRaffleFragment(raffleId, liveRaffleId, isAnimation)
    }

    // 发起抽奖动效的评论
    raffleFragment?.messageCallback = { comment ->
      sendRaffleCommentDelayed(comment)
    }
  }

  /**
   * IM messages arrive here as a vertical dispatch.
   */
  override fun onImMessage(message: StoreImMessage) {
    onTopResumedChanged(message, true)
  }

  /**
   * Hides the raffle view first, then posts the comment as a toast event 200 ms later.
   */
  private fun sendRaffleCommentDelayed(comment: String) {
    showFragment()
    postDelayed(200L) {
      viewModel.toastEvent.value = LiveDataEvent(comment)
    }
  }

  //开奖倒计时
  private fun startPrizeCountDown(time: Long) {
    prizeTimer?.cancel()
    binding.labelText.visibility = View.VISIBLE
    prizeTimer = object : CountDownTimer(time, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        binding.labelText.text = TimeFormatUtil.formatDuration(millisUntilFinished)
        postEntryNoticeValue(
          NoticeInfo(
            noticeType = NoticeType.RAFFLE,
            messageType = MessageType.PENDING,
            message = TimeFormatUtil.formatDurationPadded(millisUntilFinished)
          )
        )
      }

      override fun onFinish() {
        binding.labelText.text = "已开奖"
        postEntryNoticeValue(
          NoticeInfo(
            noticeType = NoticeType.RAFFLE,
            messageType = MessageType.COMPLETED,
            message = ""
          )
        )
      }
    }
    prizeTimer?.start()
  }

  /**
   * Removes the login listener and network callback and stops both timers.
   */
  override fun onDestroy() {
    super.onDestroy()
    userService?.removeLoginStateListener(loginListener)
    unregisterNetworkCallback()
    taskTimer?.cancel()
    prizeTimer?.cancel()
  }

  // 注册网络连接监听
  private fun registerNetworkCallback() {
    // Only networks that offer internet capability trigger the callback.
    val request = NetworkRequest.Builder()
      .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      .build()
    connectivityManager.registerNetworkCallback(request, networkCallback)
  }

  // 取消注册
  private fun unregisterNetworkCallback() {
    connectivityManager.unregisterNetworkCallback(networkCallback)
  }

  /**
   * Each tick overwrites the room record's remaining time and keeps its key; for example, a tick
   * at 120,000 stores ("1234", 120000). If the room has no record, the map stores null. On finish
   * the remaining time is set to 0, taskType is published, and the task is reported only for the
   * portrait binding.
   */
  private fun startTaskTimer(remainTime: Long) {
    taskTimer?.cancel()
    taskTimer = object : CountDownTimer(remainTime, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        stayTimeRecords[viewModel.roomId] = stayTimeRecords[viewModel.roomId]?.let {
          Pair(it.first, millisUntilFinished)
        }
        binding.statusText.text = "还需 ${TimeFormatUtil.formatDuration(millisUntilFinished)}"
        postStayNoticeValue(
          NoticeInfo(
            noticeType = NoticeType.STAY,
            messageType = MessageType.PENDING,
            message = TimeFormatUtil.formatDuration(millisUntilFinished),
            leftMillis = millisUntilFinished
          )
        )
      }

      override fun onFinish() {
        stayTimeRecords[viewModel.roomId] = stayTimeRecords[viewModel.roomId]?.let {
          Pair(it.first, 0L)
        }

        viewModel.taskType.value = TaskType.STAY_TIME

        // 自动调用上报接口
        if (binding is PfLiveVideoFloatPortraitImpl) {
          reportStayTaskToServer()
        }
      }
    }
    taskTimer?.start()
  }


  /**
   * Raffle config is loaded unless the room status is 2.
   */
  override fun bindData(data: LiveRoomHomeBean) {
    if (data.roomInfoFrom?.status != 2) {
      viewModel.loadRaffleConfig(viewModel.streamCode)
    }
  }

  companion object {
    const val TAG = "LiveRaffleDelegate"

    /**
     * Room id → (raffle key, remaining ms). Held in the companion, so it outlives a delegate
     * instance within the process.
     */
    private val stayTimeRecords: HashMap<String, Pair<String, Long>?> =
      HashMap<String, Pair<String, Long>?>()
  }

  /**
   * Leaving the live page hides the raffle view.
   */
  override fun release() {
    LogUtils.debugLog("LiveRaffle", "destroy")
    super.release()
    // 退出直播页 关闭抽奖
    showFragment()
  }

  /**
   * Reports the click only when room info exists; the fragment opens either way.
   */
  private fun reportAndOpenRaffle() {
    viewModel.roomInfo?.let {
      LiveReportMgr.reportModuleClickWithAttach(
        it.title, // 直播间名称
        viewModel.roomId, //直播间id
        "抽奖",
        "", //商品id
        viewModel.liveId, //场次id
        env.style

      )
    }
    openRaffleFragment()
  }


  /**
   * Missing ids and a missing stay-time task are sent as 0.
   */
  private fun reportStayTaskToServer() {
    LogUtils.debugLog("LiveRaffle", "reportTask==>STAY")
    viewModel.reportTaskForStream(
      viewModel.streamCode,
      pageConfigData?.raffleId ?: 0L,
      pageConfigData?.liveRaffleId ?: 0L,
      pageConfigData?.taskInfos?.firstOrNull { it.getType() == TaskType.STAY_TIME }?.taskId ?: 0L
    )
  }

  private fun requestRaffleInfo() {
    viewModel.loadRaffleConfig(viewModel.streamCode)
  }

  /**
   * Does nothing when no fragment has been created.
   */
  private fun showRaffleFragment(raffleId: Long?, liveRaffleId: Long?, isAnimation: Boolean = false) {
    raffleFragment?.startRaffle(env.mainWrapper.raffleView, raffleId, liveRaffleId, isAnimation)
  }


  /**
   * Checks the login before registering the listener, so the initial state comes from the account
   * check.
   */
  override fun attach() {
    super.attach()
    checkLoginAndHandle()

    userService?.addLoginStateListener(loginListener)
  }

  override fun onConfigChanged(newConfig: Configuration) {
  }

  /**
   * Handles only messageCode 20016 carrying IMRaffle args. It reloads the config with the pushed
   * picture; for a vertical dispatch whose text is "抽奖中" it hides the raffle view and opens the
   * fragment 500 ms later.
   */
  fun onTopResumedChanged(message: StoreImMessage, isVerticalDispatch: Boolean) {
    LogUtils.debugLog("LiveRaffle", "message=" + message.messageCode)
    if (message.messageCode == 20016) {
      val args = message.args ?: return
      if (args !is IMCustomChannelBean.IMRaffle) {
        return
      }

      val newData = args.newData
      LogUtils.debugLog("LiveRaffle", "抽奖推送:$newData")
      viewModel.loadRaffleConfig(viewModel.streamCode, newData.pic)
      if (isVerticalDispatch && newData.text == "抽奖中") {
        showFragment(true)
        postDelayed(500L) {
          openRaffleFragment()
        }
      }
    }
  }

  /**
   * Only the task timer stops; the room record keeps its last remaining time for onResume.
   */
  override fun onStop() {
    super.onStop()
    taskTimer?.cancel()
  }

  /**
   * When a stay-time task exists, a record with a matching key whose remaining time fits before
   * the draw restarts the timer. Otherwise a record with any key posts UNABLE_JOIN; for example,
   * ("1234", 90000) with 60,000 left is refused.
   */
  override fun onResume() {
    super.onResume()
    viewModel.reportEvent.postValue(LiveDataEvent(true))

    val left = (pageConfigData?.openTime ?: 0L) -
        (System.currentTimeMillis() - timeOffset)

    pageConfigData?.let {
      // 有浏览直播任务则展示
      val taskInfo = it.taskInfos?.find { dto ->
        dto.getType() == TaskType.STAY_TIME
      }

      taskInfo?.let {
        val raffleId = "${pageConfigData?.raffleId ?: ""}" + "${pageConfigData?.liveRaffleId ?: ""}"
        val currentRemainTime = stayTimeRecords[viewModel.roomId]
        LogUtils.infoLog(TAG, "onResume left = $left, currentRemainTime = $currentRemainTime, " +
          "mRaffleInfo?.raffleId = ${pageConfigData?.raffleId}, isLogin = $isLoggedIn")
        if (currentRemainTime?.let { remime ->
            remime.first == raffleId && left >= remime.second
          } == true) {
          if (currentRemainTime.second > 0L) {
            startTaskTimer(currentRemainTime.second)
          }
        } else {
          if (!currentRemainTime?.first.isNullOrEmpty()) {

            postStayNoticeValue(
              NoticeInfo(
                noticeType = NoticeType.STAY,
                messageType = MessageType.UNABLE_JOIN,
                message = "即将开奖，无法参与",
                showMobileDesc = true,
              )
            )
          }
        }
      }
    }
  }

}
