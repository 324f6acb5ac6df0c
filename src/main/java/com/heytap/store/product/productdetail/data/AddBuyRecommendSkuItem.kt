/*
 * Describes one add-on product offered with the main item and derives what is shown for it. The
 * current price comes from raiseMoney, the struck-through original price from goodsPrice, and the
 * save label from saveMoney. isSelected and hasAdd2Cart are mutable UI state declared outside the
 * constructor, so equals, hashCode and copy ignore them.
 */
package com.heytap.store.product.productdetail.data

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.utils.formatPrice

@Keep
data class AddBuyRecommendSkuItem(
    val goodsName: String,
    val goodsSkuId: Long,
    val goodsUrl: String,
    val goodsPrice: Double,
    val raiseMoney: Double,
    val saveMoney: Double,
    val sort: Int,
    val kind: String?
) {
    var isSelected: Boolean = false

    var hasAdd2Cart: Boolean = false

    /**
     * True when saveMoney is zero or negative; for example, 0.0 hides the save label.
     */
    val saveMoneyIsGone: Boolean
        get() = saveMoney <= 0

    val currentPrice: String
        get() {
            return raiseMoney.formatPrice()
        }

    val originPrice: SpannedString
        get() {
            val spannableStringBuilder = SpannableStringBuilder()
            val span = StrikethroughSpan()
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(goodsPrice.formatPrice())
            // start is 0 on the fresh builder, so the strikethrough covers the whole formatted
            // price.
            val spanFlag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, spanFlag)
            return SpannedString(spannableStringBuilder)
        }

    val showSaveMoney: String
        get() = "省${saveMoney.formatPrice()}"

    fun getResId(): Int {
        return if (hasAdd2Cart) R.drawable.product_add_buy_add_2_cart_selected else R.drawable.pf_product_add_buy_add_2_cart_normal
    }

    /**
     * Builds a one-element JSON array such as [{"id":12,"price":99.0}], using goodsPrice rather
     * than raiseMoney.
     */
    fun getPackageJson(): String {
        val jsonArray = JsonArray()
        val pkg = JsonObject()
        pkg.addProperty("id", goodsSkuId)
        pkg.addProperty("price", goodsPrice)
        jsonArray.add(pkg)
        return jsonArray.toString()
    }
}
