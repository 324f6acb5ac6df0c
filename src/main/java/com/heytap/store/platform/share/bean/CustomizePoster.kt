/*
 * Mutable holder of the text and image values for a custom share poster. Every field is a nullable
 * String that starts as null.
 */
package com.heytap.store.platform.share.bean

/**
 * 分享海报定义类
 */
class CustomizePoster {
    /**
     * 内容标题
     */
    var title: String? = null

    /**
     * 内容副标题
     */
    var subtitle: String? = null

    /**
     * 二维码
     */
    var qrCode: String? = null

    /**
     * 昵称
     */
    var nickname: String? = null

    /**
     * 商品价格
     */
    var price: String? = null
    /**
     * Unit shown with price. Unlike PriceDisplayInfo, it has no default value.
     */
    var priceUnit: String? = null

    /**
     * 头像
     */
    var avatar: String? = null

    /**
     * 背景
     */
    var background: String? = null
}
