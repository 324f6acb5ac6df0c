/*
 * Shows one live-room product card that grows in, stays on screen for a set time and then shrinks
 * away. bindGoods fills the views from an IMGoods bean, picks the card's full height by whether a
 * sell point exists, schedules the enter animation and reports an exposure. When the enter
 * animation starts it starts a CountDownTimer, and the timer's finish runs the exit animation. The
 * expanded flag is shared by these steps: bindGoods sets it, the end of the exit animation clears
 * it, and while it is set a new bind only updates the stored data and click tag. A click reads the
 * sku URL from the card's tag and passes it to clickCallback along with fields of the goods.
 */
package com.heytap.store.business.livevideo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveRoomInfoFrom
import com.heytap.store.business.livevideo.bean.TopParameter
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.getColorOrDefault
import com.heytap.store.platform.imageloader.ImageLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * itemView is forced non-null with !!, so passing null throws at construction. roomInfo is needed
 * for exposure reporting, and liveStyle is forwarded unchanged to that report.
 */
class ItemProductCard(itemView: View?, private var roomInfo: LiveRoomInfoFrom?,private val liveStyle:String) :
    BaseItem<IMCustomChannelBean.IMGoods>(itemView!!), View.OnClickListener {

    private var cardLayout: ConstraintLayout? = null
    private var thumbView: ImageView? = null
    private var nameView: TextView? = null
    private var descriptionView: TextView? = null
    private var priceView: PriceTextView? = null
    private var justWatchedView: TextView? = null

    /**
     * Pixel targets for both animations. The width is always scaled in proportion to the current
     * height, so the card keeps the ratio of fullWidth to fullHeight while it grows and shrinks.
     */
    private var fullHeight = 0f

    private var fullWidth = 0f

    private var countDownTimer: CountDownTimer? = null

    /**
     * Kept across binds, so a bean without a positive staySeconds reuses the last stay time.
     */
    private var stayMillis = 0L

    private var itemComing: ItemComing? = null

    private var expanded = false

    /**
     * Receives, in order: the sku URL, sku id, sku name, top copywriting and the literal "0".
     */
    var clickCallback: ((String, String, String, String,String) -> Any)? = null

    /**
     * Set only by setRoomInfo.
     */
    var trackParams: String = ""

    init {
        initViews()
    }

    private fun initViews() {
        // The 164dp height assumes the description line is shown; bindGoods recomputes it on each
        // full bind.
        fullHeight = DisplayUtil.dip2px(context, 164f).toFloat()
        fullWidth = DisplayUtil.dip2px(context, 106f).toFloat()
        cardLayout = view.findViewById(R.id.cl_lr_product_card)
        thumbView = view.findViewById(R.id.iv_lr_product_img)
        nameView = view.findViewById(R.id.tv_lr_product_name)
        descriptionView = view.findViewById(R.id.tv_lr_product_name_description)
        priceView = view.findViewById(R.id.tv_lr_product_price)
        justWatchedView = view.findViewById(R.id.just_watched_view)
        cardLayout?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return 0
    }

    fun getGoods(): IMCustomChannelBean.IMGoods? = data

    fun bindGoods(bean: IMCustomChannelBean.IMGoods?) {
        super.setData(bean)
        data = bean
        // While the card is on screen, a new bean only replaces the stored data and the click link;
        // views, timer and animation are left as they are until the exit animation clears the flag.
        if (expanded) {
            cardLayout?.tag = bean?.skuUrl
            return
        }
        // If the card layout was not found, nothing is bound and expanded stays false.
        cardLayout?.let { layout ->
            expanded = true
            bean?.let {
                // Zero or negative staySeconds keeps the previous stayMillis. On a first bind that
                // is 0, so the default stay time is used instead. Example: 8
                // seconds gives 8000 ms.
                if (it.staySeconds > 0) {
                    stayMillis = it.staySeconds * 1000L
                }
            }
            if (stayMillis <= 0L) {
                stayMillis = DEFAULT_STAY_MS
            }
            // The timer is only created here. It is started from the enter animation's start
            // callback, so the stay time is counted from when the card appears, not from the bind.
            // onTick does nothing; only onFinish matters.
            countDownTimer = object : CountDownTimer(stayMillis, TICK_INTERVAL_MS.toLong()) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    playExitAnimation()
                }
            }
            cardLayout?.tag = bean?.skuUrl

            thumbView?.let { img ->
                var url = bean?.iconUrl ?: ""
                ImageLoader.load(url).loadWithListener(img)
            }
            nameView?.text = bean?.skuName
            descriptionView?.text = bean?.sellPoint
            // Without a sell point the card is 150dp tall instead of 164dp, so the enter and exit
            // animations use the shorter height.
            if (bean?.sellPoint.isNullOrEmpty()) {
                fullHeight = DisplayUtil.dip2px(context, 150f).toFloat()
                descriptionView?.visibility = View.GONE
            } else {
                fullHeight = DisplayUtil.dip2px(context, 164f).toFloat()
                descriptionView?.visibility = View.VISIBLE
            }
            // Example: a price whose text is "99.0" has no fractional part and is cut to "99",
            // while "99.5" is kept as it is.
            var showPrice = bean?.price?.toString() ?: ""
            val price = bean?.price?.toDouble() ?: 0.0
            // Whole prices are shown without the decimal part
            if (price - Math.floor(price) == 0.0 && showPrice.contains(".")) {
                showPrice = showPrice.substring(0, showPrice.indexOf("."))
            }
            // Passes the formatted price and the bean's originPrice to PriceTextView with a 14sp
            // size and the ¥ prefix.
            priceView?.update(
                showPrice,
                context.resources.getColor(R.color.pf_livevideo_base_origin_price_color),
                true,
                bean?.originPrice,
                context.resources.getColor(R.color.pf_livevideo_base_origin_price_color),
                null,
                true,
                null,
                null,
                null,
                null,
                DisplayUtil.sp2px(context, 14f),
                0.8f,
                null,
                "¥",
                null
            )
            // The animation starts 350 ms later, but the top label is set at once.
            playEnterAnimation()
            bindTopLabel(bean?.topParameter, bean?.weight)

            // Reported only when both room info and a bean exist. A null roomId is sent as an
            // empty string, while the template turns a null steamId into the text null.
            if (roomInfo != null && bean != null) {
                LiveReportMgr.reportProductExposure(
                    roomInfo?.title,
                    roomInfo?.roomId?.toString() ?: "",
                    "商品卡片",
                    "${bean.skuId}",
                    bean.skuName,
                    "${roomInfo?.steamId}",
                    liveStyle,
                    bean.topParameter?.topCopyWriting?:"",
                    "0"
                )
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if(v.id==R.id.cl_lr_product_card){
            // The tag holds the skuUrl from the latest bindGoods call, so a bean bound during the
            // stay gets the click even though the views still show the earlier goods.
            val skuUrl = v.tag as String
            clickCallback?.invoke(skuUrl, data?.skuId?.toString() ?: "",data?.skuName?:"",data?.topParameter?.topCopyWriting?:"","0")
        }
        // Click tracking runs for every click, including clicks on views other than the card.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * A null roomInfo is stored but leaves trackParams as it was. Example: roomId 12 and steamId
     * 34 give "kapian,12,34", and each null id becomes an empty field.
     */
    fun setRoomInfo(roomInfo: LiveRoomInfoFrom?) {

        this.roomInfo = roomInfo
        if (roomInfo == null) {

            return
        }
        var trackParams: String =
            "kapian," + (roomInfo.roomId?.toString() ?: "") + "," + (roomInfo.steamId?.toString()
                ?: "")

        this.trackParams = trackParams
    }
    fun bindTopLabel(topParameter: TopParameter?,weight:Int?){
        justWatchedView?.let {
            // The label is hidden only when there is no valid top label and no weight. A weight
            // alone is enough to show it, and in that case the copywriting is appended even if
            // isTop is not true.
            if (topParameter == null || topParameter.isTop != true  || topParameter.topCopyWriting.isNullOrEmpty()) {
                if(weight==null){
                    it.visibility= View.GONE
                    return
                }
            }
            it.visibility = View.VISIBLE
            // Examples: no weight and copy "Hot" shows "Hot"; weight 3 and copy "Hot" shows "3
            // Hot"; weight 3 with no copy shows "3 ".
            it.text=if(weight==null){
                topParameter?.topCopyWriting?:" "
            }else{
                "${weight}"+" ${topParameter?.topCopyWriting?:""}"
            }
            it.setTextColor(
                getColorOrDefault(
                    context,
                    null,
                    com.heytap.store.base.core.R.color.oui_color_text_primary_white
                )
            )
            (it.background as? GradientDrawable)?.apply {
                setColor(
                    getColorOrDefault(
                        context,
                        null,
                        com.heytap.store.base.core.R.color.oui_color_text_secondary
                    )
                )
            }
        }

    }
    /**
     * After a 350 ms delay, two animators run together. Alpha goes from 0.4 to 1.0 over 75 ms,
     * starting 75 ms in, while the size grows over 150 ms. Example: at half of fullHeight the
     * ratio is 0.5, so the width is half of fullWidth.
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun playEnterAnimation() {
        val layout = cardLayout ?: return
        // Enter animation: fade in while growing from zero to full size
        val enterAnimator = ObjectAnimator.ofFloat(layout, "alpha",0.4f, 1.0f)
            .setDuration(75)
        enterAnimator.startDelay = 75

        val collapseAnimator = ValueAnimator.ofFloat(0f, fullHeight)
            .setDuration(150).apply {
                addUpdateListener { animation ->
                    val progress = animation.animatedValue as Float
                    val ratio = progress / fullHeight
                    val layoutParams = cardLayout?.layoutParams
                    layoutParams?.height = progress.toInt()
                    layoutParams?.width = (ratio * fullWidth).toInt()
                    cardLayout?.requestLayout()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // The card is made visible and the stay timer is started; the expanded
                        // flag is already set by bindGoods, before the 350 ms delay.
                        cardLayout?.visibility = View.VISIBLE
                        countDownTimer?.start()
                        expanded = true
                    }

                })
            }

        val animSet = AnimatorSet()
        animSet.playTogether(enterAnimator, collapseAnimator)
        // The delay is posted on the card view itself, so the animation only runs while that view
        // can run posted work.
        cardLayout?.postDelayed({
            animSet.start()
        }, 350)
    }

    /**
     * Shrinks the height from fullHeight to 0 over 250 ms, with the width scaled by the same ratio
     * and the alpha following it from 1 to 0. When it ends, the card is hidden and expanded is
     * cleared, so the next bindGoods call binds it in full again.
     */
    fun playExitAnimation() {
        if (cardLayout == null) return
        // The card is kept visible while it shrinks. It is hidden only in the end callback.
        cardLayout?.visibility = View.VISIBLE
        val expandAnimator = ValueAnimator.ofFloat(fullHeight, 0f)
            .setDuration(250)
        expandAnimator.start()
        expandAnimator.addUpdateListener { animation: ValueAnimator ->
            val progress = animation.animatedValue as Float
            val ratio = progress / fullHeight
            cardLayout?.layoutParams?.height = progress.toInt()
            cardLayout?.layoutParams?.width = (fullWidth * ratio).toInt()
            cardLayout?.alpha = ratio
            // Relayout is requested on the whole item view rather than on the card alone.
            view.requestLayout()
        }

        expandAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                expanded = false
                if (cardLayout != null) {
                    cardLayout?.visibility = View.GONE
                }
            }
        })
    }

    companion object {

        private const val TICK_INTERVAL_MS = 1000

        private const val MILLIS_PER_SECOND = 1000

        /**
         * Used when no bean has yet given a positive staySeconds.
         */
        private const val DEFAULT_STAY_MS = 5000L
    }

}
