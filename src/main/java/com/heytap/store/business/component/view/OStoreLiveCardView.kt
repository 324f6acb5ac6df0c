/*
 * Shows one live-stream card in one of two modes. An upcoming card has a cover, a large avatar,
 * appointment or countdown text and a subscribe button. A live card embeds a muted player widget
 * obtained from ILiveService. bindData records the entity and sizes the card from the grid span
 * count. It then takes either the live path (status 2, player set up in setLiveViewData) or the
 * upcoming path (status 3, subscribe state and countdown). Afterwards the player's status listener
 * moves status between 1 (frames arriving) and 2 (live but not playing). Attaching to a window
 * restarts a missing countdown; detaching pauses or destroys the player, drops the network
 * listener and cancels the timer.
 */
package com.heytap.store.business.component.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.CountDownTimerUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBusPostManager
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.component.R
import com.heytap.store.business.component.config.WidgetConfigUtil
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLiveCardLayoutBinding
import com.heytap.store.business.component.entity.LiveCardEntity
import com.heytap.store.business.component.transform.BlurTransformation
import com.heytap.store.business.component.utils.LiveTimeUtil
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.utils.reportLiveCardClick
import com.heytap.store.business.component.utils.reportLiveSubscribe
import com.heytap.store.business.component.utils.subscribeLive
import com.heytap.store.liveservice.ILiveService
import com.heytap.store.liveservice.util.LiveStatusListener
import com.heytap.store.liveservice.widget.ILiveWidget
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

private const val ONE = 1

private const val MINUS_ONE = -1

private const val TWO = 2

private const val THREE = 3

private const val THIRTY_MINUTES_MS = 1000 * 60 * 30

private const val TWO_TEXT = "2"

private const val ZERO_TEXT = "0"

private const val ONE_TEXT = "1"

class OStoreLiveCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PfHeytapBusinessWidgetLiveCardLayoutBinding? =
        PfHeytapBusinessWidgetLiveCardLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * bindData writes 3 here directly. Only updateStatus sets 1 or 2, and resetVisibility reads
     * this value.
     */
    private var status = -1 // -1 初始 1 播放中 2 直播中未播放 3 直播预告
    /**
     * Shown instead of a countdown while more than 30 minutes remain; setLiveCountDown fills it
     * with the formatted appointment date.
     */
    private var placeholderText = ""

    private fun initView() {
        clipToRoundRect(DisplayUtil.dip2px(12f).toFloat())
        binding?.run {
            imgLiveBigUser.clipToRoundRect(DisplayUtil.dip2px(16f).toFloat()) // 直播间封面头像
            imgLiveUser.clipToRoundRect(DisplayUtil.dip2px(11f).toFloat()) // 直播间正在直播的小头像
        }
    }

    /**
     * The last entity given to bindData. Clicks, timer callbacks and window attach all read it, so
     * they act on whatever entity was bound most recently.
     */
    private var cardEntity: LiveCardEntity? = null
    /**
     * Created on the first live bind and kept across later live binds; bindData destroys and
     * clears the widget when a non-live entity is bound.
     */
    private var liveService: ILiveService? = null
    private var liveWidget: ILiveWidget? = null
    /**
     * Stays null until the player reports an orientation. While it is null, updateStatus never
     * skips a refresh.
     */
    private var landscape:Boolean? = null
    private var networkListener: OnNetworkStatusChangedListener? = null
    private var countDownTimer: CountDownTimerUtil? = null
    /**
     * Set when a countdown finishes and not reset in this class. A later setLiveCountDown for a
     * stream that has already started therefore draws the finished state.
     */
    private var countDownFinished = false

    init {
        initView()
    }

    @SuppressLint("MissingPermission")
    private fun canPlayLive(): Boolean {
        // Any value other than "0" or "1" means Wi-Fi only, including the default "2" used when
        // nothing is configured.
        return when (WidgetConfigUtil.getPlayType("2")) {
            // 代表不自动播放
            "0" -> {
                false
            }
            // 代表不管有没有网都可以播
            "1" -> {
                true
            }
            // 代表只有是wifi的时候才播
            else -> {
                NetworkUtils.isWifiConnected(context)
            }
        }
    }

    private fun onCardClick() {
        cardEntity?.let {
            reportLiveCardClick(
                it.liveTitle,
                it.roomId.toString(),
                it.streamCode.toString(),
                it.reportEntity?.reportData ?: ""
            )
        }
        // Every click is reported first. A subscribable entity that is not yet subscribed goes
        // through login and subscribes on success; every other case opens the stream. With no
        // entity, navigateToStream does nothing.
        if (cardEntity?.isSubScribe == false && cardEntity?.isCanSubScribe == true) {
            (HTAliasRouter.getInstance().navigation(IStoreUserService::class.java) as IStoreUserService?)?.loginIfNeeded(
                true, object : LoginCallBack {
                    override fun loginSuccess(account: AccountInfo) {
                        subscribeLiveRequest()
                    }

                    // A failed or cancelled login leaves the card unchanged.
                    override fun loginFailed() {
                    }

                })
        } else {
            navigateToStream()
        }
    }

    private fun navigateToStream() {
        cardEntity?.let {
            // Navigation needs an Activity context; in any other context the click has no effect.
            if (context is Activity) {
                DeeplinkHelper.navigation(context as Activity, it!!.streamJumpUrl)
            }
        }
    }

    private fun subscribeLiveRequest() {
        cardEntity?.let {
            // On success the entity is marked subscribed, the button is redrawn as reserved, a
            // home subscribe event is posted and the subscription is reported. The returned tip is
            // shown as a toast whether or not the call succeeded.
            subscribeLive(it.streamCode) { isSuccess, tip ->
                if (isSuccess) {
                    it.isSubScribe = true
                    updateSubscribeState(it, false)
                    RxBusPostManager.postHomeSubscribe(tip)
                    reportLiveSubscribe(
                        it.liveTitle,
                        it.roomId.toString(),
                        it.streamCode.toString(),
                        it.reportEntity?.reportData ?: ""
                    )
                }
                ToastUtil.show(context, tip)
            }
        }
    }

    private fun updateViewerCount() {
        cardEntity?.let {
            binding?.apply {
                // A count of zero or below hides the count area with INVISIBLE, which keeps its
                // space so the views next to it do not move.
                if (it!!.liveSeeNum <= 0) {
                    clLiveNum.visibility = View.INVISIBLE
                } else {
                    clLiveNum.visibility = View.VISIBLE
                    tvLiveNum.text = CommonUtil.formatLivePeople(it.liveSeeNum)
                }
            }
        }
    }

    private fun applyButtonColor(color: Int) {
        binding?.apply {
            // Reuses the existing GradientDrawable background if there is one, otherwise creates a
            // new one. Either way it is restyled as a 14dp rounded rectangle in the given colour.
            val gradientDrawable = clLiveSubscribe.background as? GradientDrawable
                ?: GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setColor(color)
            gradientDrawable.cornerRadius = DisplayUtil.dip2px(14f).toFloat()
            clLiveSubscribe.setBackgroundDrawable(gradientDrawable)
        }
    }

    internal fun updateSubscribeState(data: LiveCardEntity, isCountDownFinished: Boolean) {
        // A finished countdown shows the "look" label with no icon. The time text is hidden when
        // the entity is already live and otherwise reads "living".
        if (isCountDownFinished) {
            binding?.apply {
                imgLiveSubscribe.visibility = View.GONE
                applyButtonColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
                tvLiveTime.visibility = if (cardEntity?.isLiving == true) View.GONE else View.VISIBLE
                tvLiveTime.text = context.resources.getString(R.string.pf_heytap_business_widget_living)
                tvLiveSubscribe.text =
                    context.resources.getString(R.string.pf_heytap_business_widget_look)
            }
        } else {
            // A subscribed entity shows the reserved icon and label on the secondary colour. An
            // unsubscribed one shows "subscribe" if it may still subscribe, and otherwise the same
            // "look" state as a finished countdown.
            if (data.isSubScribe) {
                binding?.apply {
                    imgLiveSubscribe.visibility = View.VISIBLE
                    applyButtonColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_secondary_white))
                    tvLiveSubscribe.text =
                        context.resources.getString(R.string.pf_heytap_business_widget_reserverd_content)
                }
            } else {
                binding?.apply {
                    imgLiveSubscribe.visibility = View.GONE
                    applyButtonColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
                    if (data.isCanSubScribe) {
                        tvLiveSubscribe.text =
                            context.resources.getString(R.string.pf_heytap_business_widget_subscribe)
                    } else {
                        tvLiveTime.visibility = if (cardEntity?.isLiving == true) View.GONE else View.VISIBLE
                        tvLiveTime.text =
                            context.resources.getString(R.string.pf_heytap_business_widget_living)
                        tvLiveSubscribe.text =
                            context.resources.getString(R.string.pf_heytap_business_widget_look)
                    }
                }
            }
            // The click listener is installed only on this branch; a finished countdown keeps
            // whatever listener was set before.
            binding?.clLiveSubscribe?.setOnClickListener {
                onCardClick()
            }
        }
    }

    /**
     * 预告状态下的布局
     */
    private fun applyUpcomingLayout() {
        // Brings back every upcoming-card view, anchors the top block above the bottom block and
        // paints the button in the primary colour.
        this.showAllViews()
        binding?.apply {
            (clLiveTop.layoutParams as LayoutParams).apply {
                bottomToTop = clLiveBottom.id
            }
            viewLiveBottomMask.setBackgroundDrawable(
                context.resources.getDrawable(R.drawable.pf_heytap_business_widget_live_normal_mask))
            applyButtonColor(
                ContextCompat.getColor(
                    context,
                    com.heytap.store.base.core.R.color.oui_color_text_primary_white
                )
            )
        }
    }

    /**
     * 直播中状态下的布局
     */
    private fun applyLiveCardLayout() {
        binding?.apply {
            // Live but not playing: resetVisibility shows the player container and small avatar,
            // and the blurred bottom background is then shown again under the normal mask.
            resetVisibility()
            val spacer = clLiveTop.layoutParams as LayoutParams
            spacer.bottomToTop = clLiveBottom.id
            imgLiveBottomBg.visibility = View.VISIBLE
            viewLiveBottomMask.setBackgroundDrawable(context.resources.getDrawable(R.drawable.pf_heytap_business_widget_live_normal_mask))
        }
    }

    /**
     * 播放状态下的布局
     */
    private fun applyPlayerLayout(landscape: Boolean?) {
        binding?.apply {
            resetVisibility()
            // 重新设置liveTop的约束
            val spacer = LayoutParams(0, 0)
            spacer.apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                if(landscape == false) {
                    //全屏
                    bottomToBottom = LayoutParams.PARENT_ID
                }else {
                    bottomToTop = clLiveBottom.id
                }
            }
            clLiveTop.layoutParams = spacer
            // The landscape mask is used only when landscape is exactly true; false and null both
            // get the vertical mask.
            viewLiveBottomMask.setBackgroundDrawable(resources.getDrawable(
                if (landscape == true)
                    R.drawable.pf_heytap_business_widget_live_doing_landscape_mask
            else
                    R.drawable.pf_heytap_business_widget_live_doing_vertical_mask))
        }
    }

    private fun resetVisibility() {
        binding?.apply {
            imgLiveTopBg.visibility = View.INVISIBLE
            // Shared base of both live layouts. The status animation is hidden only while frames
            // are playing (status 1), so updateStatus must store the new status before calling a
            // layout.
            lottieLiveStatus.visibility = if(status == 1) View.INVISIBLE else View.VISIBLE
            clLiveSubscribe.visibility = View.GONE
            tvLiveTime.visibility = View.GONE
            imgLiveBigUser.visibility = View.GONE // 隐藏大头像
            updateViewerCount()
            flLive.visibility = View.VISIBLE // 显示播放器容器
            imgLiveUser.visibility = View.VISIBLE // 显示小头像
            tvLiveUserName.visibility = View.VISIBLE
            viewLiveBottomMask.visibility = View.VISIBLE
            imgLiveBottomBg.visibility = View.GONE
        }
    }

    /**
     * Inverse of resetVisibility: cover, big avatar, time and subscribe button are shown; player,
     * small avatar, name and animations are hidden.
     */
    private fun showAllViews() {
        binding?.apply {
            imgLiveTopBg.visibility = View.VISIBLE // 显示直播间封面
            clLiveSubscribe.visibility = View.VISIBLE // 显示预约按钮
            tvLiveTime.visibility = View.VISIBLE
            imgLiveBigUser.visibility = View.VISIBLE // 显示大头像
            imgLiveBottomBg.visibility = View.VISIBLE
            viewLiveBottomMask.visibility = View.VISIBLE
            clLiveNum.visibility = View.INVISIBLE // 隐藏观看人数
            flLive.visibility = View.INVISIBLE // 隐藏播放器容器
            imgLiveUser.visibility = View.GONE // 隐藏小头像
            tvLiveUserName.visibility = View.GONE // 隐藏小头像的名称
            lottieLiveStatus.visibility = View.INVISIBLE // 隐藏直播状态动画
        }
    }

    /**
     * Shows the first text at once and replaces any running timer, then ticks every second for
     * planStartTime - nowTime ms. Each tick advances a local clock by 1000 instead of reading the
     * device time. With 45 minutes left, the placeholder stays up for the first 900 ticks, after
     * which the countdown text appears.
     */
    private fun startCountDown(planStartTime: Long, nowTime: Long) {
        binding?.tvLiveTime?.text = formatCountDownText(planStartTime, nowTime)
        countDownTimer?.cancel()
        countDownTimer = null
        var countDownTime = nowTime
        countDownTimer =
            CountDownTimerUtil(planStartTime - nowTime, 1000, object : CountDownTimerUtil.OnCounterDownListener {
                override fun onCountDownStart() {
                }

                override fun onCountDownFinish() {
                    cardEntity?.let {
                        // On finish the entity can no longer be subscribed and the button switches
                        // to "look". The card layout stays the upcoming one until the next bind.
                        countDownFinished = true
                        it.isCanSubScribe = false
                        updateSubscribeState(it, countDownFinished)
                    }
                }

                override fun onCountDownTick(millisUntilFinished: Long?) {
                    countDownTime += 1000
                    val countDownTxt = formatCountDownText(planStartTime, countDownTime)
                    // An empty result keeps the previous text rather than blanking the label.
                    if (countDownTxt.isNotEmpty()) {
                        binding?.tvLiveTime?.text = countDownTxt
                    }
                }
            })
        countDownTimer?.start()
    }

    private fun formatCountDownText(planStartTime: Long, nowTime: Long) =
        if (planStartTime - nowTime > 30 * 60 * 1000) {
            placeholderText
        } else {
            LiveTimeUtil.formatCountDownTime(planStartTime, nowTime) ?: ""
        }

    private fun updateLayoutSize(data: LiveCardEntity, spanCount: Int) {
        val isPad = context.isNotSmallScreen()
        // The available width is the screen width minus 32dp, minus 4dp for each gap between
        // columns, and it is then divided by spanCount. For example, a 1080 px screen at density 3
        // with spanCount 2 gives (1080 - 96 - 12) / 2 = 486.
        val screenWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(32f) - ((spanCount - 1) * DisplayUtil.dip2px(4f))
        val itemWidth = screenWidth / spanCount
        val layoutParams = layoutParams
        // 1 直播中 3 直播预告
        val layoutStatus = if (data.isLiving) 1 else 3

        // A live card takes a fixed 254:162 ratio, so 486 * 254 / 162 = 762 px (integer division).
        // An upcoming card wraps its content.
        layoutParams.height = if (data.isLiving) {
            itemWidth * 254 / 162
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        this.layoutParams = layoutParams

        binding?.apply {
            val topLayoutParams = clLiveTop.layoutParams
            topLayoutParams.height = when (layoutStatus) {
                // Only an upcoming card has a sized top block, 486 * 140 / 162 = 420 px in the
                // example; a live card's top block gets height 0.
                3 ->  itemWidth * 140/162
                else -> 0
            }
            clLiveTop.layoutParams = topLayoutParams

            val liveBottomLayoutParams = clLiveBottom.layoutParams
            val liveBottomBgLayoutParams = imgLiveTopBg.layoutParams

            liveBottomLayoutParams.height = when (layoutStatus) {
                3-> ViewGroup.LayoutParams.WRAP_CONTENT
                else ->{
                    // On a live card the bottom block takes 110/341 of the card on screens that
                    // are not small and 96/256 otherwise. On a phone 762 * 96 / 256 = 285, and the
                    // remaining 477 px goes to imgLiveTopBg.
                    val height = if(isPad){layoutParams.height * 110/341}else{layoutParams.height * 96 / 256}
                    val topLayoutHeight = layoutParams.height-height
                    liveBottomBgLayoutParams.height =topLayoutHeight
                    height
                }
            }
            clLiveBottom.layoutParams = liveBottomLayoutParams

            val liveBigUserLayoutParams =imgLiveBigUser.layoutParams as LayoutParams
            when (layoutStatus) {
                3->{
                    liveBigUserLayoutParams.topToTop =  LayoutParams.PARENT_ID
                    liveBigUserLayoutParams.bottomToBottom=  LayoutParams.UNSET
                    liveBigUserLayoutParams.bottomMargin  = 0
                    // For an upcoming card the big avatar hangs from the top edge. With a 420 px
                    // top block and a 64 px avatar the margin is 420 - 32 - 16 = 372, so three
                    // quarters of the avatar overlaps the cover and one quarter sits below it.
                    liveBigUserLayoutParams.topMargin  =topLayoutParams.height-liveBigUserLayoutParams.height/2-liveBigUserLayoutParams.height/4
                    imgLiveBigUser.layoutParams = liveBigUserLayoutParams
                }
            }
        }
    }

    private fun updateStatus(status: Int,  isLandscape: Boolean?, isForce:Boolean) {
        // 如果和上次状态一致 则不刷新
        if (!isForce && this.status == status && this.landscape != null && this.landscape == isLandscape) {
            return
        }
        this.status = status
        // A null orientation keeps the one stored before rather than clearing it.
        isLandscape?.apply {
            landscape = isLandscape
        }
        // Only 1 and 2 change the layout; any other value is just recorded.
        when (status) {
            1-> applyPlayerLayout(landscape)
            // 直播中刷新
            2->{
                applyLiveCardLayout()
            }
        }
    }

    private fun setLiveCountDown(data: LiveCardEntity) {
        // 移除倒计时，重新开启倒计时
        countDownTimer?.apply {
            cancel()
            countDownTimer = null
        }

        // 开始时间
        val planStartTime = data.liveStartTime
        // 本机时间和服务器时间的差值
        val differentServiceTime = if (data.liveServiceTime > 0) {
            val nowTime = System.currentTimeMillis()
            val differenConnotTime = nowTime - data.liveServiceTime
            if (differenConnotTime > 0) {
                nowTime - data.liveServiceTime
            } else {
                0L
            }
        } else {
            0L
        }
        // 当前时间
        val nowTime = data.liveServiceTime + differentServiceTime


        // A start still in the future shows the time, computes the placeholder and starts counting
        // down. Otherwise the entity is marked neither subscribed nor subscribable, and the
        // finished state is drawn only if a countdown had already finished.
        if (planStartTime - nowTime > 0) {
            binding?.tvLiveTime?.visibility = View.VISIBLE
            placeholderText = LiveTimeUtil.formatAppointmentDate(planStartTime, nowTime)
            startCountDown(planStartTime, nowTime)
        } else {
            cardEntity?.let {
                it.isCanSubScribe = false
                it.isSubScribe = false
                updateSubscribeState(it, countDownFinished)
            }
        }
    }

    private fun setLiveViewData(data: LiveCardEntity) {
        binding?.apply {
            // 初始化播放器
            if (liveService == null || liveWidget == null) {
                liveService = HTAliasRouter.getInstance().navigation(ILiveService::class.java)
                liveWidget = liveService?.createLiveWidget(context)
                liveWidget?.attachTo(flLive)
                liveWidget?.setMute(true)
                liveWidget?.setStatusListener(object : LiveStatusListener {
                    override fun onStatusChanged(fps: Int, isVertical: Boolean) {
                        Log.i("ILiveService", "onPlayStatus---${fps}------${isVertical}")
                        // A positive fps maps to status 1 (playing) and anything else to 2. A
                        // non-vertical stream is passed on as landscape.
                        val status = if (fps > 0) {
                            1
                        } else {
                            2
                        }
                        updateStatus(status, !isVertical, false)
                    }
                })
                val bubbleStyle1 = liveWidget?.getLottieConfig()
                bubbleStyle1?.let {
                    if (it.imagePath.isNullOrEmpty().not()) {
                        lottieLiveNum.imageAssetsFolder = it.imagePath
                    }
                    lottieLiveNum.setAnimation(it.fileName)
                    lottieLiveNum.playAnimation()
                }
                val bubbleStyle2 = liveWidget?.getImageConfig()
                bubbleStyle2?.let {
                    if (it.imagePath.isNullOrEmpty().not()) {
                        lottieLiveStatus.imageAssetsFolder = it.imagePath
                    }
                    lottieLiveStatus.setAnimation(it.fileName)
                    lottieLiveStatus.playAnimation()
                }
            }

            // 设置数据
            liveWidget?.loadImage(data.liveBackGroundUrl)
            liveWidget?.setScaleType(ImageView.ScaleType.CENTER_CROP)

            // 网络变化时暂停播放
            if (networkListener == null) {
                networkListener = object : OnNetworkStatusChangedListener {
                    override fun onConnected(networkInfo: SimpleNetworkInfo?) {
                        // On reconnect, playback stops if the configuration no longer allows it
                        // (for example Wi-Fi only while on cellular); it is not restarted here.
                        if (canPlayLive().not()) {
                            pausePlayback()
                        }
                    }

                    override fun onDisconnected() {
                        pausePlayback()
                    }
                }
            }
            // Runs on every live bind. onDetachedFromWindow unregisters and clears the listener,
            // so a bind after detaching builds a new one.
            NetworkUtils.registerNetworkStatusChangedListener(networkListener)
        }
    }

    // 暂停播放
    public fun pausePlayback() {
        // Does nothing outside an Activity context. For a live entity it forces status 2, so the
        // non-playing live layout replaces the player even when the status has not changed.
        if (context is Activity) {
            liveWidget?.stopPlay()
            cardEntity?.let {
                if(it.isLiving){
                    updateStatus(2, landscape, true)
                }
            }
        }
    }

    // 开始拉流
    public fun startPlay() {
        // Needs an Activity that is neither finishing nor destroyed, plus permission from
        // canPlayLive. A widget exists only after a live bind, so no earlier call starts anything.
        val activity = context as? Activity ?: return
        if (activity.isDestroyed || activity.isFinishing) return
        if (canPlayLive().not()) {
            return
        }
        LogUtils.log("OStoreLiveCard", "开始拉流")
        cardEntity?.let {
            liveWidget?.startPlay(it.pullAddress)
        }
    }

    public fun bindData(data: LiveCardEntity, spanCount: Int = 2) {
        cardEntity = data
        updateLayoutSize(data, spanCount)
        // A live entity cancels any countdown and gets the live layout. Any other entity gets
        // status 3, the upcoming layout, the subscribe state and a countdown.
        if (data.isLiving) {
            countDownTimer?.cancel()
            countDownTimer = null
            updateStatus(2, null,false)
        } else {
            status = 3
            applyUpcomingLayout()
            updateSubscribeState(data, false)
            setLiveCountDown(data)
        }
        binding?.apply {
            ImageLoader.load(data.livePic)
                .loadWithListener(imgLiveBigUser)
            ImageLoader.load(data.livePic)
                .loadWithListener(imgLiveUser)
            ImageLoader.load(data.liveBackGroundUrl)
                .loadWithListener(imgLiveTopBg)
            // The bottom background is a blurred copy of the background image, loaded with Glide
            // rather than ImageLoader.
            Glide.with(context)
                .load(data.liveBackGroundUrl)
                .transform(
                    BlurTransformation(50)
                )
                .into(imgLiveBottomBg)
            tvLiveUserName.text = data.liveName
            tvLiveUserTitle.text = data.liveTitle

            // After a live bind the status is 2, so this branch destroys and drops the player for
            // every non-live entity, and the next live bind creates a new one.
            if(status !=1 && status != 2) {
                liveWidget?.onDestroy()
                liveWidget = null
            }else{
                updateViewerCount()
                setLiveViewData(data)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cardEntity?.let {
            // Restarts a countdown that a detach cancelled; live cards and cards with a running
            // timer are left alone.
            if (!it.isLiving && countDownTimer == null) {
                setLiveCountDown(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val activity = context as? Activity?
        activity?.let{
            // A finishing or destroyed Activity destroys the player. Otherwise playback is only
            // paused, and the widget is kept for a later startPlay.
            if(it.isDestroyed || it.isFinishing) {
                LogUtils.log("OStoreLiveCard", "onDetachedFromWindow---onDestory")
                liveWidget?.onDestroy()
            }else {
               pausePlayback()
            }
        }
        // The listener and timer are dropped on every detach. A reattach restores the countdown,
        // but the listener comes back only with the next bindData.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
        networkListener = null
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }
}
