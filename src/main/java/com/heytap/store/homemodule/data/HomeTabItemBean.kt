package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 首页顶部页签: one tab of the home root page (name, icon, the page it opens and its theme).
 */
@Keep
class HomeTabItemBean {
    var id: Long = 0
    var name: String = ""
    var link: String = ""
    var imageUrl: String = ""
    var selectImageUrl: String = ""
    var position: Int = 0
    var modelCode: Int = 0
    // 页签内容类型 / 原生页id
    var contentType: Int = 0
    var nativePageId: String? = ""
    // 页签栏位主题色, 主题操作类型, 切换图片的Json文件链接
    var columnColor: String? = ""
    var navigateStyle: Int? = 1
    var navigateThemePic: String? = ""
    var isUseFilterColor: Boolean = false
}
