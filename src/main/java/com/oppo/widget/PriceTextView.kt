package com.oppo.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * 价格文本：前缀、货币符号、价格、后缀和划线原价排在一行。
 *
 * The price is drawn at the view's text size; the other parts at that size times
 * [smallTextSizeRatio].
 */
open class PriceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * What to show. [priceStringForce]: show the price part even when it is empty (as the symbol
     * alone). [originPriceForce]: show the original price even when it equals the price.
     */
    data class Config @JvmOverloads constructor(
        val prefix: String = "",
        val priceString: String? = "",
        val priceStringForce: Boolean = false,
        val suffix: String = "",
        val originPrice: String = "",
        val originPriceForce: Boolean = false,
        val priceSymbol: String = "¥"
    )

    /** Size of prefix, symbol, suffix and original price relative to the price. */
    var smallTextSizeRatio: Float = DEFAULT_SMALL_RATIO
        set(value) {
            field = value
            config?.let { applyConfig(it) }
        }

    /** Colour of the struck-through original price. */
    var originPriceColor: Int = Color.parseColor("#8C000000")

    var config: Config? = null
        private set

    init {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /** Main (price) text size in pixels. */
    override fun setTextSize(size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        config?.let { applyConfig(it) }
    }

    fun setConfig(config: Config) = applyConfig(config)

    fun applyConfig(config: Config) {
        this.config = config
        val small = Math.round(textSize * smallTextSizeRatio)
        val sb = SpannableStringBuilder()
        fun appendSmall(s: CharSequence, vararg extra: Any) {
            if (s.isEmpty()) return
            val start = sb.length
            sb.append(s)
            sb.setSpan(AbsoluteSizeSpan(small), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            for (span in extra) sb.setSpan(span, start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        appendSmall(config.prefix)
        val price = config.priceString.orEmpty()
        if (price.isNotEmpty() || config.priceStringForce) {
            appendSmall(config.priceSymbol)
            sb.append(price)
        }
        appendSmall(config.suffix)
        val origin = config.originPrice
        if (origin.isNotEmpty() && (config.originPriceForce || origin != price)) {
            sb.append(" ")
            appendSmall(origin, StrikethroughSpan(), ForegroundColorSpan(originPriceColor))
        }
        super.setText(sb, BufferType.SPANNABLE)
    }

    companion object {
        private const val DEFAULT_SMALL_RATIO = 0.6f
    }
}
