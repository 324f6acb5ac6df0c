/*
 * Shows a product SKU price bar by inflating a data-bound layout and exposing two LiveData values,
 * the current PriceBarModel and a bottom offset in pixels, to that layout. Callers pass a model to
 * setPrice. Until a measure pass has recorded a nonzero width, only the latest model is parked in
 * pendingPrice, and onMeasure replays it. After that, integral models go straight to the LiveData.
 * Other models go through setNormalPrice, which measures each text part to decide which prefixes
 * stay visible and how the right currency tag is padded.
 */
package com.heytap.store.product.productdetail.widget.price

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.databinding.PfProductSkuPriceLayoutBinding
import com.heytap.store.product.productdetail.utils.setBebasFont
import com.heytap.store.product.productdetail.utils.setOPlusSansFont

class ProductSkuPriceView : FrameLayout {
    /**
     * Assigned first in every constructor; every other member reads it afterwards.
     */
    private lateinit var binding: PfProductSkuPriceLayoutBinding

    /**
     * Read by the layout through setPriceView; set directly for integral models, or as the last
     * step of setNormalPrice.
     */
    val priceBarModel = MutableLiveData<PriceBarModel>()
    /**
     * Difference between the bottom font metrics of leftBigPrice and rightPrice, truncated to Int;
     * set to 0 whenever the left big price is not all digits.
     */
    val paddingBigPrice = MutableLiveData<Int>(0)

    // Width taken from the last measure spec; 0 until the view has been measured
    private var measureWidthSize = 0
    /**
     * Holds only the most recent model passed before measurement; an earlier one is overwritten.
     */
    private var pendingPrice: PriceBarModel? = null

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_sku_price_layout, this, true)
        binding.setPriceView(this)
        // If the context is not a LifecycleOwner, this is null and the layout's LiveData
        // expressions are not observed.
        binding.lifecycleOwner = context as? LifecycleOwner
        // Assigning flags replaces the paint's existing flags, leaving only anti-aliasing and
        // strike-through.
        binding.psIvLeftOriginalPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        binding.psIvRightOriginalPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        // Computed with the fonts and sizes from inflation; setNormalPrice recomputes it after
        // switching fonts.
        paddingBigPrice.value = (binding.leftBigPrice.paint.fontMetrics.bottom - binding.rightPrice.paint.fontMetrics.bottom).toInt()
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_sku_price_layout, this, true)
        binding.setPriceView(this)
        binding.lifecycleOwner = context as? LifecycleOwner
        binding.psIvLeftOriginalPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        binding.psIvRightOriginalPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        paddingBigPrice.value = (binding.leftBigPrice.paint.fontMetrics.bottom - binding.rightPrice.paint.fontMetrics.bottom).toInt()
    }

    /**
     * Same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_sku_price_layout, this, true)
        binding.setPriceView(this)
        binding.lifecycleOwner = context as? LifecycleOwner
        binding.psIvLeftOriginalPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        binding.psIvRightOriginalPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        paddingBigPrice.value = (binding.leftBigPrice.paint.fontMetrics.bottom - binding.rightPrice.paint.fontMetrics.bottom).toInt()
    }

    /**
     * Fills the left (main) and optional right price parts, splitting a trailing 万 into its own
     * view, and hides prefixes that do not fit the measured width.
     */
    @SuppressLint("SetTextI18n")
    private fun setNormalPrice(priceBarModel: PriceBarModel) {
        binding.leftBigPrice.setBebasFont()
        binding.leftSmallPrice.setBebasFont()
        binding.rightPrice.setBebasFont()


        // Widths come from each view's paint as it is at this point, before any text or size
        // change made further down.
        val leftPrefixWidth = binding.leftPrefix.paint.measureText(priceBarModel.leftPrefix)
        val leftCurrencyTagWidth = binding.psIvLeftCurrencyTag.paint.measureText(priceBarModel.currencyTag)
        val leftBigPriceWidth = binding.leftBigPrice.paint.measureText(priceBarModel.getLeftBigPrice())
        val leftSmallPriceWidth = binding.leftSmallPrice.paint.measureText(priceBarModel.getLeftSmallPrice())
        val rightPrefixWidth = binding.rightPrefix.paint.measureText(priceBarModel.rightPrefix)
        val rightBigPriceWidth = binding.rightPrice.paint.measureText(priceBarModel.rightPrice.orEmpty())
        // When there is no 万, measuring "" contributes 0 width.
        val leftWanWidth = if (priceBarModel.getLeftSmallPrice().contains("万")) {
            binding.psIvLeftWan.paint.measureText("万")
        } else {
            binding.psIvLeftWan.paint.measureText("")
        }
        val rightWanWidth = priceBarModel.rightPrice.let {
            if (it?.contains("万") == true) binding.psTvRightUnit.paint.measureText("万") else binding.psTvRightUnit.paint.measureText("")
        }

        //margin 用到4dp 所以预留4dp
        val leftAvaiableWidth = measuredWidth - leftCurrencyTagWidth - leftBigPriceWidth - leftSmallPriceWidth - leftWanWidth - Resources.getSystem().displayMetrics.density * 4
        // Example of the leftover width on the line above: measuredWidth 300, tag 10, big 60,
        // small 20, no 万, density 3 gives 300 − 90 − 12 = 198px.
        binding.leftPrefix.text = priceBarModel.leftPrefix
        binding.psIvLeftCurrencyTag.text = priceBarModel.currencyTag
        binding.leftBigPrice.text = priceBarModel.getLeftBigPrice()
        binding.rightPrefix.text = priceBarModel.rightPrefix
        // An all-digit big price uses Bebas at 24sp with the font offset. Otherwise it uses
        // OPlusSans at 20sp with no offset.
        if (DecimalFormatUtils.isDigits(priceBarModel.getLeftBigPrice())) {
            paddingBigPrice.value = (binding.leftBigPrice.paint.fontMetrics.bottom - binding.rightPrice.paint.fontMetrics.bottom).toInt()
            binding.leftBigPrice.setBebasFont()
            binding.leftBigPrice.textSize = 24f
        } else {
            paddingBigPrice.value = 0
            binding.leftBigPrice.setOPlusSansFont()
            binding.leftBigPrice.textSize = 20f
        }
        // True when both prefixes, the right price, its 万 and a currency tag would not fit in the
        // leftover width. For example, 30 + 40 + 80 + 10 + 0 = 160 fits in 198, so it is false.
        val viewVisibility = (rightPrefixWidth + leftPrefixWidth + rightBigPriceWidth + leftCurrencyTagWidth + rightWanWidth) > leftAvaiableWidth
        // No right price: its texts are cleared here and its views are hidden further down.
        if (priceBarModel.rightPrice.isNullOrEmpty()) {
            binding.psTvRightUnit.text = ""
            binding.rightPrice.text = ""
            binding.rightCurrencyTag.text = ""
        } else {
            binding.rightCurrencyTag.text = priceBarModel.currencyTag
            // "1.2万" becomes "1.2" in rightPrice and "万" in psTvRightUnit. Each part gets its own
            // strike-through span when rightStrikeThroughPrice is set.
            if (priceBarModel.rightPrice?.contains("万") == true) {
                val num = priceBarModel.rightPrice?.split("万")?.getOrNull(0) ?: ""
                binding.rightPrice.text = buildSpannedString {
                    if (priceBarModel.rightStrikeThroughPrice)
                        inSpans(StrikethroughSpan()) {
                            append(num)
                        }
                    else
                        append(num)
                }
                binding.psTvRightUnit.text = buildSpannedString {
                    if (priceBarModel.rightStrikeThroughPrice)
                        inSpans(StrikethroughSpan()) {
                            append("万")
                        }
                    else
                        append("万")
                }
            } else {
                binding.psTvRightUnit.text = ""
                binding.rightPrice.text = buildSpannedString {
                    if (priceBarModel.rightStrikeThroughPrice)
                        inSpans(StrikethroughSpan()) {
                            append(priceBarModel.rightPrice)
                        }
                    else
                        append(priceBarModel.rightPrice)
                }
            }
        }
        // Same 万 split for the left small price, without strike-through.
        if (priceBarModel.getLeftSmallPrice().contains("万")) {
            binding.leftSmallPrice.text = priceBarModel.getLeftSmallPrice().split("万").getOrNull(0)
            binding.psIvLeftWan.text = "万"
        } else {
            binding.leftSmallPrice.text = priceBarModel.getLeftSmallPrice()
            binding.psIvLeftWan.text = ""
        }
        // The tag loses its 4dp left padding only when everything fits and a right price exists.
        if (!viewVisibility) {
            if (!priceBarModel.rightPrice.isNullOrEmpty()) {
                binding.rightCurrencyTag.setPadding(0, 0, 0, 0)
            } else {
                binding.rightCurrencyTag.setPadding(SizeUtils.dp2px(4f), 0, 0, 0)
            }
        } else {
            binding.rightCurrencyTag.setPadding(SizeUtils.dp2px(4f), 0, 0, 0)
        }
        binding.rightCurrencyTag.visibility = if (priceBarModel.rightPrice.isNullOrEmpty()) GONE else VISIBLE
        binding.rightPrice.visibility = if (priceBarModel.rightPrice.isNullOrEmpty()) GONE else VISIBLE
        // The right prefix needs both the full fit and a non-empty right price.
        binding.rightPrefix.visibility = if (!viewVisibility && !priceBarModel.rightPrice.isNullOrEmpty()) VISIBLE else GONE
        // This test leaves out rightPrefixWidth, so the left prefix can stay while the right
        // prefix is hidden.
        binding.leftPrefix.visibility = if ((rightBigPriceWidth + leftPrefixWidth + leftCurrencyTagWidth + rightWanWidth) > leftAvaiableWidth) GONE else VISIBLE

        // Published after all views are updated, so the layout's bindings read the model only once
        // the texts are already set.
        this.priceBarModel.value = priceBarModel
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This is the spec size, so it can be 0 (for example under an UNSPECIFIED spec), and then
        // setPrice keeps deferring.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        measureWidthSize = widthSize
        // Runs after super.onMeasure, so measuredWidth is already valid when setNormalPrice reads
        // it.
        pendingPrice?.apply {
            setPrice(this)
            pendingPrice = null
        }
    }


    /**
     * Safe to call before layout; the model is applied once a nonzero width has been measured.
     * Integral models bypass all width checks and only update priceBarModel.
     */
    fun setPrice(priceBarModel: PriceBarModel) {
        if (measureWidthSize > 0) {
            if (priceBarModel.isIntegral) {
                this.priceBarModel.value = priceBarModel
            } else {
                setNormalPrice(priceBarModel)
            }
        } else {
            pendingPrice = priceBarModel
        }
    }

}
