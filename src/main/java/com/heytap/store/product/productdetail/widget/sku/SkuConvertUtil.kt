/*
 * Converts an AttributesForm into the Sku/SkuAttribute model. convertToSkus pairs each sku item's
 * positional key1 to key5 fields with the config at the same index. getAttributeValuesMap collects
 * each config name's selectable values. Both methods read configs, and treat a null list as empty
 * instead of failing.
 */
package com.heytap.store.product.productdetail.widget.sku

import com.heytap.store.product.productdetail.data.Sku
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.data.newdata.AttributesForm

/**
 * SKU 转换工具
 *
 * 用于将 AttributesForm/AttributesItems 格式转换为 Attribute/Sku 格式
 */
object SkuConvertUtil {

    /**
     * 将 AttributesForm 转换为 List<Sku>
     *
     * @param attributes 新数据格式的属性表单
     * @return SKU 列表
     */
    fun convertToSkus(attributes: AttributesForm): List<Sku> {
        // With null or empty skuItems the result is an empty list; with null configs each SKU
        // still appears but has no attributes.
        val configs = attributes.configs ?: emptyList()
        val skuItems = attributes.skuItems ?: emptyList()

        return skuItems.map { item ->
            // 根据 configs 和 item 构建 attributes
            val skuAttributes = configs.mapIndexedNotNull { index, config ->
                val key = config.name ?: ""
                // Only the first five configs can map to a value: config index 2 reads item.key3,
                // while index 5 or higher gets null and mapIndexedNotNull drops it, as it does
                // when a key field is null.
                val value = when (index) {
                    0 -> item.key1
                    1 -> item.key2
                    2 -> item.key3
                    3 -> item.key4
                    4 -> item.key5
                    else -> null
                }
                value?.let {
                    SkuAttribute().apply {
                        this.key = key
                        this.value = it
                    }
                }
            }

            Sku().apply {
                this.id = item.skuId
                // Every converted SKU gets a stock quantity of 1, whatever the source item holds.
                this.stockQuantity = 1
                this.attributes = skuAttributes
            }
        }
    }

    /**
     * 从 configs 获取各属性的所有可选值
     *
     * 同名属性只保留第一个出现的值列表
     *
     * @param attributes 属性表单
     * @return Map<属性名, 属性值列表>
     */
    fun getAttributeValuesMap(attributes: AttributesForm): Map<String, List<String>> {
        val configs = attributes.configs ?: return emptyMap()

        // LinkedHashMap keeps the configs' order; a config with a null name is stored under "", so
        // several unnamed configs collapse into the first one's values.
        val map = LinkedHashMap<String, List<String>>()
        configs.forEach { config ->
            val key = config.name ?: ""
            val values = config.values?.map { it.item ?: "" } ?: emptyList()
            if (!map.containsKey(key)) {
                map[key] = values
            }
        }
        return map
    }
}
