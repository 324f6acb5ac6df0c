/*
 * Drives the bottom bar of a product detail page: the order button, the service icon, the cart
 * badge, the optional home button, and one of two optional strips above the bar. The strip is
 * either a group-buy prompt or a sale-start or notice reminder. onInitialize must run first,
 * because it subscribes the badge and group-buy strip to the view model's live data. Each
 * onProductDataLoaded call then binds the order button and picks the group-buy or reminder path.
 * Both strips share the single countDownTimer, and each rebind cancels it so only one countdown
 * ticks at a time. The timer calls back through weak references to lambdas that this delegate
 * keeps in its own fields.
 */
package com.heytap.store.product.productdetail.delegate

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.blur.RealtimeBlurView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBinding
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailGroupBuyEntity
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.OvalSize
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.getScreenSizeModel
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.setRightDrawable
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.widget.OrderButtonView
import com.heytap.store.product_support.util.loginWithCallbacks
import com.heytap.store.product_support.util.requestLogin
import java.lang.ref.WeakReference

/**
 * 底部布局代理
 */
class BottomLayoutDelegate : ProductDetailBaseDelegate() {

    /**
     * The one countdown for whichever strip is showing. It is cancelled on each product load, on
     * each group-buy update and in onRelease, so a new timer never runs beside an old one.
     */
    private var countDownTimer: CountDownTimer? = null
    private var remindLayout: View? = null
    private var remindText: TextView? = null
    private var remindBg: RealtimeBlurView? = null
    private var groupBuyLayout: View? = null

    private var groupBuyCountDownText: TextView? = null
    private var groupBuyName: TextView? = null
    private var groupBuyAvatar: ImageView? = null
    private var groupBuyButton: TextView? = null
    private var groupBuyContent: TextView? = null
    private var groupBuyBg: RealtimeBlurView? = null
    /**
     * bindRemindLayout overwrites this before any countdown starts, so remindTipsTick always reads
     * the prefix for the current sale type.
     */
    private var remindPrefix: String = "距商品开售还剩"

    /**
     * Reset to false on each bindRemindLayout call and set to true only for a pending FLASH_SALE.
     * countDownFinish uses it to choose between hiding the strip and refreshing the whole page.
     */
    private var isFlashSale = false

    /**
     * Given to OrderButtonView with the clicked button's int. loginWithCallbacks decides whether
     * the click goes on to manager.onOrderButtonClick or to requestLogin.
     */
    private var orderButtonAction: ((Int) -> Unit) = {
        val action1 = {
            manager.onOrderButtonClick(it)
        }
        val action2 = {
            requestLogin(true, {})
        }
        loginWithCallbacks(false, action1, action2)
    }

    /**
     * Sends the tapped group's id to the manager as the order id. An empty string is sent when the
     * entity has no groupBuyId.
     */
    private var groupBuyClickAction: ((String) -> Unit) = {
        manager.updateOrderId(it)
    }

    /**
     * Opens the selection dialog with the given type. The reminder strip passes 0 when it is
     * tapped.
     */
    private var selectDialogShowAction: ((Int) -> Unit) = {
        manager.onWeakTypeChanged(it)
    }

    /**
     * Runs once a second with the milliseconds left. When TimeUtil.isMoreThanTwoDays is true it
     * shows days and hours with zero parts skipped; otherwise it shows the elapsed-time format.
     */
    @SuppressLint("SetTextI18n")
    private val groupBuyCountDownTick: ((Long) -> Unit) = {
        val timeDay = TimeUtil.isMoreThanTwoDays(it)
        if (timeDay) {
            groupBuyCountDownText?.text = "剩余 ${TimeUtil.formatDaysAndHoursSkipZero(it)}"
        } else {
            val text = TimeUtil.formatElapsedTime(it)
            groupBuyCountDownText?.text = "剩余 $text"
        }
    }

    /**
     * Joins the current remindPrefix with the remaining time, so the reminder text counts down
     * every second.
     */
    @SuppressLint("SetTextI18n")
    private val remindTipsTick: ((Long) -> Unit) = {
        remindText?.text = "${remindPrefix}${TimeUtil.formatElapsedTime(it)}"
    }

    /**
     * Shared by both strips' timers. A flash-sale countdown only hides its strip. Any other
     * countdown asks the manager to refresh every view, since the page state has changed once the
     * start time passes.
     */
    private val countDownFinish: (() -> Unit) = {
        if (isFlashSale) {
            hideRemindLayout()
        } else {
            manager.refreshViews()
        }
    }

    /**
     * Hides the reminder and re-enables the order buttons when a flash sale starts, without
     * reloading the page.
     */
    private fun hideRemindLayout() {
        remindLayout?.visibility = View.GONE
        binding.bottomLayout.orderButton.enableButtons()
    }

    /**
     * 加载服务图标
     */
    private fun loadServiceIcon(url: String?) {
        // A null or empty url shows the bundled service icon directly. Otherwise the same drawable
        // is the placeholder and fallback while the remote image loads.
        val imageView = binding.bottomLayout.serviceIcon
        val destIcon = url ?: ""
        if (destIcon.isNotEmpty()) {
            ImageLoader.from(destIcon)
                .defaultImage(R.drawable.pf_product_product_detail_service_icon)
                .placeholder(R.drawable.pf_product_product_detail_service_icon)
                .load(imageView)
        } else {
            imageView.setImageResource(R.drawable.pf_product_product_detail_service_icon)
        }
    }

    /**
     * The badge depends on orderLayout visibility, which updateVisibility sets. A count that
     * arrives while the cart area is hidden keeps the badge gone until the next emission.
     */
    private fun updateCountBadge(cartNum: Int?) {
        val binding = binding.bottomLayout
        if (binding.orderLayout.visibility != View.VISIBLE || cartNum == null || cartNum <= 0) {
            binding.shoppingCount.visibility = View.GONE
            return
        }
        val view = binding.shoppingCount
        view.visibility = View.VISIBLE
        val drawable = GradientDrawable()
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        val color = Color.parseColor("#F03446")
        drawable.setSolidColor(color)
        val horizontalPadding = SizeUtils.dp2px(3f)
        // With 1 to 9 items the badge is a 10dp red circle with no padding. With 10 or more it
        // becomes a pill with 15dp corners and 3dp side padding, so the wider text fits.
        if (cartNum < 10) {
            view.setPadding(0, 0, 0, 0)
            drawable.shape = Shape.OVAL.value
            val brief = OvalSize()
            brief.width = SizeUtils.dp2px(10f)
            brief.height = SizeUtils.dp2px(10f)
            drawable.setSize(brief.width, brief.height)
            view.background = drawable
            view.text = cartNum.toString()
        } else {
            view.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            drawable.shape = Shape.RECTANGLE.value
            val corners = Corners()
            corners.radius = SizeUtils.dp2px(15f).toFloat()
            drawable.cornerRadii = corners.toCornerRadii()
            view.background = drawable
            // For example, 42 shows "42", while 100 or 150 shows "99+".
            view.text = if (cartNum >= 100) "99+" else cartNum.toString()
        }
    }

    /**
     * Runs on every groupBuyLiveData emission. A null entity hides the strip, and a non-null one
     * shows it, fills its text and avatar, and may start the countdown.
     */
    @SuppressLint("SetTextI18n")
    private fun updateGroupBuyLayout(data: ProductDetailGroupBuyEntity?) {
        // Cancelled before the null check, so clearing the group-buy data also stops its ticking.
        countDownTimer?.cancel()
        val binding = binding.bottomLayout
        if (data == null) {
            groupBuyLayout?.visibility = View.GONE
            return
        }
        // The stub is inflated, styled and looked up only once; later calls reuse the cached views
        // and only rebind data.
        if (!binding.groupBuyStub.isInflated) {
            groupBuyLayout = binding.groupBuyStub.viewStub?.inflate()?.apply {
                val computeScreenType = this.context.getScreenSizeModel()
                // The side margin follows the screen size model: model 2 gets 24dp, model 3 gets a
                // sixth of the screen width (180px on a 1080px-wide screen), and any other value
                // gets 12dp. The strip is 36dp tall with a 4dp bottom margin.
                var horizontalPadding = SizeUtils.dp2px(12)
                if (computeScreenType == 2) {
                    horizontalPadding = SizeUtils.dp2px(24)
                }
                if (computeScreenType == 3) {
                    horizontalPadding = DisplayUtil.getScreenWidth(this.context) / 6
                }
                val margin1 = SizeUtils.dp2px(12 * 3)
                val margin = SizeUtils.dp2px(4)
                this.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    margin1
                ).apply {
                    marginStart = horizontalPadding
                    marginEnd = horizontalPadding
                    bottomMargin = margin
                }
                // The corner radius is 23dp, turned into pixels with the system display density.
                setRectRadius(this, 23 * Resources.getSystem().displayMetrics.density)
                groupBuyCountDownText = this.findViewById(R.id.pf_product_product_group_buy_gou)
                groupBuyName = this.findViewById(R.id.pf_product_product_group_buy_name)
                groupBuyAvatar = this.findViewById(R.id.pf_product_product_group_buy_avatar)
                groupBuyButton = this.findViewById(R.id.pf_product_product_group_buy_button)
                groupBuyContent = this.findViewById(R.id.pf_product_product_group_buy_context)
                groupBuyBg = this.findViewById(R.id.pf_product_product_group_buy_bg)
                val viewModel = ProductGlobalConfigViewModel
                val groupBuyBgColor = viewModel.getColorByMode(
                    this.context,
                    "PRODUCT_BOTTOM_GROUP_BUY_BG_COLOR",
                    "PRODUCT_BOTTOM_GROUP_BUY_BG_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_warning_focus
                )
                groupBuyBg?.overlayColor = groupBuyBgColor
                val name = viewModel.getStringConfigRes(
                    this.context,
                    "PRODUCT_BOTTOM_GROUP_BUY_TEXT",
                    R.string.pf_product_group_buy_text
                )
                groupBuyButton?.text = name
                val textColor = viewModel.getColorByMode(
                    this.context,
                    "PRODUCT_BOTTOM_GROUP_BUY_BUTTON_TEXT_COLOR",
                    "PRODUCT_BOTTOM_GROUP_BUY_BUTTON_TEXT_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_bg_top
                )
                groupBuyButton?.setTextColor(textColor)
                val nameColor = viewModel.getColorByMode(
                    this.context,
                    "PRODUCT_BOTTOM_GROUP_BUY_NAME_COLOR",
                    "PRODUCT_BOTTOM_GROUP_BUY_NAME_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_secondary
                )
                groupBuyName?.setTextColor(nameColor)
                val contextColor = viewModel.getColorByMode(
                    this.context,
                    "PRODUCT_BOTTOM_GROUP_BUY_CONTENT_COLOR",
                    "PRODUCT_BOTTOM_GROUP_BUY_CONTENT_NIGHT_COLOR",
                    com.heytap.store.base.core.R.color.oui_color_text_secondary
                )
                groupBuyContent?.setTextColor(contextColor)
                val countDownColor = viewModel.getColorByMode(
                    this.context,
                    "PRODUCT_BOTTOM_GROUP_BUY_COUNT_DOWN_COLOR",
                    "PRODUCT_BOTTOM_GROUP_BUY_COUNT_DOWN_NIGHT_COLOR",
                    R.color.pf_product_group_buy_count_down_color
                )
                groupBuyCountDownText?.setTextColor(countDownColor)
            }
        }
        groupBuyLayout?.visibility = View.VISIBLE
        // Null fields leave the view's earlier text, or the configured button label, in place
        // rather than clearing it.
        data.userId?.let {
            groupBuyName?.text = it
        }
        groupBuyAvatar?.let {
            ImageLoader.from(data.headerAvatar ?: "").asCircle().load(it)
        }
        data.actionButton?.let {
            groupBuyButton?.text = it
        }
        data.numbers?.let {
            groupBuyContent?.text = "还差 ${it.toInt()} 人成团"
        }
        val endTime = data.endTime
        val nowTime = data.nowTime
        // A countdown runs only when both times are present. If either is missing, the strip shows
        // without a timer.
        if (endTime != null && nowTime != null) {
            if (nowTime > endTime) {
                //已结束
                groupBuyLayout?.visibility = View.GONE
                return
            }
            // The length comes from the server's nowTime, not the device clock. For example,
            // endTime 1,000,000 and nowTime 940,000 give a 60,000 ms countdown that ticks 60
            // times.
            val duration = endTime - nowTime
            countDownTimer = TipsCountDownTimer(
                duration,
                1000L,
                groupBuyCountDownTick,
                countDownFinish
            ).apply {
                start()
            }
        }
        // Set on every bind, so the listener always captures the latest entity's groupBuyId. An
        // entity that has already ended returns before this point.
        groupBuyButton?.setFastClickListener {
            groupBuyClickAction(data.groupBuyId?.toString() ?: "")
        }
    }

    /**
     * Uses the same screen-model margin rule as the two strips, so the bar and the strip above it
     * line up at the same insets.
     */
    private fun layoutBottomLinear(binding: PfProductProductDetailBottomLayoutBinding) {
        val computeScreenType = binding.root.context.getScreenSizeModel()
        var horizontalPadding = SizeUtils.dp2px(12)
        if (computeScreenType == 2) {
            horizontalPadding = SizeUtils.dp2px(24)
        }
        if (computeScreenType == 3) {
            horizontalPadding = DisplayUtil.getScreenWidth(binding.root.context) / 6
        }
        val margin = SizeUtils.dp2px(4)
        // The bar keeps the params its parent gave it (its place at the page's bottom); only the
        // margins change.
        (binding.bottomLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = horizontalPadding
            it.marginEnd = horizontalPadding
            it.bottomMargin = margin
            binding.bottomLayout.layoutParams = it
        }
    }

    /**
     * The cart area follows data.showCart. The button area is shown only when servicePageUrl is
     * non-empty.
     */
    private fun updateVisibility(data: ProductDetailDataBean) {
        val binding = binding.bottomLayout
        updateServiceView(data)
        if (data.showCart) {
            binding.orderLayout.visibility = View.VISIBLE
        } else {
            binding.orderLayout.visibility = View.GONE
        }
        if (data.servicePageUrl.isNotEmpty()) {
            binding.bottomButtonLayout.visibility = View.VISIBLE
        } else {
            binding.bottomButtonLayout.visibility = View.GONE
        }
    }

    /**
     * The home button stub is inflated only the first time a non-empty integralJHomePageUrl
     * arrives. After that it is just shown or hidden.
     */
    private fun updateServiceView(data: ProductDetailDataBean) {
        val binding = binding.bottomLayout
        if (data.integralJHomePageUrl.isEmpty()) {
            if (binding.homeButtonStub.isInflated) {
                binding.homeButtonStub.root.visibility = View.GONE
            }
        } else {
            if (binding.homeButtonStub.isInflated) {
                binding.homeButtonStub.root.visibility = View.VISIBLE
            } else {
                binding.homeButtonStub.viewStub?.inflate()
            }
        }
    }

    /**
     * Four cases come from startTime, nowTime and noticeMessage: hide the strip, show a static
     * countdown over one day, show a live countdown, or show a tappable notice.
     */
    @SuppressLint("SetTextI18n")
    private fun bindRemindLayout(data: ProductDetailDataBean) {
        // Missing times count as 0. With both missing, startTime <= nowTime holds, so the strip
        // shows only if a notice message exists.
        val startTime = data.startTime ?: 0L
        val nowTime = data.nowTime ?: 0L
        isFlashSale = false
        // Nothing is pending and there is nothing to say, so the strip is hidden without being
        // inflated.
        if (data.noticeMessage.isNullOrEmpty() && startTime <= nowTime) {
            //隐藏预约
            remindLayout?.visibility = View.GONE
            return
        }

        val binding = binding.bottomLayout
        // The strip is inflated and styled once, with the same 36dp height and margin rules as the
        // group-buy strip, and its color comes from the day/night config.
        if (!binding.remindLayoutStub.isInflated) {
            remindLayout = binding.remindLayoutStub.viewStub?.inflate()?.apply {
                setRectRadius(this, 20 * Resources.getSystem().displayMetrics.density)
            }
            val computeScreenType = context.getScreenSizeModel()
            var horizontalPadding = SizeUtils.dp2px(12)
            if (computeScreenType == 2) {
                horizontalPadding = SizeUtils.dp2px(24)
            }
            if (computeScreenType == 3) {
                horizontalPadding = DisplayUtil.getScreenWidth(context) / 6
            }
            val margin1 = SizeUtils.dp2px(12 * 3)
            val margin = SizeUtils.dp2px(4)
            remindLayout?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                margin1
            ).apply {
                marginStart = horizontalPadding
                marginEnd = horizontalPadding
                bottomMargin = margin
            }
            remindText = remindLayout?.findViewById(R.id.pf_product_product_remind_text)
            remindBg = remindLayout?.findViewById(R.id.pf_product_product_remind_bg)
            val viewModel = ProductGlobalConfigViewModel
            // bg
            val remindBgColor = viewModel.getColorByMode(
                context,
                "PRODUCT_BOTTOM_REMIND_BG_COLOR",
                "PRODUCT_BOTTOM_REMIND_BG_NIGHT_COLOR",
                com.heytap.store.base.core.R.color.oui_color_warning_focus
            )
            remindBg?.overlayColor = remindBgColor
            // text
            val textColor = viewModel.getColorByMode(
                context,
                "PRODUCT_BOTTOM_REMIND_TEXT_COLOR",
                "PRODUCT_BOTTOM_REMIND_TEXT_NIGHT_COLOR",
                R.color.pf_product_group_buy_count_down_color
            )
            remindText?.setTextColor(textColor)
        }

        remindLayout?.visibility = View.VISIBLE
        // A start time still ahead turns the strip into a countdown. The click listener and arrow
        // are cleared because a countdown row is not tappable.
        if (nowTime < startTime) {
            if (data.orderButton.saleType == "FLASH_SALE") {
                isFlashSale = true
                remindPrefix = "距抢购开始还剩 "
            } else {
                remindPrefix = "距商品开售还剩 "
            }

            remindLayout?.setOnClickListener(null)
            remindText?.setCompoundDrawables(null, null, null, null)
            val dateM = startTime - nowTime
            // 86,400,000 ms is one day. For example, 25 hours left (90,000,000 ms) shows a fixed
            // days-and-hours text with no timer, while 1 hour (3,600,000 ms) starts a per-second
            // countdown that calls countDownFinish at zero.
            if (dateM > 86400 * 1000) {
                remindText?.text = "$remindPrefix${TimeUtil.formatDaysAndHoursSkipZero(dateM)}"
            } else {
                countDownTimer = TipsCountDownTimer(
                    dateM,
                    1000L,
                    remindTipsTick,
                    countDownFinish
                ).apply {
                    start()
                }
            }
        } else {
            // After the start time, the notice becomes a shortcut that opens the selection dialog
            // and reports the click.
            remindLayout?.setFastClickListener {
                selectDialogShowAction(0)
                ProductDetailDataReport.reportProductClick(
                    "拉起选择浮层",
                    "选购",
                    "",
                )
            }
            remindText?.text = data.noticeMessage
            remindText?.setRightDrawable(
                R.drawable.pf_product_product_detail_remind_arrow,
                SizeUtils.dp2px(2),
                SizeUtils.dp2px(3f),
                SizeUtils.dp2px(3f),
            )
        }
    }

    /**
     * A non-null groupBuyType hides the reminder and asks the view model to load the group buy.
     * That strip is then filled when groupBuyLiveData emits, through the observer set in
     * onInitialize.
     */
    private fun checkIsGroupBuy(data: ProductDetailDataBean) {
        val binding = binding.bottomLayout
        // 显示拼团还是预约按钮
        if (data.groupBuyType != null) {
            remindLayout?.visibility = View.GONE
            viewModel.loadGroupBuy()
        } else {
            groupBuyLayout?.visibility = View.GONE
            bindRemindLayout(data)
        }
        updateVisibility(data)
        layoutBottomLinear(binding)
    }

    /**
     * The timer is cancelled first, so a countdown from the previous product cannot fire its
     * finish callback after the data changes.
     */
    override fun onProductDataLoaded(data: ProductDetailDataBean) {
        countDownTimer?.cancel()
        val bottomLinearLayout = binding.bottomLayout.bottomLayout
        // The bar and order button get 28dp and 22dp corner radii, in pixels from the system
        // density.
        setRectRadius(bottomLinearLayout, 28 * Resources.getSystem().displayMetrics.density)
        val binding = binding.bottomLayout.orderButton
        setRectRadius(binding, 22 * Resources.getSystem().displayMetrics.density)
        binding.setData(data.orderButton)
        binding.action = orderButtonAction
        loadServiceIcon(data.blackVipIcon)
        checkIsGroupBuy(data)
    }

    /**
     * Must run before data arrives, so group-buy and cart-count emissions reach their views. The
     * observers are bound to fm's lifecycle.
     */
    override fun onInitialize() {
        viewModel.groupBuyLiveData.observe(fm) {
            updateGroupBuyLayout(it)
        }
        viewModel.cartCountLiveData.observe(fm) {
            updateCountBadge(it)
        }
    }

    /**
     * Stops the countdown so no tick or finish callback runs after the delegate is released.
     */
    override fun onRelease() {
        countDownTimer?.cancel()
    }

    /**
     * A CountDownTimer that forwards onTick and onFinish to the given lambdas. It holds them only
     * weakly; the delegate's fields keep them reachable, and a callback that has been collected is
     * skipped.
     */
    class TipsCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        onTick: (Long) -> Unit,
        finishCallback: () -> Unit
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * The timer holds no strong reference to the lambdas, so they can be collected even while
         * the timer is still queued.
         */
        private val finishCallbackRef: WeakReference<() -> Unit>
        private val tickCallbackRef: WeakReference<(Long) -> Unit>

        init {
            this.finishCallbackRef = WeakReference(finishCallback)
            this.tickCallbackRef = WeakReference(onTick)
        }

        override fun onFinish() {
            finishCallbackRef.get()?.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            tickCallbackRef.get()?.invoke(millisUntilFinished)
        }
    }
}
