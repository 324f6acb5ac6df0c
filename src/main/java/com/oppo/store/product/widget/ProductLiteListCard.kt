/*
 * Builds one compact product card: a horizontally snapping image gallery with a page counter, a
 * main and a secondary price, a title and a two-button purchase row. bind takes a product and its
 * per-item state, restores the gallery page, styles the prices from the price tag's fields and
 * turns the button form into a style mask for ProductBiButtonLayout. Child views are looked up in
 * onFinishInflate, so bind, setPlayManager and getGalleryVideoCard need inflation to have
 * finished. Purchases pass a login check and then go to an order helper whose status callback can
 * switch the card to a reserved state.
 */
package com.oppo.store.product.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.bean.ParamsBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.product.R
import com.oppo.store.product.adapter.ProductLiteGalleryAdapter
import com.oppo.store.product.adapter.ProductLiteListAdapter
import com.oppo.store.product.util.ProductBuyButtonUtil
import com.oppo.store.product.util.ProductCreateOrderUtil
import com.oppo.store.product.util.ProductLitePlayerManager
import com.heytap.store.product.common.data.pb.ButtonForm
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.PriceTagForm
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DecimalFormatUtils
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.oppo.widget.span.VerticalCenterSpan

private const val CARD_NAME = "ProductLiteListCard"

/**
 *Description:商品详情页精简版卡片
 */
class ProductLiteListCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), ProductCreateOrderUtil.IControlListener {
    companion object {
        const val DEFAULT_SPAN_COUNT = 1
        const val DEFAULT_ORIENTATION = LinearLayout.VERTICAL
        /**
         * Minimum gap between two swipe-to-detail navigations from the gallery.
         */
        const val CLICK_INTERVAL_MS = 500L

        // 普通价格与主题化价格背景的宽高比
        const val NORMAL_PRICE_RATIO = "7.30"
        /**
         * Width-to-height ratios for the price background view, passed to ConstraintSet as
         * strings; the themed one is used when the price tag has a theme image URL.
         */
        const val THEMED_PRICE_RATIO = "6.38"
    }

    /**
     * Product from the latest bind; null before the first bind, so the click handlers and the
     * order callback do nothing until then.
     */
    private var product: GoodsDetailForm? = null

    private val cornerRadiusLazy = lazy {
        resources.getDimensionPixelSize(R.dimen.product_lite_card_card_corner_radius)
    }
    /**
     * Card corner radius used for the corner mask path built in onSizeChanged.
     */
    private val buttonCornerRadius: Int
        get() = cornerRadiusLazy.value

    // 创建订单
    private val createOrderUtilLazy = lazy { createOrderUtilInitializer() }
    /**
     * Created on first access, which happens in init.
     */
    private val createOrderUtil by createOrderUtilLazy

    // 用于卡片边缘裁切
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val priceTypeface: Typeface

    /**
     * Holds the gallery index for this item; bind swaps in the caller's instance, and the snap
     * listener writes the current page back into it.
     */
    private var itemState: ProductLiteListAdapter.ItemState = ProductLiteListAdapter.ItemState()
    private lateinit var galleryAdapter: ProductLiteGalleryAdapter
    private lateinit var galleryRv: RecyclerView

    private var roundRectPath: Path? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var snapHelper: PagerSnapHelper
    private lateinit var indicator: IndicatorTextView

    /**
     * Time of the last swipe-to-detail navigation, compared against CLICK_INTERVAL_MS.
     */
    private var lastJumpTime = 0L

    /**
     * 是否使用主题化价格背景
     */
    private var themedPrice: Boolean = false

    private val priceBgMarginTopLazy = lazy {
        resources.getDimensionPixelSize(R.dimen.product_lite_card_title_top_margin)
    }

    /**
     * Top margin given to the title when the themed price background is shown.
     */
    private val priceBgMarginTop by priceBgMarginTopLazy

    private lateinit var labelView: TextView
    private lateinit var titleView: TextView
    private lateinit var bottomButtons: ProductBiButtonLayout
    private lateinit var priceBgView: ImageView


    private lateinit var mainPriceView: TextView
    private lateinit var secondaryPriceView: TextView

    private val secondaryPaddingHorizontalNormalLazy = lazy {
        resources.getDimensionPixelSize(
            R.dimen.product_lite_card_secondary_price_padding_horizontal_normal
        )
    }
    private val secondaryPricePaddingHorizontalNormal by secondaryPaddingHorizontalNormalLazy

    private val secondaryPaddingVerticalNormalLazy = lazy {
        resources.getDimensionPixelSize(
            R.dimen.product_lite_card_secondary_price_padding_vertical_normal
        )
    }
    private val secondaryPricePaddingVerticalNormal by secondaryPaddingVerticalNormalLazy

    private val secondaryPaddingHorizontalEnhanceLazy = lazy {
        resources.getDimensionPixelSize(
            R.dimen.product_lite_card_secondary_price_padding_horizontal_Enhance
        )
    }
    private val secondaryPricePaddingHorizontalEnhance by secondaryPaddingHorizontalEnhanceLazy

    private val secondaryPaddingVerticalEnhanceLazy = lazy {
        resources.getDimensionPixelSize(
            R.dimen.product_lite_card_secondary_price_padding_vertical_Enhance
        )
    }
    private val secondaryPricePaddingVerticalEnhance by secondaryPaddingVerticalEnhanceLazy


    private val priceBackgroundLazy = lazy {
        priceBackgroundInitializer(context)
    }
    private val priceBackground by priceBackgroundLazy

    private val themedPriceBackgroundLazy = lazy {
        themedPriceBackgroundInitializer(context)
    }
    private val themedPriceBackground by themedPriceBackgroundLazy

    private val priceOutlineProviderLazy = lazy {
        priceOutlineProviderInitializer()
    }
    private val priceOutlineProvider by priceOutlineProviderLazy


    init {
        // Loaded from the application context's assets once per card instance.
        priceTypeface = Typeface.createFromAsset(
            ContextGetter.getContext().assets,
            "fonts/Oppo_Sans_Medium.ttf"
        )

        // Registers this card as the helper's control listener so onStatusChanged gets reservation
        // results; the helper follows the activity lifecycle only when the context is an
        // AppCompatActivity.
        createOrderUtil.initDialog(context, this)
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(createOrderUtil)
        }
    }

    /**
     * 登录后购买商品
     */
    private fun orderAfterLogin(cnt: Int, bean: ParamsBean) {
        // Orders only after the login check succeeds, and only if a product is still bound then; a
        // failed login does nothing.
        UserCenterProxy.getInstance().checkLogin(true, object : ILoginCallback {
            override fun onLoginSuccessed() {
                product?.let {
                    createOrderUtil.createOrder(cnt, it, bean)
                }
            }

            override fun onLoginFailed() {}
        })
    }

    /**
     * 绑定增强价格
     */
    private fun bindEnhancedSecondaryPrice(priceTag: PriceTagForm) {
        // 绑定文字
        val result =
            "([\u00a5\uffe5][0-9]+\\.[0-9]+)|([\u00a5\uffe5][0-9]+)".toRegex()
                .find(
                    priceTag.desc
                )
        // The first match wins: a sign character from the class followed by digits, where the
        // decimal form is tried first at each position.
        val value = result?.value
        val valueRange = result?.range
        if (value.isNullOrBlank()) {
            secondaryPriceView.text = priceTag.desc
        } else {
            val ssb = SpannableString(priceTag.desc)
            val yuanSpan =
                VerticalCenterSpan(
                    secondaryPriceView.textSize * 0.8f
                )
            // Example: for a desc of two letters, a sign character, 12.5 and two more letters, the
            // match spans indices 2..6; the sign at [2,3) gets 0.8 of the text size, the prefix
            // [0,2) and the suffix [7,9) get 0.66, and the digits keep full size.
            ssb.setSpan(
                yuanSpan,
                valueRange!!.first,
                valueRange.first + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (valueRange.first > 0) {
                ssb.setSpan(
                    VerticalCenterSpan(secondaryPriceView.textSize * 0.66f),
                    0,
                    valueRange.first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (valueRange.last < priceTag.desc.length - 1) {
                ssb.setSpan(
                    VerticalCenterSpan(secondaryPriceView.textSize * 0.66f),
                    valueRange.last + 1,
                    priceTag.desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            secondaryPriceView.text = ssb
        }

        // 绑定背景
        secondaryPriceView.setPadding(
            secondaryPricePaddingHorizontalEnhance,
            secondaryPricePaddingVerticalEnhance,
            secondaryPricePaddingHorizontalEnhance,
            secondaryPricePaddingVerticalEnhance
        )
        secondaryPriceView.background = if (themedPrice) themedPriceBackground else priceBackground
        secondaryPriceView.outlineProvider = priceOutlineProvider
        secondaryPriceView.clipToOutline = true

        // 设置字体颜色
        secondaryPriceView.setTextColor(
            ContextCompat.getColor(
                context,
                if (themedPrice) {
                    R.color.product_lite_secondary_price_text_color_enhance_theme
                } else {
                    R.color.product_lite_secondary_price_text_color_enhance
                }
            )
        )

        // 设置二次价格居中
        setSecondaryVerticalBias(secondaryPriceView.id, 0.5F)
    }

    /**
     * 绑定普通价格
     */
    private fun bindNormalSecondaryPrice(priceTag: PriceTagForm) {
        // 文本
        secondaryPriceView.text = priceTag.desc
        // 设置字体颜色
        secondaryPriceView.setTextColor(
            ContextCompat.getColor(
                context,
                if (themedPrice) {
                    R.color.product_lite_secondary_price_text_color_normal_theme
                } else {
                    R.color.product_lite_secondary_price_text_color_normal
                }
            )
        )
    }

    /**
     * 绑定"原价"价格
     */
    private fun bindStrikethroughPrice(priceTag: PriceTagForm) {
        // Passes true as the helper's second argument, while the main price passes false.
        val priceString = DecimalFormatUtils.formatPrice(priceTag.originalPrice, true)

        // 不满足条件不显示
        if (priceString.isNullOrBlank()) {
            // A blank formatted price leaves the secondary slot hidden.
            secondaryPriceView.visibility = View.INVISIBLE
            return
        }

        val ssb = SpannableString(priceString)
        ssb.setSpan(StrikethroughSpan(), 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        secondaryPriceView.text = ssb
        // 设置可见
        secondaryPriceView.visibility = View.VISIBLE

        // 设置字体颜色
        secondaryPriceView.setTextColor(
            ContextCompat.getColor(
                context,
                if (themedPrice) {
                    R.color.product_lite_secondary_price_text_color_strike_through_theme
                } else {
                    R.color.product_lite_secondary_price_text_color_strike_through
                }
            )
        )
    }

    // 重置二次价格样式为默认值
    private fun resetSecondaryPrice() {
        // 重置padding
        secondaryPriceView.setPadding(
            secondaryPricePaddingHorizontalNormal,
            secondaryPricePaddingVerticalNormal,
            secondaryPricePaddingHorizontalNormal,
            secondaryPricePaddingVerticalNormal
        )
        // 重置背景
        secondaryPriceView.background = null
        // Clearing the background and outline provider keeps the enhanced style of an earlier bind
        // from carrying over; clipping stays on.
        secondaryPriceView.clipToOutline = true
        // 重置outlineProvider
        secondaryPriceView.outlineProvider = null
        // 重置居中设置
        setSecondaryVerticalBias(secondaryPriceView.id, 1F)

        // Starts hidden; bindPriceVisibility shows it again only in a case that has text.
        secondaryPriceView.visibility = View.INVISIBLE
    }

    /**
     * 绑定主价格
     */
    private fun bindMainPrice(priceTag: PriceTagForm) {
        val marketPrice = priceTag.marketPrice
        // Three cases: no marketPrice shows the formatted numeric price with the sign prefix; a
        // marketPrice with an ASCII or full-width question mark is also prefixed; any other
        // marketPrice is shown as it is.
        if (marketPrice.isNullOrBlank()) {
            val ssb = SpannableString("\u00a5 " + DecimalFormatUtils.formatPrice(priceTag.price, false))
            // Shrinks the sign character to 0.75 and the space after it to 0.3 of the text size.
            ssb.setSpan(RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(RelativeSizeSpan(0.3f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mainPriceView.text = ssb
        } else {
            if (marketPrice.contains("?") || marketPrice.contains("？")) {
                val ssb = SpannableString("\u00a5 " + priceTag.marketPrice)
                ssb.setSpan(RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(RelativeSizeSpan(0.3f), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mainPriceView.text = ssb
            } else {
                mainPriceView.text = priceTag.marketPrice
            }
        }

        // 设置字体颜色
        mainPriceView.setTextColor(
            ContextCompat.getColor(
                context,
                if (themedPrice) {
                    R.color.product_lite_main_price_text_color_theme
                } else {
                    R.color.product_lite_main_price_text_color
                }
            )
        )
    }

    /**
     * 绑定价格
     */
    private fun bindPriceTag(priceTag: PriceTagForm) {
        // 设置宽高比
        setPriceDimensionRatio(
            priceBgView.id, if (themedPrice) THEMED_PRICE_RATIO else NORMAL_PRICE_RATIO
        )

        // 设置图片
        val themeSmallUrl = priceTag.themeSmallUrl
        // Without a theme image the view's image is cleared, so an image from an earlier bind
        // never stays.
        if (!themeSmallUrl.isNullOrEmpty()) {
            ImageLoader.load(themeSmallUrl, priceBgView)
        } else {
            priceBgView.setImageDrawable(null)
        }
        // 绑定主价格
        bindMainPrice(priceTag)
        // 绑定二次价格
        bindPriceVisibility(priceTag)
    }

    /**
     * 绑定二次价格
     */
    private fun bindPriceVisibility(priceTag: PriceTagForm) {
        // 重置二次价格样式
        resetSecondaryPrice()
        // Precedence: a non-blank desc wins and is styled enhanced only when descEnhance is 1;
        // otherwise promoted equal to 1 shows the struck-through original price; otherwise the
        // slot stays hidden.
        val originalPrice = priceTag.desc
        if (!originalPrice.isNullOrBlank()) {
            if (1 != priceTag.descEnhance) {
                // 绑定普通价格
                bindNormalSecondaryPrice(priceTag)
            } else {
                // 绑定增强样式
                bindEnhancedSecondaryPrice(priceTag)
            }
            // 设置可见
            secondaryPriceView.visibility = View.VISIBLE
        } else if (1 == priceTag.promoted) {
            // 绑定原价
            bindStrikethroughPrice(priceTag)
        } else {
            secondaryPriceView.visibility = View.INVISIBLE
        }
    }


    /**
     * 调整二次价格文字居中
     */
    private fun setSecondaryVerticalBias(viewId: Int, value: Float) {
        // Copies the constraints of every child, changes one value and applies the whole set back,
        // so each call re-applies all constraints of the layout.
        val constraintSet = ConstraintSet()

        constraintSet.clone(this)

        constraintSet.setVerticalBias(viewId, value)

        constraintSet.applyTo(this)
    }

    /**
     * 编程设置价格宽高比
     */
    private fun setPriceDimensionRatio(viewId: Int, value: String) {
        val constraintSet = ConstraintSet()

        constraintSet.clone(this)

        constraintSet.setDimensionRatio(viewId, value)

        constraintSet.applyTo(this)
    }

    /**
     * 橱窗图片滑动监听
     */
    private fun getSnapOnScrollListener() =
        SnapOnScrollListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    val rv = galleryRv
                    val view =
                        (rv.layoutManager as LinearLayoutManager).findViewByPosition(
                            position
                        )
                    pageChangeListener?.onPageChanged(
                        position,
                        this@ProductLiteListCard,
                        view
                    )
                    // The total passed is one less than the adapter's item count.
                    indicator.setIndicator(
                        position + 1,
                        galleryAdapter.itemCount - 1
                    )
                    // Saving the page lets the next bind with this state scroll back to it.
                    itemState.index = position
                    ProductStatisticsUtils.getInstance().reportClickEvent(
                        "橱窗图-切换",
                        "$position",
                        "",
                        "微商详",
                        product
                    )
                }
            })

    /**
     * "橱窗图片往左滑动达到商品详情页"的滑动监听
     */
    private fun getVideoControlScrollListener() = object : RecyclerView.OnScrollListener() {
        // Set while the last gallery item is more than 85% visible, and used up once scrolling
        // goes idle.
        private var pending = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_IDLE && pending) {
                pending = false
                val currentTime = System.currentTimeMillis()
                // Repeat navigations within 500 ms are dropped; pending is already cleared, so a
                // dropped swipe is not retried.
                if (currentTime - lastJumpTime < CLICK_INTERVAL_MS) {
                    return
                }
                lastJumpTime = currentTime

                product?.link?.let {
                    // Opens the product link through the deep-link router with a login
                    // interceptor; the context must be an Activity.
                    DeepLinkInterpreter(it, LoginInterceptor())
                        .navigation(context as Activity, null)
                    ProductStatisticsUtils.getInstance().reportClickEvent(
                        "微商详-去详情",
                        "",
                        "",
                        "微商详",
                        product
                    )
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val firstVisibleItemPosition =
                (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                    ?: RecyclerView.NO_POSITION
            val lastVisibleItemPosition =
                (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                    ?: RecyclerView.NO_POSITION

            if (firstVisibleItemPosition != RecyclerView.NO_POSITION &&
                lastVisibleItemPosition != RecyclerView.NO_POSITION
            ) {
                // Any scroll that leaves a different item as the last visible one clears pending.
                if ((recyclerView.adapter?.itemCount ?: 0) - 1 != lastVisibleItemPosition) {
                    pending = false
                    return
                }

                val view = recyclerView.layoutManager?.findViewByPosition(lastVisibleItemPosition)
                if (view != null && view.width != 0) {
                    val ratioRect = Rect()
                    view.getLocalVisibleRect(ratioRect)
                    // Example: a last item 400 px wide with 350 px visible gives 0.875 and sets
                    // pending; 340 px gives exactly 0.85 and does not.
                    if (ratioRect.width() / view.width.toFloat() > 0.85) {
                        pending = true
                    }
                }
            }
        }
    }

    /**
     * 设置按钮状态
     */
    private fun setButtonStates(button: ButtonForm) {
        // 获取左右按钮信息
        val btnStyle = ProductBuyButtonUtil.resolveBtnVisibility(
            button.mainText,
            button.subText,
            button.mainStatus,
            button.subStatus
        )

        // 绑定按钮文本
        val leftBtnSpannableStringBuilder = SpannableStringBuilder()
        val rightBtnSpannableStringBuilder = SpannableStringBuilder()


        bottomButtons.setButtonsStyle(btnStyle)
        // Mask 1 shows only the left button, disabled, and mask 3 shows only the left button,
        // enabled; both take mainText, or subText when mainText is empty. Any other mask puts
        // subText on the left and mainText on the right.
        if (btnStyle == 1) {
            leftBtnSpannableStringBuilder.append(
                ProductBuyButtonUtil.buildBtnText(
                    if (button.mainText.isNullOrEmpty()) button.subText else button.mainText
                )
            )
        } else if (btnStyle == 3) {
            leftBtnSpannableStringBuilder.append(
                ProductBuyButtonUtil.buildBtnText(
                    if (button.mainText.isNullOrEmpty()) button.subText else button.mainText
                )
            )
            // Called after setButtonsStyle, which would otherwise overwrite this background.
            bottomButtons.setLeftButtonDrawable(R.drawable.bottom_item_bg3)
        } else {
            leftBtnSpannableStringBuilder.append(
                ProductBuyButtonUtil.buildBtnText(
                    button.subText
                )
            )
            rightBtnSpannableStringBuilder.append(
                ProductBuyButtonUtil.buildBtnText(
                    button.mainText
                )
            )
        }

        // 已预约状态单独处理
        if (reserved) {
            // Reserved overrides the decoded state: the left text becomes the reserved label, and
            // mask 1 leaves only the left button, disabled with the flat disabled background.
            leftBtnSpannableStringBuilder.clear()
            leftBtnSpannableStringBuilder.append("已预约")
            bottomButtons.setButtonsStyle(1)
        }

        bottomButtons.setLeftButtonText(leftBtnSpannableStringBuilder)
        bottomButtons.setRightButtonText(rightBtnSpannableStringBuilder)

        // 设置按钮行为
        val params = ParamsBean()
        // Listeners are attached only when the left text is non-empty, and the right one only when
        // both texts are; the left button passes the mask as the count, the right passes 1, and
        // both share one ParamsBean.
        if (leftBtnSpannableStringBuilder.isNotEmpty()) {
            bottomButtons.setLeftButtonOnClickListener {
                orderAfterLogin(btnStyle, params)
            }
            if (rightBtnSpannableStringBuilder.isNotEmpty()) {
                bottomButtons.setRightButtonOnClickListener {
                    orderAfterLogin(1, params)
                }
            }
        }
    }

    fun bind(
        product: GoodsDetailForm,
        state: ProductLiteListAdapter.ItemState
    ) {
        // Reserved state survives binding the same product again, compared with equals, and resets
        // for a different one.
        if (this.product != product) {
            reserved = false
        }
        this.product = product

        itemState = state
        val priceTag = product.priceTag
        // Worked out before the prices and the title margin are bound, since both read it.
        themedPrice = !priceTag?.themeSmallUrl.isNullOrBlank()
        // 设置页码
        val galleryResource = product.galleryResource
        indicator.setIndicator(
            itemState.index + 1,
            product.galleryResource.size
        )
        // One-shot listener: it removes itself on the first layout pass, then scrolls to the saved
        // page once the gallery is laid out with the new data.
        galleryRv.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                galleryRv.viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                galleryRv.scrollToPosition(
                    itemState.index
                )
            }
        })
        // 设置橱窗图
        this.product = product
        galleryAdapter.updateData(
            galleryResource,
            state,
            product.link
        )

        // With no price tag, the price views keep whatever an earlier bind left in them.
        priceTag?.let {
            // 绑定价格标签
            bindPriceTag(priceTag)
        }

        // 设置标题
        titleView.text = product.name
        val titleLayoutParams = titleView.layoutParams
        if (titleLayoutParams is ViewGroup.MarginLayoutParams) {
            // Moves the title down by priceBgMarginTop only when the themed price background is
            // used.
            titleLayoutParams.topMargin = if (themedPrice) priceBgMarginTop else 0
        }

        // 设置按钮状态
        product.button?.let {
            setButtonStates(it)
        }
    }

    override fun draw(canvas: Canvas) {
        // Drawing into an offscreen layer limits the DST_OUT erase below to this card's own
        // pixels.
        val layerID = canvas.saveLayer(
            0F,
            0F,
            width.toFloat(),
            height.toFloat(),
            maskPaint
        )
        super.draw(canvas)

        // DST_OUT clears the pixels where the path fills, which onSizeChanged limits to the corner
        // areas outside the rounded rectangle.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        roundRectPath?.let {
            canvas.drawPath(it, maskPaint)
        }
        // Reset because maskPaint is passed again to saveLayer on the next draw.
        maskPaint.xfermode = null

        canvas.restoreToCount(layerID)
    }

    /**
     * Returns the view at the gallery's first adapter position only if it is laid out and is a
     * ProductLiteVideoCard; otherwise null.
     */
    fun getGalleryVideoCard(): ProductLiteVideoCard? =
        (galleryRv.layoutManager?.findViewByPosition(0) as? ProductLiteVideoCard)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // 设置橱窗图
        galleryRv = findViewById(R.id.product_lite_card_rv)
        galleryAdapter = ProductLiteGalleryAdapter()
        layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }

        // Created before the scroll listeners, since the snap listener captures it.
        snapHelper = PagerSnapHelper()
        galleryRv.adapter = galleryAdapter
        galleryRv.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(galleryRv)

        // 橱窗图指示器
        indicator = findViewById(R.id.product_lite_card_indicator)
        // Both listeners watch the same scrolling: one tracks snapped pages, the other watches for
        // swipes onto the last item.
        galleryRv.addOnScrollListener(getSnapOnScrollListener())
        galleryRv.addOnScrollListener(getVideoControlScrollListener())

        // 设置价格
        priceBgView = findViewById(R.id.product_Lite_card_price_bg)
        mainPriceView = findViewById(R.id.product_lite_card_main_price)
        mainPriceView.typeface = priceTypeface
        mainPriceView.paint.isFakeBoldText = true
        secondaryPriceView = findViewById(R.id.product_lite_card_sub_price)
        secondaryPriceView.typeface = priceTypeface

        titleView = findViewById(R.id.product_lite_card_title)
        labelView = findViewById(R.id.product_lite_card_side_label)
        labelView.setBackgroundResource(R.drawable.product_lite_card_label_bg)
        // compoundDrawables[2] is the right-hand drawable; mutate gives it its own state so the
        // tint does not reach other users of the same drawable.
        labelView.compoundDrawables[2]?.mutate()
        labelView.compoundDrawables[2]?.setTint(Color.parseColor("#80F50514"))
        bottomButtons = findViewById(R.id.product_lite_card_buttons_group)

        // A tap anywhere on the card opens the product link and reports the same event as the
        // swipe-to-detail path, but without its debounce.
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                product?.let {
                    it.link?.let { url ->
                        DeepLinkInterpreter(url, LoginInterceptor())
                            .navigation(
                                context as Activity,
                                null
                            )
                        ProductStatisticsUtils.getInstance()
                            .reportClickEvent(
                                "微商详-去详情",
                                "",
                                "",
                                "微商详",
                                it
                            )
                    }
                }
            }
        });
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Two contours run in opposite directions: under the default winding fill the inside of
        // the rounded rectangle nets to zero and stays unfilled, while the four corner areas
        // between it and the outer rectangle are filled, forming the mask that draw erases.
        roundRectPath = Path().apply {
            addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                buttonCornerRadius.toFloat(),
                buttonCornerRadius.toFloat(),
                Path.Direction.CCW
            )
            addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        }
    }

    fun setOnPageChangeListener(listener: ProductLiteCardOnPageChangeListener) {
        pageChangeListener = listener
    }

    private var pageChangeListener: ProductLiteCardOnPageChangeListener? = null

    fun setPlayManager(manager: ProductLitePlayerManager) {
        // Needs galleryAdapter, so it works only after onFinishInflate.
        galleryAdapter.playerManager = manager
    }


    private var reserved = false
    /**
     * Arrival notices do not count as a reservation. Any other type switches the buttons right
     * away and makes every later setButtonStates for the same product show the reserved label.
     */
    override fun onStatusChanged(reserveType: String) {
        if (reserveType == "到货通知") {
            return
        }
        // Mask 1 leaves only the left button visible, and disabled.
        bottomButtons.setButtonsStyle(1)
        bottomButtons.setLeftButtonText(SpannableStringBuilder("已预约"))
        reserved = true
    }

}
