/*
 * Describes one configured module with its items, header and style; every field has a default, and
 * seq starts at -999999 until an order is assigned.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep

@Keep
data class ModuleConfigBean @JvmOverloads constructor(
    val id: Long = 0,
    val componentCode: Long = 0,
    /**
     * 对应专区的modelCode
     */
    val modelCode: Int = 0,
    /**
     * 营销位自定义名字上，用于展现
     */
    val title: String? = null,
    val details: List<ItemDetailBean>? = null,
    val headerInfo: HeaderInfo? = null,
    val moduleCode: String? = null,
    val styleInfo: ConfigStyle? = null,
    /**
     * 代表专区在接口返回列表中的顺序
     */
    var seq: Int = -999999
) {
    companion object {
        const val INVALID_NUM = -1

        const val MODEL_CODE_COLUMN_TOPIC = 8314

        const val MODEL_CODE_LANTERN = 831

        const val MODEL_CODE_PLACARD_CODE = 833

        const val MODEL_CODE_RECOMMEND_FLOW = 862

        const val MODEL_CODE_RECOMMENDED_O = 865

        const val MODEL_CODE_RECOMMEND_FLOW_TABS = 866
    }
}
