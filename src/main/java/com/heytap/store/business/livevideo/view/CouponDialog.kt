/*
 * A dialog that offers one live-stream coupon, slides its card in, counts down to an automatic
 * close, and passes claim requests to a callback supplied by the caller. The caller configures the
 * coupon and live-stream fields through setters, then shows the dialog. onCreate sizes the window,
 * binds the views and starts the slide-in. When the slide-in ends, a CountTime timer starts and
 * closes the dialog when it runs out. A coupon-button tap goes to submitCoupon, and the caller
 * reports the server reply back through handleCouponResult, which shows toasts, may dismiss the
 * dialog, and sends analytics.
 */
package com.heytap.store.business.livevideo.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OSUtils
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.Operation
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import java.lang.ref.WeakReference

/**
 * The setters are plain field writes, so values set after onCreate reach the screen only where a
 * method reads them again, as setContentText does while showing.
 */
class CouponDialog : Dialog, View.OnClickListener {

    /**
     * Used when totalMillis is still 0 at the end of the slide-in, so a dialog built with the one-
     * or two-argument constructor closes after 3 seconds.
     */
    private val defaultDelayMillis: kotlin.Long = 3000L
    private var cardLayout: ConstraintLayout? = null
    private var closeButton: ImageView? = null
    private var countTimer: CountTime? = null
    private val countInterval: kotlin.Long = 1000L
    private var contentTextView: TextView? = null
    private var couponButton: TextView? = null
    private var totalMillis: kotlin.Long = 0L
    /**
     * Receives the coupon ID and mid; its return value is ignored.
     */
    private var couponCallback: ((Long?, String?) -> Any)? = null
    private var couponCode: Long? = null  //优惠券ID
    private var couponMid: String? = null
    private var couponName: String? = null  //优惠券名称
    private var couponContent: String? = null
    private var liveTitle: String? = null
    private var liveId: String? = null
    private var streamId: String? = null
    private var liveStyle: String? = null
    private var threeCloseText: TextView? = null
    private var window: Window? = null



    /**
     * 开始进入动画
     */
    private fun startEntranceAnimation() {
        cardLayout!!.visibility = View.VISIBLE
        val animation = createSlideAnimation(0.8f).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The isShowing check keeps a timer from starting for a dialog dismissed
                    // during the slide-in, and the null check keeps a repeated animation end from
                    // starting a second timer.
                    if (isShowing && countTimer == null) {
                        // A nonzero value is taken as seconds and rewritten as milliseconds, for
                        // example 5 becomes 5000, so getRemainingMillis returns milliseconds from
                        // here on.
                        totalMillis = if (totalMillis == 0L) {
                            defaultDelayMillis
                        } else {
                            1000 * totalMillis
                        }
                        countTimer = CountTime(this@CouponDialog, totalMillis, countInterval).also {
                            it.start()
                        }
                    }
                }
            })
        }
        cardLayout!!.startAnimation(animation)
    }

    /**
     * 更新倒计时显示
     */
    private fun updateCountdownText() {
        // Runs before the timer exists and divides the raw field by 1000, so a value below 1000
        // leaves the layout's own text until the first tick replaces it.
        if (totalMillis >= 1000) {
            threeCloseText?.text = "${totalMillis / 1000} 秒后自动关闭"
        }
    }

    /**
     * 设置点击监听器
     */
    private fun setClickListeners() {
        closeButton!!.setOnClickListener(this)
        couponButton!!.setOnClickListener(this)
    }

    /**
     * Must run before setClickListeners and startEntranceAnimation, which dereference these views
     * with !!.
     */
    private fun findViews() {
        closeButton = findViewById(R.id.dialog_btn_close)
        contentTextView = findViewById(R.id.dialog_coupon_content)
        threeCloseText = findViewById(R.id.dialog_three_close)
        couponButton = findViewById(R.id.dialog_btn_get_coupon)
        cardLayout = findViewById(R.id.dialog_card)
    }


    /**
     * 创建滑入动画
     */
    private fun createSlideAnimation(yValue: Float): TranslateAnimation {
        // Only the Y axis moves, from yValue times the card's own height down to its resting
        // place; with 0.8f the card rises 80% of its height over 1.3 s.
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, yValue, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 1300
        }
    }

    constructor(context: Context) : this(context, R.style.pf_livevideo_dialog_coupon, 0)

    constructor(context: Context, themeId: Int) : this(context, themeId, 0)

    /**
     * totalMillis here follows the same rule as setTotalMillis: 0 selects the 3-second default,
     * and any other value is scaled by 1000 when the timer starts.
     */
    constructor(context: Context, themeId: Int, totalMillis: Long) : super(context, themeId) {
        this.totalMillis = totalMillis
    }

    /**
     * 统一处理优惠券提交方法
     */
    fun submitCoupon(couponsCode: Long?, couponMid: String?) {
        // Without a callback the tap does nothing. A null coupon ID only shows a toast, and an
        // exception thrown by the callback is reported and not rethrown.
        couponCallback?.let { callback ->
            if (couponsCode == null) {
                ToastUtil.show(context, R.string.pf_livevideo_dialog_coupons_id_null);
            } else {
                try {
                    callback(couponsCode, couponMid)
                } catch (e: Exception) {
                    reportException(e)
                }
            }
        }
    }

    /**
     * Does nothing when meta is null. Code 200 counts as success, 403 as an expired login, and any
     * other code is sorted by errorType and then errorMessage. errorResult stays empty only on
     * success, and that emptiness drives both reports below.
     */
    fun handleCouponResult(data: Operation) {
        var errorResult = ""
        var couponResult = "领取"
        data.meta?.let {
            if (it.code != null && it.code == 200) {
                if (isShowing) {
                    couponButton?.apply {
                        if (this != null) {
                            text = "已领取"
                        }
                    }
                }
                ToastUtil.show(context, "优惠券领取成功")
                // The timer is cancelled after dismiss so that it cannot call onFinish on an
                // already closed dialog.
                dismiss()
                cancelCountTimer()
                LiveReportMgr.reportLiveCouponGet(
                    liveTitle,
                    liveId,
                    streamId,
                    couponCode.toString(),
                    "",
                    "领券弹窗"
                )
            } else if (it.code != null && it.code == 403) {
                ToastUtil.show(context, R.string.pf_livevideo_login_state_invalidate)
                errorResult = "登录过期"
            } else {
                if (TextUtils.equals(it.errorType, "coupons_not_start")) {
                    ToastUtil.show(context, "活动还未开始")
                    errorResult = "活动还未开始"
                } else if (TextUtils.equals(it.errorType, "coupons_is_draw")) {
                    ToastUtil.show(context, "已领取此优惠券，赶紧去使用吧")
                    // Only this failure case closes the dialog; the other failures leave it open
                    // so the user can tap again.
                    dismiss()
                    errorResult = "已领取过"
                } else if (!TextUtils.isEmpty(it.errorMessage)){
                    ToastUtil.show(context, it.errorMessage)
                    errorResult = it.errorMessage
                } else {
                    errorResult = "领取失败"
                }

            }
            //领券结果
            LiveReportMgr.reportCouponGet(
                "直播领券",
                couponName,
                couponCode ?: 0L,
                "",
                couponResult,
                TextUtils.isEmpty(errorResult),
                !TextUtils.equals("登录过期",errorResult),
                OSUtils.getRomType(),
                OSUtils.getRomVersion()
            )
            //异常try领券
            if (!TextUtils.isEmpty(errorResult)) {
                LiveReportMgr.reportExceptionShort(
                    liveTitle,
                    liveId,
                    "领取优惠券",
                    errorResult,
                    streamId,
                    liveStyle
                )
            }
        }

    }

    /**
     * Does nothing if the dialog is not showing, so a timer that is running while the dialog is
     * hidden is left alone.
     */
    fun dismissAndCancelTimer() {
        if (isShowing) {
            dismiss()
            cancelCountTimer()
        }
    }

    /**
     * Clearing the field lets a later slide-in create a fresh timer, since the animation only
     * starts one when countTimer is null.
     */
    fun cancelCountTimer(){
        countTimer?.cancel()
        countTimer = null
    }

    fun getCouponCallback(): ((Long?, String?) -> Any)? {
        return couponCallback
    }

    fun getRemainingMillis(): kotlin.Long {
        return totalMillis
    }


    /**
     * The timer keeps only a weak reference, so it does not keep a discarded dialog reachable;
     * once the dialog is collected, ticks and finish do nothing.
     */
    private class CountTime(dialog: CouponDialog?, millisInFuture: kotlin.Long, countDownInterval: kotlin.Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        private val dialogRef: WeakReference<CouponDialog>? = WeakReference(dialog)

        override fun onTick(millisUntilFinished: kotlin.Long) {
            // Integer division rounds down, so 4999 ms left shows 4.
            val second = (millisUntilFinished / 1000).toInt()
            dialogRef?.get()?.let { dialog ->
                dialog.threeCloseText?.text = "$second 秒后自动关闭"
            }
        }

        override fun onFinish() {
            dialogRef?.get()?.let { dialog ->
                dialog.dismiss()
                dialog.cancelCountTimer()
            }
        }
    }


    override fun onClick(v: View) {
        val viewId = v.id
        // Both the inline cancel and cancelCountTimer clear the timer; running both is harmless
        // because the second finds it already null.
        if (viewId == R.id.dialog_btn_close) {
            countTimer?.cancel()
            countTimer = null
            dismiss()
            cancelCountTimer()
        } else if (viewId == R.id.dialog_btn_get_coupon) {
            submitCoupon(couponCode, couponMid)
            // The click report runs whether or not submitCoupon actually invoked the callback.
            LiveReportMgr.reportModuleClickWithAttach(liveTitle, liveId, "优惠券", couponContent, streamId, liveStyle)
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_livevideo_dialog_coupon)
        window = getWindow()
        window?.let {
            val layoutParams = it.getAttributes()
            // The width is the screen width minus a 20 dp margin on each side. For example, on a
            // 1080 px screen at density 3 the window is 1080 − 120 = 960 px.
            layoutParams.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 20f) * 2
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.setWindowAnimations(R.style.pf_livevideo_coupon_dialog_animStyle)
        } ?: return
        setCanceledOnTouchOutside(false)
        // With cancelling turned off for both back and outside touches, the dialog closes only
        // through the close button, the timer, or handleCouponResult.
        setCancelable(false)
        findViews()
        updateCountdownText()
        setClickListeners()
        startEntranceAnimation()
    }

    fun setCouponCallback(callback: ((Long?, String?) -> Any)?) {
        this.couponCallback = callback
    }

    /**
     * The text is always stored for the click report, but it reaches the view only while the
     * dialog is showing.
     */
    fun setContentText(contentText: String?) {
        couponContent = contentText
        if (isShowing) {
            contentTextView?.apply {
                setText(contentText)
            }
        }
    }

    fun setCouponInfo(couponCode: Long, couponMid: String?, couponName: String?) {
        this.couponCode = couponCode //优惠券ID
        this.couponMid = couponMid
        this.couponName = couponName
    }

    fun setTotalMillis(totalMillis: kotlin.Long) {
        this.totalMillis = totalMillis
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    fun setLiveStyle(liveStyle: String?) {
        this.liveStyle = liveStyle
    }

    fun setStreamId(streamId: String?) {
        this.streamId = streamId
    }

    /**
     * Writes the same field as setTotalMillis, and it only affects the countdown if called before
     * the slide-in ends and creates the timer.
     */
    fun setRemainingMillis(remainingMillis: Long) {
        this.totalMillis = remainingMillis
    }

    fun setLiveTitle(liveTitle: String?) {
        this.liveTitle = liveTitle
    }

    /**
     * Guards against calling show on a dialog that is already visible.
     */
    fun showIfNeeded() {
        if (!isShowing) {
            show()
        }
    }

}
