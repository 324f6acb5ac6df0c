/*
 * Shows when a start time will come, as 开抢 text in a TextView, and hides itself if that time has
 * already passed. setCountDown stores the times through setTimes, picks the text for the remaining
 * millis through updateText, and starts a one-second timer whose ticks feed updateText again.
 * updateText chooses between a live hh:mm:ss countdown, a today or tomorrow clock time, and a
 * month-day time, each drawn through an IntegralCounterTextSpan. release cancels the timer and
 * drops the callback.
 */
package com.heytap.store.business.component.widget.integral

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.store.base.core.util.CountDownTimerUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.platform.tools.LogUtils
import java.text.SimpleDateFormat
import kotlin.jvm.JvmOverloads

class IntegralExpCountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var countDownTimer: CountDownTimerUtil? = null
    /**
     * All four values are filled by setTimes. startTime and currentTimeMillis stay fixed while the
     * timer runs; only the remaining time passed to updateText moves.
     */
    private var remainingTime = 0L
    private var startTime = 0L
    private var endTime = 0L
    private var currentTimeMillis = 0L

    private var finishCallback: ((success: Boolean) -> Unit)? = null

    /**
     * 24 × 60 × 60 × 1000 ms.
     */
    private val oneDayMillis: Long = 86400000L

    private val twoDaysMillis: Long = oneDayMillis * 2

    fun release() {
        // Once cleared, a later finish in onCountDownFinish or an expiry tick finds no callback to
        // call.
        finishCallback = null
        countDownTimer?.cancel()
    }

    /**
     * 需要展示的剩余毫秒数
     */
    fun updateText(time: Long) {
        // Thresholds on time: up to 7,200,000 ms (2 hours) shows a live countdown, and up to one
        // day shows the clock time, with 明日 added if needed. Between one and two days the start is
        // compared against today's 23:59:59. Anything beyond that uses the month-day form.
        val spBuilder: SpannableStringBuilder = when {
            time <= 2 * 60 * 60 * 1000 -> {
                buildCountdownText(time)
            }
            time <= oneDayMillis -> {
                getOneDayTime()
            }
            time <= twoDaysMillis && time >= oneDayMillis + 1 -> {
                val todayEndTime =
                    TimeUtil.getStringToMills(
                        TimeUtil.getCustormFormatTime(
                            currentTimeMillis,
                            SimpleDateFormat("yyyy-MM-dd")
                        ) + " 23:59:59"
                    )
                // todayEndTime is the effective current date at 23:59:59, converted back to millis
                // by TimeUtil. A start at least one full day after that moment gets the dated
                // form; otherwise it gets the clock-time form.
                if (startTime - todayEndTime >= oneDayMillis) {
                    getOtherDayTime()
                } else {
                    getOneDayTime()
                }
            }
            else -> {
                getOtherDayTime()
            }
        }
        text = spBuilder
    }

    /**
     * 设置倒计时时间
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param currentTime 当前时间
     * @param passTime 经过的时间
     * @param callback 结束回调
     */
    fun setCountDown(
        startTime: Long,
        endTime: Long,
        currentTime: Long,
        passTime: Long,
        callback: ((success: Boolean) -> Unit)? = null
    ) {
        // Cancelling first stops an older timer from continuing to update the text after a new
        // call.
        countDownTimer?.cancel()
        setTimes(startTime, endTime, currentTime, passTime)
        finishCallback = callback
        // If the start has already been reached or passed, the view is hidden and no timer starts.
        // The callback is stored but not invoked.
        if (remainingTime <= 0) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        updateText(remainingTime)
        startCountDown(remainingTime)
    }

    /**
     * 设置时间
     */
    private fun setTimes(startTime: Long, endTime: Long, currentTime: Long, passTime: Long) {
        // passTime counts as time already elapsed. For example, start 10,000, current 4,000 and
        // pass 1,000 leave 5,000 ms, and the effective current time becomes 5,000.
        remainingTime = startTime - currentTime - passTime
        this.startTime = startTime
        this.currentTimeMillis = currentTime + passTime
        this.endTime = endTime
    }

    /**
     * 获取时分秒
     * @param times 需要格式化的 秒数
     */
    private fun formatCountdown(times: Long): String {
        // times is in seconds and whole days are dropped. For example, 90,061 s keeps 3,661 s and
        // formats as 01:01:01.
        val remainingTime = times % 86400
        val hours = remainingTime / 3600
        val minutes = (remainingTime % 3600) / 60
        val seconds = remainingTime % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * 构建倒计时剩余时间 spannableStringBuilder
     */
    private fun buildCountdownText(time: Long): SpannableStringBuilder {
        val span = IntegralCounterTextSpan()
        val formatCountdown = formatCountdown(time / 1000)
        if (formatCountdown.isNotEmpty()) {
            // The split copies the three fields back into the span, so the span's own clock
            // becomes the display text.
            val split = formatCountdown.split(":")
            if (split.size == 3) {
                span.setHours(split[0])
                span.setMinutes(split[1])
                span.setSeconds(split[2])
            }
        }
        val text = StringBuilder().append("距开抢 ").append(span.getDisplayText())
        val spBuilder = SpannableStringBuilder(text.toString())
        // The span starts at index 3, so it covers the space after 距开抢 as well as the time, and
        // that space is replaced by the span's drawing too.
        spBuilder.setSpan(
            span,
            3,
            text.toString().length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spBuilder
    }

    /** 获取一天内的时间差*/
    private fun getOneDayTime(): SpannableStringBuilder {
        // TimeUtil.isHappenToday decides whether startTime falls on the same day as the effective
        // current time. When it does not, 明日 is prefixed and the span end grows by those two
        // characters.
        val isHappenToday = TimeUtil.isHappenToday(startTime, currentTimeMillis)
        val formatTime = TimeUtil.getHMTime(startTime)
        var text = ""
        var end = 0
        if (isHappenToday) {
            text = formatTime
            end = formatTime.length
        } else {
            text = "明日$formatTime"
            end = formatTime.length + "明日".length
        }
        val spBuilder = SpannableStringBuilder()
        spBuilder.append(text + "开抢")
        val span =
            IntegralCounterTextSpan(
                content = text
            )
        // Only the time part is spanned; the 开抢 after it stays plain text.
        spBuilder.setSpan(
            span,
            0,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spBuilder
    }

    /** 获取一天以上的时间差*/
    private fun getOtherDayTime(): SpannableStringBuilder {
        // The M月d日HH:mm pattern renders the start time with month, day, hours and minutes, for
        // example 3月5日09:30.
        val time = TimeUtil.getCustormFormatTime(
            startTime,
            SimpleDateFormat("M月d日HH:mm")
        )
        val text = "${time}开抢"
        val spBuilder = SpannableStringBuilder(text)
        val span = IntegralCounterTextSpan(
            content = time
        )
        spBuilder.setSpan(
            span,
            0,
            (time.length + 0),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spBuilder
    }

    private fun startCountDown(millisinFuture: Long) {
        // The timer runs for one second longer than the remaining time and ticks once per second.
        val timer = CountDownTimerUtil(
            millisinFuture + 1000,
            1000L,
            object : CountDownTimerUtil.OnCounterDownListener {
                // Counts whole seconds down on each tick. For example, 5,500 ms starts this at 6,
                // so the ticks show 5, 4, 3, 2, 1 and 0 seconds, and the next decrement to -1
                // invokes the finish callback.
                var remainingSeconds = millisinFuture / 1000 + 1

                override fun onCountDownFinish() {
                    LogUtils.log("倒计时结束了")
                    // When the view is detached, the finish callback is skipped.
                    if (this@IntegralExpCountDownView.parent == null) return
                    this@IntegralExpCountDownView.finishCallback?.invoke(true)
                }

                override fun onCountDownTick(millisUntilFinished: Long?) {}

                // Called on every tick, just before onCountDownTick.
                override fun onCountDownStart() {
                    remainingSeconds--
                    LogUtils.log("倒计时的内容更新展示 剩余时间长度 $remainingSeconds")
                    // When the view is detached the timer is cancelled, but the current tick still
                    // runs to the end.
                    if (this@IntegralExpCountDownView.parent == null) {
                        this@IntegralExpCountDownView.countDownTimer?.cancel()
                    }
                    if (remainingSeconds < 0L) {
                        finishCallback?.invoke(true)
                        return
                    }
                    // Whole seconds are passed back as millis, so ticks take the same path as
                    // setCountDown. A start more than two hours away therefore switches to the
                    // live countdown once it comes within two hours.
                    updateText(remainingSeconds * 1000)
                }
            }
        )
        // Stored after starting so that the next setCountDown or release can cancel it.
        timer.start()
        countDownTimer = timer
    }
}
