/*
 * Describes one marketing component linked to a popup, carrying its properties both as raw text
 * and as an already parsed Properties object.
 */
package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

@Keep
data class RelateContentInfo(
    val componentName: String, //营销活动组件类型
    val componentDisplayName: String,
    val componentId: String,//营销活动组件id
    val properties: String,   //扩展字段
    val propertiesObj: Properties,//扩展字段解析后对象
    val componentDataConfig: ComponentDataConfig
)
