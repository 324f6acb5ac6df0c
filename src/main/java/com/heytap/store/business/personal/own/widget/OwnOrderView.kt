/*
 * Shows the personal-center order entry: five status tiles with counts and links, an all-orders
 * link, and a carousel of up to five recent orders with a product image above it. setData feeds
 * per-type counts and links into the tiles and the URL fields, and onClick later opens those URLs
 * or built-in fallbacks. setProducts fills productAllList, then bindOrders copies the first five
 * into productList, picks the logistics subset, sizes the banner, sets up the indicator and starts
 * a countdown. MyCountDownTimer calls countDownTick once a second with the elapsed milliseconds;
 * it rewrites each order's curTimeLeft and refreshes the banner rows that MyBannerAdapter draws
 * from those same OrderInfo objects. Each new setProducts or resetCounts cancels the running timer
 * before rebinding, and cancelCountDown stops it from outside.
 */
package com.heytap.store.business.personal.own.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.base.widget.banner.listener.OnPageChangeListener
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalOwnOrderViewBinding
import com.heytap.store.business.personal.own.config.ConfigUtil
import com.heytap.store.business.personal.own.data.entity.CommonButton
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.data.protobuf.TypeCount
import com.heytap.store.business.personal.own.data.protobuf.TypeCountDetail
import com.heytap.store.business.personal.own.dialog.LogisticsDetailDialog
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * 订单入口。
 */
class OwnOrderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): BaseFrameLayout<PfPersonalOwnOrderViewBinding>(context, attrs, defStyleAttr) {

    /**
     * Host hooks. onCountdownFinished is fired from countDownTick; onOrderSelected is fired from
     * the adapter only for wait-payment orders with no pay link and status 5.
     */
    interface Callback {
        fun onCountdownFinished()
        fun onOrderSelected(data: OrderInfo)
    }

    override fun getLayoutId(): Int = R.layout.pf_personal_own_order_view

    /**
     * Fallback for the wait-pay tile when setData has not supplied a type-2 link.
     */
    val H5_Order1: String = "https://store.example/cn/app/order/list?type=2&us=wode"
    /**
     * These URL fields stay null until applyCountDetail receives the matching type. While a field
     * is null, onClick uses a hard-coded fallback instead.
     */
    var waitPayUrl: String? = null
    var allUrl: String? = null
    var sendGoodsUrl: String? = null
    var takeGoodsUrl: String? = null
    var commentUrl: String? = null
    var exchangeAfterSaleUrl: String? = null

    var callback: Callback? = null
    /**
     * Only one timer is kept. bindOrders and cancelCountDown cancel it and null it before anything
     * replaces it.
     */
    var countDownTimer: MyCountDownTimer? = null

    private var banner: Banner<OrderInfo, MyBannerAdapter>? = null //订单轮播
    private var dotIndicator: BannerIndicatorView? = null       //圆形指示器

    /**
     * Filled only through setProducts. bindOrders then derives productList and
     * productLogisticsList from it, so the three lists must be rebuilt together.
     */
    var productAllList: ArrayList<OrderInfo> //所有订单数据，可能超过5个
    var productLogisticsList: ArrayList<OrderInfo>  //展示物流信息的订单数据。也就是待发货和已发货类型订单数据
    var productList: ArrayList<OrderInfo> //订单数据，最多5个

    /**
     * Overrides the tile texts with ConfigUtil's plain and themed variants. The binding names do
     * not follow status order: item4 is wait-pay, item5 wait-send, item3 shipped, item1 comment
     * and item2 after-sales.
     */
    override fun initViews() {
        setTvConfig(binding.titleLabel, ConfigUtil.getTitleText(), ConfigUtil.getTitleThemedText())
        setTvConfig(binding.titleText, ConfigUtil.getSubTitleText(), ConfigUtil.getSubTitleThemedText())
        binding.ownOrderItem4.setColoredText(ConfigUtil.getWaitPayText(), ConfigUtil.getWaitPayThemedText())
        binding.ownOrderItem5.setColoredText(ConfigUtil.getWaitSendText(), ConfigUtil.getWaitSendThemedText())
        binding.ownOrderItem3.setColoredText(ConfigUtil.getHasSendText(), ConfigUtil.getHasSendThemedText())
        binding.ownOrderItem1.setColoredText(ConfigUtil.getWaitCommentText(), ConfigUtil.getWaitCommentThemedText())
        binding.ownOrderItem2.setColoredText(ConfigUtil.getAfterSalesText(), ConfigUtil.getAfterSalesThemedText())
    }

    private fun openLink(uri: String) {
        RouterUtil.navigation(context, uri)
    }

    /**
     * Builds the binding before anything reads binding. The default tile texts and icons are set
     * here, and the banner, indicator and click handlers are wired once for the view's lifetime.
     */
    init {
        //初始化并绑定view dataBinding
        inflateBinding()
        //设置方块布局的文案和图标
        initStatusItems()
        binding.onclick = this

        // The cast is unchecked. If the view is not a Banner, banner stays null and every banner
        // call below is skipped by the safe calls.
        banner = binding.banner as? Banner<OrderInfo, MyBannerAdapter>
        dotIndicator = binding.pageIndicator
        dotIndicator?.setDarkColor(context)
        banner?.addBannerLifecycleObserver(context as? AppCompatActivity)
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                dotIndicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                dotIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Reads productList by the reported position, so productList must already hold the
            // list given to the adapter. Each page change reports an exposure for that order and
            // points the top image and its tag at it.
            override fun onPageSelected(position: Int) {
                dotIndicator?.onPageSelected(position)
                val bean = productList[position]
                DataReortUtil.trackOrderEntryExposure(null, bean.statusDesc, bean.serial)
                //切换轮播图时，同时切换上面的产品图片。要不然还是之前的图片
                bindProductIcon(bean)
            }
        })

        //上面的订单图标点击。也就是当前显示商品的图标的点击事件
        binding.productIcon.setOnClickListener { v ->
            onOrderClick(v.tag as? OrderInfo)
        }

        // The lists are created only at the end of init. The listeners above touch them only when
        // they fire later.
        productAllList = ArrayList<OrderInfo>()
        productLogisticsList = ArrayList<OrderInfo>()
        productList = ArrayList<OrderInfo>()
    }

    /**
     * 方块布局的文案和图标，不走接口
     */
    private fun initStatusItems() {
        binding.ownOrderItem4.setTextAndIcon(resources.getString(R.string.pf_personal_own_wait_pay), R.drawable.my_icon_payment)
        binding.ownOrderItem5.setTextAndIcon(resources.getString(R.string.pf_personal_own_send_goods), R.drawable.my_icon_deliver)
        binding.ownOrderItem3.setTextAndIcon(resources.getString(R.string.pf_personal_own_take_goods), R.drawable.my_order_icon_receiving)
        binding.ownOrderItem1.setTextAndIcon(resources.getString(R.string.pf_personal_own_wait_evaluate), R.drawable.my_order_icon_comment)
        binding.ownOrderItem2.setTextAndIcon(resources.getString(R.string.pf_personal_own_exchange_after_sale), R.drawable.my_order_icon_exchange_after_sale)
    }

    /**
     * '全部订单'和'方块布局'的点击处理逻辑
     */
    override fun onClick(v: View) {
        // A fast repeated tap is dropped before any navigation or statistics happen.
        if (DoubleUtils.isFastDoubleClick()) {
            return
        }
        var pageId = "306"
        val adId: String
        val module: String
        // Each tile opens its server link when setData has stored one, or a fixed fallback
        // otherwise. It also picks the adId and module label that are reported below.
        when (v.id) {
            //全部订单
            R.id.own_order_all -> {
                openLink(allUrl ?: "https://store.example/cn/app/order/list?us=wode")
                adId = "0"
                module = "我的-全部订单"
            }
            //待支付
            R.id.tv_wait_pay -> {
                openLink(waitPayUrl ?: H5_Order1)
                adId = "1"
                module = "我的-待付款"
            }
            //待发货
            R.id.tv_wait_send -> {
                openLink(sendGoodsUrl ?: "https://store.example/cn/app/order/list?type=3&us=wode")
                adId = "2"
                module = "我的-待发货"
            }
            //待收货
            R.id.tv_take_goods -> {
                openLink(takeGoodsUrl ?: "https://store.example/cn/app/order/list?type=4&us=wode")
                adId = "3"
                module = "我的-已发货"
            }
            //待评价
            R.id.tv_comment -> {
                // The app-wide flag chooses between the H5 comment list and the native comment
                // entrance route. The statistics are the same either way.
                if (AppConfig.getInstance().sIsShowH5Comment) {
                    openLink(commentUrl ?: "https://store.example/cn/app/order/list?type=5&us=wode")
                } else {
                    RouterUtil.navigationP(context, "/comment/entrance", true)
                }
                adId = "4"
                module = "我的-待评价"
            }
            //退换/售后
            R.id.tv_exchange_after_sale -> {
                // The fallback depends on the build environment: release, pre-release, or any
                // other environment.
                val defaultUrl: String = when {
                    UrlConfig.ENV.isRelease() -> "https://afs.shop.example/m/list"
                    UrlConfig.ENV.isPreRelease() -> "https://afs-pre.shop.example/m/list"
                    else -> "https://afs-test02.test.example/m/list"
                }
                openLink(exchangeAfterSaleUrl ?: defaultUrl)
                adId = "5"
                module = "我的-退换/售后"
            }
            else -> {
                adId = ""
                module = ""
                pageId = ""
            }
        }
        StatisticsBean("301103", pageId).setAdId(adId).statistics()
        //神策
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", module)
        sensorsBean.setValue("first_lvl_path", "个人中心页")
        sensorsBean.setValue("second_lvl_path", "")
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
        DataReortUtil.trackMyOrderClick(module)
    }

    /**
     * 点击最新订单，然后根据订单状态不同，跳转不同的页面
     */
    private fun onOrderClick(bean: OrderInfo?) {
        // The tap on the top product image passes its tag, which is null until bindProductIcon has
        // run.
        if (bean == null) return

        if (DoubleUtils.isFastDoubleClick()) {
            return
        }

        DataReortUtil.trackOrderEntryClick(bean.statusDesc, bean.serial)
        // Wait-payment orders open their detail page. Waiting-for-delivery and shipped orders try
        // the logistics dialog. Every other status opens the detail page.
        if (bean.isWaitPayment) {
            RouterUtil.navigation(context, bean.orderDetailUrl)
        } else if (bean.isWaitDelivery) {
            showLogistics(bean)
        } else if (bean.isShipped) {
            showLogistics(bean)
        } else {
            RouterUtil.navigation(context, bean.orderDetailUrl)
        }
    }

    /**
     * Maps a server type code to one tile: 2 wait-pay, 3 wait-send, 4 shipped, 5 comment, 6
     * after-sales. Each of these stores the link and shows the count. Type 1 stores only the
     * all-orders link and also passes it to PersonalUtils.updateBaseUrl. Any other code is
     * ignored.
     */
    private fun applyCountDetail(item: TypeCountDetail, type: Int) {
        when (type) {
            2 -> {
                waitPayUrl = item.link
                binding.ownOrderItem4.setCount(item.count.toLong())
            }
            3 -> {
                sendGoodsUrl = item.link
                binding.ownOrderItem5.setCount(item.count.toLong())
            }
            4 -> {
                takeGoodsUrl = item.link
                binding.ownOrderItem3.setCount(item.count.toLong())
            }
            5 -> {
                commentUrl = item.link
                binding.ownOrderItem1.setCount(item.count.toLong())
            }
            6 -> {
                exchangeAfterSaleUrl = item.link
                binding.ownOrderItem2.setCount(item.count.toLong())
            }
            1 -> {
                val link: String = item.link
                allUrl = link
                PersonalUtils.updateBaseUrl(link)
            }
        }
    }

    /**
     * Orders without logistics data go to the detail page instead of the dialog.
     */
    private fun showLogistics(order: OrderInfo) {
        if (order.logistics == null) {
            RouterUtil.navigation(context, order.orderDetailUrl)
            return
        }

        // Finds the tapped order in the logistics subset by serial, so the dialog opens on that
        // page. When no serial matches, it opens on page 0.
        var index = 0
        for (item in productLogisticsList) {
            if (item.serial == order.serial) {
                index = productLogisticsList.indexOf(item)
                break
            }
        }
        val dialog: LogisticsDetailDialog = LogisticsDetailDialog(context)
        // The dialog is shown before it receives the list and the starting index.
        dialog.show()
        dialog.showLogistics(productLogisticsList, index)
    }

    /**
     * Returns true as soon as any order has non-empty deliveryTips. A null or empty list gives
     * false. bindOrders uses this to choose the taller banner.
     */
    private fun hasDeliveryTips(list: List<OrderInfo>?): Boolean {
        if (list == null) {
            return false
        }

        for (item in list) {
            val tips = item.deliveryTips
            if (!tips.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Dots are set only for two or more real pages. With one page the count is left as it was, and
     * bindOrders hides the indicator anyway.
     */
    private fun updateIndicator(banner: Banner<*, *>) {
        if (banner.realCount < 2) {
            return
        }
        val count = banner.realCount
        dotIndicator?.setDotsCount(count)
    }

    /**
     * delta is the time elapsed since the timer started, in milliseconds. Only orders with a
     * countdown are touched: wait-payment, not-custom or custom-not-passed. ind follows each
     * order's position in productList, which is also its adapter position before the indicator
     * shift.
     */
    private val countDownTick: (Long) -> Unit = { delta ->
        val curIter = productList.iterator()
        var shouldCallback = false
        var ind = 0
        while (curIter.hasNext()) {
            val order = curIter.next()
            if (order.isWaitPayment || order.isNotCustom || order.isCustomNotPass) {
                // The remaining time is derived from the original timeLeft, not from the previous
                // tick. For example, timeLeft 5000 at delta 2000 formats 3000 ms.
                val curTimeLeft = PersonalUtils.formatDuration(order.timeLeft - delta)
                val isWaitBalancePayment = order.isWaitBalancePayment
                val isFinish = delta >= order.timeLeft

                // Wait-payment orders awaiting a balance payment never update curTimeLeft. Other
                // orders update only while delta has not passed timeLeft, so an expired value is
                // not overwritten.
                if (if (order.isWaitPayment) (!isWaitBalancePayment && delta <= order.timeLeft) else (delta <= order.timeLeft)) {
                    order.curTimeLeft = curTimeLeft
                    // isFinish and delta <= timeLeft hold together only when delta equals
                    // timeLeft. With whole-second ticks, timeLeft 3000 triggers at the fourth tick
                    // (delta 3000), while timeLeft 2500 sees 2000 and then 3000 and never sets the
                    // flag.
                    shouldCallback = if (isFinish) true else shouldCallback
                }
                // Non-balance rows are redrawn on every tick, even after they expire.
                if (!isWaitBalancePayment) {
                    notifyAdapterItemChanged(ind)
                }
            }
            ind ++
        }
        if (shouldCallback) {
            callback?.onCountdownFinished()
        }
    }

    /**
     * Does nothing, but it is kept as a field so MyCountDownTimer's weak reference has something
     * to point to.
     */
    private val countDownFinish: () -> Unit = {
    }

    private fun startCountDown() {
        // The timer runs for the longest remaining time among the shown orders, so every countdown
        // gets ticks until it ends. A maximum of zero or less means no timer is started.
        val maxTimeLeft = PersonalUtils.getMaxTimeLeft(productList)
        if (maxTimeLeft > 0) {
            countDownTimer = MyCountDownTimer(maxTimeLeft, countDownTick, countDownFinish)
            countDownTimer?.start()
        }
    }

    private fun notifyAdapterItemChanged(position: Int) {
        //指示器显示时，下标加1
        val index: Int = if (dotIndicator != null && dotIndicator?.visibility == View.VISIBLE) position + 1 else position
        banner?.adapter?.notifyItemChanged(index)
    }

    private fun bindOrders(list: List<OrderInfo>?) {
        // Any previous timer is stopped first, so ticks from old data never reach the new list.
        countDownTimer?.cancel()
        countDownTimer = null

        // Null or empty input hides the whole recent-orders block and leaves the three lists as
        // they were.
        if (list.isNullOrEmpty()) {
            binding.recentOrdersLayout.visibility = GONE
            return
        }
        binding.recentOrdersLayout.visibility = VISIBLE

        // 首次绑定第0个
        bindProductIcon(list[0])
        // The first order is reported as exposed here because onPageSelected may not fire for the
        // initial page.
        DataReortUtil.trackOrderEntryExposure(null, list[0].statusDesc, list[0].serial)

        // banner也只展示5个
        productList.clear()
        // At most five orders reach the banner. For example, 8 orders give indices 0 to 4.
        productList.addAll(list.subList(0, min(5, list.size)))

        // 选取需要显示物流的订单
        productLogisticsList.clear()
        // The logistics dialog pages through only the shown orders that are waiting for delivery
        // or shipped.
        for (order: OrderInfo in productList) {
            if (order.isWaitDelivery || order.isShipped) {
                productLogisticsList.add(order)
            }
        }

        // Tips need an extra line, so the banner is 59dp with them and 36dp without. The 4dp
        // bottom margin is used only in the no-tips, single-order case below.
        var bottomMargin = 0
        if (hasDeliveryTips(productList)) {
            //增加bannerView的高度
            banner?.layoutParams?.height = SizeUtils.dp2px(59.0f)
        } else {
            bottomMargin = SizeUtils.dp2px(4.0f)
            banner?.layoutParams?.height = SizeUtils.dp2px(36.0f)
        }

        //轮播最新订单(产品图片下)的数据绑定
        val bannerAdapter: MyBannerAdapter = MyBannerAdapter(productList, callback)
        bannerAdapter.setOnBannerListener { data, _ ->
            onOrderClick(data as OrderInfo)
        }
        // The adapter is set before updateIndicator, so realCount already reflects the new list.
        banner?.setAdapter(bannerAdapter)
        updateIndicator(banner!!)
        // A single order hides the dots and does not start auto-scrolling. Two or more show the
        // dots, drop the bottom margin and start the carousel.
        if (productList.size < 2) {
            (banner?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = bottomMargin
            dotIndicator?.visibility = GONE
        } else {
            (banner?.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = 0
            dotIndicator?.visibility = VISIBLE
            banner?.start()
        }

        // Started last, so the ticks refresh an adapter that is already attached.
        startCountDown()
    }

    /**
     * 清空所有订单数字
     */
    fun resetCounts() {
        // Only the counts are zeroed. The stored URL fields keep their last values.
        binding.ownOrderItem4.setCount(0)
        binding.ownOrderItem5.setCount(0)
        binding.ownOrderItem3.setCount(0)
        binding.ownOrderItem1.setCount(0)
        binding.ownOrderItem2.setCount(0)
        //隐藏最新订单
        setProducts(null)
    }

    /**
     * Lets the host stop the ticks, for example when the view goes away. Nothing restarts the
     * timer except another bindOrders.
     */
    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * A null payload clears the counts and the recent orders. A non-null payload only updates the
     * types it contains and leaves the others untouched.
     */
    fun setData(data: TypeCount?) {
        if (data == null) {
            resetCounts()
        } else {
            for (detail in data.detail) {
                applyCountDetail(detail, detail.type.toInt())
            }
        }
    }

    fun bindProductIcon(bean: OrderInfo) {
        val imageView = binding.productIcon
        // The tag is what the top image's click handler reads, so it must always point at the
        // order whose image is shown.
        imageView.tag = bean
        ImageLoader.load(PersonalUtils.getFirstGoodsUrl(bean))
            .cornerRadius(SizeUtils.dp2px(6f))
            .loadWithListener(imageView)
    }

    /**
     * 我的最新订单，设置订单列表，然后去绑定Banner轮播图
     */
    fun setProducts(list: List<OrderInfo>?) {
        // Copies the input, so later changes to the caller's list do not affect the view. Null and
        // empty both lead to the hidden state in bindOrders.
        productAllList.clear()
        if (!list.isNullOrEmpty()) {
            productAllList.addAll(list)
        }
        bindOrders(productAllList)
    }

    /**
     * 轮播的最新订单数据绑定及点击事件处理。
     */
    class MyBannerAdapter(list: List<OrderInfo>, callback: Callback?): BannerAdapter<OrderInfo, RecyclerView.ViewHolder>(list) {

        //构造传进来的，或者后面属性set进来的
        var callback: Callback? = callback

        /**
         * Inflated with no parent, so the layout params are set here to fill the page. The holder
         * is an anonymous subclass because MyViewHolder is open and inner.
         */
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view: View = View.inflate(parent?.context, R.layout.pf_personal_order_status_item, null)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : MyViewHolder(view) { }
        }

        override fun onBindView(
            holder: RecyclerView.ViewHolder,
            data: OrderInfo,
            position: Int,
            size: Int
        ) {
            // The title, tips and content rules differ by status. Tips are shown only when
            // deliveryTips is non-empty, in every branch.
            val vh = holder as MyViewHolder
            if (data.isWaitPayment) {
                vh.title?.text = data.statusDesc
                vh.tips?.text = data.deliveryTips
                vh.tips?.visibility = if (data.deliveryTips.isNullOrEmpty()) View.GONE else View.VISIBLE

                if (data.isWaitBalancePayment) {
                    vh.content?.text = PersonalUtils.buildFinalPayHint(data)
                } else {
                    // curTimeLeft is written by countDownTick. Before the first tick, the full
                    // timeLeft is formatted instead.
                    var timeLeft: String? = data.curTimeLeft
                    if (timeLeft.isNullOrEmpty()) {
                        timeLeft = PersonalUtils.formatDuration(data.timeLeft)
                    }
                    vh.content?.text = PersonalUtils.buildTimeLeftText(timeLeft)
                }
                bindActionButtons(vh, data, callback)
            } else if (data.isShipped) {
                // The title prefers displayInfo status, then the logistics op description, then
                // statusDesc. The content below prefers the decrypted display description, then
                // the logistics message, then statusDescDetail.
                vh.title?.text = data.displayInfo?.status ?: data.logistics?.opDesc ?: data.statusDesc
                vh.tips?.text = data.deliveryTips
                vh.tips?.visibility = if (data.deliveryTips.isNullOrEmpty()) View.GONE else View.VISIBLE
                //content
                vh.content?.text = PersonalUtils.decryptIfEncrypted(data.displayInfo?.encrypted, data.displayInfo?.desc) ?: data.logistics?.opMessage ?: data.statusDescDetail
                bindActionButtons(vh, data, callback)
            } else if (data.isWaitDelivery) {
                vh.title?.text = data.logistics?.opDesc ?: data.statusDesc
                vh.tips?.text = data.deliveryTips
                vh.tips?.visibility = if (data.deliveryTips.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Orders that are not custom, or custom and not passed, show a status text with
                // their countdown instead of logistics text.
                if (data.isNotCustom || data.isCustomNotPass) {
                    var timeLeft: String? = data.curTimeLeft
                    if (timeLeft.isNullOrEmpty()) {
                        timeLeft = PersonalUtils.formatDuration(data.timeLeft)
                    }
                    vh.content?.text = PersonalUtils.buildStatusText(data, timeLeft)
                } else {
                    vh.content?.text = data.logistics?.opMessage ?: data.statusDescDetail
                }
                bindActionButtons(vh, data, callback)
            } else {
                vh.title?.text = data.statusDesc
                vh.tips?.text = data.deliveryTips
                vh.tips?.visibility = if (data.deliveryTips.isNullOrEmpty()) View.GONE else View.VISIBLE
                vh.content?.text = data.logistics?.opMessage ?: data.statusDescDetail
                bindActionButtons(vh, data, callback)
            }
        }

        private fun bindActionButtons(holder: MyViewHolder, info: OrderInfo, callback: Callback?) {
            // Wait-payment orders always use a generated pay button and ignore commonButton. Other
            // orders use commonButton, which may be null.
            var actionEntity = info.commonButton
            if (info.isWaitPayment) {
                actionEntity = PersonalUtils.createPayButton()
            } else {
                val baseContext = holder.itemView.context
                // When COUIDarkModeUtil.b is true, the button colors are replaced with theme
                // colors. They are formatted as #AARRGGBB and then reordered by normalizeColor.
                if (COUIDarkModeUtil.b(holder.itemView.context)) {
                    actionEntity?.textColor = normalizeColor(String.format("#%08X", ContextCompat.getColor(baseContext, com.heytap.store.base.core.R.color.oui_color_text_primary)))
                    actionEntity?.backgroundColor = normalizeColor(String.format("#%08X", ContextCompat.getColor(baseContext, com.heytap.store.base.core.R.color.oui_color_container8)))
                }
            }
            // With a button, the date text is hidden and both button slots are filled. Without
            // one, only the date from displayInfo or logistics is shown.
            if (actionEntity != null) {
                holder.extra?.visibility = View.GONE
                bindButton(holder.payNow, actionEntity)
                bindButton(holder.payNow2, actionEntity)

                holder.payNow?.setOnClickListener { 
                    //实际上payNow或者payNow2只会visibility之一
                    this@MyBannerAdapter.handleOrderAction(holder, info, callback)
                }
                holder.payNow2?.setOnClickListener {
                    this@MyBannerAdapter.handleOrderAction(holder, info, callback)
                }

                // The button is hidden once the countdown text reads 00:00, and for wait-payment
                // orders whose isShowImmediatePay is 0.
                val visibility: Int = if (info.curTimeLeft != "00:00" && (!info.isWaitPayment || info.isShowImmediatePay != 0)) View.VISIBLE else View.GONE
                // Without tips the first slot is used. With tips the second slot is used instead.
                // The content gets a 3dp top margin when that second slot is hidden and none when
                // it is visible, because View.VISIBLE is 0.
                if (info.deliveryTips.isNullOrEmpty()) {
                    holder.payNow?.visibility = visibility
                    holder.payNow2?.visibility = View.GONE
                    val bottomMargin: Int = SizeUtils.dp2px(3.0f)
                    (holder.contentLayout?.layoutParams as? LinearLayout.LayoutParams)?.topMargin = bottomMargin
                } else {
                    holder.payNow?.visibility = View.GONE
                    holder.payNow2?.visibility = visibility
                    (holder.contentLayout?.layoutParams as? LinearLayout.LayoutParams)?.topMargin = if (visibility != 0) SizeUtils.dp2px(3.0f) else 0
                }
            } else {
                (holder.contentLayout?.layoutParams as? LinearLayout.LayoutParams)?.topMargin = SizeUtils.dp2px(3.0f)
                // The date line appears only in the no-button case.
                holder.extra?.visibility = View.VISIBLE
                holder.extra?.text = PersonalUtils.formatDate(info.displayInfo?.time ?: info.logistics?.opTime)
                holder.payNow?.visibility = View.GONE
                holder.payNow2?.visibility = View.GONE
            }
        }

        private fun handleOrderAction(holder: MyViewHolder, data: OrderInfo, callback: Callback?) {
            // For a wait-payment order, a non-empty payJumpLink wins. Otherwise status 5 goes to
            // the host callback, and any other status goes to the cashier URL built from the
            // serial, or to the serial page when no URL comes back.
            if (data.isWaitPayment) {
                if (data.payJumpLink.isNullOrEmpty()) {
                    if (data.status == 5) {
                        callback?.onOrderSelected(data)
                    } else {
                        val cashierUrl: String? = ConfigUtil.buildCashierUrl(data.serial.orEmpty())
                        if (cashierUrl.isNullOrEmpty()) {
                            // This cast requires the item view's context to be an Activity.
                            PersonalUtils.openSerialPage(holder.itemView.context as Activity, data.serial)
                        } else {
                            RouterUtil.navigation(holder.itemView.context, cashierUrl)
                        }
                    }
                } else {
                    RouterUtil.navigation(holder.itemView.context, data.payJumpLink)
                }
                // The pay click is reported for every wait-payment path, after navigation.
                DataReortUtil.trackOrderEntryClick("立即支付", data.serial)
            } else {
                RouterUtil.navigation(holder.itemView.context, data.commonButton?.linkUrl)
            }
        }

        /**
         * The text color is applied only when PersonalUtils.parseColor returns non-null. Otherwise
         * the TextView keeps its current color.
         */
        private fun bindButton(text: TextView?, commonButton: CommonButton) {
            text?.text = commonButton.text
            val textColor: String? = PersonalUtils.parseColor(commonButton.textColor)
            if (textColor != null) {
                text?.setTextColor(Color.parseColor(textColor))
            }
            text?.background = PersonalUtils.buildButtonDrawable(commonButton)
        }

        /**
         * 规范化颜色字符串为 #RRGGBBAA 格式
         * 支持的输入格式:
         *  - #RRGGBB (自动补 FF)
         *  - #AARRGGBB (移动透明度到末尾)
         */
        fun normalizeColor(argb: String): String {
            // Strings without a leading # and hex lengths other than 6 or 8 are returned
            // unchanged.
            if (!argb.startsWith("#")) {
                return argb
            }
            val hex = argb.substring(1)
            return when (hex.length) {
                // Six digits get full opacity appended. For example, #112233 becomes #112233FF.
                6 -> "${argb}FF"
                // Eight digits move the leading alpha to the end. For example, #80112233 becomes
                // #11223380.
                8 -> {
                    val rgb = hex.substring(2)
                    val alpha = hex.substring(0, 2)
                    "#$rgb$alpha"
                }
                else -> argb
            }
        }

        /**
         * 轮播的ViewHolder
         */
        open inner class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            /**
             * Every view lookup is nullable, so a layout missing any of these ids leaves that
             * field null and its updates are skipped.
             */
            var title: TextView? = itemView.findViewById(R.id.tv_title)
            var tips: TextView? = itemView.findViewById(R.id.tv_tips)
            var contentLayout: LinearLayout? = itemView.findViewById(R.id.ll_content)
            var content: TextView? = itemView.findViewById(R.id.tv_content)
            var extra: TextView? = itemView.findViewById(R.id.tv_extra)
            var payNow: TextView? = itemView.findViewById(R.id.tv_pay_now)
            var payNow2: TextView? = itemView.findViewById(R.id.tv_pay_now2)
        }
    }

    /**
     * 每秒回调一次，传入已流逝的毫秒数
     */
    class MyCountDownTimer(
        millisInFuture: Long,
        onTick: (Long) -> Unit,
        onFinish: () -> Unit
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * Weak references, so the timer does not keep the lambdas alive. OwnOrderView holds them
         * in fields, so they stay reachable as long as the view is.
         */
        private val tickRef = WeakReference(onTick)
        private val finishRef = WeakReference(onFinish)
        var elapsedMillis: Long = 0

        /**
         * The elapsed value is passed before it is increased, so the ticks report 0, 1000, 2000
         * and so on. This assumes each tick arrives one interval after the previous one.
         */
        override fun onTick(millisUntilFinished: Long) {
            tickRef.get()?.invoke(elapsedMillis)
            elapsedMillis += 1000
        }

        /**
         * A final tick with the current elapsed value goes out before the finish hook, so orders
         * whose timeLeft equals that value still reach zero.
         */
        override fun onFinish() {
            tickRef.get()?.invoke(elapsedMillis)
            finishRef.get()?.invoke()
        }
    }
}
