/*
 * Expands the compact spec form into Sku objects with named attributes and collects each config's
 * selectable values by name. In that form each SKU row holds up to five positional values, and the
 * configs give their names. Neither method keeps state.
 */
package com.heytap.store.product.productlite.util

import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.data.newdata.AttributesForm

/**
 * SKU 数据转换工具类
 *
 * 把不同格式的数据结构转换成 Sku / SkuAttribute
 */
object SkuConvertUtil {

    /**
     * 把 skuItems + configs 转换成完整的 Sku 列表
     *
     * @param attributes 规格数据（规格明细与规格配置）
     * @return Sku 列表
     */
    fun buildSkuList(attributes: AttributesForm?): List<Sku> {
        val skuList = mutableListOf<Sku>()
        if (attributes == null) {
            return skuList
        }
        // Each SKU row becomes one Sku, and the config at index i names the row's key(i+1), so
        // configs after the fifth are ignored and a null row value drops that attribute.
        attributes?.skuItems?.forEach { item ->
            val skuAttributes = mutableListOf<SkuAttribute>()
            attributes?.configs?.forEachIndexed { index, config ->
                val value = when (index) {
                    0 -> item.key1
                    1 -> item.key2
                    2 -> item.key3
                    3 -> item.key4
                    4 -> item.key5
                    else -> null
                }
                value?.let {
                    skuAttributes.add(SkuAttribute().apply {
                        key = config.name ?: ""
                        this.value = it
                    })
                }
            }
            skuList.add(Sku().apply {
                id = item.skuId
                // Stock is always set to 1 here, independent of the form.
                stockQuantity = 1
                this.attributes = skuAttributes
            })
        }
        return skuList
    }

    /**
     * 获取 configs 对应的所有可选值
     *
     * @return Map：key 为规格名，value 为可选值列表
     */
    fun getConfigValuesMap(attributes: AttributesForm): Map<String, List<String>> {
        val map = mutableMapOf<String, List<String>>()

        attributes?.configs?.forEach { config ->
            val name = config.name ?: ""
            val values = config.values?.map { it.item ?: "" } ?: emptyList()
            // With duplicate config names, the first config's values are kept; a null name maps to
            // an empty key and null items become empty strings.
            if (!map.containsKey(name)) {
                map[name] = values
            }
        }

        return map
    }
}
