/*
 * Binds one flash-sale goods item into a list row. bindData fills the image, titles, prices,
 * labels, channel logo, background, stock progress and exposure tracking, then calls updateButton
 * to set the action button from the item's buttonStatus. Status 3 starts a one-second countdown
 * whose finish moves the item to status 2 and redraws the button. Status 5 lets the user ask for a
 * reminder after login, and a reply code of 1 moves it to status 4. Row and button clicks report
 * to statistics only while roundBean has a code, so roundBean should be set before binding.
 */
package com.oppo.store.action.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.http.HttpResultSubscriber
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.model.ActionMiaoShaGoodsListModel
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import com.oppo.store.action.ui.SaleProgressView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.DisplayUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.oppo.store.util.TimeUtil
import com.oppo.store.util.exposure.StoreAppAdExposureJson
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil
import java.lang.ref.WeakReference

class ActionMiaoShaViewHolder(itemView: View) : BaseRViewHolder<SeckillGoodsDetail>(itemView) {
    private val imageView: ImageView = getView(R.id.iv_ms_product_img) as ImageView
    private val titleView: TextView = getView(R.id.action_ms_title) as TextView
    private val subTitleView: TextView = getView(R.id.action_sub_title) as TextView
    private val discountView: TextView = getView(R.id.action_ms_discount) as TextView
    private val oldYuanSignView: TextView = getView(R.id.action_ms_old_yuan_sign) as TextView
    private val yuanView: TextView = getView(R.id.action_ms_yuan) as TextView
    private val signView: TextView = getView(R.id.action_ms_sign) as TextView
    private val oldPriceView: TextView = getView(R.id.action_ms_old_price) as TextView
    private val button: NearButton = getView(R.id.action_ms_btn) as NearButton
    private val progressBar: SaleProgressView = getView(R.id.action_ms_progressbar) as SaleProgressView
    private val changeTimeView: TextView = getView(R.id.action_ms_change_time) as TextView
    private val btnTimeView: TextView = getView(R.id.action_btn_time) as TextView
    private val logoView: ImageView = getView(R.id.chanel_top_logo) as ImageView

    // 当前秒杀场次，用于埋点上报
    var roundBean: MiaoShaRoundBean? = null
    /**
     * The countdown running for the currently bound item; updateButton cancels it before deciding
     * whether to start a new one, so a recycled row never keeps ticking for an earlier item.
     */
    private var timer: MsCountTime? = null
    /**
     * MsCountTime only holds its callback weakly, so this field is what keeps the callback alive
     * for as long as the holder lives; without it the countdown could stop updating the views.
     */
    private var timerCallback: IMSCountTimeCallBack? = null
    /**
     * Each holder creates its own model, which is used for push requests and the reminder dialogs.
     */
    private var goodsListModel: ActionMiaoShaGoodsListModel = ActionMiaoShaGoodsListModel()

    private val colorRed = 0xfffce1e4u.toInt()
    private val colorBtn = 0xfff03446u.toInt()
    private val colorDark =
        if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())) 1308622847 else 0xfff5f6f7u.toInt()
    private val colorGrey = 0xfff03345u.toInt()
    private val colorNone = Color.WHITE
    // 深色与浅色模式下取值相同
    private val colorStack =
        if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())) 0xffbbc0cbu.toInt() else 0xffbbc0cbu.toInt()
    private var gradientColors: Array<Int> = arrayOf(
        colorDark, colorBtn, colorDark, colorBtn, colorDark,
        colorRed, colorRed
    )
    private var gradientStops: Array<Int> = arrayOf(
        colorStack, colorNone, colorStack, colorNone, colorStack,
        colorGrey, colorGrey
    )


    init {
        // A row click reports to statistics only when a round code exists, then always navigates;
        // a missing link is passed to the interpreter as an empty string.
        itemView.setOnClickListener {
            if (roundBean?.code != null) {
                trackSensors(data, layoutPosition)
            }
            val link: String? = data.link
            val deeplink = DeepLinkInterpreter(link ?: "")
            deeplink.navigate(button.context as Activity?, null)
        }

        button.setOnClickListener {
            val btnStatus = data.buttonStatus
            // Only status 5 has its own button action (asking for a reminder); every other enabled
            // status behaves like a row click and opens the deep link.
            if (btnStatus == 5) {
                if (roundBean?.code != null) {
                    trackSensors(data, layoutPosition)
                }
                if (FirstInNotifyUtil.isNotificationEnabled(ContextGetter.getContext())) {
                    // The item is stored in the tag before the request so that the reply can check
                    // whether this holder still shows the same item.
                    itemView.tag = data
                    requestPush(data.id)
                } else {
                    // When notifications are off, no request is made and the model's notify prompt
                    // is shown instead.
                    goodsListModel.showNotify(itemView.context)
                }
            } else {
                itemView.performClick()
            }
        }
    }

    /**
     * Builds the ad-click event from the item and the current round. The position is the adapter
     * layout position at click time, and a null skuid or title is sent as an empty string.
     */
    private fun trackSensors(ms: SeckillGoodsDetail, relativePos: Int) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "原生列表页-今日必抢-商品列表")
        sensorsBean.setValue("toolid", "00000")
        sensorsBean.setValue("adPosition", relativePos.toString())
        sensorsBean.setValue("adId", ms.skuid?.toString() ?: "")
        sensorsBean.setValue("adName", ms.title ?: "")
        sensorsBean.setValue("addetail", roundBean?.beginTime ?: "")
        sensorsBean.setValue("adStatus", roundBean?.status)
        sensorsBean.setValue("attach", ms.buttonStatusDesc)
        StatisticsUtil.reportAdClick(sensorsBean)
    }

    /**
     * Returns a rectangle whose eight corner radii all equal the given dp value converted to
     * pixels; if building it throws, a plain GradientDrawable with no colour or radius is returned
     * instead.
     */
    private fun createRoundDrawable(color: Int, radius: Float): GradientDrawable {
        try {
            val back = GradientDrawable()
            back.shape = GradientDrawable.RECTANGLE
            back.setColor(color)
            val r: Float = DisplayUtil.dip2px(radius).toFloat()
            back.cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
            return back
        } catch (e: Exception) {
        }
        return GradientDrawable()
    }

    private fun requestPush(id: Long) {
        // A failed login does nothing. After a successful login the model sends the reminder
        // request for this id.
        UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback {
            override fun onLoginFailed() {
            }

            override fun onLoginSuccessed() {
                goodsListModel.pushNavigationTask(id, object : HttpResultSubscriber<Int>() {
                    override fun onSuccess(code: Int) {
                        // The identity check skips the update if the holder was rebound to another
                        // item while the request was pending. Only a reply code of 1 switches the
                        // item to status 4, updates the button and shows the reminded dialog.
                        if (itemView.tag === data && code == 1) {
                            data.buttonStatusDesc = "即将开始"
                            data.buttonStatus = 4
                            updateButton()
                            goodsListModel.showRemindedDialog(itemView.context)
                        }
                    }
                })
            }

        })
    }

    /**
     * 根据后台返回的秒杀状态更新按钮的显示以及定时器
     */
    @SuppressLint("SetTextI18n")
    private fun updateButton() {
        val btnStatus = data.buttonStatus
        // Status 0 disables both the button and the row. Status 2 disables only the button, so the
        // row stays clickable.
        val isDisable = btnStatus == 0
        val isBuying = btnStatus == 2
        button.isEnabled = !isDisable && !isBuying
        itemView.isEnabled = !isDisable

        // The visibility of each view is reset first, so a recycled row never keeps the countdown
        // layout from a previous item.
        button.visibility = View.VISIBLE
        changeTimeView.visibility = View.GONE
        btnTimeView.visibility = View.GONE
        button.text = data.buttonStatusDesc

        timer?.cancel()
        timer = null
        // Status 3 hides the button but leaves it INVISIBLE, so it keeps its space. Its text is
        // shown in btnTimeView next to the running countdown.
        if (btnStatus == 3) {
            btnTimeView.text = data.buttonStatusDesc
            changeTimeView.visibility = View.VISIBLE
            btnTimeView.visibility = View.VISIBLE
            button.visibility = View.INVISIBLE

            // refreshTime is passed directly to CountDownTimer as millisInFuture, so it is read as
            // milliseconds.
            val refreshTimeSecond = data.refreshTime

            val iMSCountTimeCallBack: IMSCountTimeCallBack = object : IMSCountTimeCallBack {
                override fun onTick(millisUntilFinished: Long) {
                    val countDown: String = TimeUtil.formatDefaultDuration(millisUntilFinished)
                    changeTimeView.text = countDown
                }

                // When the countdown ends, the item itself is switched to status 2. updateButton
                // then runs again: it cancels the finished timer, disables the button and starts
                // no new timer.
                override fun onFinish() {
                    data.buttonStatus = 2
                    data.buttonStatusDesc = "抢购"
                    updateButton()
                }

            }
            timerCallback = iMSCountTimeCallBack
            // Ticks once every 1000 ms. For example, a refreshTime of 5000 gives about five onTick
            // updates of changeTimeView before onFinish.
            timer = MsCountTime(refreshTimeSecond, 1000, iMSCountTimeCallBack)
            timer?.start()
        }

    }

    /**
     * An existing GradientDrawable is recoloured in place and keeps its current corners, so the
     * radius is used only when a new drawable has to be created.
     */
    private fun applyBackground(v: View, color: Int, radius: Float) {
        val d = v.background
        if (d is GradientDrawable) {
            d.setColor(color)
        } else {
            v.background = createRoundDrawable(color, radius)
        }
    }

    override fun bindData(data: SeckillGoodsDetail) {
        super.bindData(data)
        val skuId = data.skuid
        val itemName = data.title
        val iconName = data.buttonStatusDesc
        val roundDetail = roundBean?.beginTime
        val exposureJson = StoreAppAdExposureJson()
        exposureJson.setModule("原生列表页-今日必抢-商品列表")
        exposureJson.setAdPosition(layoutPosition.toString())
        exposureJson.setAdId(skuId?.toString())
        exposureJson.setAdName(itemName)
        exposureJson.setAddetail(roundDetail)
        exposureJson.setAttach(iconName)
        // Exposure data is built from the layout position and the round's beginTime at bind time,
        // so the round must already be set for addetail to be filled.
        ExposureUtil.bindExposure(
            itemView, Exposure("storeapp_ad_exp", exposureJson.storeAppAdExposureJson)
        )
        val logoUrl = data.channelTagImage
        if (logoUrl.isNullOrEmpty()) {
            logoView.visibility = View.GONE
            applyBackground(
                itemView,
                ContextCompat.getColor(itemView.context, R.color.card_bg_color_white),
                8f
            )
        } else {
            logoView.visibility = View.VISIBLE
            var bgColor = Color.WHITE
            try {
                // If parsing channelBackColor throws, the background stays white.
                bgColor = Color.parseColor(data.channelBackColor)
            } catch (e: Exception) {
            }
            applyBackground(itemView, bgColor, 8f)

            val radius = DisplayUtil.dip2px(8f).toFloat()
            // Only the two top corners of the logo are rounded, using the same 8 dp radius as the
            // card.
            ImageLoader.load(data.channelTagImage).placeholder(R.color.yellow)
                .cornerRadii(radius, radius, 0f, 0f).into(logoView)
        }

        val stockLeft = data.buttonStatus
        val stockTotal = data.stackRate
        // The progress bar is shown only when buttonStatus is 1 and stackRate is positive; the
        // positive check also stops the division below from dividing by zero.
        val showProgress =
            stockLeft != null && stockLeft == 1 && stockTotal != null && stockTotal > 0
        progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE

        if (showProgress) {
            val stockCurrent = (data.orderStack).toInt()
            // Integer division: an orderStack of 30 with a stackRate of 120 gives 3000 / 120 = 25
            // percent.
            val percent: Int =
                ((data.orderStack).toInt() * 100).div(data.stackRate)
            progressBar.setProgress(percent, stockCurrent)
        }
        updateButton()

        ImageLoader.load(data.url).placeholder(R.color.base_card_bg)
            .into(imageView)
        titleView.text = data.title
        val specification = data.secondTitle
        subTitleView.visibility =
            if (specification.isNullOrEmpty()) View.GONE else View.VISIBLE
        subTitleView.text = if (specification.isNullOrEmpty()) "" else data.secondTitle

        if (data.price != null) {
            yuanView.text = DecimalFormatUtils.formatPrice(data.price.toDouble())
        }

        // The crossed-out original price is hidden when either price is missing or when both have
        // the same integer part; for example, 1999.5 against 1999.0 compares 1999 with 1999 and is
        // hidden.
        if (data.originalPrice == null || data.price == null ||
            data.originalPrice.toInt() - data.price.toInt() == 0
        ) {
            oldPriceView.visibility = View.GONE
            oldYuanSignView.visibility = View.GONE
        } else {
            oldPriceView.visibility = View.VISIBLE
            oldYuanSignView.visibility = View.VISIBLE
            oldPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            oldPriceView.paint.isAntiAlias = true
            oldPriceView.text = DecimalFormatUtils.formatPrice(data.originalPrice.toDouble())
        }

        val priceSign = data.priceLabel
        if (priceSign.isNullOrEmpty()) {
            signView.visibility = View.GONE
        } else {
            signView.visibility = View.VISIBLE
            signView.text = data.priceLabel
        }

        val discountType = data.label
        if (discountType.isNullOrEmpty()) {
            discountView.visibility = View.GONE
        } else {
            discountView.visibility = View.VISIBLE
            discountView.text = data.label
        }

    }

    /**
     * Receives the countdown ticks and the finish event from MsCountTime.
     */
    interface IMSCountTimeCallBack {
        fun onTick(millisUntilFinished: Long)

        fun onFinish()
    }

    /**
     * 专供秒杀页面使用的定时器
     */
    private class MsCountTime(
        millisInFuture: Long, countDownInterval: Long,
        countTimeCallBack: IMSCountTimeCallBack
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * A weak reference, so the timer alone does not keep the callback (and through it the
         * holder's views) reachable; ticks after the callback is collected are dropped.
         */
        var callbackRef: WeakReference<IMSCountTimeCallBack> =
            WeakReference(countTimeCallBack)

        /**
         * Passes each tick on only while the callback is still reachable.
         */
        override fun onTick(millisUntilFinished: Long) {
            val iMsCountTimeCallBack = callbackRef.get()
            iMsCountTimeCallBack?.onTick(millisUntilFinished)
        }

        /**
         * Passes the finish event on only if the callback is still reachable; otherwise it is
         * dropped and the item's status is not changed.
         */
        override fun onFinish() {
            val iMsCountTimeCallBack = callbackRef.get()
            iMsCountTimeCallBack?.onFinish()
        }
    }

}
