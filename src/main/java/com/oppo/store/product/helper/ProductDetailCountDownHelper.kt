/*
 * Drives the price-tag countdown strip on a product detail page from a GoodsParamBean.
 * bindGoodsParam is the entry point: it picks a theme string to style the strip, then
 * updateCountDown compares the bean's nowTime with the price tag's startTime and endTime. From
 * that it counts to the start, counts to the end, shows the ended label, or hides the strip. The
 * chosen span goes to startCountDown, which replaces any running CountTime; that timer redraws the
 * day or hour/minute/second views about once a second and posts a refresh event when it runs out.
 * countDownTimer is the single shared timer, and cancelCountDown releases it.
 */
package com.oppo.store.product.helper

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.product.R
import com.oppo.store.product.mvp.model.bean.GoodsParamBean
import com.oppo.store.util.TimeUtil

class ProductDetailCountDownHelper(countDownParent: View) {

    private val countDownView = countDownParent

    private val priceEndView = countDownParent.findViewById<TextView>(R.id.price_end)
    private val countDownTipsView = countDownView.findViewById<TextView>(R.id.count_down_tips)
    private val countDownDayView = countDownView.findViewById<TextView>(R.id.count_down_day)

    private val countDownHourView = countDownView.findViewById<TextView>(R.id.count_down_hour)
    private val countDownMarkView = countDownView.findViewById<TextView>(R.id.count_down_mark)
    private val countDownMinuteView = countDownView.findViewById<TextView>(R.id.count_down_minute)

    private val countDownMark1View = countDownView.findViewById<TextView>(R.id.count_down_mark1)
    private val countDownSecondView = countDownView.findViewById<TextView>(R.id.count_down_second)
    /**
     * Holds the ticking digits; it is hidden in the two ended branches of updateCountDown, where
     * priceEndView is shown in its place.
     */
    private val countDownLayout = countDownView.findViewById<LinearLayout>(R.id.count_down_layout)

    /**
     * The one running timer; it is null until the first countdown starts and again after
     * cancelCountDown.
     */
    var countDownTimer: CountTime? = null

    /**
     * Only the emptiness of theme matters. An empty string gives the bg1 drawable and
     * product_detail_text colour; any other value, even a blank one such as a single space, gives
     * price_count_down_bg and white text. The content of the theme string is never read.
     */
    private fun applyTheme(theme: String) {
        val context = countDownSecondView.context
        if (TextUtils.isEmpty(theme)) {
            if (countDownSecondView != null) {
                countDownSecondView.setBackgroundResource(R.drawable.price_count_down_bg1)
            }
            if (countDownHourView != null) {
                countDownHourView.setBackgroundResource(R.drawable.price_count_down_bg1)
            }
            if (countDownMinuteView != null) {
                countDownMinuteView.setBackgroundResource(R.drawable.price_count_down_bg1)
            }

            if (countDownHourView != null) {
                countDownHourView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }
            if (countDownMinuteView != null) {
                countDownMinuteView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }
            if (countDownSecondView != null) {
                countDownSecondView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }
            if (countDownMark1View != null) {
                countDownMark1View.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }
            if (countDownMarkView != null) {
                countDownMarkView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }
            if (priceEndView != null) {
                priceEndView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }
            if (countDownTipsView != null) {
                countDownTipsView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }

            if (countDownDayView != null) {
                countDownDayView.setTextColor(ContextCompat.getColor(context, R.color.product_detail_text))
            }

        } else {
            if (countDownSecondView != null) {
                countDownSecondView.setBackgroundResource(R.drawable.price_count_down_bg)
            }
            if (countDownHourView != null) {
                countDownHourView.setBackgroundResource(R.drawable.price_count_down_bg)
            }
            if (countDownMinuteView != null) {
                countDownMinuteView.setBackgroundResource(R.drawable.price_count_down_bg)
            }

            if (countDownHourView != null) {
                countDownHourView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            if (countDownMinuteView != null) {
                countDownMinuteView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            if (countDownSecondView != null) {
                countDownSecondView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            if (countDownMark1View != null) {
                countDownMark1View.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            if (countDownMarkView != null) {
                countDownMarkView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            if (priceEndView != null) {
                priceEndView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            if (countDownTipsView != null) {
                countDownTipsView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            if (countDownDayView != null) {
                countDownDayView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }

    /**
     * time is the span in milliseconds, handed straight to Android's CountDownTimer with a 1000 ms
     * interval. For example, 90000 gives roughly 90 onTick calls before onFinish.
     */
    private fun startCountDown(time: Long) {
        // Cancel the old timer first; otherwise it keeps ticking and both timers overwrite the
        // same TextViews.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countDownView.visibility = View.VISIBLE
        countDownTimer = CountTime(
            countDownDayView,
            countDownMarkView,
            countDownMark1View,
            countDownHourView,
            countDownMinuteView,
            countDownSecondView,
            countDownTipsView,
            time,
            1000
        )
        countDownTimer?.start()
    }


    /**
     * CountDownTimer that writes the remaining time into the views passed to it. The tips view
     * arrives as priceEnd1 and is hidden on finish along with the hour, minute, second and mark
     * views.
     */
    class CountTime(
        priceCountDownDay: TextView,
        priceCountDownMark: TextView,
        priceCountDownMark1: TextView,
        priceCountDownHour: TextView,
        priceCountDownMinute: TextView,
        priceCountDownSecond: TextView,
        priceEnd1: TextView?,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        private val dayView = priceCountDownDay

        private val markView = priceCountDownMark

        private val mark1View = priceCountDownMark1
        private val hourView = priceCountDownHour
        private val minuteView = priceCountDownMinute
        private val secondView = priceCountDownSecond
        private val priceEndView = priceEnd1

        /**
         * Runs once when the span reaches zero. It hides the clock views and posts an RxBus event
         * with key refresh and an empty payload for any subscriber to that key; dayView keeps
         * whatever the last tick set.
         */
        override fun onFinish() {
            hourView.visibility = View.GONE
            minuteView.visibility = View.GONE
            secondView.visibility = View.GONE

            mark1View.visibility = View.GONE
            markView.visibility = View.GONE
            if (priceEndView != null) {
                priceEndView.visibility = View.GONE
            }
            RxBus.get().post(RxBus.Event("refresh",""))
        }

        /**
         * Each tick picks one of two layouts. When TimeUtil.isOverTwoDays is true, only dayView
         * shows, filled from formatDaysAndHours. Otherwise dayView hides and the hour, minute,
         * second and both mark views show.
         */
        override fun onTick(millisUntilFinished: Long) {
            val over3Days = TimeUtil.isOverTwoDays(millisUntilFinished)
            if (over3Days) {
                dayView.text = TimeUtil.formatDaysAndHours(millisUntilFinished)
                dayView.visibility = View.VISIBLE
                minuteView.visibility = View.GONE
                hourView.visibility = View.GONE
                secondView.visibility = View.GONE
                mark1View.visibility = View.GONE
                markView.visibility = View.GONE

            } else {
                dayView.visibility = View.GONE
                minuteView.visibility = View.VISIBLE
                secondView.visibility = View.VISIBLE
                hourView.visibility = View.VISIBLE
                mark1View.visibility = View.VISIBLE
                markView.visibility = View.VISIBLE

                // The formatted duration is split on colons and each piece is trimmed. With fewer
                // than three pieces the texts keep what the previous tick wrote; pieces past the
                // third are ignored.
                val time5 = TimeUtil.formatDurationSpaced(millisUntilFinished)
                val time = time5.split(":")
                if (time.size > 2) {
                    hourView.text = time[0].trim()
                    minuteView.text = time[1].trim()
                    secondView.text = time[2].trim()
                }
            }
        }
    }

    /**
     * Returns without touching any view when the bean or its nowTime is null, so the strip keeps
     * its earlier state. Otherwise the differences below go to the timer as milliseconds, so
     * nowTime, startTime and endTime must share that unit.
     */
    private fun updateCountDown(bean: GoodsParamBean?) {
        val nowTime = bean?.nowTime
        val startTime = bean?.priceTagForm?.startTime
        val endTime = bean?.priceTagForm?.endTime

        if (nowTime == null) {
            return
        }
        countDownView.visibility = View.VISIBLE

        // From startTime the end countdown runs, and from endTime on the ended state is shown.
        if (startTime != null && endTime != null) {
            // Worked case: nowTime 1000, startTime 5000 and endTime 9000 land here and count 4000
            // ms to the start. nowTime 6000 takes the next branch and counts 3000 ms to the end.
            // nowTime 9000 or later takes the ended branch.
            if (nowTime < startTime) {
                if (countDownTipsView != null) {
                    countDownTipsView.text = "距开始"
                }
                if (countDownTipsView != null) {
                    countDownTipsView.visibility = View.VISIBLE
                }
                if (priceEndView != null) {
                    priceEndView.visibility = View.GONE
                }
                // This timer only runs to the start. Switching to the end countdown needs another
                // bindGoodsParam call with a later nowTime.
                startCountDown(startTime - nowTime)
            } else if (startTime <= nowTime && endTime > nowTime) {
                if (countDownTipsView != null) {
                    countDownTipsView.text = "距结束"
                }
                if (countDownTipsView != null) {
                    countDownTipsView.visibility = View.VISIBLE
                }
                if (priceEndView != null) {
                    priceEndView.visibility = View.GONE
                }
                startCountDown(endTime - nowTime)
            } else if (nowTime >= endTime) {
                // Ended state: the digits hide, the ended label shows, and any running timer is
                // cancelled so its ticks cannot overwrite this. The field keeps its reference,
                // unlike in cancelCountDown.
                countDownLayout.visibility = View.GONE
                if (priceEndView != null) {
                    priceEndView.visibility = View.VISIBLE
                }
                countDownTimer?.cancel()
            }
        } else if (startTime != null && endTime == null) {
            if (startTime > nowTime) {
                if (countDownTipsView != null) {
                    countDownTipsView.text = "距开始"
                }
                if (countDownTipsView != null) {
                    countDownTipsView.visibility = View.VISIBLE
                }
                if (priceEndView != null) {
                    priceEndView.visibility = View.GONE
                }
                startCountDown(startTime - nowTime)
            }
        } else if (startTime == null && endTime != null) {
            if (endTime > nowTime) {
                if (countDownTipsView != null) {
                    countDownTipsView.text = "距结束"
                }
                if (countDownTipsView != null) {
                    countDownTipsView.visibility = View.VISIBLE
                }
                if (priceEndView != null) {
                    priceEndView.visibility = View.GONE
                }
                startCountDown(endTime - nowTime)
            } else {
                countDownLayout.visibility = View.GONE
                if (priceEndView != null) {
                    priceEndView.visibility = View.VISIBLE
                }
                countDownTimer?.cancel()
            }
        } else {
            // Neither time is set, so the strip is hidden again after being made visible above.
            countDownView.visibility = View.GONE
        }
    }

    /**
     * Cancel count down.
     */
    fun cancelCountDown() {
        // Nulling the field leaves a later startCountDown nothing to cancel, and a second call
        // here finds null and does nothing.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * The theme is applied before the times are read. newThemeUrl is used unless it is null or
     * blank; then themeUrl is used, or "" when that is null. Example: newThemeUrl " " and a null
     * themeUrl give "", which selects the bg1 styling.
     */
    fun bindGoodsParam(bean: GoodsParamBean?) {
        applyTheme(
            if (bean?.priceTagForm?.newThemeUrl.isNullOrBlank()) {
                bean?.priceTagForm?.themeUrl ?: ""
            } else {
                bean?.priceTagForm?.newThemeUrl ?: ""
            }
        )
        updateCountDown(bean)
    }
}
