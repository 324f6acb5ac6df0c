/*
 * Shows a reserve button for one bound OStoreReserveComponentEntity and runs the
 * login-then-reserve flow behind it. bindEntity stores the entity, styles the button from it and
 * installs the click handler; a click goes through loginIfNotPending and requestLoginAndReserve,
 * and after login either reserves through OStoreReserveManager or opens the jump link. A
 * successful reserve marks the entity reserved, restyles the button and asks the server for the
 * new count, which is shown in a count label and passed to the caller's callback. loginPending is
 * the shared guard that stops a second login while one is in flight, and a shine image sweeps
 * across the button on a repeating timer until it is reserved with no jump.
 */
package com.heytap.store.business.component.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.RxBusPostManager
import com.heytap.store.base.core.util.runOnUiThread
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.view.showCustomToast
import com.heytap.store.business.component.R
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetHotzoneReserveLayoutBinding
import com.heytap.store.business.component.entity.OStoreReserveComponentEntity
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.reserve.OStoreReserveManager
import com.heytap.store.business.reserve.callback.IReserveActionResultCallBack
import com.heytap.store.business.reserve.callback.IReserveInfoCallBack
import com.heytap.store.business.reserve.entity.BaseResponseData
import com.heytap.store.business.reserve.entity.ReserveInfoEntity
import com.heytap.store.business.reserve.entity.ReserveReportData
import com.heytap.store.business.reserve.entity.ReserveRequestData
import com.heytap.store.business.reserve.entity.ReserveStatusRequestData
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import java.math.RoundingMode
import java.text.DecimalFormat
import com.heytap.store.base.core.R as BaseR

/**
 *
 * 预约控件
 *
 */
class OStoreReserveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : ConstraintLayout(context, attrs, defaultStyle) {

    private val binding: PfHeytapBusinessWidgetHotzoneReserveLayoutBinding =
        PfHeytapBusinessWidgetHotzoneReserveLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Created on the first startWipes call and reused after that, so its start and end positions
     * come from the view widths measured at that first start.
     */
    private var wipeAnimator: ObjectAnimator? = null
    var mEntity: OStoreReserveComponentEntity? = null
    /**
     * Caller's listener; it receives true and the latest count after a local or server count
     * update.
     */
    private var reserveCallback: ((isSuc: Boolean, reserveCount: Long) -> Unit)? = null
    /**
     * Set just before the login request and cleared on login failure, on any reserve result, on
     * early returns and on detach; while it is set, clicks are ignored.
     */
    private var loginPending: Boolean = false
    /**
     * DOWN rounding truncates instead of rounding, so 12.3456 formats as "12.34" and never rounds
     * up to a higher figure.
     */
    private val countFormat = DecimalFormat("0.00").apply {
        roundingMode = RoundingMode.DOWN
    }

    init {
        // The view stays hidden until bindEntity receives a non-null entity.
        visibility = GONE
        setForceDarkAllowed(false, this)
        // Clips the shine container to the same 36dp corner radius that setButtonBackgroundColor
        // gives the button, so the sweep does not spill past its rounded ends.
        binding.flWipes.clipToRoundRect(DisplayUtil.dip2px(36f))
    }

    /**
     * 绑定预约组件数据
     * @param entity 预约组件实体
     * @param reserveCallBack 预约结果回调
     */
    fun bindEntity(entity: OStoreReserveComponentEntity?, reserveCallBack: ((isSuc: Boolean, reserveCount: Long) -> Unit)? = null) {
        this.mEntity = entity
        // A null entity clears mEntity and returns without touching visibility or the click
        // listener, so a view that was bound before keeps its old look.
        if (entity == null) {
            return
        }
        visibility = VISIBLE
        setReserveBtnData(entity)
        // The callback is replaced on every bind, so results for a rebound view go only to the
        // newest caller.
        reserveCallback = reserveCallBack
        binding.clBtnReserve.setOnClickListener(object : NoFastClickListener(500L) {
            override fun onNoFastClick(v: View?) {
                loginIfNotPending()
            }
        })
    }

    /**
     * 设置预约按钮的背景色、文字色值和文案
     */
    private fun setReserveBtnData(entity: OStoreReserveComponentEntity) {
        // The button is disabled only when the user has already reserved and there is no jump
        // target; a reserved button with a jump stays clickable so it can open the link.
        val isDisable = entity.isReserve && !entity.isJumpEnable
        binding.clBtnReserve.isEnabled = !isDisable
        val backGroundColor = if (!binding.clBtnReserve.isEnabled) {
            ContextCompat.getColor(context, R.color.pf_heytap_business_widget_default_reserve_bg)
        } else {
            val bgColor = entity.btnBackGroundColor
            if (bgColor.isNullOrEmpty()) {
                ContextCompat.getColor(context, BaseR.color.oui_color_text_primary)
            } else {
                try {
                    bgColor.toColorInt()
                } catch (e: Exception) {
                    e.reportException()
                    ContextCompat.getColor(context, BaseR.color.oui_color_text_primary)
                }
            }
        }
        //预约人数色值
        if (entity.isShowReserverCountText) {
            binding.tvReserveCount.visibility = VISIBLE
            // Count text colour falls back in order: its own colour string, then the button
            // background string, then the disabled background or the primary text colour. When the
            // button is disabled but a background string is set, the label still uses that string
            // even though the button itself is grey.
            val parseReserveCountTextColor: Int = if (entity.reserveCountTextColor.isNotEmpty()) {
                try {
                    entity.reserveCountTextColor.toColorInt()
                } catch (e: Exception) {
                    e.reportException()
                    ContextCompat.getColor(context, BaseR.color.oui_color_text_primary)
                }
            } else {
                val colorTextHex = entity.btnBackGroundColor
                if (colorTextHex.isNullOrEmpty()) {
                    if (!binding.clBtnReserve.isEnabled) {
                        ContextCompat.getColor(context, R.color.pf_heytap_business_widget_default_reserve_bg)
                    } else {
                        ContextCompat.getColor(context, BaseR.color.oui_color_text_primary)
                    }
                } else {
                    try {
                        colorTextHex.toColorInt()
                    } catch (e: Exception) {
                        e.reportException()
                        ContextCompat.getColor(context, BaseR.color.oui_color_text_primary)
                    }
                }
            }
            // Alpha 217 of 255 gives the count text about 85% opacity over whatever colour was
            // chosen.
            binding.tvReserveCount.setTextColor(ColorUtils.setAlphaComponent(parseReserveCountTextColor, 217))
            // May hide the label again when the count is zero, even though it was just made
            // visible.
            setReserveCount(entity)
        } else {
            binding.tvReserveCount.visibility = GONE
        }

        //预约文本文字色值
        val parseBtnTextColor = if (!binding.clBtnReserve.isEnabled) {
            // On a disabled button the text and arrow always use the card container colour and
            // ignore btnColor.
            ContextCompat.getColor(context, BaseR.color.oui_color_container_card)
        } else {
            val btnColorHex = entity.btnColor
            if (btnColorHex.isNullOrEmpty()) {
                ContextCompat.getColor(context, BaseR.color.oui_color_container_card)
            } else {
                try {
                    btnColorHex.toColorInt()
                } catch (e: Exception) {
                    e.reportException()
                    ContextCompat.getColor(context, BaseR.color.oui_color_container_card)
                }
            }
        }
        binding.btnReserve.setTextColor(parseBtnTextColor)
        binding.imgReserveToNext.setColorFilter(parseBtnTextColor)
        setButtonBackgroundColor(backGroundColor)
        // Reserved entities show reservedBtnContent or a default string resource; unreserved ones
        // show btnContent as it is.
        val btnContent = if (entity.isReserve) {
            entity.reservedBtnContent.ifEmpty {
                context.applicationContext.resources.getString(R.string.pf_heytap_business_widget_reserverd_content)
            }
        } else {
            entity.btnContent
        }
        binding.btnReserve.text = btnContent
        if (entity.isReserve && entity.isJumpEnable) {
            binding.imgReserveToNext.visibility = VISIBLE
        } else {
            binding.imgReserveToNext.visibility = GONE
        }
        // Each restyle also restarts or stops the shine, so a change in reserve state shows up in
        // the animation as well.
        scheduleWipes()
    }

    /**
     * 更新预约数量展示
     */
    private fun setReserveCount(entity: OStoreReserveComponentEntity) {
        // Both checks are needed because setReserveCount is also called after count refreshes,
        // where the show flag has not been checked yet.
        if (entity.reserveCount != 0L && entity.isShowReserverCountText) {
            binding.tvReserveCount.visibility = VISIBLE
            binding.tvReserveCount.text = formatReserveCount(entity.reserveCount.toInt())
        } else {
            binding.tvReserveCount.visibility = GONE
        }
    }

    /**
     * 设置预约按钮的背景色
     */
    private fun setButtonBackgroundColor(bgColor: Int) {
        // Reuses the current GradientDrawable when there is one, so only its colour and shape
        // change; any other kind of background is replaced.
        val gradientDrawable = (binding.clBtnReserve.background as? GradientDrawable) ?: GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(bgColor)
        gradientDrawable.cornerRadius = DisplayUtil.dip2px(36f).toFloat()
        binding.clBtnReserve.background = gradientDrawable
    }

    /**
     * 传入预约人数数值 转换成指定格式
     */
    private fun formatReserveCount(peopleNum: Int): String {
        // Zero or negative counts give an empty string.
        if (peopleNum <= 0) {
            return ""
        }
        // Counts below 100000 are shown in full. Larger ones are divided by 10000 and truncated to
        // two decimals: 123456 gives "12.34", 125000 gives "12.50" and then "12.5", and 120000
        // gives "12.00" and then "12", each followed by the ten-thousand unit string.
        val personalCount = if (peopleNum < 100000) {
            peopleNum.toString()
        } else {
            val formatStr = countFormat.format(peopleNum.toDouble() / 10000.0f)
            // ".00" is tested before "0" so that a whole number loses both decimals instead of
            // only the last zero.
            val endStr = if (formatStr.endsWith(".00")) {
                ".00"
            } else if (formatStr.endsWith("0")) {
                "0"
            } else {
                ""
            }
            formatStr.removeSuffix(endStr) + resources.getString(R.string.pf_heytap_business_widget_ten_thousand)
        }
        val reserveCount = context.resources.getString(R.string.pf_heytap_business_widget_has_some_people_reservated)
        // The formatted number is put into the has-reserved template resource as its single
        // argument.
        return String.format(reserveCount, personalCount)
    }

    /**
     * 使用Activity上下文预约
     */
    private fun reserveWithActivity() {
        val entity = mEntity
        if (entity == null) {
            resetLoginPending()
            return
        }
        // Reserving needs an Activity context; any other context clears the pending flag so the
        // next click can try again.
        val activityContext = (context as? Activity) ?: run {
            resetLoginPending()
            return
        }
        val reportEntity = entity.reportEntity
        val reservationId = entity.reserveActivityId.toString()
        val reservationName = entity.reserveActivityName.toString()
        // With no reportEntity these become the literal string "null", because calling toString on
        // a null receiver returns that text in Kotlin.
        val reservationChannel = reportEntity?.reserveChannel.toString()
        val reservationSubtype = reportEntity?.reserveType.toString()
        // When there is no report entity this is null, the two adds are skipped and
        // ReserveReportData gets null.
        val reportSuccessData = getReportSuccessData()
        reportSuccessData?.add(Pair("res_activity_id", entity.reserveActivityId.toString()))
        reportSuccessData?.add(Pair("activity_name", entity.reserveActivityName.toString()))
        val reserveReportData = ReserveReportData(reportSuccessData)
        OStoreReserveManager.reserve(
            activityContext, ReserveRequestData(
                reserveType = 2,
                reserveChannel = reservationChannel,
                reserveComp = reservationSubtype,
                activityId = reservationId,
                activityName = reservationName,
                reportData = reserveReportData
            ), object : IReserveActionResultCallBack {
                override fun onActionResult(code: Int, result: Any?) {
                    // The guard is cleared for every result code; only codes 1 and 2 change the
                    // view, and any other code leaves it as it was.
                    loginPending = false
                    when (code) {
                        1 -> {
                            // An empty remind text falls back to the default success string, which
                            // becomes both the broadcast message and the toast body.
                            val tips = entity.subscribeSuccessfulRemindText.toString().ifEmpty {
                                resources.getString(R.string.pf_heytap_business_widget_reserverd_success_content)
                            }
                            showSubscribeSuccess(tips)
                        }

                        2 -> {
                            // Code 2 takes the success path without the broadcast, success-page
                            // jump or toast that code 1 triggers.
                            markReserveSuccess()
                        }
                    }
                }
            })
    }

    /**
     * 等待登录 不重复登录
     */
    private fun loginIfNotPending() {
        if (loginPending) {
            return
        }
        requestLoginAndReserve()
    }

    /**
     * 刷新当前预约数量
     */
    private fun refreshReserveCountFromServer(isSubscribeSuc: Boolean) {
        val entity = mEntity ?: return
        // Queries type 2 for the bound activity id, the same type used for the reserve request.
        OStoreReserveManager.queryReserveInfo(ReserveStatusRequestData(2, entity.reserveActivityId.toString()),
            object : IReserveInfoCallBack {
                override fun onInfoResult(code: Int, result: Any?) {
                    if (code != 200) {
                        return
                    }
                    val reserveCount = ((result as? BaseResponseData<*>)?.data as ReserveInfoEntity?)?.reserveCount ?: return
                    // Drops the result if the view was rebound to another activity while the
                    // request was running, so a late reply cannot overwrite the new entity's
                    // count.
                    val componentData = mEntity?.takeIf { it.reserveActivityId == entity.reserveActivityId } ?: return
                    componentData.reserveCount = reserveCount
                    reserveCallback?.invoke(true, componentData.reserveCount)
                    setReserveCount(componentData)
                }
            })
    }

    /**
     * 调起登录页面，登录成功后预约
     */
    private fun requestLoginAndReserve() {
        // The click event is reported before the user service lookup, so it is sent even when that
        // lookup gives nothing and no login starts.
        reportReserveEvent(true)
        // If no user service is found the method returns before setting loginPending, so later
        // clicks are not blocked.
        val userService = HTAliasRouter.Companion.getInstance().navigation(IStoreUserService::class.java) as IStoreUserService? ?: return
        loginPending = true
        userService.loginIfNeeded(true, object : LoginCallBack {
            override fun loginFailed() {
                loginPending = false
            }

            // The entity is read again after login because it may have been rebound or cleared
            // while the login page was open.
            override fun loginSuccess(account: AccountInfo) {
                val entity = mEntity ?: run {
                    resetLoginPending()
                    return
                }
                if (!entity.isReserve) {
                    // The pending flag stays set here and is cleared only when the reserve call
                    // reports a result or returns early.
                    reserveWithActivity()
                } else if (entity.isJumpEnable) {
                    loginPending = false
                    if (entity.jumpUrl.isNotEmpty()) {
                        (context as? Activity)?.let { activity -> DeeplinkHelper.navigation(activity, entity.jumpUrl) }
                    }
                } else {
                    loginPending = false
                }
            }
        })
    }

    /**
     * 上报点击或者成功事件
     */
    private fun reportReserveEvent(isClick: Boolean) {
        val entity = mEntity ?: return
        // Nothing is reported when the entity has no report data.
        val reportEntity = entity.reportEntity ?: return
        val bean =
            SensorsBean().apply {
                setValue("module", reportEntity.moudle)
                setValue("reserve_type", reportEntity.reserver_type)
                setValue("res_activity_id", entity.reserveActivityId.toString())
                setValue("activity_name", entity.reserveActivityName.toString())
                setValue("reserve_place", reportEntity.reserve_place)
                // Extra pairs are written after the fixed keys, so a pair that reuses one of those
                // keys is set again with the extra value.
                reportEntity.otherPair?.forEach { item ->
                    setValue(item.first, item.second)
                }
            }
        if (isClick) {
            StatisticsUtil.sensorsStatistics("ReserveClick", bean)
        } else {
            StatisticsUtil.sensorsStatistics("ReserveSuccess", bean)
        }
    }

    /**
     * 自增预约人数
     */
    private fun incrementReserveCount(isSubscribeSuc: Boolean) {
        val entity = mEntity ?: return
        // Counts up locally without a server query, then notifies the callback and redraws the
        // label the same way a server refresh does.
        entity.reserveCount = entity.reserveCount + 1
        reserveCallback?.invoke(true, entity.reserveCount)
        setReserveCount(entity)
    }

    /**
     * 尝试重置等待登录状态位
     */
    private fun resetLoginPending() {
        loginPending = false
    }

    /**
     * 离开窗口时重置等待登录状态位
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the flag here lets a view that is attached again start a new login, even if the
        // previous login callback never arrived.
        loginPending = false
    }


    /**
     * 开始预约闪动动画
     */
    private fun startWipes() {
        val imgWidth = binding.imgWipes.width.toFloat()
        if (wipeAnimator == null) {
            // Moves the shine from half its width left of the button's start to half its width
            // left of the button's end, so its centre sweeps across the whole button width.
            wipeAnimator = ObjectAnimator.ofFloat(binding.imgWipes, "translationX", -imgWidth / 2, binding.clBtnReserve.width - imgWidth / 2)
            wipeAnimator?.apply {
                setDuration(650)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.imgWipes.visibility = VISIBLE
                    }

                    // Each sweep lasts 650 ms and the next one starts 2400 ms after it ends, so
                    // the shine repeats about every 3050 ms.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.imgWipes.visibility = INVISIBLE
                        postDelayed({
                            startWipes()
                        }, 2400)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
        }

        wipeAnimator?.start()
    }

    /**
     * 隐藏并停止闪动
     */
    private fun hideWipesAndStop() {
        // Hides the container, not the shine image, so the shine stays out of view even if the
        // animator is started again.
        binding.flWipes.visibility = INVISIBLE
        wipeAnimator?.apply {
            if (isRunning || isStarted) {
                cancel()
            }
        }
    }

    /**
     * 标记预约成功
     */
    private fun markReserveSuccess() {
        // Passes false as the real-subscribe flag; showSubscribeSuccess passes true for the same
        // update.
        applyReserveResult(true, false)
    }

    /**
     * 预约成功后更新按钮状态并刷新预约人数
     */
    private fun applyReserveResult(isSuccess: Boolean, isRealSubscribes: Boolean) {
        val componentData = mEntity ?: return
        // Only a success changes state; a false result leaves both the entity and the button as
        // they were.
        if (!isSuccess) return
        componentData.isReserve = true
        setReserveBtnData(componentData)
        // The refresh is asynchronous, so the callback on the next line gets the count from before
        // the refresh, and the server count comes in a second call later.
        refreshReserveCountFromServer(isRealSubscribes)
        reserveCallback?.invoke(true, mEntity?.reserveCount ?: 0L)
    }

    /**
     * 显示预约成功状态
     * @param message toast文案
     */
    private fun showSubscribeSuccess(message: String) {
        applyReserveResult(true, true)
        //发送通知中心预约公告
        RxBusPostManager.postHomeSubscribe(message)
        // The broadcast above is sent even when no entity is bound; only the jump and toast depend
        // on it.
        val entity = mEntity ?: return
        // The jump and the delayed toast both need the success-jump flag and a non-empty URL;
        // without them no toast is shown here.
        if (entity.isReserveSuccessJumpEnable && entity.reserveSuccessJumpUrl.isNullOrEmpty().not()) {
            // 跳转成功页
            (context as? Activity)?.let { activity ->
                DeeplinkHelper.navigation(activity, entity.reserveSuccessJumpUrl)
            }
            //在跳转页面成功ui展示后展示toast提示
            runOnUiThread {
                postDelayed({
                    showCustomToast(ContextGetterUtils.getApplicationContext(), "预约成功", message)
                }, 1000L)
            }
        }
    }

    /**
     * 根据预约状态延时开始闪动或停止闪动
     */
    private fun scheduleWipes() {
        val entity = mEntity ?: return
        // A reserved entity with no jump gets no shine, which matches the disabled state set in
        // setReserveBtnData.
        if (entity.isReserve && !entity.isJumpEnable) {
            hideWipesAndStop()
            return
        }
        binding.flWipes.visibility = VISIBLE
        // The first sweep waits 2000 ms, after which startWipes keeps it repeating.
        postDelayed({
            startWipes()
        }, 2000L)
    }

    /**
     * 上报的其他埋点信息
     */
    private fun getReportSuccessData(): MutableList<Pair<String, String>>? {
        val entity = mEntity ?: return null
        val reportEntity = entity.reportEntity ?: return null
        return mutableListOf<Pair<String, String>>().also { pairs ->
            pairs.add(Pair("module", reportEntity.moudle))
            pairs.add(Pair("reserve_type", reportEntity.reserver_type))
            pairs.add(Pair("reserve_place", reportEntity.reserve_place))
            reportEntity.otherPair?.forEach { item ->
                pairs.add(Pair(item.first, item.second))
            }
        }
    }
}
