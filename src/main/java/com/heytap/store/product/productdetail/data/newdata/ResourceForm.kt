/*
 * Carries one display resource for product detail: images, jump link, carousel interval and popup
 * content.
 */
package com.heytap.store.product.productdetail.data.newdata

import androidx.annotation.Keep

/**
 * All fields have defaults, so Kotlin also emits a no-argument constructor.
 */
@Keep
data class ResourceForm(
    var type: String? = null,           //显示样式
    var previewImage: String? = null,   //预览图
    var url: String? = null,            //商品详情图
    var link: String? = null,           //跳链
    var timeleg: Int? = null,           //轮播间隔
    var jsonUrl: String? = null,        //弹出显示图片地址
    var title: String? = null,          //弹出显示标题
    var logistics: Boolean = false      // true：localTitle  false：iconTitle
)
