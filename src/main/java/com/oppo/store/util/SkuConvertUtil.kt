/*
 * Converts a protobuf AttributesForm into the app's Sku list and into a map from attribute name to
 * values. toSkuList pairs the configs, in order, with each sku item's key1 to key5 fields, so the
 * config at index i names the value held in key(i+1). toAttributeMap lists each config's value
 * items under its name.
 */
package com.oppo.store.util

import com.oppo.store.bean.Sku
import com.oppo.store.bean.SkuAttribute
import com.oppo.store.protobuf.productdetail.AttributesForm

object SkuConvertUtil {

    fun toSkuList(attributes: AttributesForm): MutableList<Sku> {
        val skuList = mutableListOf<Sku>()
        for (skuItem in attributes.skuItems) {
            val skuAttributes = mutableListOf<SkuAttribute>()
            attributes.configs.forEachIndexed { index, config ->
                val skuAttr = SkuAttribute()
                skuAttr.key = config.name
                // Only the first five configs can be matched, and a sixth or later config or a
                // null key adds no attribute, so a sku can have fewer attributes than there are
                // configs.
                val skuValue = when(index) {
                    0 -> skuItem.key1
                    1 -> skuItem.key2
                    2 -> skuItem.key3
                    3 -> skuItem.key4
                    4 -> skuItem.key5
                    else -> null
                }
                skuValue?.let {
                    skuAttr.value = it
                    skuAttributes.add(skuAttr)
                }
            }
            val sku = Sku()
            sku.id = skuItem.skuId
            // Stock is set to 1 for every sku, whatever the source data holds.
            sku.stockQuantity = 1
            sku.attributes = skuAttributes
            skuList.add(sku)
        }
        return skuList
    }

    fun toAttributeMap(attributes: AttributesForm): Map<String, List<String?>> {
        val attrMap = mutableMapOf<String, List<String?>>()
        attributes.configs.forEach { config ->
            val key = config.name
            val values = config.values.map { it.item }
            // When two configs share a name, the values of the first one are kept.
            if (!attrMap.containsKey(key)) {
                attrMap[key] = values
            }
        }
        return attrMap
    }
}
