/*
 * Binds one SeckillGoodsDetail item into a card. bindData fills in images, prices, tags, a stock
 * progress bar and an exposure record, then setActionButtonStyle sets the action button's state
 * from buttonStatus. A card click reports storeapp_ad_clk when roundBean carries a code, then
 * navigates to the item's link. The action button starts a remind subscription for status 5 and
 * otherwise forwards to the card click. For status 3, a MsCountTime timer counts down refreshTime
 * into the view. Because holders are recycled, the timer is cancelled on every restyle, and async
 * results are applied only while the holder still shows the same item.
 */
package com.heytap.store.business.marketing.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.base.BaseRViewHolder
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail
import com.heytap.store.business.marketing.common.MarketingUserCenterProxy
import com.heytap.store.business.marketing.databinding.PfMarketingSeckillItemBinding
import com.heytap.store.business.marketing.exposure.StoreAppAdExposureJson
import com.heytap.store.business.marketing.extension.toPixel
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.business.marketing.util.MarketingContextGetter
import com.heytap.store.business.marketing.util.isFirstInNotify
import com.heytap.store.business.marketing.util.navigate
import com.heytap.store.business.marketing.util.sendEvent
import com.heytap.store.business.marketing.viewmodel.ActionMiaoShaGoodsListModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack
import java.lang.ref.WeakReference

class SeckillListViewHolder(itemView: View) : BaseRViewHolder<SeckillGoodsDetail>(itemView) {

    private val colorHighlight: Int = 0xFFFCE1E4.toInt()
    private val colorAccent: Int = 0xFFF03446.toInt()
    /**
     * Dark mode is read from the application context once, when the holder is built, so holders
     * that already exist keep their colour if the mode changes later.
     */
    private val colorNormalText: Int =
        if (NearDarkModeUtil.isDarkModeEnabled(MarketingContextGetter.getApplicationContext())) {
            0x4DFFFFFF
        } else {
            0xFFF5F6F7.toInt()
        }
    private val colorMuted: Int = 0xFFF03345.toInt()
    private val colorWhite: Int = 0xFFFFFFFF.toInt()
    private val colorGrey: Int = if (NearDarkModeUtil.isDarkModeEnabled(MarketingContextGetter.getApplicationContext())) {
        0xFFBBC0CB.toInt()
    } else {
        0xFFBBC0CB.toInt()
    }

    /**
     * Set once in init; every later view access goes through safe calls on it.
     */
    var binding: PfMarketingSeckillItemBinding? = null
    private var countDownTimer: MsCountTime? = null
    /**
     * The holder's only strong reference to the countdown callback, because MsCountTime holds it
     * weakly. Without this field the callback could be collected mid-countdown and the ticks would
     * silently stop.
     */
    private var countTimeCallback: IMSCountTimeCallBack? = null
    /**
     * Assigned from outside the holder. Its presence with a non-null code is what enables click
     * reporting, and it also supplies beginTime and status to both the click and exposure
     * payloads.
     */
    var roundBean: MiaoShaRoundBean? = null

    init {
        binding = DataBindingUtil.bind(itemView)
        itemView.setOnClickListener {
            if (roundBean != null && roundBean?.code != null) {
                reportClick(data, layoutPosition)
            }
            navigate(itemView.context as Activity, data.link ?: "")
        }
        binding?.actionMsBtn?.setOnClickListener {
            // For status 5, the button reports the click and then either tags the item view with
            // its data and subscribes, or shows the notify dialog, depending on isFirstInNotify.
            // Any other status reuses the card's click path, so reporting and navigation stay in
            // one place.
            if (data.buttonStatus == 5) {
                if (roundBean != null && roundBean?.code != null) {
                    reportClick(data, layoutPosition)
                }
                if (MarketingContextGetter.getApplicationContext().isFirstInNotify()) {
                    itemView.tag = data
                    subscribeRemind(data.id.toLong())
                } else
                    ActionMiaoShaGoodsListModel.showNotifyDialog(itemView.context)
            } else {
                itemView.performClick()
            }
        }
    }

    /**
     * The position is passed in by the click handlers as layoutPosition at click time, so it can
     * differ from the adPosition recorded at bind time if items moved.
     */
    private fun reportClick(data: SeckillGoodsDetail, layoutPosition: Int) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "原生列表页-今日必抢-商品列表")
        sensorsBean.setValue("toolid", "00000")
        sensorsBean.setValue("adPosition", layoutPosition.toString())
        sensorsBean.setValue("adId", data.skuid?.toString() ?: "")
        sensorsBean.setValue("adName", data.title ?: "")
        sensorsBean.setValue("addetail", roundBean?.beginTime ?: "")
        sensorsBean.setValue("adStatus", roundBean?.status)
        sensorsBean.setValue("attach", data.buttonStatusDesc)
        sendEvent(sensorsBean, "storeapp_ad_clk")
    }

    private class MsCountTime(
        millisInFuture: Long, countDownInterval: Long,
        countTimeCallback: IMSCountTimeCallBack
    )
        : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Weak, so a pending timer does not keep the callback, and through it the holder's views,
         * reachable. If the callback has been collected, onTick and onFinish do nothing.
         */
        var callbackRef: WeakReference<IMSCountTimeCallBack> =
            WeakReference(countTimeCallback)

        override fun onFinish() {
            val callback = callbackRef.get()
            callback?.onFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            val callback = callbackRef.get()
            callback?.onProgress(millisUntilFinished)
        }
    }

    override fun bindData(data: SeckillGoodsDetail) {
        super.bindData(data)
        binding?.goodsDetail = data
        // A new exposure payload is built on every bind and attached to itemView, so a recycled
        // view reports the item it currently shows. Its position comes from layoutPosition at bind
        // time.
        val storeAppAdExposureBean =
            StoreAppAdExposureJson().apply {
                module = "原生列表页-今日必抢-商品列表"
                adPosition = layoutPosition.toString()
                adId = data.skuid?.toString()
                adName = data.title
                addetail = roundBean?.beginTime
                attach = data.buttonStatusDesc
            }
        ExposureUtil.attachExposure(
            itemView,
            Exposure("storeapp_ad_exp", storeAppAdExposureBean.storeAppAdExposureJson)
        )
        binding?.apply {
            if (data.channelTagImage.isNullOrEmpty()) {
                chanelTopLogo.visibility = View.GONE
                applyCardBackground(
                    itemView,
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.pf_marketing_card_bg_color_white
                    ),
                    8f
                )
            } else {
                chanelTopLogo.visibility = View.VISIBLE
                // A missing or malformed channelBackColor is reported and replaced by a fixed
                // fallback colour, so binding continues.
                val colorBg = try {
                    Color.parseColor(data.channelBackColor)
                } catch (e: Exception) {
                    e.reportError()
                    0xFFFFFFFF.toInt()
                }
                applyCardBackground(itemView, colorBg, 8f)
                val radius = 8.toPixel()
                ImageLoader.load(data.channelTagImage).placeholder(R.color.yellow)
                    .cornerRadii(radius, radius, 0f, 0f)
                    .into(chanelTopLogo)
            }
            // The stackRate > 0 check also keeps the division below from dividing by zero.
            val showProgress = data.buttonStatus == 1 && data.stackRate != null
                    && (data.stackRate!!.toInt()) > 0
            actionMsProgressbar.visibility = if (showProgress) View.VISIBLE else View.GONE
            if (showProgress) {//设置进度条
                val orderStack: Int = data.orderStack.toLong().toInt()
                // Integer division truncates. For example, orderStack 30 and stackRate 120 give
                // 3000 / 120 = 25 percent.
                val stackRatePercent =
                    ((orderStack * 100) / data.stackRate!!.toInt())
                actionMsProgressbar.setProgress(100, stackRatePercent)
            }
            setActionButtonStyle()
            ImageLoader.load(data.url).placeholder(R.color.pf_marketing_base_card_bg).into(ivMsProductImg)
            actionSubTitle.text = if (data.secondTitle.isNullOrEmpty()) {
                actionSubTitle.visibility = View.GONE
                ""
            } else {
                actionSubTitle.visibility = View.VISIBLE
                data.secondTitle
            }
            data.price?.let {
                actionMsYuan.text = DecimalFormatUtils.toPrice(it.toDouble())
            }
            // Both prices are truncated to whole units before they are compared. With
            // originalPrice 100 and price 100.5, the difference is 100 - 100 = 0, so the
            // struck-through price and its sign stay hidden.
            if (data.originalPrice == null || data.price == null
                || (data.originalPrice!!.toInt() - data.price!!.toDouble().toInt()) == 0
            ) {
                actionMsOldPrice.visibility = View.GONE
                actionMsOldYuanSign.visibility = View.GONE
            } else {
                actionMsOldPrice.visibility = View.VISIBLE
                actionMsOldYuanSign.visibility = View.VISIBLE
                // Assigning flags replaces every existing paint flag, which is why anti-aliasing
                // is switched back on in the next line.
                actionMsOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                actionMsOldPrice.paint.isAntiAlias = true
                actionMsOldPrice.text = DecimalFormatUtils.toPrice(data.originalPrice?.toDouble() ?: 0.0)
            }
            if (data.priceLabel.isNullOrEmpty()) {
                actionMsSign.visibility = View.GONE
            } else {
                actionMsSign.visibility = View.VISIBLE
                actionMsSign.text = data.priceLabel
            }
            if (data.label.isNullOrEmpty()) {
                actionMsDiscount.visibility = View.GONE
            } else {
                actionMsDiscount.visibility = View.VISIBLE
                actionMsDiscount.text = data.label
            }
        }
    }


    /**
     * The size is converted from dp to pixels. GradientDrawable takes eight radii as x/y pairs for
     * the four corners, so every corner gets the same rounding. If anything fails, the error is
     * reported and an empty GradientDrawable is returned instead of throwing during bind.
     */
    private fun createCornerDrawable(color: Int, radius: Float): Drawable {
        return try {
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
                val radiusPixel = SizeUtils.dp2px(radius).toFloat()
                cornerRadii = floatArrayOf(
                    radiusPixel, radiusPixel,
                    radiusPixel, radiusPixel,
                    radiusPixel, radiusPixel,
                    radiusPixel, radiusPixel
                )
            }
        } catch (e: Exception) {
            e.reportError()
            GradientDrawable()
        }
    }

    /**
     * Runs in two steps. Login is requested only if needed; after a successful login the item's
     * status is queried, and on success the button is restyled from the current data. Login
     * failure and request failure both leave the button unchanged.
     */
    private fun subscribeRemind(id: Long) {
        MarketingUserCenterProxy.userService()?.loginIfNeeded(true, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                ActionMiaoShaGoodsListModel.querySeckillStatus(id, object : HttpObserver<Int>() {
                    override fun onRequestSucceeded(t: Int) {
                        // 条目可能已被复用，只刷新仍展示该商品的按钮
                        if (data.id.toLong() == id) {
                            setActionButtonStyle()
                        }
                    }

                    override fun onRequestFailed(e: Throwable) {
                    }
                })
            }

            override fun loginFailed() {
            }
        })
    }

    // 根据 buttonStatus 设置按钮状态，状态 3 时显示倒计时
    @SuppressLint("SetTextI18n")
    private fun setActionButtonStyle() {
        val buttonStatus = data.buttonStatus
        // Status 0 disables the whole card, and a null status counts as enabled. The button itself
        // is disabled for both 0 and 2, so for status 2 the card stays clickable while the button
        // does not.
        val enable = (buttonStatus == null || buttonStatus != 0)

        binding?.apply {
            actionMsBtn.isEnabled = when (buttonStatus) {
                0, 2 -> false
                else -> true
            }
            itemView.isEnabled = enable
            actionMsBtn.visibility = View.VISIBLE
            actionMsChangeTime.visibility = View.GONE
            actionBtnTime.visibility = View.GONE
            actionMsBtn.text = data.buttonStatusDesc
            // Any timer from a previous bind is cancelled first. Otherwise a recycled holder could
            // keep writing an old item's countdown into this item's view.
            countDownTimer?.run {
                cancel()
                countDownTimer = null
            }
            if (buttonStatus == 3) {
                actionBtnTime.text = data.buttonStatusDesc
                actionMsChangeTime.visibility = View.VISIBLE
                actionBtnTime.visibility = View.VISIBLE
                actionMsBtn.visibility = View.INVISIBLE
                // refreshTime is the countdown length in milliseconds, with one tick per second.
                // The button is made invisible rather than gone, so it keeps its space while the
                // time views take its place.
                countDownTimer = MsCountTime(
                    (data.refreshTime).toLong(),
                    1000L, object : IMSCountTimeCallBack {
                        override fun onProgress(millisUntilFinished: Long) {
                            // Remaining seconds are split into hours, minutes and seconds. For
                            // example, 3725000 ms gives 3725 s: 3725 / 3600 = 1 hour, 3725 % 3600
                            // / 60 = 2 minutes, and 3725 % 60 = 5 seconds, shown as 01:02:05.
                            val seconds = millisUntilFinished / 1000
                            actionMsChangeTime.text = String.format(
                                "%02d:%02d:%02d",
                                seconds / 3600, seconds % 3600 / 60, seconds % 60
                            )
                        }

                        override fun onFinish() {
                            actionMsChangeTime.text = "00:00:00"
                        }
                    }.also { countTimeCallback = it }
                )
                countDownTimer!!.start()
            }
        }
    }

    /**
     * An existing GradientDrawable background is only recoloured and keeps its radius, so radiusDp
     * applies only when a background is first created for the view.
     */
    private fun applyCardBackground(view: View, color: Int, radiusDp: Float) {
        if (view.background is GradientDrawable) {
            (view.background as GradientDrawable).setColor(color)
        } else {
            view.background = createCornerDrawable(color, radiusDp)
        }
    }

    /**
     * Property initializers run in declaration order, so the colour fields above are already set
     * when these seven-entry arrays are built.
     */
    private val stateBackgroundColors = arrayOf(
        colorNormalText, colorAccent,
        colorNormalText, colorAccent,
        colorNormalText, colorHighlight,
        colorHighlight
    )

    private val stateTextColors = arrayOf(
        colorGrey, colorWhite,
        colorGrey, colorWhite,
        colorGrey, colorMuted,
        colorMuted
    )

    /**
     * Implemented inline for each status-3 bind. onProgress receives the remaining milliseconds
     * once per tick, and onFinish runs once when the countdown ends.
     */
    interface IMSCountTimeCallBack {
        fun onProgress(millisUntilFinished: Long)
        fun onFinish()
    }
}
