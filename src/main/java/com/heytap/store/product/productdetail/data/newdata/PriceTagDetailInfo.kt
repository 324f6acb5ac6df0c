package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/* 闪购标签*/
@Keep
data class PriceTagDetailInfo(
    val desc: String? = null,   //闪购描述
    val pic: String? = null,    //标签图片
    val detail: String? = null, //详请描述
    val type: String? = null,   //闪购类型
    val link: String? = null,    //页面链接
    val title:String? = null // 活动名称
)
