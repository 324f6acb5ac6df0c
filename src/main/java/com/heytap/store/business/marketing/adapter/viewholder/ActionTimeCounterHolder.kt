/*
 * Builds the header view of one seckill round and keeps its countdown in step with the view's
 * window attachment. In init the listeners are wired first and the bean is bound last. bindData
 * sets the labels, stores the end time on the elapsedRealtime clock in countDownEnd and starts the
 * timer. Detaching cancels the timer, and reattaching starts a new one with whatever time is left.
 * When the countdown finishes, it posts an "ms_refresh" event carrying the round code over RxBus.
 */
package com.heytap.store.business.marketing.adapter.viewholder

import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.databinding.PfMarketingMsCountTimeItemBinding
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.util.trackSensorsEvent
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.action.model.bean.MiaoShaRoundBean

/**
 * Header of a seckill round's goods list: the round's countdown plus an optional ad image. The
 * views come from pf_marketing_ms_count_time_item: image_view is the ad, first_text the leading
 * label, second_text the countdown and third_text the trailing label. The bean is bound once, when
 * the holder is built, and the ad click always uses that same bean.
 */
class ActionTimeCounterHolder(private val bean: MiaoShaRoundBean, parent: ViewGroup) {

    /**
     * Inflated without attaching to the parent; the root is handed out through getView.
     */
    private val binding: PfMarketingMsCountTimeItemBinding =
        PfMarketingMsCountTimeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * Non-null only while a countdown runs for an attached view; detach and finish both end it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * End of the countdown on the elapsedRealtime clock; 0 means there is nothing to resume, as
     * after a finish or a zero, null or ended countdown.
     */
    private var countDownEnd = 0L

    init {
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // For example, with an end of 100000 and a current 94000, a new timer runs for
                // 6000 ms; past the end, 0 is passed and the timer finishes at once.
                if (countDownTimer == null && countDownEnd != 0L) {
                    startCountDown(maxOf(countDownEnd - SystemClock.elapsedRealtime(), 0L), bean)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // countDownEnd is kept, so a later reattach can resume from it.
                countDownTimer?.cancel()
                countDownTimer = null
            }
        })
        binding.imageView.setOnClickListener {
            val context = binding.root.context
            if (context is Activity) {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue("module", "今日必抢-广告")
                sensorsBean.setValue("adId", bean.advId.toString())
                sensorsBean.setValue("adName", bean.advTitle)
                sensorsBean.setValue("adPosition", "1")
                // Round status codes: -3 not started, -2 running, -1 ended.
                val detail = when (bean.countdown_status) {
                    -3 -> "即将开始"
                    -2 -> "开抢中"
                    -1 -> "已结束"
                    else -> ""
                }
                sensorsBean.setValue("addetail", detail)
                trackSensorsEvent(sensorsBean, "storeapp_ad_clk")
                navigate(context, bean.advLink)
            }
        }
        // Runs after the fields above are initialised; if it ran before their declarations, their
        // initialisers would overwrite what bindData set.
        bindData(bean)
    }

    fun getView(): View = binding.root

    private fun bindData(item: MiaoShaRoundBean) {
        // An empty ad URL only hides the image.
        binding.imageView.visibility = if (TextUtils.isEmpty(item.advUrl)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(item.advUrl)) {
            ImageLoader.load(item.advUrl)
                .roundCorner(SizeUtils.dp2px(12f))
                .placeholder(R.color.pf_marketing_base_card_bg)
                .into(binding.imageView)
        }
        val startTextView = binding.firstText
        val countTimeView = binding.secondText
        val endTextView = binding.thirdText
        // A status other than -3, -2 or -1 leaves the labels as inflated but still starts the
        // timer.
        val status = item.countdown_status
        // A zero countdown skips the labels and the timer.
        if (item.countdown_time != null && item.countdown_time == 0L) {
            return
        }
        when (status) {
            -3 -> {
                //未开始
                startTextView.text = "还剩  "
                endTextView.text = "  后开始"
                startTextView.visibility = View.VISIBLE
                endTextView.visibility = View.VISIBLE
            }
            -2 -> {
                //开抢中
                startTextView.text = "还剩  "
                endTextView.text = "  后结束"
                startTextView.visibility = View.VISIBLE
                endTextView.visibility = View.VISIBLE
            }
            -1 -> {
                //已结束
                startTextView.text = "本场抢购已结束"
                countTimeView.visibility = View.GONE
                endTextView.visibility = View.GONE
                return
            }
        }
        // A null countdown_time sets the labels but starts no timer.
        val millis = item.countdown_time ?: return
        countDownTimer?.cancel()
        // Recorded before starting so that a detach and reattach resumes with the remaining time
        // rather than the full duration.
        countDownEnd = SystemClock.elapsedRealtime() + millis
        startCountDown(millis, item)
    }

    private fun startCountDown(millis: Long, item: MiaoShaRoundBean) {
        val countTimeView = binding.secondText
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(l: Long) {
                val seconds = l / 1000
                // For example 3725 s shows as "01 : 02 : 05".
                countTimeView.text = String.format(
                    "%02d : %02d : %02d",
                    seconds / 3600, seconds % 3600 / 60, seconds % 60
                )
            }

            override fun onFinish() {
                // Cleared so that a later attach does not restart a countdown that has already
                // ended.
                countDownEnd = 0L
                RxBus.get().post(RxBus.Event("ms_refresh", item.code))
            }
        }
        countDownTimer!!.start()
    }
}
