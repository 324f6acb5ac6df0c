/*
 * Mutable icon entry whose fields all start with non-null defaults, so unset text is an empty
 * string and an unset id is -1.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep

@Keep
class IconDetailsBean {
    // 标题
    var title: String = ""

    //数据ID
    var id: Long = -1

    //是否选中
    var select: Boolean = false

    // 图片地址
    var url: String = ""

    var clickUrl: String = ""

    var link: String = ""

    //json图标地址
    var jsonUrl: String = ""

    var jsonClickUrl: String = ""

    // 模块标识
    var moduleCode: String = ""

    //刷新时间
    var refreshTime:Int = 0
}
