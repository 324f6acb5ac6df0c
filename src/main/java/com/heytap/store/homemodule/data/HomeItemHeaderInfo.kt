package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 模块头部信息: title bar of a home module (title, "more" link, header picture, pendant).
 * Strings default to "" so that views can bind them without null checks.
 */
@Keep
class HomeItemHeaderInfo {
    var title: String = ""
    // 标题颜色 / 滚动颜色
    var colorTitle: String = ""
    var colorScroll: String = ""
    var titleShow: Boolean = false
    var titleStyle: Int = 0
    // 更多
    var isShowMore: Boolean = false
    var moreText: String = ""
    var moreLink: String = ""
    var moreIsLogin: Boolean = false
    // 头图
    var isShowPic: Boolean = false
    var pic: String = ""
    var picField: String = ""
    var picJson: String = ""
    var picJsonField: String = ""
    var picLink: String = ""
    var picTitle: String = ""
    // 1: rounded corners
    var styleFillet: Int = 0
    // 挂件
    var pendantShow: Boolean = false
    var advertPendantInfo: AdvertPendantInfo? = null
}
