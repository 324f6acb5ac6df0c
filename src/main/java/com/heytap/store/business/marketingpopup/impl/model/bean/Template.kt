/*
 * Pairs a component name with its PropertiesX attributes as a plain value.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class Template(
    // 组件名称
    val componentName: String,
    // 属性
    val properties: PropertiesX
)
