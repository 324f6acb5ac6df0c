/*
 * Carries one product-detail button's enabled state, label texts, redirect target and activity
 * details; @Keep stops code shrinking from removing or renaming its fields.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

@Keep
data class ButtonBean(
    var disabled: Boolean?,
    var eventType: String?,
    var text: String?,
    var topText: String?,
    var redirectUrl: String?,
    var showDialog: Boolean?,//是否需要弹框
    var jumpType: String? = "", //跳转类型
    var activityId: String? = "",//活动id
    var activityName: String? = ""//活动名称
)
