/*
 * Describes how an amount is shown: optional points, an optional cash price with its unit and
 * symbols, and an optional small secondary part. The companion factories fill in unit defaults.
 * The four predicates classify the integral and price pair, so exactly one of them holds for any
 * instance.
 */
package com.heytap.store.platform.share.bean

import androidx.annotation.Keep

@Keep
data class PriceDisplayInfo(
    val integral: String? = null,         // 积分值
    val integralUnit: String? = "积分",   // 积分单位，默认为"积分"
    val price: String? = null,            // 价格值
    val priceUnit: String? = "元",        // 价格单位，默认为"元"
    val priceSymbol: String? = "¥",       // 主价格货币符号
    val subSymbol: String? = "¥",         // 小字货币符号
    val sub: String? = null               // 小字部分
) {
    companion object {
        /**
         * 从折后价创建PriceDisplayInfo（无积分）
         * @param discountPrice 折后价（大字）
         */
        fun fromDiscountPrice(discountPrice: String?): PriceDisplayInfo {
            // Integral stays null, so isPriceOnly is true whenever discountPrice is non-empty.
            return PriceDisplayInfo(
                price = discountPrice,
                priceSymbol = "¥"
            )
        }

        /**
         * 创建PriceDisplayInfo，使用默认单位
         */
        fun createWithDefaults(
            integral: String?,
            integralUnit: String?,
            price: String?,
            priceUnit: String?,
            subSymbol: String?,
            sub: String?
        ): PriceDisplayInfo {
            // Null arguments fall back to the constructor's defaults, since an explicit null would
            // override them. priceSymbol keeps its default.
            return PriceDisplayInfo(
                integral = integral,
                integralUnit = integralUnit ?: "积分",
                price = price,
                priceUnit = priceUnit ?: "元",
                subSymbol = subSymbol  ?: "¥",
                sub = sub
            )
        }
    }

    /**
     * 检查是否没有显示内容
     */
    fun isEmpty(): Boolean {
        // A null or empty string both count as absent, for example integral null and price empty.
        return integral.isNullOrEmpty() && price.isNullOrEmpty()
    }

    /**
     * 检查是否只有积分
     */
    fun isPointsOnly(): Boolean {
        return !integral.isNullOrEmpty() && price.isNullOrEmpty()
    }

    /**
     * 检查是否只有价格
     */
    fun isPriceOnly(): Boolean {
        return integral.isNullOrEmpty() && !price.isNullOrEmpty()
    }

    /**
     * 检查是否同时有积分和价格
     */
    fun isPointsWithPrice(): Boolean {
        return !integral.isNullOrEmpty() && !price.isNullOrEmpty()
    }

}
