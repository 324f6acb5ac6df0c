package com.heytap.store.product_support.data

import java.io.Serializable

/**
 * 一个推荐 tab（或单列推荐流）的配置：tab 标题、推荐位与请求参数、卡片样式。随
 * NestedPagerFragment 的 arguments 传递，因此可序列化。RecommendLoadMoreHelper 按它拼推荐请求，
 * 推荐卡片按它决定样式（商品名行数、是否显示卖点、是否可点「不感兴趣」）。
 */
data class RecommendTabEntity(
    /** tab 标题，也是上报的 tab 名。 */
    val title: String = "",
    val secondTitle: String = "",
    /** 推荐位编码。 */
    val linkCode: String = "",
    /** 推荐场景（如商详 goodsDetail）。 */
    val showArea: String = "",
    /** 2 为单列大卡，其余为双列。 */
    val cardType: Int = 0,
    /** 长按卡片是否出现「不感兴趣」。 */
    val showInterested: Boolean = false,
    /** 商详推荐时的当前商品 skuId。 */
    val skuId: String = "",
    val sourceType: String? = null,
    /** 请求里带的模块名与模块编码。 */
    val requestModuleName: String = "",
    val requestModuleCode: String = "",
    val identityDistinct: String? = null,
    val labelSwitch: String? = null,
    /** 商详里的推荐：卡片按商详样式展示名称前标签与优惠标签。 */
    val isProductDetail: Boolean = false,
    val contentSectionId: String = "",
    val infoFlowId: String = "",
    val goodsNameType: Int = 1,
    val goodsPicType: Int = 0,
    val goodsPrefix: String? = null,
    val goodsLabelSwitch: Boolean? = null,
    /** 是否显示卖点（副标题）。 */
    val isShowGoodsSlogan: Boolean = true,
    /** 商品名最多显示的行数。 */
    val titleShowStyleNumber: Int = 2,
    /** 空态/错误态页面的场景名，为空时用默认场景。 */
    val sceneReveal: String? = null,
    /** 预览模式下的预览时间，非预览为 null。 */
    val previewTime: Long? = null,
    /** 额外的请求参数，原样带上。 */
    val otherRequestParams: HashMap<String, String>? = null,
    /** 商品已下架时的相关推荐（商详下架页）。 */
    val isOffSkus: Boolean = false,
) : Serializable
