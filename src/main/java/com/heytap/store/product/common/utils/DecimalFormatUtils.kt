/*
 * Formats prices as text with shared DecimalFormat patterns for zero, one or two decimals,
 * optionally prefixed with ¥. formatPriceOptional rounds the price to whole cents to choose how
 * many decimals to show, then formats the original price with that pattern.
 */
package com.heytap.store.product.common.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern

object DecimalFormatUtils {
    private val integerFormat = DecimalFormat("#0")

    private val oneDecimalFormat = DecimalFormat("#0.0")

    private val twoDecimalFormat = DecimalFormat("#0.00")

    fun formatPriceInteger(price: Double): String {
        // For example, 9.6 becomes "¥10", because DecimalFormat rounds half-even by default.
        return "\u00A5%s".format(integerFormat.format(price))
    }

    fun formatPriceOneDecimal(price: Double): String {
        return "\u00A5%s".format(oneDecimalFormat.format(price))
    }

    fun formatPriceTwoDecimal(price: Double): String {
        return "\u00A5%s".format(twoDecimalFormat.format(price))
    }

    fun formatIntegerPlain(price: Double): String {
        return integerFormat.format(price)
    }

    fun formatPriceTrimmed(price: Double): String {
        // Drops trailing zeros, so 10.50 gives "10.5" and 10.0 gives "10", with no currency sign.
        val nf = DecimalFormat("#.##")
        return nf.format(price)
    }

    fun formatTwoDecimalPlain(price: Double): String {
        return twoDecimalFormat.format(price)
    }

    fun isDigits(str: String?): Boolean {
        // Because the pattern uses *, an empty string matches and returns true, while null returns
        // false.
        val pattern = "^[0-9]*$"
        val pt = Pattern.compile(pattern)
        val matcher = pt.matcher(str ?: return false)
        return matcher.matches()
    }

    fun formatPrice(price: Double?): String {
        return formatPriceOptional(price)
    }

    /**
     * 价格格式化
     * 将价格保留两位小数后乘以100转换为分，根据尾数决定显示精度：
     * 分不为0 → 显示两位小数（如28.88→¥28.88）；
     * 分为0、角不为0 → 显示一位小数（如10.10→¥10.1）；
     * 分角都为0 → 显示整数（如10.00→¥10）。
     *
     * @param price 价格，为null时返回空字符串
     * @param needCurrencySymbol 是否添加¥符号前缀，默认为true
     * @return 格式化后的价格字符串
     */
    fun formatPriceOptional(
        price: Double?,
        needCurrencySymbol: Boolean = true
    ): String {
        if (price == null) {
            return ""
        }
        // 转换为整数分
        val 原价校园币BigDecimal = BigDecimal.valueOf(price)
        val 原价保留两位小数 = 原价校园币BigDecimal.setScale(2, RoundingMode.HALF_DOWN)
        // The double product can land just off a whole number, so rounding back to scale 0 before
        // the floor keeps a cent from being lost.
        val 原价校园币倍数 = BigDecimal.valueOf(原价保留两位小数.toDouble() * 100)
        val 原价校园币倍数保留整数 = 原价校园币倍数.setScale(0, RoundingMode.HALF_DOWN)
        var 返回值 = ""
        val 尾数 = Math.floor(原价校园币倍数保留整数.toDouble()).toInt()
        // Example: 7.5 becomes 750 cents, which ends in 0 but not 00, so the one-decimal branch
        // gives "¥7.5". 55.004 rounds to 5500 and shows "¥55".
        if (尾数 % 10 != 0) {
            //表示分不为0，直接显示两位小数，如28.88，28.01
            返回值 = if (needCurrencySymbol) {
                formatPriceTwoDecimal(price)
            } else {
                twoDecimalFormat.format(price)
            }
        } else if (尾数 % 100 != 0) {
            //表示分为0、角不为0，显示一位小数，如78.10，78.20
            返回值 = if (needCurrencySymbol) {
                formatPriceOneDecimal(price)
            } else {
                oneDecimalFormat.format(price)
            }
        } else {
            //分角都为0，显示整数，如55.00
            返回值 = if (needCurrencySymbol) {
                formatPriceInteger(price)
            } else {
                integerFormat.format(price)
            }
        }
        return 返回值
    }
}
