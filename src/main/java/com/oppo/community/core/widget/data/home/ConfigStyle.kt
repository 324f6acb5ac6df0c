/*
 * Holds display style settings in one data class whose constructor values are mostly read-only,
 * followed by mutable fields for the current page's background and grid layout.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep

@Keep
data class ConfigStyle @JvmOverloads constructor(
    val goodsLabelSwitch: List<Int>? = null,  //是否开启标签
    val showDiscounts: Boolean = false,  //是否展示低至标签
    val goodsNameType: Int = 0, //商品名称
    val contentMaxNum: Int? = null, //展示数量
    val contentSourceType: Int = 0, //展示内容
    val contentSourceId: Long = 0,  //内容来源id
    val listStyle: Int = 0, //整体显示样式
    val circleStyle: Int = 0,  //整体显示样式
    val topicStyle: Int = 0,
    val showInformationAdvert: Boolean? = false,  //资讯首位是否添加广告
    val informationId: String? = "",  // 资讯 id
       // *****************↓当前页面属性↓ *****************
    //定义一个可变字段，当前页面的mainPage背景色
    var backgroundColor: String = "",
    //定义一个可变字段，当前页面的mainPage背景图片URL
    var backgroundPic: String = "",
    //定义一个可变字段，当前页面的商品推金刚区每行商品数量
    var fieldNumPerLine: Int = -1,
    //定义一个可变字段，当前页面的商品推金刚区显示行数
    var fieldShowLine: Int = -1,
    //定义一个可变字段，当前页面的商品推金刚区显示最大数量
    var fieldMaxNum: Int = -1,
       //定义一个可变字段，当前页面的灯笼样式
    var lanternStyle: Int = 0,
)
