/*
 * Holds the expected-delivery data for a SKU and derives two display strings from it. showAddress
 * builds an address line from the address form, or falls back to the first-line hint when there is
 * no form. showTips joins the non-empty stock, cut-off, predicted-time and extended hints into one
 * tips line.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class SkuExceptedDelivery(
    // 物流是否限制
    var logisticsLimit: Boolean? = false,
    // 是否展示预计送达时间
    var showTime: Boolean? = false,
    //地址拼接信息
    var addressForm: AddressForm?,
    // 兜底首句提示
    var firstInfo: String?,
    // 库存提示
    var stockInfo: String?,
    // 截单提示
    var cutOrderInfo: String?,
    // 预计送达提示
    var predictTimeInfo: String?,
    // 预计送达时间样式
    var timeType: Int?,
    // 后拼凑信息
    var extendInfo: String?,
    // 地址编辑url
    var addressEditUrl: String?
) {

    /** 获取地址详细展示文本 */
    val showAddress: String
        get() {
            return when {
                addressForm != null -> {
                    addressForm!!.province + addressForm!!.city + addressForm!!.district + addressForm!!.town + addressForm!!.deliveryAddress
                }

                else -> {
                    // With no address form, the fallback hint is shown, or an empty string if it
                    // is null.
                    firstInfo ?: ""
                }
            }
        }

    /** 获取提示信息展示文本 */
    val showTips: String
        get() {
            // The order is fixed: stock, cut-off, predicted time, extended. Null or empty hints
            // are skipped, so stock "A", cut-off null and predicted "B" give "A，B", and all-empty
            // hints give "".
            val tips = buildList {
                stockInfo?.takeIf { it.isNotEmpty() }?.let { add(it) }
                cutOrderInfo?.takeIf { it.isNotEmpty() }?.let { add(it) }
                predictTimeInfo?.takeIf { it.isNotEmpty() }?.let { add(it) }
                extendInfo?.takeIf { it.isNotEmpty() }?.let { add(it) }
            }
            return tips.joinToString("，")
        }
}
