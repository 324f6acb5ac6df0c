package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * 模块样式信息: background, grid size and the goods display switches of a home module.
 * Unset switches stay null so that each card keeps its own default.
 */
@Keep
class HomeItemStyleInfo {
    var backgroundColor: String = ""
    var backgroundPic: String = ""
    // 每行个数 / 展示行数
    var fieldNumPerLine: Int? = null
    var fieldShowLine: Int? = null
    var gridStyle: Int? = null
    // 1: show the price
    var showPrice: Int? = null
    var showDiscounts: Boolean? = null
    var goodsLabelSwitch: Boolean? = null
    var showGoodsSlogan: Boolean? = null
    var goodsPrefix: String? = null
    var goodsNameType: Int? = null
    var goodsPicType: Int? = null
    var titleShowStyleNumber: Int? = null
    var informationStyle: Int? = null
    var couponsStyle: Int? = null
    // 0: keep the top margin
    var isTopMargin: Int? = null
    var bannerHeight: Int? = null
    var recycleUseScene: Int? = null
    var reservedBorder: Int? = null
    // 金刚区（lantern）: the layout style and the most fields shown
    var lanternStyle: Int = 0
    var fieldMaxNum: Int = 0
    // 金刚区 icon size style, handed on to OStoreItemStyleInfo.picSize
    var picSize: Int? = null
    // 分页推荐 goods banner style: 1 lines the header title up with the icons
    var goodsBannerStyle: Int = 0
}
