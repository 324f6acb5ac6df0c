/*
 * Inflates a data-bound price bar and fills it from a PriceBarEntity each time setData runs.
 * setData sets a background from a downloaded theme image or a default, lays out the left price
 * and an optional right price with shrunken spans, and picks text colors into two LiveData fields
 * that the layout can read through its priceBarView variable. Whether themeUrl is empty decides
 * the background, the color set and the bubble fill. isBubblePrice switches the right price
 * between a pill-shaped tag and a struck-through price. bgRequestId makes only the most recent
 * background request take effect.
 */
package com.heytap.store.product.productdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductPriceBarBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setForceDarkAllowed
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.toCornerRadii
import java.io.File

@SuppressLint("CustomViewStyleable")
class PriceBarView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, def: Int = 0
) : ConstraintLayout(context, attr, def) {
    var clickPrice: () -> Unit = {}
    /**
     * Starts from resource defaults. Every setData overwrites it through updateTextColors.
     */
    val leftPriceTextColor = MutableLiveData(
        ContextCompat.getColor(context, R.color.oui_color_brand_normal)
    )
    val rightPriceTextColor = MutableLiveData(
        ContextCompat.getColor(context, R.color.oui_color_bg_mask1)
    )
    var binding: PfProductPriceBarBinding
    /**
     * Loaded from assets on first use in updatePriceViews, then shared by every price text.
     */
    private val oplusMedium: Typeface by lazy {
        Typeface.createFromAsset(
            context.assets,
            "fonts/OPlusSans2.0_No-Medium.ttf"
        )
    }
    /**
     * Passes the callback straight to the embedded activity view. A null value is stored as given.
     */
    fun setProductRefresh(refresh: (() -> Unit)?) {
        binding.activityView.refreshProductDetail = refresh
    }

    /**
     * Resource id from the pf_product_price_bar_default_background attribute. It stays 0 when the
     * view is built without attributes or the attribute is unset.
     */
    var defaultBg = 0

    /**
     * Generation counter for background loads. Async callbacks compare the id they captured with
     * this value and drop their result if a newer setData has started.
     */
    private var bgRequestId = 0

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            com.heytap.store.product.R.layout.pf_product_price_bar,
            this,
            true
        )
        // Stays null when the context is not a LifecycleOwner, and then the binding does not
        // observe the LiveData colors on its own.
        binding.lifecycleOwner = context as? LifecycleOwner
        // Turns off force dark for the bar so the themed colors chosen below are shown as set.
        setForceDarkAllowed(this,false)
        // Attributes are read only when the view is inflated from XML with an AttributeSet.
        attr?.let {
            val typedArray = context.obtainStyledAttributes(it,
                com.heytap.store.product.R.styleable.PfProductPriceBarView
            )
            defaultBg =
                typedArray.getResourceId(
                    com.heytap.store.product.R.styleable.PfProductPriceBarView_pf_product_price_bar_default_background,
                    0
                )
            // Returns the TypedArray for reuse. It must not be touched after this.
            typedArray.recycle()
        }
    }

    /**
     * Chooses among four color pairs: theme or no theme, crossed with bubble or plain. Each pair
     * passes a night key and a day key to pickByDarkMode, both with the same fallback resource.
     * Example: with themeUrl null and isBubblePrice false, the right color comes from
     * PF_PRODUCT_PRICE_BAR_RIGHT_PRICE_TEXT_COLOR or its _NIGHT key, with oui_color_bg_mask1 as
     * fallback.
     */
    private fun updateTextColors(priceData: PriceBarEntity) {
        // Null and empty count alike as no theme, which matches the test in updatePriceBarBg and
        // the bubble fill in updatePriceViews.
        val isEmptyThemeUrl = priceData.themeUrl.isNullOrEmpty()

        val productGlobalConfigViewModel = ProductGlobalConfigViewModel
        val context = context
        if (isEmptyThemeUrl) {
            //普通模式
            leftPriceTextColor.value = context.pickByDarkMode(
                productGlobalConfigViewModel.getColor(
                    context,
                    "PF_PRODUCT_DETAIL_PRICE_BAR_LEFT_PRICE_TEXT_COLOR_NIGHT",
                    R.color.oui_color_brand_normal
                ),
                productGlobalConfigViewModel.getColor(
                    context,
                    "PF_PRODUCT_DETAIL_PRICE_BAR_LEFT_PRICE_TEXT_COLOR",
                    R.color.oui_color_brand_normal
                )
            )
            if (priceData.isBubblePrice) {
                rightPriceTextColor.value = context.pickByDarkMode(
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_BUBBLE_PRICE_TEXT_COLOR_NIGHT",
                        R.color.oui_color_bg_top
                    ),
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_BUBBLE_PRICE_TEXT_COLOR",
                        R.color.oui_color_bg_top
                    )
                )
            } else {
                rightPriceTextColor.value = context.pickByDarkMode(
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_PRICE_TEXT_COLOR_NIGHT",
                        R.color.oui_color_bg_mask1
                    ),
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_PRICE_TEXT_COLOR",
                        R.color.oui_color_bg_mask1
                    )
                )
            }
        } else {
            leftPriceTextColor.value = context.pickByDarkMode(
                productGlobalConfigViewModel.getColor(
                    context,
                    "PF_PRODUCT_DETAIL_PRICE_BAR_LEFT_PRICE_TEXT_COLOR_WITH_THEME_NIGHT",
                    R.color.oui_color_bg_top
                ),
                productGlobalConfigViewModel.getColor(
                    context,
                    "PF_PRODUCT_DETAIL_PRICE_BAR_LEFT_PRICE_TEXT_COLOR_WITH_THEME",
                    R.color.oui_color_bg_top
                )
            )
            if (priceData.isBubblePrice) {
                rightPriceTextColor.value = context.pickByDarkMode(
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_BUBBLE_PRICE_TEXT_COLOR_WITH_THEME_NIGHT",
                        R.color.oui_color_brand_normal
                    ),
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_BUBBLE_PRICE_TEXT_COLOR_WITH_THEME",
                        R.color.oui_color_brand_normal
                    )
                )
            } else {
                rightPriceTextColor.value = context.pickByDarkMode(
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_PRICE_TEXT_COLOR_WITH_THEME_NIGHT",
                        com.heytap.store.product.R.color.pf_product_price_bar_right_price_text_color_with_theme
                    ),
                    productGlobalConfigViewModel.getColor(
                        context,
                        "PF_PRODUCT_PRICE_BAR_RIGHT_PRICE_TEXT_COLOR_WITH_THEME",
                        com.heytap.store.product.R.color.pf_product_price_bar_right_price_text_color_with_theme
                    )
                )
            }
        }
    }

    /**
     * Shrinks the prefix, the tail and everything from the first dot onward to 70% size, so the
     * integer part stands out. Example: prefix "¥", price "1299.50", tail "" gives "¥1299.50"
     * (length 8) with dotIndex 5, so spans cover 0..1 and 5..8, and the tail span runs 8..8.
     */
    private fun buildPriceText(
        prefix: String, price: String, tail: String
    ): SpannableStringBuilder {
        val priceText = SpannableStringBuilder(prefix + price + tail)

        // 获取小数点的位置
        val dotIndex = priceText.indexOf(".", 0)

        // 设置前缀字体大小
        priceText.setSpan(RelativeSizeSpan(0.7f), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置小数点及之后的字体大小
        if (dotIndex in 1 until priceText.length) {
            priceText.setSpan(RelativeSizeSpan(0.7f), dotIndex, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // 设置后缀字体大小
        priceText.setSpan(
            RelativeSizeSpan(0.7f),
            priceText.length - tail.length,
            priceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return priceText
    }

    private fun updatePriceBarBg(priceData: PriceBarEntity) {
        // The counter is bumped before the no-theme return, so a download still running for an
        // earlier themed entity is ignored once it finishes.
        val requestId = ++bgRequestId
        if (priceData.themeUrl.isNullOrEmpty()) {
            setBackgroundColor(defaultBg)
            return
        }
        ImageLoader.download(priceData.themeUrl, object : DownloadListener {
            // On a failed download, the bar falls back to a fixed two-color linear gradient drawn
            // right to left, unless a newer request has already replaced this one.
            override fun onFailure(exception: Throwable?) {
                if (requestId != bgRequestId) return
                background = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    shapeGradient {
                        startColor = makeArgb(255, 54, 12, 1.0)
                        endColor = makeArgb(255, 178, 3, 1.0)
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT
                    }
                }
            }

            override fun onReady(resource: File?) {
                // The file is decoded on a worker thread. post then assigns the drawable on the UI
                // thread, and the request id is checked again there because the decode may finish
                // after another setData.
                AppThreadExecutor.getInstance().executeNormalTask {
                    val drawable = BitmapDrawable(
                        context.resources, BitmapFactory.decodeFile(resource?.absolutePath ?: "")
                    )
                    post {
                        if (requestId == bgRequestId) {
                            background = drawable
                        }
                    }
                }
            }
        })
    }

    /**
     * Fills the left price, the right price and the extra tips. Each right-price branch resets the
     * padding, background and baseline that the other branch sets, so a reused view can switch
     * modes.
     */
    private fun updatePriceViews(priceData: PriceBarEntity) {
        binding.leftPriceSymbol.run {
            this.typeface = oplusMedium
            // Size is given in raw pixels from a dimension resource, so no further sp scaling is
            // applied.
            if (priceData.isLargePrice) {
                this.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.context.resources.getDimensionPixelSize(
                        com.heytap.store.product.R.dimen.pf_product_price_bar_left_price_text_size_large
                    ).toFloat()
                )
            } else {
                this.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.context.resources.getDimensionPixelSize(
                        com.heytap.store.product.R.dimen.pf_product_price_bar_left_price_text_size_normal
                    ).toFloat()
                )
            }
            this.text = buildPriceText(priceData.currencyTag ?: "", priceData.leftPrice, "")
        }
        binding.rightPriceText.run {
            // An empty rightPrice hides the view, and its text and style stay unchanged.
            if (priceData.rightPrice.isEmpty()) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                if (priceData.isBubblePrice) {
                    this.text = buildPriceText(
                        priceData.prefix ?: "",
                        priceData.rightPrice,
                        priceData.suffix ?: ""
                    )
                    // Clearing every paint flag also turns off anti-aliasing, which is why the
                    // next line turns it back on.
                    this.paint.flags = 0
                    this.paint.isAntiAlias = true
                    (this.layoutParams as? LayoutParams)?.baselineToBaseline = 0
                    this.typeface = oplusMedium
                    val horizontalPx = SizeUtils.dp2px(9f)
                    val verticalPx = SizeUtils.dp2px(3f)
                    this.setPadding(horizontalPx, verticalPx, horizontalPx, verticalPx)
                    this.background = GradientDrawable().apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        setCornerRadii(Corners().apply {
                            // Radius is 21dp converted with the system display density rather than
                            // this view's resources.
                            radius = 21 * Resources.getSystem().displayMetrics.density
                        }.toCornerRadii())
                        setSolidColor(
                            if (priceData.themeUrl.isNullOrEmpty()) {
                                ContextCompat.getColor(this@run.context, R.color.oui_color_brand_normal)
                            } else {
                                ContextCompat.getColor(this@run.context, R.color.oui_color_bg_top)
                            }
                        )
                    }
                } else {
                    this.setPadding(0, 0, 0, 0)
                    // Only the price part is struck through: the span starts after the prefix, or
                    // at 0 when prefix is null.
                    this.text = SpannableStringBuilder(priceData.prefix + priceData.rightPrice)
                        .apply {
                            setSpan(
                                StrikethroughSpan(),
                                priceData.prefix?.length ?: 0,
                                this.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    this.paint.isAntiAlias = true
                    (this.layoutParams as? LayoutParams)?.baselineToBaseline =
                        com.heytap.store.product.R.id.pf_product_price_bar_left_price
                    this.typeface = oplusMedium
                    this.background = null
                }

            }
        }
        binding.leftPriceText.run {
            // Null or empty tips hide the view.
            if (priceData.extendTips.isNullOrEmpty()) {
                this.visibility = View.GONE
            } else {
                this.text = priceData.extendTips
                this.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets the binding variable first so binding expressions resolve against this view. It then
     * runs background, texts and colors, then passes the entity to the activity view.
     * executePendingBindings applies the new LiveData colors right away instead of on the next
     * frame.
     */
    fun setData(priceData: PriceBarEntity) {
        binding.setPriceBarView(this)
        updatePriceBarBg(priceData)
        updatePriceViews(priceData)
        updateTextColors(priceData)
        binding.activityView.setData(priceData)
        binding.executePendingBindings()
    }
}
