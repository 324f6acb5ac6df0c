package com.heytap.store.homemodule.data

import androidx.annotation.Keep

/**
 * One item of a home module (HomeDataBean.details): a picture, banner, goods or grid cell,
 * with its link, goods information and the fields that the cards read for layout and
 * statistics. Fields follow the server's JSON names.
 */
@Keep
class HomeItemDetail : Cloneable {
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
    var picList: List<PicLinkDetail>? = null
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
    // 页签导航样式 (tab module 828 and banner details): the top bar style the page takes
    var navigateStyle: Int? = null
    // 页签 (tab module 828): the content type of the page the tab opens and its native page (OMS) id
    var contentType: Int = 0
    var nativePageId: String? = ""
    // 网格卡片分组: items of one group form one grid card (gridType of the first decides)
    var groupId: Int = 0
    // 合并卡片: the items a merged grid card holds (a List of HomeItemDetail)
    @Transient
    var extendObj: Any? = null
    // 直播楼层 (843): the live room of this entry, and the rooms of a multi-room entry
    var liveInfoForm: LiveInfoForm? = null
    var liveInfoForms: List<LiveInfoForm>? = null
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
    // 公告落地类型: 1 community article (landingData holds its id), else a deeplink in landingData
    var landingType: Int? = null
    // 公告前缀类型: 2 community notice, else store notice
    var prefixType: Int? = null
    // 快讯
    var newsTitleForm: NewsTitleForm? = null

    // 积分膨胀: the points-multiplier activity this item stands for
    var creditsExpansionActivityId: String = ""
    var creditsExpansionActivityName: String = ""
    // 推荐流 tab: the recommend slot (sensor) id, the goods source, the content slot id, the
    // information feed id, and whether a long press offers "not interested"
    var sensorId: String? = null
    var goodsSourceType: String? = null
    var contentSensorId: String? = null
    var informationId: String? = ""
    // 优惠券楼层 (842): the purpose code whose coupons the floor lists
    var purposeId: String = ""
    var isShowNotInterestedButton: Boolean = false
    // 热区 (828): the tap areas, reserve buttons, picture labels and goods banners on the picture
    var hotZone: HotZoneData? = null
    // 多媒体预约楼层的新品
    var newProduct: NewProduct? = null

    /** A shallow copy: the copy shares lists and nested objects with this item. */
    public override fun clone(): HomeItemDetail = super.clone() as HomeItemDetail
}
