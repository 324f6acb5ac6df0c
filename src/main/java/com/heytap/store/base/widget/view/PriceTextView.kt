package com.heytap.store.base.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of price: [prefix] currency price [suffix] and, after a small gap, the old price struck
 * through. Built as spans of a single text so that it wraps and ellipsizes like any text.
 * `update()` with no argument clears it.
 */
open class PriceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        maxLines = 1
        includeFontPadding = false
    }

    /**
     * @param price the price shown big, without currency symbol
     * @param priceColor colour of the price and its currency symbol (default red)
     * @param priceBold whether the price is bold (default true)
     * @param oldPrice the former price, shown after the price when not empty
     * @param oldPriceColor colour of the old price (default grey)
     * @param oldPriceStrike whether the old price is struck through (default true)
     * @param showOldPrice whether the old price is shown at all (default true)
     * @param prefix text before the price (for example "到手价")
     * @param prefixColor colour of the prefix (default: the price colour)
     * @param suffix text after the price (for example "起")
     * @param suffixColor colour of the suffix (default: the price colour)
     * @param textSize size of the price in px (default: the view's text size)
     * @param currencyTextSize size of the currency symbol, prefix and suffix as a share of [textSize]
     * @param oldPriceTextSize size of the old price as a share of [textSize]
     * @param currencyAdaption the currency symbol (default "¥"); "" shows none
     * @param oldPriceMargin gap in dp between the price and the old price
     */
    @JvmOverloads
    fun update(
        price: String? = null,
        priceColor: Int? = null,
        priceBold: Boolean? = null,
        oldPrice: String? = null,
        oldPriceColor: Int? = null,
        oldPriceStrike: Boolean? = null,
        showOldPrice: Boolean? = null,
        prefix: String? = null,
        prefixColor: Int? = null,
        suffix: String? = null,
        suffixColor: Int? = null,
        textSize: Int? = null,
        currencyTextSize: Float? = null,
        oldPriceTextSize: Float? = null,
        currencyAdaption: String? = null,
        oldPriceMargin: Int? = null
    ) {
        if (price.isNullOrEmpty() && oldPrice.isNullOrEmpty()) {
            text = ""
            return
        }
        val mainColor = priceColor ?: DEFAULT_PRICE_COLOR
        val mainSize = textSize ?: this.textSize.toInt()
        val smallSize = (mainSize * (currencyTextSize ?: DEFAULT_CURRENCY_SCALE)).toInt()
        val currency = currencyAdaption ?: DEFAULT_CURRENCY
        val builder = SpannableStringBuilder()

        if (!prefix.isNullOrEmpty()) {
            builder.append(prefix, smallSize, prefixColor ?: mainColor, false)
        }
        if (!price.isNullOrEmpty()) {
            if (currency.isNotEmpty()) builder.append(currency, smallSize, mainColor, priceBold ?: true)
            builder.append(price, mainSize, mainColor, priceBold ?: true)
        }
        if (!suffix.isNullOrEmpty()) {
            builder.append(suffix, smallSize, suffixColor ?: mainColor, false)
        }
        if (!oldPrice.isNullOrEmpty() && showOldPrice != false && oldPrice != price) {
            val margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (oldPriceMargin ?: DEFAULT_OLD_PRICE_MARGIN_DP).toFloat(),
                resources.displayMetrics
            )
            val oldSize = (mainSize * (oldPriceTextSize ?: DEFAULT_OLD_PRICE_SCALE)).toInt()
            if (builder.isNotEmpty()) {
                // A space sized to the wanted gap.
                builder.append(" ", margin.toInt().coerceAtLeast(1), Color.TRANSPARENT, false)
            }
            val start = builder.length
            builder.append(currency + oldPrice, oldSize, oldPriceColor ?: DEFAULT_OLD_PRICE_COLOR, false)
            if (oldPriceStrike != false) {
                builder.setSpan(StrikethroughSpan(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        text = builder
    }

    private fun SpannableStringBuilder.append(part: String, sizePx: Int, color: Int, bold: Boolean) {
        val start = length
        append(part)
        val end = length
        setSpan(AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        private const val DEFAULT_CURRENCY = "¥"
        private const val DEFAULT_CURRENCY_SCALE = 0.75f
        private const val DEFAULT_OLD_PRICE_SCALE = 0.75f
        private const val DEFAULT_OLD_PRICE_MARGIN_DP = 4
        private val DEFAULT_PRICE_COLOR = Color.parseColor("#F34141")
        private val DEFAULT_OLD_PRICE_COLOR = Color.parseColor("#FF9B9B9B")
    }
}
