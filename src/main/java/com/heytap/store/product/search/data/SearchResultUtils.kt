package com.heytap.store.product.search.data

import com.heytap.store.product.category.data.PriceInfo
import com.heytap.store.product.common.data.ProductDetailInfos
import com.heytap.store.product.common.data.SearchResultBean

/**
 * 默认对象，配置类型为505
 */
fun createDefaultInfosBean(): SearchResultBean.InfosBean {
    // Status 505 marks this default entry, and unit is left empty.
    return SearchResultBean.InfosBean().apply {
        unit = ""
        status = 505
    }
}


/**
 * 构建商品列表，默认配置类型为504
 */
fun buildInfosType504(
    searchId: String?,
    firstSearchId: String?,
    algorithmId: String,
    interenveCount: Int,
    details: List<ProductDetailInfos>
): ArrayList<SearchResultBean.InfosBean> {
    // Same as buildInfosList with 504 as the fallback type. A detail's own configProductType still
    // takes precedence.
    return buildInfosList(
        searchId,
        firstSearchId,
        algorithmId,
        interenveCount,
        504,
        details
    )
}

/**
 * 构建商品列表，默认配置类型为503
 */
fun buildInfosType503(
    searchId: String?,
    firstSearchId: String?,
    algorithmId: String,
    interenveCount: Int,
    details: List<ProductDetailInfos>
): ArrayList<SearchResultBean.InfosBean> {
    // Same as buildInfosList with 503 as the fallback type. A detail's own configProductType still
    // takes precedence.
    return buildInfosList(
        searchId,
        firstSearchId,
        algorithmId,
        interenveCount,
        503,
        details
    )
}

/**
 * 构建商品列表
 */
fun buildInfosList(
    searchId: String?,
    firstSearchId: String?,
    algorithmId: String,
    interenveCount: Int,
    configProductType: Int,
    details: List<ProductDetailInfos>
): ArrayList<SearchResultBean.InfosBean> {
    // Builds one InfosBean per detail, in the same order. Empty details give an empty list.
    val infosList = ArrayList<SearchResultBean.InfosBean>()
    for (index in details.indices) {
        val infos = SearchResultBean.InfosBean()
        val info = details[index]
        // The source fields do not map name-for-name: unit holds searchId, spec holds
        // firstSearchId, title holds url, and so on. Readers depend on this exact mapping.
        infos.productId = info.id ?: 0
        infos.unit = searchId ?: ""
        infos.spec = firstSearchId ?: ""
        infos.productName = info.title ?:""
        infos.productCode = info.secondTitle ?: ""
        infos.imageUrl = info.thirdTitle ?: ""
        infos.originalPrice = info.price
        infos.priceInfo = if (null != info.priceInfo) PriceInfo(
            info.priceInfo!!.originalPrice,
            info.priceInfo!!.price,
            info.priceInfo!!.marketPrice,
            info.priceInfo!!.buyPrice,
            info.priceInfo!!.prefix,
            info.priceInfo!!.suffix,
            info.priceInfo!!.currencyTag
        ) else null
        infos.title = info.url ?: ""
        infos.link = info.link ?: ""
        // A null seq or isLogin becomes 0.
        infos.saleStatus = if (null != info.seq) info.seq else 0
        infos.salePrice = info.originalPrice
        infos.priceText = info.marketPrice ?: ""
        infos.available = if (null != info.isLogin) info.isLogin!! else 0
        infos.stockCount = info.nameLabel ?: ""
        infos.limitCount = info.nameLabelWidth ?: 0
        infos.categoryId = info.nameLabelHeight ?: 0
        infos.description = info.skuId ?: 0
        infos.tags = info.imageLabel ?: ""
        infos.linkUrl = info.extendList ?: emptyList()
        infos.activities = info.heytapInfo ?: ""
        infos.promotion = info.activityList ?: emptyList()
        infos.extraInfo = info.pricePrefix ?: ""
        infos.shopId = info.priceSuffix ?: ""
        // The detail's own configProductType wins. The parameter applies only when it is null.
        infos.status = info.configProductType ?: configProductType
        infos.discount = info.commentCount ?: 0
        infos.checked = info.commentRate ?: 0.0
        infos.label = info.interenve ?: false
        infos.saleAttributes = info.placeholderLabel
        infos.skuId = info.saleAttrValueList
        // 卖点：超过3个只取前3个，仅1个时置空
        val sellPointsForms = info.sellPoints
        val sellPointsFormsNew: MutableList<SearchResultBean.InfosBean.SellPointsForm> =
            ArrayList()
        // Null or empty sellPoints leave sellPointsFormsNew empty, not null.
        if (sellPointsForms != null && !sellPointsForms.isEmpty()) {
            for (j in sellPointsForms.indices) {
                val sellPointsForm = sellPointsForms[j]
                val sellPointsFormNewsBean = SearchResultBean.InfosBean.SellPointsForm()
                sellPointsFormNewsBean.text = sellPointsForm.mainTitle ?: ""
                sellPointsFormNewsBean.subtext = sellPointsForm.subTitle ?: ""
                sellPointsFormsNew.add(sellPointsFormNewsBean)
            }
        }
        // With 5 sell points only the first 3 are kept. With 1 the field becomes null. With 0, 2
        // or 3 the list is kept as is.
        if (sellPointsFormsNew.size > 3) {
            // subList returns a view backed by sellPointsFormsNew, not a copy.
            infos.sellPoints = sellPointsFormsNew.subList(0, 3)
        } else if (sellPointsFormsNew.size == 1) {
            infos.sellPoints = null
        } else {
            infos.sellPoints = sellPointsFormsNew
        }
        infosList.add(infos)
    }
    return infosList
}
