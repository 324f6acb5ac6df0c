package com.heytap.store.product.category.data

import androidx.annotation.Keep

/**
 * 分类详情
 */
@Keep
data class CategoryDetail(
    /**
     * 当前分类code
     */
    val categoryCode: String?,
    /**
     * 分类名称
     */
    val name: String?,
    /**
     * 副标题
     */
    val subtitle: String?,
    /**
     * 样式
     */
    val style: Int,
    /**
     * 一级分类code
     */
    val firstLevelCode: String?,
    /**
     * 二级分类code
     */
    val secondLevelCode: String?,
    /**
     * 更多跳链
     */
    val link: String?,
    /**
     * 是否需要登录
     */
    val loginValid: Boolean?,
    /**
     * 封面logo
     */
    val logo: LogoSimpleVo?,
    /**
     * 广告
     */
    val ads: List<LinkSimpleVo>?,
    /**
     * 更多的导航广告跳链
     */
    val moreAd: LinkSimpleVo?,
    /**
     * 精品推荐商品
     */
    val goods: List<GoodsInfo>?,
    /**
     * 坑位广告
     */
    val advert: List<PagingNavigationBean>?
)
