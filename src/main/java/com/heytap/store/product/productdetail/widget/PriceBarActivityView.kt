/*
 * Shows a product price bar's activity state: a countdown to the start or end, an "ended" marker,
 * and an optional clickable activity logo. setData stores the entity, restores the constraint
 * snapshot taken in onFinishInflate, then sets theme colors, computes the countdown state and
 * binds the logo. That order matters because bindActivityLogo reads countDownVis and
 * activityEndVis, which the countdown step sets. The view exposes its state as MutableLiveData
 * fields for the data-binding layout through binding.priceBarView. The short-range timer is
 * cancelled on detach, and the state is recomputed on attach.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductPriceBarActivityViewBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SystemTimeUtils
import com.heytap.store.product.productdetail.utils.setRectRadius

class PriceBarActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Milliseconds remaining, as computed by updateCountDownState; 0 means there is nothing to
     * count down.
     */
    private var leftTime = 0L
    /**
     * Called when the short countdown finishes, but only when flashStart is false.
     */
    var refreshProductDetail: (() -> Unit)? = null

    /**
     * 86400000 ms is 24 h. For example, 90000000 (25 h) shows static day/hour text with no timer,
     * so that text doesn't change until state is recomputed, while 3600000 starts a one-second
     * timer. Exactly 86400000 takes the timer branch, so onTick shows an hour value of 24.
     */
    private fun startCountDown(time: Long) {
        if (time <= 0) {
            countDownVis.value = GONE
            return
        }
        countDownVis.value = VISIBLE
        if (time > 86400000) {
            // Cancels any running timer so that old ticks stop overwriting the h/m/s texts once
            // day text is shown.
            timer?.cancel()
            showCountDownDay.value = true
            countDownDayText.value = TimeUtil.formatDaysAndHoursSkipZero(time)
        } else {
            showCountDownDay.value = false
            timer?.cancel()
            timer = MyCountDownTimer(time, 1000).apply {
                start()
            }
        }
    }

    /**
     * With no logo, hides the icon and, if the countdown is also hidden, pins the end tips to the
     * parent top. Otherwise it loads the logo, widens its touch area, and anchors the field logo
     * to the parent bottom when neither the countdown nor the end marker is visible.
     */
    private fun bindActivityLogo(priceData: PriceBarEntity) {
        val iconImage = binding.iconImage

        // 如果 activityLogo 为空，隐藏图标视图并返回
        if (priceData.activityLogo.isNullOrEmpty()) {
            iconImage.visibility = GONE
            ConstraintSet().apply {
                clone(this@PriceBarActivityView)
                if (countDownVis.value == GONE) {
                    connect(
                        R.id.pf_product_price_bar_activity_end_tips,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                }
                applyTo(this@PriceBarActivityView)
            }
            return
        }

        iconImage.visibility = VISIBLE
        ImageLoader.load(priceData.activityLogo, iconImage)
        // Posted so that the bounds are read after layout. The rect takes the full height and runs
        // from the icon's left edge to the root's right edge, so taps in that strip reach the
        // icon.
        binding.root.post {
            val rect = Rect()
            rect.top = 0
            rect.bottom = binding.root.bottom
            rect.left = iconImage.left
            rect.right = binding.root.right
            touchDelegate = TouchDelegate(rect, iconImage)
        }

        // 创建并应用约束集
        ConstraintSet().apply {
            clone(this@PriceBarActivityView)
            if (countDownVis.value == GONE && activityEndVis.value == GONE) {
                connect(
                    R.id.pf_product_price_bar_field_logo,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                setMargin(R.id.pf_product_price_bar_field_logo, ConstraintSet.TOP, 0)
            }
            applyTo(this@PriceBarActivityView)
        }
        iconImage.setOnClickListener {
            // A null actionLink is passed on as an empty string.
            navigateToUrl(priceData.actionLink ?: "", iconImage.context)
            ProductDetailDataReport.reportProductClick("到手价模块点击")
        }
    }

    /**
     * Switches the layout between the day text and the hour/minute/second boxes.
     */
    val showCountDownDay = MutableLiveData(false)
    val countDownTips = MutableLiveData("")
    val activityEndVis = MutableLiveData(GONE)
    val countDownVis = MutableLiveData(GONE)
    /**
     * Copied from the entity in setData; when it is true, onFinish skips refreshProductDetail.
     */
    private var flashStart = false
    /**
     * At most one timer is held; it is cancelled before being replaced and when the view is
     * detached.
     */
    private var timer: CountDownTimer? = null
    val countDownDayText = MutableLiveData("")
    val countDownHourText = MutableLiveData("")
    val countDownMinuteText = MutableLiveData("")
    val countDownSecondText = MutableLiveData("")
    /**
     * These initial colors match the no-theme branch of updateThemeColors.
     */
    val countDownTextColor =
        MutableLiveData(ContextCompat.getColor(context, R.color.pf_product_price_bar_count_down_text_color_normal))
    val countDownTextBgColor =
        MutableLiveData(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_brand_focus))

    var binding: PfProductPriceBarActivityViewBinding
    private var priceData: PriceBarEntity? = null

    init {
        val binding0 = DataBindingUtil.inflate<PfProductPriceBarActivityViewBinding>(
            LayoutInflater.from(context),
            R.layout.pf_product_price_bar_activity_view,
            this,
            true
        )
        binding = binding0
        // Set only when the context is a LifecycleOwner; otherwise it stays null and the binding
        // does not observe the LiveData fields.
        binding0.lifecycleOwner = context as? LifecycleOwner
        initView()
    }

    private fun initView() {
        // Rounds each countdown box to a 2 dp radius, using the system display density.
        setRectRadius(binding.pfProductPriceBarCountDownHour, 2f * Resources.getSystem().displayMetrics.density)
        setRectRadius(binding.pfProductPriceBarCountDownMinute, 2f * Resources.getSystem().displayMetrics.density)
        setRectRadius(binding.pfProductPriceBarCountDownSec, 2f * Resources.getSystem().displayMetrics.density)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The timer was cancelled on detach, so this recomputes from the current clock and the
        // countdown resumes with the elapsed time already subtracted.
        priceData?.let {
            updateCountDownState(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }

    val topCountDownTipsVis = MutableLiveData(GONE)
    val leftCountDownTipsVis = MutableLiveData(GONE)
    /**
     * Holds the constraints as inflated; setData reapplies them so that connections added by an
     * earlier bindActivityLogo call are undone.
     */
    private var constraintSet: ConstraintSet? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        constraintSet = ConstraintSet().apply {
            clone(this@PriceBarActivityView)
        }
    }

    fun setData(priceData: PriceBarEntity) {
        binding.priceBarView = this@PriceBarActivityView
        this.priceData = priceData
        flashStart = priceData.isFlashStart

        // Runs before bindActivityLogo so that its conditional connect calls start from the
        // inflated layout.
        constraintSet?.applyTo(this)

        // 更新主题颜色
        updateThemeColors(priceData)

        // 更新倒计时状态
        updateCountDownState(priceData)

        // 绑定 activityLogo 并更新约束
        bindActivityLogo(priceData)

        binding.executePendingBindings()
    }

    private fun updateCountDownState(priceData: PriceBarEntity) {
        val nowTime = priceData.nowTime
        val startTime = priceData.startTime
        val endTime = priceData.endTime

        // nowTime is only checked for null, not used in the computation. With no bounds at all,
        // everything is hidden.
        if (nowTime == null || (startTime == null && endTime == null)) {
            activityEndVis.value = GONE
            countDownVis.value = GONE
            updateTipsVisibility()
            return
        }

        // Adds SystemTimeUtils.startTime to the device clock to get the moment compared against
        // the bounds.
        val targetTimeStamp =
            System.currentTimeMillis() + (SystemTimeUtils.startTime) // 当前时间戳
        countDownTips.value = ""
        activityEndVis.value = GONE

        // For example, with start 1000 and end 5000: at 500 the tip is "距开始" and leftTime is 500;
        // at 3000 it is "距结束" and 2000; at 5000 the end marker shows and leftTime is 0.
        leftTime = when {
            startTime != null && endTime != null -> when {
                targetTimeStamp < startTime -> {
                    countDownTips.value = "距开始"
                    startTime - targetTimeStamp
                }

                // Half-open range: at exactly endTime this branch is skipped, and the else branch
                // marks the activity ended from endTime on.
                targetTimeStamp in startTime..<endTime -> {
                    countDownTips.value = "距结束"
                    endTime - targetTimeStamp
                }

                else -> {
                    if (targetTimeStamp >= endTime) activityEndVis.value = VISIBLE
                    0
                }
            }

            // With only a start time, reaching or passing it shows the end marker; before that, it
            // counts down to the start.
            startTime != null && endTime == null -> {
                if (startTime <= targetTimeStamp) {
                    activityEndVis.value = VISIBLE
                    0
                } else {
                    countDownTips.value = "距开始"
                    startTime - targetTimeStamp
                }
            }

            // With only an end time, it counts down to it, and from then on shows the end marker.
            startTime == null && endTime != null -> {
                if (endTime <= targetTimeStamp) {
                    activityEndVis.value = VISIBLE
                    0
                } else {
                    countDownTips.value = "距结束"
                    endTime - targetTimeStamp
                }
            }

            else -> 0
        }

        startCountDown(leftTime)
        // The tips go on top when there is no logo and to the left otherwise.
        updateTipsVisibility(priceData.activityLogo.isNullOrEmpty())
    }

    // 辅助方法：更新提示可见性
    private fun updateTipsVisibility(showTop: Boolean = false) {
        // When the countdown is hidden, both tips are hidden whatever showTop says; the
        // early-return path relies on the default false.
        if (countDownVis.value == GONE) {
            topCountDownTipsVis.value = GONE
            leftCountDownTipsVis.value = GONE
        } else {
            if (showTop) {
                topCountDownTipsVis.value = VISIBLE
                leftCountDownTipsVis.value = GONE
            } else {
                topCountDownTipsVis.value = GONE
                leftCountDownTipsVis.value = VISIBLE
            }
        }
    }

    // 更新主题颜色
    private fun updateThemeColors(priceData: PriceBarEntity) {
        // With a theme URL, the text uses oui_color_bg_top on an oui_color_text_disabled
        // background; otherwise the normal text color on brand focus.
        if (priceData.themeUrl.isNullOrEmpty()) {
            countDownTextColor.value = ContextCompat.getColor(context,
                R.color.pf_product_price_bar_count_down_text_color_normal
            )
            countDownTextBgColor.value =
                ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_brand_focus)
        } else {
            countDownTextColor.value =
                ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top)
            countDownTextBgColor.value =
                ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_disabled)
        }
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * First recomputes state from priceData, which can switch from "to start" to "to end". It
         * then clears the tip, hides the countdown, and triggers a refresh unless flashStart is
         * true.
         */
        override fun onFinish() {
            priceData?.let { updateCountDownState(it) }
            countDownTips.value = ""
            countDownVis.value = GONE
            updateTipsVisibility(false)
            if (!flashStart) refreshProductDetail?.invoke()
        }

        /**
         * For example, 3723500 ms gives hour 1 with 123500 left, minute 2 with 3500 left, and
         * second 3, shown as "01", "02" and "03". The remainder under a second is dropped.
         */
        override fun onTick(millisUntilFinished: Long) {
            val hour = millisUntilFinished / (60 * 60 * 1000)
            val rHour = millisUntilFinished - hour * (60 * 60 * 1000)

            val minute = rHour / (60 * 1000)
            val rMinute = rHour - minute * (60 * 1000)

            val second = rMinute / (1000)

            countDownHourText.value = String.format("%02d", hour)
            countDownMinuteText.value = String.format("%02d", minute)
            countDownSecondText.value = String.format("%02d", second)
        }
    }
}
