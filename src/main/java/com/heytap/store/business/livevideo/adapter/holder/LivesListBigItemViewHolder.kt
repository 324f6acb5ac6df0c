/*
 * Extends the base live card with an introduction line and a pre-start countdown. bind first lets
 * the base holder fill the shared views. It then cancels any timer left over from the holder's
 * previous item. It starts a new one-second timer only when the item has not started (status 0)
 * and its planned start lies in the future. On finish, the timer switches the status label itself
 * to the on-air text.
 */
package com.heytap.store.business.livevideo.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.MoreLiveInfoVO
import com.heytap.store.business.livevideo.utils.CountDownTimerUtil

/**
 * The top card of the more-lives list (the item marked isTop): a full-width card that also shows
 * the introduction and, before the start, the start time counting down. [release] stops that count.
 */
class LivesListBigItemViewHolder(view: View) : LivesListItemViewHolder(view) {

    private val introductionText: TextView = view.findViewById(R.id.tv_sub_title)
    private val countDownText: TextView = view.findViewById(R.id.appoint_count_down_time)
    private var countDownTimer: CountDownTimerUtil? = null

    override fun bind(item: MoreLiveInfoVO) {
        super.bind(item)
        introductionText.text = item.introduction ?: ""
        // Without this, a recycled holder's old timer would keep writing the previous item's times
        // into these views.
        release()
        // Now is read once, so the first text and the timer length agree. For example, a start
        // 90,000 ms ahead gives a 90,000 ms timer with 90 one-second ticks.
        val now = System.currentTimeMillis()
        if (item.status == STATUS_NOT_STARTED && item.planStartTime > now) {
            countDownText.visibility = View.VISIBLE
            countDownText.text = TimeUtil.formatAppointmentDate(item.planStartTime, now)
            countDownTimer = CountDownTimerUtil(item.planStartTime - now, 1000,
                object : CountDownTimerUtil.OnCounterDownListener {
                    // Only the no-argument tick callback updates the text.
                    override fun onTickCallBack(millisUntilFinished: Long?) {}

                    override fun onTickCallBack() {
                        countDownText.text = TimeUtil.formatAppointmentDateWhenCountDown(
                            item.planStartTime, System.currentTimeMillis()
                        )
                    }

                    // The label changes here without touching the item, whose status stays 0. A
                    // later rebind of the same item shows the not-started label again.
                    override fun onFinishCallBack() {
                        countDownText.visibility = View.GONE
                        statusText.text = "直播中"
                    }
                }).also { it.start() }
        } else {
            countDownText.visibility = View.GONE
        }
    }

    /**
     * With no timer this does nothing. Clearing the field lets the next bind start a fresh one.
     */
    fun release() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    companion object {
        fun create(context: Context): LivesListBigItemViewHolder {
            // The card is inflated with no parent, so the layout params of its XML root are not
            // applied.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.pf_livevideo_live_list_big_item, null, false)
            return LivesListBigItemViewHolder(view)
        }
    }
}
