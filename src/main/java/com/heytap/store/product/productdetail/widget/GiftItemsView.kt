/*
 * Shows a timed gift group: a status label, a time label and one GiftItemView per gift, all driven
 * by a one-second MyCountDownTimer. bindTimeGiftInfo fills the rows and starts the countdown. Each
 * tick compares elapsed time against the info's start and end offsets and hands a status and a
 * remaining time to updateStatus. The timer is cancelled on rebind, on resetCountDown and on
 * detach, and its finish is forwarded to countDownFinishListener.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogGiftItemsBinding
import com.heytap.store.product.productdetail.data.newdata.TimeGiftInfo
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class GiftItemsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    var timeGiftInfo: TimeGiftInfo? = null

    var countDownFinishListener: (() -> Unit)? = null

    var countDownTimer: MyCountDownTimer? = null
    /**
     * Starts empty, so the first updateStatus call always differs and applies both the status text
     * and the gift validity.
     */
    var curStatus = ""
    var binding: PfProductProductDetailDialogGiftItemsBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_product_detail_dialog_gift_items, this, true)
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        timeGiftInfo?.let {
            val maxTimeLeft = it.getMaxTimeLeft()
            if (maxTimeLeft > 0) {
                // The timer runs for the largest time-left value; when that is zero or negative,
                // no timer is made and the view shows "已结束" at once.
                countDownTimer = MyCountDownTimer(
                    maxTimeLeft,
                    countDownTick,
                    countDownFinish
                )
                countDownTimer?.start()
            } else {
                updateStatus("已结束", "")
            }
        }
    }

    fun updateStatus(status: String, time: String) {
        val binding = binding
        // Status text and each gift's validity are rewritten only when the status string changes,
        // while the time text is set on every call. Gifts get setGiftValid(true) only under "距结束",
        // and false under "距开始" or "已结束".
        if (curStatus != status) {
            curStatus = status
            binding.statusText.text = curStatus
            val isPause = "距结束" == curStatus
            val count = binding.layoutView.childCount
            for (i in 0 until count) {
                val itemView = binding.layoutView.getChildAt(i)
                if (itemView is GiftItemView) {
                    itemView.setGiftValid(isPause)
                }
            }
        }
        binding.timeText.text = time
    }

    /**
     * Both callbacks are kept as fields of the view because MyCountDownTimer holds them only
     * through weak references, and these fields keep them reachable while the view lives.
     */
    private val countDownFinish: () -> Unit = {
        countDownFinishListener?.invoke()
    }

    /**
     * The value received is elapsed time counted up from zero, not time remaining. Example: with a
     * start offset of 5000 and an end offset of 10000, at 2000 it shows "距开始" 00:00:03, and at
     * 7000 it shows "距结束" 00:00:03. Past 10000 it shows "距开始" if haveNext is true, otherwise
     * "已结束".
     */
    private val countDownTick: (Long) -> Unit = { millisUntilFinished ->
        timeGiftInfo?.let {
            val startTimeLeft = it.getStartTimeLeft()
            val endTimeLeft = it.getEndTimeLeft()
            when {
                millisUntilFinished < startTimeLeft -> updateStatus("距开始", formatTime(startTimeLeft - millisUntilFinished))
                millisUntilFinished == startTimeLeft -> updateStatus("距结束", formatTime(endTimeLeft - millisUntilFinished))
                millisUntilFinished < endTimeLeft -> updateStatus("距结束", formatTime(endTimeLeft - millisUntilFinished))
                else -> if (it.haveNext()) {
                    updateStatus("距开始", formatTime(startTimeLeft - millisUntilFinished))
                } else {
                    updateStatus("已结束", "")
                }
            }
        }
    }

    class MyCountDownTimer(
        totalMillis: Long,
        onTick: (Long) -> Unit,
        onFinish: () -> Unit
    ) : CountDownTimer(totalMillis, 1000L) {
        /**
         * With weak references, a pending timer does not keep the view's callbacks alive on its
         * own; once they are collected, ticks and finish do nothing.
         */
        private val tickCallback = WeakReference(onTick)
        private val finishCallback = WeakReference(onFinish)
        var elapsedMillis = 0L
        var milliseconds = 0L

        init {
            milliseconds = totalMillis
        }

        override fun onFinish() {
            // On finish the full duration is first reported as elapsed, so the tick mapping
            // settles the final status, and then the finish callback fires.
            tickCallback.get()?.invoke(milliseconds)
            finishCallback.get()?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            // The count is passed before it is incremented, so successive ticks report 0, 1000,
            // 2000 and so on, whatever millisUntilFinished is.
            tickCallback.get()?.invoke(elapsedMillis)
            elapsedMillis += 1000
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks from updating a view that is no longer attached; the field is cleared so a
        // later reset builds a new timer.
        countDownTimer?.run {
            cancel()
            countDownTimer = null
        }
    }

    fun resetCountDown(nowTime: Long) {
        countDownTimer?.run {
            cancel()
            countDownTimer = null
        }
        // The new time is stored on the info before startCountDown reads its time-left values.
        timeGiftInfo?.nowTimeX = nowTime
        startCountDown()
    }

    fun formatTime(milliseconds: Long): String {
        val validMilliseconds = if (milliseconds < 0) 0L else milliseconds
        // At one day or more, the result is days plus rounded hours, and the hours are dropped
        // when they round to zero: 90,000,000 ms gives "1天1小时". Below a day, it is zero-padded
        // hours, minutes and seconds: 3,725,000 ms gives "01:02:05", and negative input is clamped
        // to give "00:00:00".
        return if (validMilliseconds >= 1000 * 60 * 60 * 24) {
            val days = validMilliseconds / (1000 * 60 * 60 * 24)
            val hours = ((validMilliseconds - days * (1000 * 60 * 60 * 24)) / 3.6E6).roundToInt()
            if (hours == 0) {
                String.format("%d天", days)
            } else {
                String.format("%d天%d小时", days, hours)
            }
        } else {
            val hours = (validMilliseconds / (1000 * 60 * 60)).toInt()
            val minutes = ((validMilliseconds - hours * (1000 * 60 * 60)) / (1000 * 60)).toInt()
            val seconds = (((validMilliseconds - hours * (1000 * 60 * 60)) - minutes * (1000 * 60)) / 1000).toInt()
            String.format("%1\$02d:%2\$02d:%3\$02d", hours, minutes, seconds)
        }
    }

    fun bindTimeGiftInfo(info: TimeGiftInfo, isVip: Boolean = false, isTimeGifts: Boolean = false) {
        this@GiftItemsView.timeGiftInfo = info
        binding.run {
            // Rows are rebuilt from scratch on every bind, one GiftItemView per gift; a null gift
            // list leaves the container empty.
            layoutView.removeAllViews()
            info.gifts?.forEach { additionSubGoodsInfo ->
                layoutView.addView(GiftItemView(context).apply {
                    setData(additionSubGoodsInfo, isVip, info.timeGiftText, isTimeGifts)
                })
            }
            activityText.text = info.giftActivityText
        }
        // 开始倒计时
        countDownTimer?.cancel()
        // The previous timer is cancelled just above, so two timers never drive the same labels.
        startCountDown()
    }
}
