/*
 * Formats prices for display. buildPriceSpan builds a sized "¥" span, and the other helpers round
 * Doubles or text through BigDecimal, either to whole numbers or to two places, and render the
 * result with DecimalFormat patterns.
 */
package com.heytap.store.business.marketing.util

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import com.heytap.store.base.core.util.DecimalFormatUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.regex.Pattern

object MarketingPriceUtil {


    fun buildPriceSpan(
        originPrice: String?,
        price: Double?,
        beforeSize: Int,
        afterSize: Int
    ): SpannableStringBuilder? {

        // The symbol at index 0 gets beforeSize and the price text from index 1 gets afterSize,
        // both in dip because the spans pass true.
        val priceSpan = SpannableStringBuilder("¥")
        val span1 = AbsoluteSizeSpan(beforeSize, true)
        val span2 = AbsoluteSizeSpan(afterSize, true)

        priceSpan.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Example: originPrice "99?" gives "¥99?" and originPrice "99" gives "99" with no symbol,
        // while a null or empty originPrice falls back to formatting price.
        val priceText = when {
            originPrice == null && price == null -> null
            !originPrice.isNullOrEmpty() -> {
                // 不含问号的价格文本原样显示，不加"¥"前缀
                if (!originPrice.contains("?") && !originPrice.contains("？")) {
                    priceSpan.clear()
                    priceSpan.append(originPrice)
                    priceSpan.setSpan(span2, 0, priceSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    return priceSpan
                }
                originPrice
            }
            else -> DecimalFormatUtils.priceFormat(price, false)
        }

        // When both inputs are null, the method stops here and returns no span.
        if (priceText == null) {
            return null
        }
        priceSpan.append(priceText)
        priceSpan.setSpan(span2, 1, priceSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return priceSpan
    }

     /**
     * 判断是否为数字
     */
    fun isNumeric(str: String?): Boolean {
        // The pattern allows only ASCII digits, so "12.5" and "-3" fail while an empty string
        // matches.
        val pattern = Pattern.compile("^[0-9]*$")
        val match = pattern.matcher(str)
        return match.matches()
    }

    /**
     * 小数向下取整-Double
     */
    fun floorDoubleToLong(price: Double): Long {
        var finalPrice = 0L
        try {
            // Any failure, such as NaN or infinity, leaves 0. ROUND_DOWN moves toward zero, so 3.9
            // gives 3 and -3.9 gives -3.
            val priceDecimal = BigDecimal(price)
            finalPrice = priceDecimal.setScale(0, BigDecimal.ROUND_DOWN).toLong()
        } catch (ignored: Exception) {
        }
        return finalPrice
    }

    /**
     * 小数向下取整-String
     */
    fun floorStringToLong(price: String?): Long {
        var finalPrice = 0L
        try {
            // Null or unparsable text is caught and gives 0, so "abc" gives 0 and "7.99" gives 7.
            val priceDecimal = BigDecimal(price)
            finalPrice = priceDecimal.setScale(0, BigDecimal.ROUND_DOWN).toLong()
        } catch (ignored: Exception) {
        }
        return finalPrice
    }

    /**
     * 小数向上取整-Double
     */
    fun ceilDoubleToLong(price: Double): Long {
        var finalPrice = 0L
        try {
            // ROUND_UP moves away from zero for any nonzero fraction: 3.01 gives 4, -3.01 gives
            // -4, and 3.0 stays 3.
            val priceDecimal = BigDecimal(price)
            finalPrice = priceDecimal.setScale(0, BigDecimal.ROUND_UP).toLong()
        } catch (ignored: Exception) {
        }
        return finalPrice
    }

    /**
     * 小数向上取整-String
     */
    fun ceilStringToLong(price: String?): Long {
        var finalPrice = 0L
        try {
            val priceDecimal = BigDecimal(price)
            finalPrice = priceDecimal.setScale(0, BigDecimal.ROUND_UP).toLong()
        } catch (ignored: Exception) {
        }
        return finalPrice
    }


    fun formatPrice(orderPrice: Double): String {
        // This always shows two decimals with DecimalFormat's default half-even rounding, so 5.0
        // gives "5.00".
        var format = DecimalFormat("0.00")
        return format.format(orderPrice)
    }

    fun formatPriceTrimmed(orderPrice: Double): String {
        // Cuts to two places without rounding, then "###.##" drops trailing zeros: 12.509 gives
        // "12.5" and 8.0 gives "8".
        var priceDecimal=BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_DOWN)
        var format = DecimalFormat("###.##")
        return format.format(priceDecimal)
    }
    fun formatPriceStringTrimmed(orderPrice: String?): String {
        var priceDecimal=BigDecimal(orderPrice).setScale(2, BigDecimal.ROUND_DOWN)
        var format = DecimalFormat("###.##")
        return format.format(priceDecimal)
    }

    fun trimTrailingZero(input: String): String {
        var newInput = input
        // Removes only one trailing '0', so "1.50" becomes "1.5" and "1.00" becomes "1.0".
        if (newInput[newInput.length - 1] == '0') {
            newInput = newInput.substring(0, newInput.length - 1)
        }
        return newInput
    }

    fun formatDecimalString(str: String?, scale: Int): String? {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        // Only digit-only text reaches BigDecimal, so "1.25" comes back as given.
        if (!isNumeric(str)) {
            return str
        }
        var priceDecimal=BigDecimal(str).setScale(scale, BigDecimal.ROUND_HALF_UP)
        var format = DecimalFormat("###.##")
        return format.format(priceDecimal)
    }

}
