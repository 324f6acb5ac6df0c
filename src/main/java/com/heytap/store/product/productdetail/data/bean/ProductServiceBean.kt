/*
 * Holds a product's chosen SKU keys, quantity, promo and services, and turns them into text chips
 * for display. getDisplayList rebuilds the shared list field on every call and returns that same
 * object, so a caller keeping an earlier result sees it change. getCanSelectNum puts the option
 * count in front of a configured suffix.
 */
package com.heytap.store.product.productdetail.data.bean

import com.heytap.store.product.common.config.ProductGlobalConfigViewModel

data class ProductServiceBean(
    var selectedService: List<String> = emptyList(),
    var attributesColorParams: List<String> = emptyList(),
    var number: Int = 1,
    var skuKey1: String = "",
    var skuKey2: String = "",
    var skuKey3: String = "",
    var skuKey4: String = "",
    var skuKey5: String = "",
    var hasService: Boolean = false,
    var hasPromo: Boolean = false,
    var selectedPromo: String = ""
) {
    /**
     * Reused by getDisplayList, which clears and refills it instead of allocating a new list.
     */
    val list: MutableList<String> = ArrayList()

    // True when there is nothing to choose from or a service has already been chosen
    fun hasSelectedService(): Boolean {
        return attributesColorParams.isEmpty() || selectedService.isNotEmpty()
    }

    fun getCanSelectNum(): String {
        return attributesColorParams.size.toString() +
            ProductGlobalConfigViewModel.getStringConfigOrDefault(
                "PRODUCT_SERVICE_CAN_SELECT", "款可选"
            )
    }

    fun getDisplayList(): List<String> {
        list.clear()
        // skuKey1 is added even when empty, while the other keys are added only when non-empty.
        list.add(skuKey1)
        if(skuKey2.isNotEmpty()) list.add(skuKey2)
        if(skuKey3.isNotEmpty()) list.add(skuKey3)
        if(skuKey4.isNotEmpty()) list.add(skuKey4)
        if(skuKey5.isNotEmpty()) list.add(skuKey5)
        if (hasPromo && selectedPromo.isNotEmpty() && selectedPromo != "单品") {
            list.add(selectedPromo)
        }
        list.add("${number}件")
        if (selectedService.isNotEmpty()) {
            list.addAll(selectedService)
        }

        when {
            // Only the first matching branch runs: with promo 单品, both flags set and no service
            // chosen, one combined hint is added instead of two.
            hasPromo && hasService && selectedPromo == "单品" && selectedService.isEmpty() -> list.add("可选套餐/服务")
            hasPromo && selectedPromo == "单品" -> list.add("可选套餐")
            hasService && selectedService.isEmpty() -> list.add("可选服务")
        }

        return list
    }
}
