package com.heytap.store.product.productdetail.widget.price

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The price line of a recommended product card: the prefix (a currency sign or "到手价"), the left
 * price, the right price and the suffix (for example "起"). The prefix and the suffix are drawn
 * smaller than the prices.
 */
class RecommendPriceTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun update(leftPrice: String, rightPrice: String, leftPrefix: String, rightSuffix: String) {
        val builder = SpannableStringBuilder()
        appendSmall(builder, leftPrefix)
        builder.append(leftPrice)
        builder.append(rightPrice)
        appendSmall(builder, rightSuffix)
        text = builder
    }

    private fun appendSmall(builder: SpannableStringBuilder, part: String) {
        if (part.isEmpty()) return
        val start = builder.length
        builder.append(part)
        builder.setSpan(RelativeSizeSpan(SMALL_SCALE), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private companion object {
        const val SMALL_SCALE = 0.7f
    }
}
