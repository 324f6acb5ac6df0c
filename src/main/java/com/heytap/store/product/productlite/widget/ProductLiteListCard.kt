/*
 * Shows one product as a card with a horizontally paged gallery, a page indicator, a title, one of
 * two price bars and an order button, and cuts its corners round when drawn. onFinishInflate wires
 * the views and two scroll listeners. bindProduct then fills them from a GoodsDetailForm and an
 * ItemState that is also handed to the gallery adapter. When a swipe settles on a page, the snap
 * listener recolours the price bar container, updates the indicator, stores the page in
 * ItemState.progress and informs the page-change listener. Settling on the last item with more
 * than 85% of it shown, or tapping the card, opens the product link. Order button presses go
 * through a lazily built ProductOrderDelegate, which calls back into this card for order
 * parameters and subscription results.
 */
package com.heytap.store.product.productlite.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.comment.widgets.carousel_banner.video.OnSnapPositionChangeListener
import com.heytap.store.business.comment.widgets.carousel_banner.video.SnapOnScrollListener
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.delegate.IOrderParamsGetter
import com.heytap.store.product.productdetail.delegate.ProductOrderDelegate
import com.heytap.store.product.productdetail.utils.buildProductDetailData
import com.heytap.store.product.productdetail.widget.OrderButtonView
import com.heytap.store.product.productdetail.widget.PriceBarView
import com.heytap.store.product.productdetail.widget.price.PriceBarActivityView
import com.heytap.store.product.productlite.adapter.ProductLiteGalleryAdapter
import com.heytap.store.product.productlite.adapter.ProductLiteListAdapter
import com.heytap.store.product.productlite.listener.IGoodsSubscribeSuccessListener
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.util.ProductLiteStatisticsUtils
import com.heytap.store.product_support.data.OrderParamsData

private const val MICRO_PRODUCT_KEY = "microproduct"

private const val LIST_CARD_TAG = "ProductLiteListCard"


/**
 * Serves as both the subscription listener and the order-params getter of its own order delegate;
 * bindProduct must come after inflation because it uses the views found in onFinishInflate.
 */
class ProductLiteListCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), IGoodsSubscribeSuccessListener, IOrderParamsGetter {

    private lateinit var galleryRecyclerView: RecyclerView
    private lateinit var galleryAdapter: ProductLiteGalleryAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var snapHelper: PagerSnapHelper
    private lateinit var sideLabel: TextView
    private lateinit var titleView: TextView
    private lateinit var indicatorView: IndicatorTextView
    private lateinit var orderButtonView: OrderButtonView

    /**
     * The gallery page at adapter position 0 when it is laid out and is a ProductLiteVideoCard;
     * null otherwise, including when that page is outside the laid-out range.
     */
    val galleryVideoCard: ProductLiteVideoCard?
        get() = galleryRecyclerView.layoutManager?.findViewByPosition(0) as? ProductLiteVideoCard

    private var onPageChangeListener: ProductLiteCardOnPageChangeListener? = null

    /**
     * Replaced by bindProduct with the adapter's ItemState; the same object goes to the gallery
     * adapter, so the progress written on a snap is the page restored on the next bind.
     */
    private var itemState: ProductLiteListAdapter.ItemState = ProductLiteListAdapter.ItemState()

    private lateinit var priceBarView: PriceBarView

    private lateinit var priceBarActivityView: PriceBarActivityView

    private var hasThemeSmallUrl: Boolean = false

    private lateinit var priceBarContainer: ConstraintLayout

    /**
     * Each read builds a new listener; onFinishInflate reads it once, after snapHelper is
     * assigned, which this getter needs.
     */
    private val snapOnScrollListener: SnapOnScrollListener
        get() = run {
            SnapOnScrollListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                object : OnSnapPositionChangeListener {
                    // Runs once the scroll goes idle on a new snap position. With the price bar
                    // switch on, a video page gets the text-primary background colour and any
                    // other page the top background colour.
                    override fun onSnapPositionChange(position: Int) {
                        val view =
                            (galleryRecyclerView.layoutManager as LinearLayoutManager).findViewByPosition(
                                position
                            )
                        // 控制PriceBarView显示背景颜色
                        if (productDetailBean?.priceBarAbSwitch == true && view is ProductLiteVideoCard) {
                            priceBarContainer.setBackgroundColor(
                                resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary)
                            )
                        } else {
                            priceBarContainer.setBackgroundColor(
                                resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top)
                            )
                        }
                        onPageChangeListener?.onPageChanged(position, this@ProductLiteListCard, view)
                        // The indicator counts from 1 and takes the adapter count minus one as its
                        // total, so with 5 adapter items position 2 shows 3 of 4.
                        indicatorView.updateIndicator(
                            position + 1,
                            galleryAdapter.itemCount - 1
                        )
                        // Saved so that a later bindProduct with this state scrolls back to this
                        // page.
                        itemState.progress = position

                        //详情页切换埋点
                        ProductLiteStatisticsUtils.trackProductPageClick(
                            "橱窗图-切换",
                            (position).toString(),
                            "",
                            "微商详",
                            null,
                            goodsDetailForm
                        )
                    }
                }
            )
        }

    // 滑到最后一项且其可见宽度超过85%，停止滑动后跳转商品详情
    private val videoControlScrollListener: RecyclerView.OnScrollListener
        get() = object : RecyclerView.OnScrollListener() {

        // Set while the last adapter item is more than 85% visible and cleared as soon as another
        // item is the last visible one; only onScrollStateChanged acts on it.
        var autoScrolling = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // NO_POSITION from either lookup, including when the layout manager is not linear,
            // ends the check without touching the flag.
            val firstItemPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
            val lastItemPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
            // 这个RecyclerView的LayoutManager一定是LinearLayoutManager
            if (firstItemPosition == RecyclerView.NO_POSITION || lastItemPosition == RecyclerView.NO_POSITION) {
                return
            }
            // With a null adapter the expected last index is -1, which never matches here because
            // NO_POSITION was already excluded, so the flag is cleared.
            if (lastItemPosition != (recyclerView.adapter?.itemCount?:0) - 1) {
                autoScrolling = false
                return
            }

            val itemView = recyclerView.layoutManager?.findViewByPosition(lastItemPosition) ?: return
            // A zero width would make the ratio below meaningless, so the flag is left as it is.
            if (itemView.width == 0) {
                return
            }

            val visibleRect = Rect().apply {
                itemView.getLocalVisibleRect(this)
            }
            // Fraction of the item on screen: 360 visible pixels of a 400-pixel item gives 0.9,
            // which sets the flag, while 340 gives exactly 0.85, which does not.
            val widthPercentage = visibleRect.width().toFloat() / itemView.width

            if (widthPercentage > 0.85) {
                autoScrolling = true
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only when the scroll settles with the flag set, and clears the flag first so
            // that one settle navigates at most once.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && autoScrolling) {
                autoScrolling = false
                val now = System.currentTimeMillis()
                // A second navigation within 500 ms of the previous one from this path is dropped;
                // the card's own click listener does not update lastNavigateTime.
                if (now - lastNavigateTime < SCROLL_DEBOUNCE_MILLIS) {
                    return
                }
                lastNavigateTime = now
                // Nothing happens when no product is bound or its link is null.
                goodsDetailForm?.let {
                    it.link?.let { link ->
                        navigateToUrl(link, context)
                        ProductLiteStatisticsUtils.trackRecommendProductClick(
                            "微商详-去详情",
                            "",
                            "",
                            "微商详",
                            goodsDetailForm
                        )
                    }
                }
            }
        }
    }

    private var goodsDetailForm: GoodsDetailForm? = null
    private var productDetailBean: ProductDetailDataBean? = null

    /**
     * Must run after inflation. Rebuilds the detail bean from the form, marks its order params
     * with the micro-product source sort, and refreshes every child view from it.
     */
    fun bindProduct(product: GoodsDetailForm, state: ProductLiteListAdapter.ItemState) {
        goodsDetailForm = product
        itemState = state

        val bean = buildProductDetailData(product, true)
        bean.orderParamsData.sourceSort = "microproduct"
        productDetailBean = bean

        // True only when the price tag exists and has a non-blank small theme URL.
        hasThemeSmallUrl = !product.priceTag?.themeSmallUrl.isNullOrBlank()

        // Here the total is the number of gallery resources, or 0 when there are none.
        indicatorView.updateIndicator(
            itemState.progress + 1,
            product.galleryResource?.size ?: 0
        )

        // One-shot listener that removes itself on the first layout pass and only then scrolls to
        // the saved page, so the restore happens after the adapter data set below has been laid
        // out.
        galleryRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                galleryRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                galleryRecyclerView.scrollToPosition(itemState.progress)
            }
        })

        // Without gallery resources the adapter keeps whatever data it already had.
        product.galleryResource?.let {
            galleryAdapter.updateData(
                it,
                state,
                product.link,
                productDetailBean?.priceBarAbSwitch
            )
        }

        productDetailBean?.let {
            // With the switch on, the activity price bar replaces the plain one. The container
            // colour follows the type of the resource at the saved page, which matches the
            // video-card colouring done by the snap listener.
            if (it.priceBarAbSwitch == true) {
                priceBarView.visibility = View.GONE
                priceBarActivityView.visibility = View.VISIBLE
                val priceModel = it.priceBarModel
                priceBarActivityView.bindPrice(priceModel, true)
                // With no resources the container colour is left unchanged; a saved page beyond
                // the end of the list falls back to the top background colour.
                product.galleryResource?.let { item ->
                    item.getOrNull(itemState.progress)?.let {
                        // 控制PriceBarView显示背景颜色
                        if (it.type == "video") {
                            priceBarContainer.setBackgroundColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary))
                        } else {
                            priceBarContainer.setBackgroundColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top))
                        }

                    } ?: run {
                        // 控制PriceBarView显示背景颜色
                        priceBarContainer.setBackgroundColor(resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top))
                    }
                }
            } else {
                priceBarView.visibility = View.VISIBLE
                priceBarActivityView.visibility = View.GONE
                priceBarView.setData(it.priceBarEntity)
            }
        }

        titleView.text = product.name

        // The button row shows only when the form has a button; its data and actions come from the
        // bean, not from that button object.
        orderButtonView.visibility = if (product.button != null) View.VISIBLE else View.GONE
        product.button?.let {
            productDetailBean?.let {
                orderDelegate.bindData(it.orderButton, it.orderParamsData)
                orderButtonView.setData(it.orderButton)
                // Index 0 triggers the primary purchase and every other index the secondary one.
                orderButtonView.action = { index ->
                    if (index == 0) {
                        orderDelegate.purchaseWithPrimary()
                    } else {
                        orderDelegate.purchaseWithSecondary()
                    }
                }
            }
        }
    }

    /**
     * Read from resources on first use in onSizeChanged.
     */
    private val buttonCornerRadius by lazy {
        resources.getDimensionPixelSize(R.dimen.pf_product_product_lite_card_card_corner_radius)
    }

    /**
     * Built in onSizeChanged and null until the first size is known, so draw erases nothing before
     * then.
     */
    private var clipPath: Path? = null

    /**
     * Draws the card into an offscreen layer, then erases the clip path's filled area with DST_OUT
     * to leave rounded corners; restoring the layer composites the result. The xfermode is reset
     * so the shared paint draws normally next time.
     */
    override fun draw(canvas: Canvas) {
        val canvasCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), paint)
        super.draw(canvas)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        clipPath?.let {
            canvas.drawPath(it, paint)
        }
        paint.xfermode = null
        canvas.restoreToCount(canvasCount)
    }

    /**
     * Called by the order delegate after a subscription succeeds. For the one reserve type
     * compared here nothing changes. Otherwise the main button gets the reserved text and is
     * disabled, the sub button text is cleared, and the button row is redrawn.
     */
    override fun onSubscribeSuccess(reserveType: String) {
        if (reserveType == "到货通知") {
            return
        }

        productDetailBean?.orderButton?.let {
            it.mainButton?.apply {
                this.text = "已预约"
                disabled = true
            }
            it.subButton?.text = ""
            orderButtonView.setData(it)
        }
    }

    /**
     * Shared by saveLayer and the corner-erasing path in draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Finds and wires all child views; bindProduct and setPlayManager depend on the lateinit
     * fields set here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Horizontal list with a PagerSnapHelper, so each swipe settles on a single page.
        galleryRecyclerView = findViewById<RecyclerView>(R.id.product_lite_card_rv).apply {
            galleryAdapter = ProductLiteGalleryAdapter()
            this@ProductLiteListCard.layoutManager = LinearLayoutManager(this@ProductLiteListCard.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            snapHelper = PagerSnapHelper()
            this.adapter = galleryAdapter
            this.layoutManager = this@ProductLiteListCard.layoutManager
            snapHelper.attachToRecyclerView(this)
        }
        indicatorView = findViewById(R.id.product_lite_card_indicator)
        // Added after snapHelper is assigned, because the getter builds a SnapOnScrollListener
        // from it and reading an unassigned lateinit field throws.
        galleryRecyclerView.addOnScrollListener(snapOnScrollListener)
        galleryRecyclerView.addOnScrollListener(videoControlScrollListener)
        priceBarView = findViewById(R.id.product_lite_pricebar_view)
        priceBarActivityView = findViewById(R.id.product_lite_new_pricebar_view)
        priceBarContainer = findViewById(R.id.product_card_price_container)
        titleView = findViewById(R.id.product_lite_card_title)
        sideLabel = findViewById<TextView>(R.id.product_lite_card_side_label).apply {
            setBackgroundResource(R.drawable.pf_product_product_lite_card_label_bg)
            // compoundDrawables[2] is the right-side drawable; it is mutated before tinting so the
            // tint does not spread to other users of the same drawable.
            compoundDrawables[2]?.mutate()
            compoundDrawables[2]?.setTint(Color.parseColor("#80F50514"))
        }
        orderButtonView = findViewById<OrderButtonView>(R.id.product_lite_card_buttons_group)

        // Tapping anywhere on the card opens the product link, if there is one, and tracks the
        // click; this path has no debounce.
        setOnClickListener {
            goodsDetailForm?.let {
                it.link?.let { link ->
                    navigateToUrl(link, context)
                    ProductLiteStatisticsUtils.trackRecommendProductClick(
                        "微商详-去详情",
                        "",
                        "",
                        "微商详",
                        goodsDetailForm
                    )
                }
            }
        }
    }

    /**
     * The path holds a rounded rect wound counter-clockwise plus the full rect wound clockwise.
     * Under the default winding fill the two cancel inside the rounded rect, so only the four
     * corners are filled, and draw erases them.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath = Path().apply {
            addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                buttonCornerRadius.toFloat(),
                buttonCornerRadius.toFloat(),
                Path.Direction.CCW,
            )
        }
        clipPath?.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
    }

    /**
     * Built on first use in bindProduct; the card registers itself as both its subscription
     * listener and its order-params getter.
     */
    private val orderDelegate by lazy {
        ProductOrderDelegate(context).apply {
            goodsSubscribeListener = this@ProductLiteListCard
            orderParamsGetter = this@ProductLiteListCard
            // Quick buy: the delegate opens the quick-buy page itself (skuId from setOrderParams,
            // sourceSort "microproduct" from bindProduct), so no callback opens a second screen.
        }
    }

    /**
     * Time in milliseconds of the last navigation from the last-item swipe; the initial 0 lets the
     * first one through.
     */
    private var lastNavigateTime = 0L

    companion object {
        const val VERSION_6_38 = "6.38"
        const val INDICATOR_OFFSET = 1
        const val FOOTER_COUNT = 1
        const val SCROLL_DEBOUNCE_MILLIS = 500L
        const val VERSION_7_30 = "7.30"
    }

    /**
     * Fills the order params the delegate passes in: business type 1, no promotion id, and the
     * bound product's SKU id, or an empty string when nothing is bound or the id is null.
     */
    override fun setOrderParams(paramsData: OrderParamsData) {
        paramsData.bizType = "1"
        paramsData.promotionId = null
        paramsData.skuId = goodsDetailForm?.goodsSkuId?.toString() ?: ""
    }

    fun setOnPageChangeListener(listener: ProductLiteCardOnPageChangeListener) {
        onPageChangeListener = listener
    }

    /**
     * Requires onFinishInflate to have run, since the adapter is created there.
     */
    fun setPlayManager(manager: ProductLitePlayerManager) {
        galleryAdapter.setPlayManager2(manager)
    }

}
