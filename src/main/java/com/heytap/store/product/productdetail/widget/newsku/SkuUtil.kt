/*
 * Turns the attribute configs of a product detail or of a suit item into SkuBean lists, with one
 * bean per config and one SkuAttribute per value. Both functions run the same loop. The
 * product-detail version also needs the form's showColorValue to be true before it keeps color
 * data. Color fields are kept for a config only when every value has a color or a color sample and
 * the config's checked equals 1; otherwise both fields are left blank.
 */
package com.heytap.store.product.productdetail.widget.newsku

import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.product.productdetail.data.newdata.AttributesConfigsValues
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.newdata.SuitsSpuItem

object SkuUtil {

    /**
     * 将商品详情 GoodsDetailForm 里的属性配置转换为 SkuBean 列表
     */
    fun buildSkuBeans(goodsDetailForm: GoodsDetailForm): List<SkuBean> {
        val skuBeans: MutableList<SkuBean> = ArrayList()
        // If attributes or configs are null, the list comes back empty.
        val attributes = goodsDetailForm.attributes ?: return skuBeans
        attributes.configs?.forEach {
            // A missing name becomes "", so a bean can carry an empty property name.
            val skuProperty = it.name ?: ""
            // 仅当所有属性值都带有颜色或色块图时才展示颜色
            val canColor = it.values?.all { value ->
                !value.color.isNullOrEmpty() || !value.colorSample.isNullOrEmpty()
            } == true
                    && goodsDetailForm.showColorValue == true && (it.checked == 1)
            // For example, if one value has color "#fff" and another has neither, then canColor is
            // false and both values get "" for color and sample.
            val values: MutableList<SkuAttribute> = ArrayList()
            it.values?.forEach { value: AttributesConfigsValues ->
                val name = value.item ?: ""
                val colorValue = if (canColor) value.color ?: "" else ""
                val colorUrl = if (canColor) value.colorSample ?: "" else ""
                values.add(SkuAttribute(skuProperty, name, colorValue, colorUrl))
            }
            // A bean is added even when values is null, and it then has an empty attribute list.
            skuBeans.add(SkuBean(skuProperty,  values))
        }
        return skuBeans
    }

    /**
     * suitsSpuItem转skuBean
     */
    fun buildSuitSkuBeans(goodsDetailForm: SuitsSpuItem): List<SkuBean> {
        val skuBeans: MutableList<SkuBean> = ArrayList()
        val attributes = goodsDetailForm.attributes ?: return skuBeans
        // Same steps as buildSkuBeans, but showColorValue is not checked here.
        attributes.configs?.forEach {
            val skuProperty = it.name ?: ""
            // 仅当所有属性值都带有颜色或色块图时才展示颜色
            val canColor = it.values?.all { value ->
                !value.color.isNullOrEmpty() || !value.colorSample.isNullOrEmpty()
            } == true && (it.checked == 1)
            val values: MutableList<SkuAttribute> = ArrayList()
            it.values?.forEach { value: AttributesConfigsValues ->
                val name = value.item ?: ""
                val colorValue = if (canColor) value.color ?: "" else ""
                val colorUrl = if (canColor) value.colorSample ?: "" else ""
                values.add(SkuAttribute(skuProperty, name, colorValue, colorUrl))
            }
            skuBeans.add(SkuBean(skuProperty,  values))
        }
        return skuBeans
    }
}
