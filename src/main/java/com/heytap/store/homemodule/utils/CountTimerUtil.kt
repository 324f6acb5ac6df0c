/*
 * Shows a countdown in a TextView that it holds only weakly. Each tick formats the remaining time,
 * and every number in the text gets its own RoundBackgroundSpan. useDayFormat chooses between
 * colon-separated text from formatElapsed and text from formatDuration that uses 天/时/分/秒 as
 * separators. When the view is gone, the timer cancels itself. On finish, it hides the view and
 * notifies a listener that is also held weakly.
 */
package com.heytap.store.homemodule.utils

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.product.category.widget.RoundBackgroundSpan
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import java.lang.ref.WeakReference

class CountTimerUtil(
    millisInFuture: Long,
    countDownInterval: Long,
    textView: TextView
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * The padding, radius and colour fields are read whenever a span is built, so a change shows
     * up on the next tick.
     */
    var paddingHorizontal: Int = 0
    var paddingVertical: Int = 0
    // 使用弱引用持有 TextView
    var textRef: WeakReference<TextView>? = null

    // 状态更新监听器
    var listenerRef: WeakReference<StatusUpdateListener>? = null

    // 时间格式标志
    var useDayFormat: Boolean = false

    var radius = 0f
    var backgroundColor =
        ContextCompat.getColor(ContextGetterUtils.getApp(), R.color.oui_color_container0)
    var textColor =
        ContextCompat.getColor(ContextGetterUtils.getApp(), R.color.oui_color_text_primary)
    var padding = SizeUtils.dp2px(3F)

    init {
        textRef = WeakReference(textView)
    }

    // 格式化时间方法
    private fun formatTime(millisUntilFinished: Long): CharSequence {
        return if (useDayFormat) {
            formatChinese(millisUntilFinished)
        } else {
            formatHms(millisUntilFinished)
        }
    }

    // 格式化时分秒
    private fun formatHms(millisUntilFinished: Long): CharSequence {
        // Each span covers the digits between separators. For example, "01:02:03" gets spans
        // [0,2), [3,5) and [6,8). Text with no colon gets no spans.
        val formatTime = TimeUtils.formatElapsed(millisUntilFinished)
        val builder = SpannableStringBuilder(formatTime)
        val splitChar = ":"
        var start = 0
        val end = formatTime.length
        var index = formatTime.indexOf(splitChar, start, false)
        while (index >= 0) {
            builder.setSpan(
                RoundBackgroundSpan(
                    backgroundColor,
                    radius,
                    textColor,
                    padding,
                    paddingHorizontal,
                    paddingVertical
                ),
                start,
                index,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = index + 1
            index = formatTime.indexOf(splitChar, start, false)
            // The last number has no colon after it, so its span runs to the end of the text.
            if (index == -1) {
                builder.setSpan(
                    RoundBackgroundSpan(
                        backgroundColor,
                        radius,
                        textColor,
                        padding,
                        paddingHorizontal,
                        paddingVertical
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                index = -1
            }
        }
        return builder
    }

    // 格式化中文天时分秒
    private fun formatChinese(millisUntilFinished: Long): CharSequence {
        // Needs 时, 分 and 秒 to be in the text, while 天 is optional. For example, "1天02时03分04秒" gets
        // spans [0,1), [2,4), [5,7) and [8,10). Without 天, the first span starts at 0.
        val formatTime = TimeUtils.formatDuration(millisUntilFinished)
        val builder = SpannableStringBuilder(formatTime)

        val day = "天"
        val hour = "时"
        val minute = "分"
        val second = "秒"

        var start = 0

        var index = formatTime.indexOf(day)
        if (index >= 0) {
            builder.setSpan(
                RoundBackgroundSpan(
                    backgroundColor,
                    radius,
                    textColor,
                    padding,
                    paddingHorizontal,
                    paddingVertical
                ),
                start,
                index,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = index + 1
        }

        index = formatTime.indexOf(hour)
        builder.setSpan(
            RoundBackgroundSpan(
                backgroundColor,
                radius,
                textColor,
                padding,
                paddingHorizontal,
                paddingVertical
            ),
            start,
            index,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        start = index + 1

        index = formatTime.indexOf(minute)
        builder.setSpan(
            RoundBackgroundSpan(
                backgroundColor,
                radius,
                textColor,
                padding,
                paddingHorizontal,
                paddingVertical
            ),
            start,
            index,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        start = index + 1

        index = formatTime.indexOf(second)
        builder.setSpan(
            RoundBackgroundSpan(
                backgroundColor,
                radius,
                textColor,
                padding,
                paddingHorizontal,
                paddingVertical
            ),
            start,
            index,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return builder
    }

    // 设置监听器
    fun setStatusUpdateListener(listener: StatusUpdateListener) {
        this.listenerRef = WeakReference(listener)
    }

    override fun onFinish() {
        val textView = textRef?.get()
        textView?.visibility = View.GONE  // 计时完成时隐藏
        listenerRef?.get()?.onFinish()  // 通知外部
    }

    /**
     * The text is rebuilt with fresh spans on every tick, and the view is made visible again in
     * case onFinish had hidden it.
     */
    override fun onTick(millisUntilFinished: Long) {
        val textView = textRef?.get()
        if (textView == null) {
            cancel()  // 视图不存在时自动取消定时器
            return
        }
        textView.text = formatTime(millisUntilFinished)
        textView.visibility = View.VISIBLE  // 确保可见
    }


    // 状态更新监听器接口
    interface StatusUpdateListener {
        /**
         * Both methods default to doing nothing; this timer only calls onFinish.
         */
        fun onUpdate() {}
        fun onFinish() {}
    }
}
