/*
 * Shows a flash-sale card: a title, a countdown and a three-column grid of goods. setContent works
 * out the current server time from the data's beginAt plus the time elapsed since refreshTime. It
 * then picks whether to count down to the sale start or to its end, or to hide the countdown.
 * setUpCountDownTimer swaps in a fresh CountTimerUtil that ticks once a second on countDownTv.
 * statusListener hides the title suffix when the countdown ends.
 */
package com.oppo.store.home.old.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.home.R
import com.oppo.store.home.old.adapter.viewholder.SecKillCardAdapter
import com.oppo.store.home.util.CountTimerUtil
import com.oppo.store.protobuf.Seckill
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager

class SecKillCardView : ConstraintLayout {

    private val TAG: String = "SecKillCardView"

    /**
     * Only one timer is held at a time; setUpCountDownTimer cancels the previous one before
     * replacing it, and callers can read or swap it through the accessors below.
     */
    private var countTimer: CountTimerUtil? = null
    private val tickInterval: Long = 1000

    private val countDownTv by lazy {
        findViewById<TextView>(R.id.seckill_card_count_down)
    }
    private val productListRv by lazy {
        findViewById<RecyclerView>(R.id.sekill_product_list)
    }
    private val titlePrefixTv by lazy {
        findViewById<TextView>(R.id.seckill_card_title_prefix)
    }
    private val titleSuffixTv by lazy {
        findViewById<TextView>(R.id.seckill_card_title_suffix)
    }

    fun getCountDownTimer(): CountTimerUtil? {
        return this.countTimer
    }
    fun setCountDownTimer(ct: CountTimerUtil?) {
        this.countTimer = ct
    }

    /**
     * Shared by every timer this view creates, so whichever countdown finishes hides the suffix.
     */
    private val statusListener = object : CountTimerUtil.StatusUpdateListener {
        override fun onFinish() {
            titleSuffixTv?.visibility = View.GONE
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    private fun setUpCountDownTimer(countDownTime: Long) {
        // Cancelling first keeps an old timer from going on writing into the same countDownTv
        // after a rebind.
        countTimer?.cancel()

        countTimer = CountTimerUtil(countDownTime, tickInterval, countDownTv)
        countTimer?.setBackgroundColor(ContextCompat.getColor(ContextGetter.getContext(), R.color.text_color_red_with_no_dark_mode))
        countTimer?.setTextColor(ContextCompat.getColor(ContextGetter.getContext(), R.color.text_color_white_with_no_dark_mode))
        countTimer?.setCornerRadius(DisplayUtil.dip2px(2.33f))
        countTimer?.setHorizontalPadding(DisplayUtil.dip2px(2.33f))
        countTimer?.setStatusUpdateListener(statusListener)
        countTimer?.start()
    }

    fun setContent(seckill: Seckill?, refreshTime: Long) {
        if (seckill == null) {
            LogUtil.log(TAG, "setContent: the seckill data is null")
            return
        }

        // With refreshTime of zero or less, diffTime stays 0 and beginAt is taken as the current
        // server time unchanged.
        var diffTime: Long = 0
        if (refreshTime > 0) {
            diffTime = SystemClock.elapsedRealtime() - refreshTime
        }
        val serverCurrTime = (seckill?.beginAt ?: 0L) + diffTime
        var breakingTime = 0L
        val startTime = seckill?.startAt ?: 0L

        val endTime = seckill?.endAt ?: 0L
        // Running means at least one unit past startAt and still before endAt.
        val isBreaking = (startTime + 1) <= serverCurrTime && serverCurrTime < endTime

        // Example with startAt 5000 and endAt 9000: at 3000 the target is 5000 and the timer runs
        // 2000 with the start suffix; at 6000 the target is 9000 and the timer runs 3000 with an
        // empty suffix; at 9500 the target is 9000, which is not ahead, so the else branch hides
        // the countdown.
        breakingTime = if (isBreaking || serverCurrTime >= startTime) endTime else startTime
        if (serverCurrTime < breakingTime) {
            countDownTv.visibility = View.VISIBLE
            titleSuffixTv.visibility = View.VISIBLE
            titleSuffixTv.text =
                if (isBreaking) "" else titleSuffixTv.context.resources.getString(R.string.home_start)
            setUpCountDownTimer(breakingTime - serverCurrTime)
        } else {
            countDownTv.visibility = View.GONE
            titleSuffixTv.visibility = View.GONE
        }

        titlePrefixTv.text = seckill.title
        val proData = seckill?.goods
        // With null or empty goods the list keeps whatever layout manager and adapter an earlier
        // call set.
        if (!proData.isNullOrEmpty()) {
            productListRv.layoutManager = CrashCatchGridLayoutManager(productListRv.context, 3)
            val adapter = SecKillCardAdapter()
            adapter.setData(seckill.goods)
            productListRv.adapter = adapter
            // A new adapter is built on every call; suppressLayout freezes the grid so it no
            // longer lays out or scrolls.
            productListRv.suppressLayout(true)
        }
    }

    fun release() {
    }
}
