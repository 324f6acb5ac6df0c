/*
 * Mutable card model for a list adapter with several layouts. The adapter reads the layout key
 * from recommendType through getItemType, so changing that field changes which layout the card
 * gets. Derived values are recomputed on each read: discountLabels builds a new list of (type,
 * text) pairs from activityList, and the list is empty when activityList is null.
 */
package com.heytap.store.product_support.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.heytap.store.business.component.entity.BannerEntity

/**
 * 推荐流里一张卡片的数据：商品（价格、标签、角标、vip优惠），或社区帖子、直播间、营销 banner
 * （由 recommendType 区分）。DataParseUtil 从 protobuf 或 JSON 的推荐结果转换而来，列表级的埋点
 * 字段（transparent、sceneId、expId ...）在每张卡片上各存一份。
 */
class RecommendProductCardInfoBean : MultiItemEntity {
    /**
     * -1 by default, unlike skuId, which starts at 0.
     */
    var id: Long = -1
    var skuId: Long = 0
    var title: String = ""
    var secondTitle: String = ""
    var picUrl: String = ""
    var link: String = ""
    var leftPrice: String = ""
    var rightPrice: String = ""
    var prefix: String = ""
    var suffix: String = ""
    var needLogin: Boolean = false
    var heytapInfo: String = ""
    var nameLabel: String = ""
    /**
     * Null when no prefix labels were given, which differs from an empty list.
     */
    var namePrefixLabel: List<String>? = null
    var activityList: List<ProductCardActivity>? = null
    /**
     * Reuses ProductCardActivity, the item type of activityList, for the single image corner
     * label.
     */
    var placeholderLabel: ProductCardActivity? = null
    var vipDiscounts: VipDiscountsVo? = null
    var weight: Int = 0
    /**
     * Defaults to 1, the product layout, when nothing sets another type.
     */
    var recommendType: Int = 1
    var informationFlowThreadVO: InformationFlowThreadVOBean? = null
    var liveInfoVO: LiveInfoVoBean? = null
    /**
     * A list, so one banner card can carry several banners.
     */
    var bannerInfoVO: List<BannerInfoVO>? = null

    /** banner 卡片：首次绑定时由 bannerInfoVO 建成并缓存，之后的绑定沿用它。 */
    var bannerEntity: BannerEntity? = null

    /** banner 卡片暂停时所在的位置，-1 表示没有保存过。 */
    var bannerInfoVOPos: Int = -1

    /**
     * List-level tracking values copied onto each card; they are empty strings when absent.
     */
    var transparent: String = ""
    var contentTransparent: String = ""
    var searchId: String = ""
    var sceneId: String = ""
    var expId: String = ""
    var strategyId: String = ""
    var retrieveId: String = ""
    var logId: String = ""
    /**
     * Backing field that isRecommendation reads.
     */
    var recommendation: Boolean = false

    /** 商详页里的卡片：名称前的标签与优惠标签按商详样式展示。 */
    var isProductDetail: Boolean = false

    /** 商品名最多显示的行数。 */
    var titleMaxLine: Int = 2

    /** 是否显示卖点（副标题），由推荐 tab 的配置决定。 */
    var isShowSecondTitle: Boolean = true

    /** 上报的 is_recommendation。 */
    val isRecommendation: Boolean
        get() = recommendation

    /** 列表按 recommendType 选卡片样式：1 商品，3 直播，4 banner，其余为社区内容。 */
    override fun getItemType(): Int = recommendType

    /** 优惠标签：活动类型与文字，按 activityList 的顺序。 */
    val discountLabels: List<Pair<Int, String>>
        get() = activityList?.map { it.type to it.activityInfo } ?: emptyList()
}
