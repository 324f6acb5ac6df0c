package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * One item of a home module (HomeDataBean.details): a picture, banner, goods or grid cell,
 * with its link, goods information and the fields that the cards read for layout and
 * statistics. Fields follow the server's JSON names.
 */
@Keep
class HomeItemDetail {
    // 组件ID / 排序
    var id: Long = 0
    var seq: Int = 0
    var weight: Int = 0
    var type: Int = 0
    var position: Int = 0
    var title: String = ""
    var secondTitle: String = ""
    var text: String = ""
    var name: String = ""
    // 图片
    var pic: String = ""
    var picJson: String = ""
    var picList: List<String>? = null
    var jsonUrl: String = ""
    // 配置类模块的 JSON 配置值（如刷新文案、灰色主题）
    var jsonValue: String? = null
    var backgroundColor: String = ""
    var backgroundPic: String = ""
    var backgroundPicJson: String = ""
    // 视频
    var video: String = ""
    var alphaVideo: String = ""
    var mediaType: Int = 0
    var width: Int = 0
    var height: Int = 0
    var originWidth: Float = 0f
    var originHeight: Float = 0f
    // 跳转链接; isLogin: the link needs a signed-in user
    var link: String = ""
    var skipLink: String = ""
    var url: String = ""
    var isLogin: Boolean = false
    // 文字是否透明
    var transparent: String = ""
    // 商品信息
    var goodsForm: GoodsForm? = null
    var goodsCardType: Int = 0
    var cardType: Int = 0
    var gridType: Int = 0
    var rowNum: Int = 0
    var goodGridDetails: List<HomeItemDetail>? = null
    var labelDetailsInfo: LabelDetailsInfo? = null
    var cardSpecialInfo: CardSpecialInfo? = null
    var advertPendantInfo: AdvertPendantInfo? = null
    var countdown: Long = 0
    // 预约: 1 booked
    var isBooked: Int = 0
    var landingData: String? = ""
    // 快讯
    var newsTitleForm: NewsTitleForm? = null
}
