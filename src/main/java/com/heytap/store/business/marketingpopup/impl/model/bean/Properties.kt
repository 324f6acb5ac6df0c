package com.heytap.store.business.marketingpopup.impl.model.bean

import androidx.annotation.Keep

/**
 * 营销弹窗信息扩展字段
 */
@Keep
data class Properties(
    val bgUrl: String, //背景图片
    val bgType: Int,//弹窗主色调
    val popupType: Int,//弹窗形式
    val popupStyle: Int,//弹窗样式
    val title: String,
    val subTitle: String,
    val displayType: Int, //领券支付成功后弹窗展示方式
    val awardMethod: Int, //领券支付成功后领券成功引导方式
    val btnList: List<Btn>
)
