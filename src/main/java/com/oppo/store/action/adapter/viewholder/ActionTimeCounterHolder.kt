/*
 * Binds a flash-sale round header: an optional rounded ad image, plus a countdown whose
 * surrounding labels depend on the round's countdown_status. The constructor finds the views,
 * installs the attach/detach and click listeners, and then calls setData. setData sets the labels,
 * records when the countdown ends on the elapsed-realtime clock, and calls startCountDown.
 * startCountDown runs a one-second CountDownTimer that writes the remaining time; when it
 * finishes, it clears the stored end and posts an ms_refresh event. The countDownTimer and
 * countDownEnd fields carry the countdown across detach and reattach.
 */
package com.oppo.store.action.adapter.viewholder

import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.action.R
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import com.oppo.store.adater.BaseItem
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.TimeUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class ActionTimeCounterHolder(bean: MiaoShaRoundBean, parent: ViewGroup)
    : BaseItem<MiaoShaRoundBean>(parent) {
    private var startTextView: TextView? = null
    private var endTextView: TextView? = null
    private var adImageView: ImageView? = null
    private var countTimeView: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Elapsed-realtime millisecond at which the countdown ends; 0 means no countdown is pending,
     * because none was started or the last one finished.
     */
    private var countDownEnd = 0L

    override fun getLayoutId(): Int {
        return R.layout.action_ms_count_time_item
    }

    init {
        countTimeView = itemView.findViewById<View>(R.id.ms_count_time) as TextView?
        startTextView = itemView.findViewById<View>(R.id.ms_start_text) as TextView?
        endTextView = itemView.findViewById<View>(R.id.ms_end_text) as TextView?
        adImageView = itemView.findViewById<View>(R.id.action_ad_img) as ImageView?
        // The timer stops while the header is detached and resumes with the time left.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Restarts only when no timer is running and an end is stored. For example, an end
                // of 160000 with a reattach at 130000 leaves 30000 ms, and an end already passed
                // is clamped to 0.
                if (countDownTimer == null && countDownEnd != 0L) {
                    startCountDown(maxOf(countDownEnd - SystemClock.elapsedRealtime(), 0L), bean, bean.countdown_status)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                countDownTimer?.cancel()
                countDownTimer = null
            }
        })
        adImageView?.setOnClickListener {
            if (context is Activity) {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue("module", "今日必抢-广告")
                sensorsBean.setValue("adId", bean.advId.toString())
                sensorsBean.setValue("adName", bean.advTitle)
                sensorsBean.setValue("adPosition", "1")
                var str = ""
                // The ad-click record labels the round state using the same three status codes
                // that setData checks.
                when (bean.countdown_status) {
                    -3 -> str = "即将开始"
                    -2 -> str = "开抢中"
                    -1 -> str = "已结束"
                    else -> str = ""
                }
                sensorsBean.setValue("addetail", str)
                StatisticsUtil.track(sensorsBean)
                val deepLinkInterpreter = DeepLinkInterpreter(bean.advLink)
                deepLinkInterpreter.start((context as Activity), null)
            }
        }
        // Runs last because setData needs the views found above.
        setData(bean)
    }

    override fun setData(item: MiaoShaRoundBean?) {
        super.setData(item)
        adImageView?.visibility = if (TextUtils.isEmpty(item!!.advUrl)) View.GONE else View.VISIBLE
        ImageLoader.load(item!!.advUrl)
                .roundCorner(DisplayUtil.dp(12f))
                .placeholder(R.color.base_card_bg)
                .into(adImageView!!)
        val status = item.countdown_status
        // A zero countdown_time leaves the labels and the timer untouched. A null one updates the
        // labels but starts no timer, since the elvis return below stops it.
        if (item.countdown_time == null || item.countdown_time != 0L) {
            when (status) {
                -3 -> {
                    //未开始
                    startTextView!!.text = "还剩  "
                    endTextView!!.text = "  后开始"
                    startTextView?.visibility = View.VISIBLE
                    endTextView?.visibility = View.VISIBLE
                }
                -2 -> {
                    //开工中
                    startTextView!!.text = "还剩  "
                    endTextView!!.text = "  后结束"
                    startTextView?.visibility = View.VISIBLE
                    endTextView?.visibility = View.VISIBLE
                }
                -1 -> {
                    //已结束
                    startTextView!!.text = "本场抢购已结束"
                    countTimeView!!.visibility = View.GONE
                    endTextView!!.visibility = View.GONE
                    return
                }
            }
            // Cancelling first keeps a rebind from leaving two timers writing to the same view.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer = null
            }
            val time = item.countdown_time ?: return
            // Elapsed realtime is monotonic, so the stored end is not shifted by wall-clock
            // changes.
            countDownEnd = SystemClock.elapsedRealtime() + time
            startCountDown(time, item, status)
        }
    }

    private fun startCountDown(millis: Long, item: MiaoShaRoundBean, status: Int) {
            // Ticks every 1000 ms, counting down from millis.
            countDownTimer = object : CountDownTimer(millis, 1000) {
                override fun onTick(l: Long) {
                    val timeStr = TimeUtil.formatDefaultDuration(l)
                    if (TextUtils.isEmpty(timeStr)){
                        return
                    }
                    if (status == -1){return}
                    // Adds spaces around every colon, so "01:02" becomes "01 : 02".
                    countTimeView!!.text = timeStr.replace(":".toRegex(), " : ") }

                override fun onFinish() {
                    // Cleared so that a later reattach does not restart a finished countdown.
                    countDownEnd = 0L
                    // Announces the end of the countdown on RxBus, tagged with this round's code.
                    RxBus.get().post(RxBus.Event("ms_refresh", item.code))
                }
            }
            countDownTimer!!.start()
    }

}
