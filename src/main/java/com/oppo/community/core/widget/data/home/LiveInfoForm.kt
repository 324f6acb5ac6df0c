package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep

// 直播间数据
@Keep
data class  LiveInfoForm(
    var isBooked: Int? = 0, // 是否已经预约
    var viewNum: Long? = 0L, // 观看人数
    var accountLogo: String? = "", // 头像
    var account: String? = "", // 主播名
    var streamCode: String? = "",
    var steamId: Long? = 0L, // 直播ID
    var link: String? = "", // 跳转链接
    var roomId: Long = 0L, // 直播间id
    var planStartTime: String?, // 计划开播时间
    var nowTime: String?, // 服务器当前时间
    var status: Int? = -1, // 直播状态
    var pullUrl: String? = "", // 拉流地址
    var pullType: Int? = -1, // 拉流类型
    var introduction: String? = "", // 简介
    var title: String? = "", // 直播标题
    var backgroundUrl: String? = "", // 直播背景图
    var posterUrl: String? = "", // 封面图
    var isAdvance: Int? = -1, // 是否可以提前开播
    var listPicUrl :String?="" ,//直播封面
)
