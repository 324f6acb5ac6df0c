/*
 * Holds add-on purchase data and turns the selected add-on indexes into the summary text shown for
 * them. Setting a list on selectedIndexes runs the mediator source added in init. The source sums
 * the original and sale prices of the chosen goods. It then publishes either the maximum-saving
 * message or a total followed by the struck-through original price, and updates saveText and
 * maxSavingVisible to match. As with any MediatorLiveData, the source only runs while showText has
 * an active observer.
 */
package com.heytap.store.product.productdetail.data.bean

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo

data class AddBuyBean(
    var maxReducedPrice: Double? = 0.0,
    var additionGoodsInfo: List<AdditionGoodsInfo>? = null
) {
    val selectedIndexes: MutableLiveData<List<Int>> = MutableLiveData(ArrayList())
    val maxSavingVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val saveText: MutableLiveData<String> = MutableLiveData()
    val showText: MediatorLiveData<SpannedString> = MediatorLiveData()

    init {
        // Recompute the summary text whenever the selected add-on goods change
        showText.addSource(selectedIndexes) {
            var totalOrig = 0.0
            var total = 0.0
            // Each index must be a valid position in additionGoodsInfo, because get throws for an
            // out-of-range index; a null additionGoodsInfo adds 0.0.
            it?.forEach { index ->
                totalOrig += additionGoodsInfo?.get(index)?.originalPrice ?: 0.0
                total += additionGoodsInfo?.get(index)?.price ?: 0.0
            }

            val display = totalOrig - total
            val displayStr = SpannableStringBuilder()
            // Example: originals 100 and 50 with prices 80 and 50 give display 20, so the total
            // branch runs. Equal prices give 0, which falls back to the maximum-saving text and
            // leaves saveText at its previous value.
            if (it.isNullOrEmpty() || display <= 0.0) {
                displayStr.append(
                    "搭配购买最高省 " + DecimalFormatUtils.formatPriceOptional(
                        maxReducedPrice, true
                    )
                )
                maxSavingVisible.value = true
            } else {
                displayStr.append(
                    "合计 " + DecimalFormatUtils.formatPriceOptional(
                        total, true
                    ) + " "
                )
                // The span starts after the total and its trailing space, so only the original
                // price is struck through.
                val startSpannable = displayStr.length
                val postSpannable = DecimalFormatUtils.formatPriceOptional(
                    totalOrig, true
                )
                displayStr.append(postSpannable)
                displayStr.setSpan(
                    StrikethroughSpan(),
                    startSpannable,
                    displayStr.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                saveText.value = "省 " + DecimalFormatUtils.formatPriceOptional(
                    display, true
                )
                maxSavingVisible.value = false
            }
            // Wraps the builder as an immutable SpannedString before publishing it.
            showText.value = SpannedString(displayStr)
        }
    }
}
