/*
 * Builds SearchResultBean.InfosBean rows from ProductDetailInfos. buildInfosType504 and
 * buildInfosType503 only fix the fallback configuration type, then delegate to buildInfosList.
 * buildInfosList maps each detail into one bean field by field, using empty strings, zeros, false
 * or empty lists where a value is null. createDefaultInfosBean makes a bare bean that carries only
 * a status and an empty unit.
 */
package com.heytap.store.product.search.data

import com.heytap.store.product.category.data.PriceInfo
import com.heytap.store.product.common.data.ProductDetailInfos
import com.heytap.store.product.common.data.SearchResultBean

/**
 * 默认对象，配置类型为505
 */
fun createDefaultInfosBean(): SearchResultBean.InfosBean {
    // status carries the configuration type. unit is emptied here, and unit is also where
    // buildInfosList stores the searchId.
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
    // The type 504 applies only to details whose own configProductType is null.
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
    // Behaves the same as buildInfosType504, but uses 503 as the fallback type.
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
    // The output keeps the order and size of details, so an empty details gives an empty list.
    val infosList = ArrayList<SearchResultBean.InfosBean>()
    for (index in details.indices) {
        val infos = SearchResultBean.InfosBean()
        val info = details[index]
        // The source fields do not map name-for-name: unit holds searchId, spec holds
        // firstSearchId, title holds url, brandName holds link (the bean reads them back through
        // getSearchId, getFirstSearchId and getUrl). Each other value goes to the field of its
        // type: interenve to checked, placeholderLabel to label, activityList to activities.
        infos.productId = info.id ?: 0
        infos.unit = searchId ?: ""
        infos.spec = firstSearchId ?: ""
        infos.productName = info.title ?:""
        infos.productCode = info.secondTitle ?: ""
        infos.imageUrl = info.thirdTitle ?: ""
        infos.originalPrice = info.price
        // Builds a new PriceInfo from the seven price fields, or null when the detail has no
        // priceInfo.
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
        // The rows and the results page take the item's link from brandName.
        infos.brandName = info.link ?: ""
        // A missing seq becomes 0. The same zero fallback applies below to isLogin, the name label
        // width and height, skuId, commentCount and commentRate.
        infos.saleStatus = if (null != info.seq) info.seq else 0
        infos.salePrice = info.originalPrice
        infos.priceText = info.marketPrice ?: ""
        infos.setAvailable(if (null != info.isLogin) info.isLogin!! else 0)
        infos.description = info.nameLabel ?: ""
        infos.limitCount = info.nameLabelWidth ?: 0
        // The value is converted to Long with toLong so it can be stored as categoryId.
        infos.categoryId = (info.nameLabelHeight ?: 0).toLong()
        infos.skuId = info.skuId ?: 0L
        infos.coverUrl = info.imageLabel ?: ""
        infos.tags = info.extendList ?: emptyList()
        infos.linkUrl = info.heytapInfo ?: ""
        infos.activities = info.activityList ?: emptyList()
        infos.extraInfo = info.pricePrefix ?: ""
        infos.promotion = info.priceSuffix ?: ""
        // A detail's own configProductType wins over the default. For example, a null value under
        // buildInfosType503 gives status 503, while a detail carrying 506 keeps 506.
        infos.status = info.configProductType ?: configProductType
        infos.shopId = info.commentCount ?: 0L
        infos.discount = info.commentRate ?: 0.0
        // A missing interenve leaves the row unchecked.
        infos.isChecked = info.interenve ?: false
        // label and saleAttributes are assigned as they are, so they stay null when the detail has
        // none.
        infos.label = info.placeholderLabel
        infos.saleAttributes = info.saleAttrValueList
        // 卖点：超过3个只取前3个，仅1个时置空
        val sellPointsForms = info.sellPoints
        // Each sell point becomes a SellPointsForm, with mainTitle as text and subTitle as
        // subtext; each is an empty string when null.
        val sellPointsFormsNew: MutableList<SearchResultBean.InfosBean.SellPointsForm> =
            ArrayList()
        if (sellPointsForms != null && !sellPointsForms.isEmpty()) {
            for (j in sellPointsForms.indices) {
                val sellPointsForm = sellPointsForms[j]
                val sellPointsFormNewsBean = SearchResultBean.InfosBean.SellPointsForm()
                sellPointsFormNewsBean.text = sellPointsForm.mainTitle ?: ""
                sellPointsFormNewsBean.subtext = sellPointsForm.subTitle ?: ""
                sellPointsFormsNew.add(sellPointsFormNewsBean)
            }
        }
        // Zero, two or three points are kept as they are, so no points gives an empty list, not
        // null. Five points keep the first three through a subList view of the new list.
        if (sellPointsFormsNew.size > 3) {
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
