/*
 * Turns a coupon's amount into styled text and resizes the TextView's font so the text fits the
 * view's current width. formatAmount first sets the font to a max dimension. It then sends type 7
 * coupons, and red-style type 1 amounts ending in 折, to fitAmountText, which builds prefix, unit,
 * price and postfix spans through buildAmountText and measures their width. Every other case goes
 * to adjustPriceTextSize, which measures the plain amount and shrinks the font when it is too
 * wide. The font size is changed on the view as a side effect, and the returned text is left for
 * the caller to set.
 */
package com.heytap.store.homemodule.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.TextView
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.coupon.HomeCouponData

object CouponFormatAmoutUtil {

    //快速创建带样式的SpannableStringBuilder对象
    private fun buildStyledText(
        text: String,
        relativeSize: Float?,
        start: Int,
        end: Int,
        styleType: Int?
    ): SpannableStringBuilder {
        // Spans cover start until end and are exclusive at both edges; a null size or style skips
        // that span. For example, "¥100" with size 0.6 over 0 to 1 shrinks only the ¥ to 60%.
        return SpannableStringBuilder(text).apply {
            relativeSize?.let {
                setSpan(RelativeSizeSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            //setSpan方法支持复用！
            styleType?.let { setSpan(StyleSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    }

    private fun fitAmountText(
        amountTv: TextView,
        isRedStyle: Boolean,
        data: HomeCouponData
    ): SpannableStringBuilder {
        // The width limit is the view's current width in pixels, read once before any font change.
        val maxWidth = amountTv.width.toFloat()
        var pair = buildAmountText(amountTv, data, true, true)
        // The font is set before measuring because buildAmountText scales every piece from
        // textView.textSize. Red style measures at its max size, and the other style at its min
        // size.
        amountTv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (isRedStyle) {
                amountTv.context.resources.getDimension(R.dimen.pf_home_product_sum_red_max_size)
            } else {
                amountTv.context.resources.getDimension(R.dimen.pf_home_product_sum_min_size)
            }
        )
        pair = buildAmountText(amountTv, data, true, true)
        // Only the non-red style falls back when the text is too wide: first the postfix is
        // dropped, then the prefix as well. The last result is returned even if it still exceeds
        // the width, and red style always keeps every piece.
        if (!isRedStyle && pair.second >= maxWidth) {
            pair = buildAmountText(amountTv, data, true, false)
            if (pair.second >= maxWidth) {
                pair = buildAmountText(amountTv, data, false, false)
            }
        }
        return pair.first
    }

    private fun adjustPriceTextSize(
        amountTv: TextView,
        data: HomeCouponData,
        isRedStyle: Boolean,
        maxWidth: Int
    ): CharSequence {
        val priceText = data.getAmount()
        //以人民币符号开头时，符号单独缩小显示
        if (priceText.matches("^[\u00A5\uFFE5].*".toRegex())) {
            val sb = buildStyledText(data.getAmount(), 0.6F, 0, 1, Typeface.BOLD)
            val textPaint = Paint().apply {
                typeface = Typeface.DEFAULT_BOLD
            }
            val originTextSize = amountTv.textSize
            // The sign is measured at 60% of the font to match its span, and the rest at full
            // size, with a bold paint that has no letter spacing; their sum is compared against
            // maxWidth.
            textPaint.textSize = originTextSize * 0.6f
            val dollarWidth = textPaint.measureText(data.getAmount().first().toString())
            textPaint.textSize = originTextSize
            val amountWidth = textPaint.measureText(data.getAmount().substring(1))
            // Type 5 in red style gets the normal size whatever its width, so the width check
            // below is skipped for it.
            if (data.getCouponType() == 5 && isRedStyle) {
                amountTv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    amountTv.context.resources.getDimension(R.dimen.pf_home_product_sum_normal_size)
                )
            } else if (dollarWidth + amountWidth > maxWidth) {
                if (isRedStyle) {
                    amountTv.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        amountTv.context.resources.getDimension(R.dimen.pf_home_product_sum_red_min_size)
                    )
                } else {
                    // setTextSize(float) takes scaled pixels, so this sets 18sp, unlike the pixel
                    // dimensions used in the other branches.
                    amountTv.textSize = 18f
                }
            }
            return sb
        } else {
            if (data.getCouponType() == 5 && isRedStyle) {
                amountTv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    amountTv.context.resources.getDimension(R.dimen.pf_home_product_sum_normal_size)
                )
            } else if (amountTv.paint.measureText(priceText) > maxWidth) {
                amountTv.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    if (isRedStyle) {
                        amountTv.context.resources.getDimension(R.dimen.pf_home_product_sum_red_min_size)
                    } else {
                        amountTv.context.resources.getDimension(R.dimen.pf_home_product_sum_min_size)
                    }
                )
            }
        }
        return priceText
    }

    /**
     * 构建金额文字
     */
    private fun buildAmountText(
        textView: TextView,
        data: HomeCouponData,
        isAddPrefix: Boolean,
        isAddPostfix: Boolean
    ): kotlin.Pair<SpannableStringBuilder, Float> {
        // Width is estimated with a separate bold paint at -0.05 letter spacing. Each piece is
        // measured at the same fraction of textView.textSize as its span: 0.53 for the prefix and
        // postfix, 0.63 for the type 7 unit, and full size for the price. With a 40px font, a
        // prefix is measured at 21.2px.
        val sb = SpannableStringBuilder()
        val textPaint = Paint().apply {
            letterSpacing = -0.05f
            typeface = Typeface.DEFAULT_BOLD
        }
        var totalWidth = 0f
        //不一定有前缀
        data.getPrefix()?.let {
            if (it.isNotEmpty() && isAddPrefix) {
                sb.append(buildStyledText(it, 0.53F, 0, it.length, Typeface.BOLD))
                textPaint.textSize = textView.textSize * 0.53f
                totalWidth += textPaint.measureText(it)
            }
        }

        when {
            // Type 7 shows the unit plus the formatted price, and type 1 shows the raw amount; any
            // other type adds nothing between prefix and postfix.
            data.getCouponType() == 7 -> {
                data.getPriceUnit()?.let {
                    if (it.isNotEmpty()) {
                        sb.append(buildStyledText(it, 0.63F, 0, it.length, Typeface.BOLD))
                        textPaint.textSize = textView.textSize * 0.63f
                        totalWidth += textPaint.measureText(it)
                    }
                }
                val remainPrice = DecimalFormatUtils.priceFormat(data.getPrice(), false)
                sb.append(remainPrice)
                textPaint.textSize = textView.textSize
                totalWidth += textPaint.measureText(remainPrice)
            }
            data.getCouponType() == 1 -> {
                sb.append(data.getAmount())
                textPaint.textSize = textView.textSize
                totalWidth += textPaint.measureText(data.getAmount())
            }
        }

        data.getPostfix()?.let {
            if (it.isNotEmpty() && isAddPostfix) {
                sb.append(buildStyledText(it, 0.53F, 0, it.length, Typeface.BOLD))
                textPaint.textSize = textView.textSize * 0.53f
                totalWidth += textPaint.measureText(it)
            }
        }

        return kotlin.Pair(sb, totalWidth)
    }

    /**
     * 根据宽度上限调整展示样式
     *
     * 根据优惠券类型设置并调整展示样式
     *
     * @return 返回格式化后的金额文本，amountTv 为空或金额为空时返回空串
     */
    fun formatAmount(
        data: HomeCouponData,
        amountTv: TextView?,
        isRedStyle: Boolean = false
    ): CharSequence {
        // A null view returns an empty string without touching the data or any font size.
        if (amountTv == null) {
            return ""
        } else {
            //不需要适配，直接设置初始字号
            val sizeResId = if (isRedStyle) {
                R.dimen.pf_home_product_sum_red_max_size
            } else {
                R.dimen.pf_home_product_sum_max_size
            }

            amountTv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                amountTv.context.resources.getDimension(sizeResId)
            )
            // This is the view's current pixel width, passed unchanged to adjustPriceTextSize as
            // its limit.
            val maxWidth = amountTv.width
            if (data.getCouponType() == 7) {
                return fitAmountText(amountTv, isRedStyle, data)
            } else {
                if (data.getCouponType() == 1 && isRedStyle) {
                    data.run {
                        // This changes data itself. A later call on the same object (amount
                        // ending in a space, postfix 折) takes this branch again.
                        val lastChar = getAmount().lastOrNull() ?: return ""
                        // An empty amount has already returned an empty string. An amount like
                        // "8.5折" becomes "8.5 " with postfix 折, so the 折 is drawn by the postfix
                        // span at 53% size; because red style is passed, fitAmountText never drops
                        // it.
                        if (lastChar.toString() == "折" || (lastChar == ' ' && getPostfix() == "折")) {
                            setAmount(data.getAmount().dropLast(1) + " ")
                            setPostfix("折")
                            return fitAmountText(amountTv, true, this)
                        } else {
                            return adjustPriceTextSize(amountTv, this, true, maxWidth)
                        }
                    }
                } else {
                    return adjustPriceTextSize(amountTv, data, isRedStyle, maxWidth)
                }
            }
        }
    }

}
