/*
 * Drives the product detail page's bottom bar: order buttons, cart badge, price and order tips,
 * and a remind strip that excludes a group-buy strip. bind is the entry point for new detail data.
 * When the data has a group-buy entity, bind calls requestRemind, and the group-buy strip is
 * filled by the LiveData observer registered at construction. The remind and group-buy paths share
 * one countDownTimer, and every rebind cancels it before a new one may start. The tick lambdas
 * rewrite the countdown text, and the finish lambda reloads the detail data through the refresh
 * delegate.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailGroupBuyEntity
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate
import com.heytap.store.product.productdetail.delegate.interfaces.IProductRefresh
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.OvalSize
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.setCompoundDrawable
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

import java.lang.ref.WeakReference

class BottomLayoutViewHolder(
    val binding: PfProductProductDetailFragmentLayoutBinding,
    fm: ProductDetailFragment,
    private val refreshDelegate: IProductRefresh,
    private val orderDelegate: ProductOrderDelegate,
    val viewModel: ProductDetailMainViewModel,
) {

    /**
     * Set as the order button's action: position 0 opens spec selection, and any other position
     * opens the order page.
     */
    private val orderButtonAction = { position: Int ->
        if (position == 0) {
            orderDelegate.openSpecSelect()
        } else {
            orderDelegate.openOrderPage()
        }
    }

    /**
     * One timer serves both the remind and the group-buy countdowns, so only one runs at a time.
     */
    private var countDownTimer: CountDownTimer? = null

    init {
        // The fragment is the lifecycle owner, and each emission rebuilds the group-buy strip.
        viewModel.groupBuyLiveData().observe(fm) { bean ->
            updateGroupBuyLayout(bean)
        }
    }

    /**
     * Shows or hides the group-buy strip from the latest LiveData value, and null hides it.
     */
    @SuppressLint("SetTextI18n")
    private fun updateGroupBuyLayout(entity: ProductDetailGroupBuyEntity?) {
        // Cancels first so that a countdown from an earlier update or bind stops writing into
        // these views.
        countDownTimer?.cancel()
        val container = binding.pfProductProductBottomLayout
        if (entity == null) {
            container.pfProductProductGroupBuyLayout.visibility = View.GONE
        } else {
            container.pfProductProductGroupBuyLayout.visibility = View.VISIBLE
            // The title fills both the title and the description, and a non-null remainingCount
            // then overwrites the description.
            entity.title?.let {
                container.pfProductProductGroupBuyTitle.text = it
                container.pfProductProductGroupBuyDesc.text = it
            }
            ImageLoader.load(entity.avatar.orEmpty()).build().into(container.pfProductProductGroupBuyAvatar)
            entity.buttonText?.let {
                container.pfProductProductGroupBuyButton.text = it
            }
            entity.remainingCount?.toInt()?.let {
                // Example: a remainingCount of 3 shows "还差 3 人成团".
                container.pfProductProductGroupBuyDesc.text = "还差 $it 人成团"
            }
            val endTime = entity.endTime
            val currentTime = entity.currentTime
            // If either time is missing, no countdown runs but the strip stays visible with its
            // click listener.
            if (endTime != null && currentTime != null) {
                // An expired group buy hides the strip and returns before the button listener is
                // attached; equal times are not treated as expired. Example: endTime 5000 and
                // currentTime 6000 hide the strip.
                if (currentTime > endTime) {
                    container.pfProductProductGroupBuyLayout.visibility = View.GONE
                    return
                } else {
                    // The countdown lasts endTime - currentTime and ticks about every 1000 ms. For
                    // example, 90000 ms left gives about 90 ticks, then countDownFinish reloads
                    // the data.
                    countDownTimer = TipsCountDownTimer(endTime - currentTime, 1000, groupBuyCountDownTick, countDownFinish)
                    countDownTimer?.start()
                }
            }
            container.pfProductProductGroupBuyButton.setFastClickListener {
                // A missing groupBuyId is sent as an empty string.
                orderDelegate.orderGroupBuy(entity.groupBuyId?.toString() ?: "")
            }
        }

    }

    private fun updateBottomVisibility(productDetailData: ProductDetailDataBean) {
        val container = binding.pfProductProductBottomLayout
        // 1. 内部售价tip, 根据售价
        container.pfProductProductPriceTips.visibility = if (productDetailData.priceTip.isEmpty()) View.GONE else View.VISIBLE
        // 2. 购物车, 根据是否在售，默认显示
        container.pfProductProductCart.visibility = if (productDetailData.isAvailable || !viewModel.isBottomHidden) View.VISIBLE else View.GONE
        // 3. 内部下单tip, 根据下单Tip
        container.pfProductProductOrderTips.visibility = if (productDetailData.orderTip.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 1. 默认隐藏拼团
     * 2. 提醒与拼团互斥
     */
    private fun bindBottomLayout(productDetailData: ProductDetailDataBean) {
        val container = binding.pfProductProductBottomLayout
        // The group-buy strip is left to the LiveData observer, and requestRemind is only called
        // on this branch.
        if (productDetailData.groupBuyEntity != null) {
            container.pfProductProductRemindLayout.visibility = View.GONE
            viewModel.requestRemind()
        } else {
            // Hides a group-buy strip that an earlier emission may have shown.
            container.pfProductProductGroupBuyLayout.visibility = View.GONE
            bindRemindLayout(productDetailData)
        }
        // Runs on both branches, after the remind and group-buy strips are settled.
        updateBottomVisibility(productDetailData)
    }

    /**
     * Puts the remind strip in one of three states: hidden, pre-sale countdown, or on sale with a
     * tappable title.
     */
    private fun bindRemindLayout(productDetailData: ProductDetailDataBean) {
        val container = binding.pfProductProductBottomLayout
        container.pfProductProductRemindLayout.context
        // Missing times default to 0, so when both are missing the product counts as already on
        // sale.
        val startTime = productDetailData.startTime ?: 0
        val nowTime = productDetailData.nowTime ?: 0
        // A pre-sale product shows the strip even without a title.
        if (productDetailData.remindTitle.isNullOrEmpty() && startTime <= nowTime) {
            container.pfProductProductRemindLayout.visibility = View.GONE
            return
        }
        container.pfProductProductRemindLayout.visibility = View.VISIBLE
        if (nowTime < startTime) {
            // Clears the listener and arrow drawable left over from an earlier on-sale bind.
            container.pfProductProductRemindLayout.setOnClickListener(null)
            container.pfProductProductRemindText.setCompoundDrawables(null, null, null, null)
            val time = startTime - nowTime
            // Example: startTime 10000 and nowTime 4000 give 6000 ms. If TimeUtil.isTimeDay
            // accepts the time, static day-format text is shown with no timer; otherwise
            // remindTipsTick counts down each second.
            if (TimeUtil.isTimeDay(time)) {
                container.pfProductProductRemindText.text = "距商品开售还剩${TimeUtil.formatDayTime(time)}"
            } else {
                countDownTimer = TipsCountDownTimer(time, 1000, remindTipsTick, countDownFinish)
                countDownTimer?.start()
            }
        } else {
            // Tapping the strip invokes orderAction with 0 and reports a click event.
            container.pfProductProductRemindLayout.setFastClickListener {
                orderDelegate.orderAction?.invoke(0)
                ProductDetailDataReport.reportClickEvent("拉起选择浮层", "选购", "")
            }
            // Here startTime <= nowTime, so the early return guarantees that remindTitle is
            // non-empty.
            container.pfProductProductRemindText.text = productDetailData.remindTitle
            container.pfProductProductRemindText.setCompoundDrawable(
                id = R.drawable.pf_product_product_detail_remind_arrow,
                marg = SizeUtils.intDpToPx(2),
                endTopMarg = SizeUtils.dpToPx(3f),
                endBottomMarg = SizeUtils.dpToPx(3f)
            )
        }
    }

    /**
     * 底部按钮可能会有拼团等叠加区域
     */
    fun bind(data: ProductDetailDataBean) {
        // Stops a stale timer from overwriting the new texts or triggering a refresh after
        // rebinding.
        countDownTimer?.cancel()
        val container = binding.pfProductProductBottomLayout
        // The button list and the shared position-based action are set on every bind.
        container.pfProductProductOrderButton.setData(data.orderInfo.buttonList)
        container.pfProductProductOrderButton.action = orderButtonAction
        bindBottomLayout(data)
    }

    /**
     * 参与拼团倒计时
     * 时分秒
     */
    private val groupBuyCountDownTick: (time: Long) -> Unit = { time ->
        val isTimeDay = TimeUtil.isTimeDay(time)
        val container = binding.pfProductProductBottomLayout
        if (isTimeDay) {
            // Day-scale time uses the day format, and shorter spans use TimeUtil.formatTime.
            container.pfProductProductGroupBuyTime.text = "剩余 ${TimeUtil.formatDayTime(time)}"
        } else {
            val timeString = TimeUtil.formatTime(time)
            container.pfProductProductGroupBuyTime.text = "剩余 $timeString"
        }
    }

    /**
     * Always uses formatTime, because the remind countdown starts only when the time failed the
     * isTimeDay check.
     */
    private val remindTipsTick: (time: Long) -> Unit = { time ->
        val container = binding.pfProductProductBottomLayout
        container.pfProductProductRemindText.text = "距商品开售还剩${TimeUtil.formatTime(time)}"
    }

    /**
     * Runs when either countdown reaches zero.
     */
    private val countDownFinish: () -> Unit = {
        refreshDelegate.refreshProductDetailData()
    }

    /**
     * Lets the owner stop the shared countdown without rebinding.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    fun updateBadge(integer: Int?) {
        val container = binding.pfProductProductBottomLayout
        // Depends on the cart visibility set by updateBottomVisibility, so call it after bind. A
        // null, zero or negative count hides the badge.
        if (container.pfProductProductCart.visibility == View.VISIBLE && integer != null && integer > 0) {
            container.pfProductProductCartCount.visibility = View.VISIBLE
            val drawable = GradientDrawable()
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            drawable.setSolidColor(Color.parseColor("#F03446"))
            val padding2 = SizeUtils.dpToPx(3f)
            // Example: 7 gives a 10dp oval with no padding; 42 gives a rectangle with 15dp corners
            // and 3dp side padding; 150 gives "99+" on the rectangle.
            if (integer < 10) {
                container.pfProductProductCartCount.setPadding(0, 0, 0, 0)
                drawable.shape = Shape.OVAL.value
                val ovalSize = OvalSize()
                ovalSize.width = SizeUtils.dpToPx(10f)
                ovalSize.height = SizeUtils.dpToPx(10f)
                drawable.setSize(
                    ovalSize.width,
                    ovalSize.height
                )
                container.pfProductProductCartCount.background = drawable
                container.pfProductProductCartCount.text = integer.toString()
            } else {
                container.pfProductProductCartCount.setPadding(
                    padding2,
                    0,
                    padding2,
                    0
                )
                drawable.shape = Shape.RECTANGLE.value

                val corners = Corners()
                corners.radius = SizeUtils.dpToPx(15f).toFloat()
                drawable.cornerRadii = corners.toCornerRadii()
                container.pfProductProductCartCount.background = drawable
                container.pfProductProductCartCount.text = if (integer < 100) {
                    integer.toString()
                } else {
                    "99+"
                }
            }
        } else {
            container.pfProductProductCartCount.visibility = View.GONE
        }
    }


    /**
     * Holds its callbacks only through weak references. The callbacks passed in are the holder's
     * lambda fields, so they stay reachable as long as the holder is.
     */
    class TipsCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        onTick: (Long) -> Unit,
        finishCallback: () -> Unit,
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private val tickCallbackRef = WeakReference(onTick)
        private val finishCallbackRef = WeakReference(finishCallback)

        override fun onTick(millisUntilFinished: Long) {
            // A collected callback makes the tick a silent no-op.
            val tick = tickCallbackRef.get()
            tick?.invoke(millisUntilFinished)
        }

        override fun onFinish() {
            // A collected finish callback means no refresh happens.
            val finish = finishCallbackRef.get()
            finish?.invoke()
        }
    }
}
