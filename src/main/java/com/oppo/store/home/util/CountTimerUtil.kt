/*
 * Counts down on a CountDownTimer and writes the time left into a TextView on each tick, each
 * number drawn with a RoundBackgroundSpan built from the style fields. showDays chooses between a
 * colon-separated format and one with unit characters. The TextView and listener are held weakly:
 * a tick that finds the view gone cancels the timer, and finishing hides the view and notifies the
 * listener. Each tick builds new spans, so style changes take effect on the next tick.
 */
package com.oppo.store.home.util

import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.oppo.store.ContextGetter
import com.oppo.store.home.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.TimeUtil
import com.heytap.store.product.category.widget.RoundBackgroundSpan
import java.lang.ref.WeakReference

class CountTimerUtil(
        millisInFuture: Long,
        countDownInterval: Long,
        textView: TextView) : CountDownTimer(millisInFuture, countDownInterval) {

    var showDays = false
    /**
     * These style fields feed every span; set them before start or expect them on the next tick.
     */
    var backgroundColor = ContextCompat.getColor(ContextGetter.getContext(), R.color.transparent)
    var textColor = ContextCompat.getColor(ContextGetter.getContext(), R.color.black)
    var padding = DisplayUtil.dpToPx(3f)
    var radius = 0f
    var paddingHorizontal = 0
    var paddingVertical = 0

    /**
     * Held weakly, so the caller must keep its own reference or no finish notice arrives.
     */
    var listenerRef: WeakReference<StatusUpdateListener>? = null
    var viewRef: WeakReference<TextView>? = null

    init {
        this.viewRef = WeakReference(textView)
    }

    private fun formatTime(millisInFuture: Long): CharSequence {
        return if (showDays) formatWithDays(millisInFuture) else formatCountdown(millisInFuture)
    }

    /**
     * Spans every colon-separated segment and leaves the colons unstyled; for "01:02:03" the spans
     * are [0,2), [3,5) and [6,8); text with no colon gets no span.
     */
    private fun formatCountdown(millisInFuture: Long): CharSequence {
        val text = TimeUtil.formatDuration(millisInFuture)
        val finalText = SpannableStringBuilder(text)
        var start = 0
        var end = text.indexOf(":", 0, false)
        while (end >= 0) {
            finalText
                .setSpan(RoundBackgroundSpan(backgroundColor, radius, textColor, padding, paddingHorizontal, paddingVertical), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = end + 1
            end = text.indexOf(":", start, false)
            if (end == -1) {
                end = text.length
                finalText
                    .setSpan(RoundBackgroundSpan(backgroundColor, radius, textColor, padding, paddingHorizontal, paddingVertical), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                break
            }
        }

        return finalText
    }

    /**
     * The day segment is optional; segments before the other three unit characters are spanned in
     * order, each starting one past the previous marker, which must each appear in the text.
     */
    private fun formatWithDays(millisInFuture: Long): CharSequence {
        val text = TimeUtil.formatChineseDuration(millisInFuture)
        val finalText = SpannableStringBuilder(text)

        var start = 0
        var end = text.indexOf("天", 0, false)
        if (end >= 0) {
            finalText
                .setSpan(RoundBackgroundSpan(backgroundColor, radius, textColor, padding, paddingHorizontal, paddingVertical), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = end + 1
        }
        end = text.indexOf("时", 0, false)
        finalText
            .setSpan(RoundBackgroundSpan(backgroundColor, radius, textColor, padding, paddingHorizontal, paddingVertical), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = end + 1
        end = text.indexOf("分", 0, false)
        finalText
            .setSpan(RoundBackgroundSpan(backgroundColor, radius, textColor, padding, paddingHorizontal, paddingVertical), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = end + 1
        end = text.indexOf("秒", 0, false)
        finalText
            .setSpan(RoundBackgroundSpan(backgroundColor, radius, textColor, padding, paddingHorizontal, paddingVertical), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return finalText
    }

    fun setStatusUpdateListener(listener: StatusUpdateListener) {
        listenerRef = WeakReference(listener)
    }

    /**
     * Hides the countdown view when time runs out.
     */
    override fun onFinish() {
        viewRef?.get()?.visibility = View.GONE
        listenerRef?.get()?.onFinish()
    }

    /**
     * A collected view cancels the timer so no further ticks run.
     */
    override fun onTick(millisUntilFinished: Long) {
        if (viewRef?.get() == null) {
            cancel()
            return
        }

        viewRef?.get()?.let {
            it.text = formatTime(millisUntilFinished)
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Both methods have empty defaults, so implementers override only what they need.
     */
    interface StatusUpdateListener {
        fun onUpdate() {}
        fun onFinish() {}
    }
}
