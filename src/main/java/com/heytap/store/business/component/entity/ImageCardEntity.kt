package com.heytap.store.business.component.entity

/**
 * 图文卡片数据类
 */
data class ImageCardEntity(
    var title: String = "", // 标题
    var subTitle: String = "", // 副标题
    var bgImage: String = "", // 背景图片url
    var iconImage: String = "", // 图标图片url
    var startColor: String = "", // 背景色起始颜色
    var endColor: String = "", // 背景色结束颜色
    var deepLink: String = "" // 跳转的deeplink
)
