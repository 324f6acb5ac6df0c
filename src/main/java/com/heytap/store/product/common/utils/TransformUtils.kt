/*
 * Converts server product and category data into the app's display beans: protobuf `Products`, the
 * category tree, category icons and goods lists become `ProductDetailsBean`, `ProductInfoBean` and
 * `IconDetailsBean`. Each public converter builds new mutable lists and fills missing fields with
 * defaults such as "", -1 or 0. Nested lists go through convertLabels, convertActivityInfos or
 * convertPromotions. convertProducts and convertCategoryTree drop any entry whose link
 * isQuickAppLink decides to intercept, which reads the `QuickAppProxy` singleton. Display prices
 * follow one rule: a market price, when present, becomes the shown price and clears the original
 * price.
 */
package com.heytap.store.product.common.utils

import android.text.TextUtils

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.QuickAppProxy
import com.heytap.store.product.category.data.CategoryDetailTreeVO
import com.heytap.store.product.category.data.CategorySimpleVo
import com.heytap.store.product.category.data.GoodsInfo
import com.heytap.store.product.category.data.PriceInfo
import com.heytap.store.product.category.data.PromotionsDetails
import com.heytap.store.product.common.data.IconDetailsBean
import com.heytap.store.product.common.data.ProductDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.data.ProductLabelsBean
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo
import com.heytap.store.product.common.data.pb.IconDetails
import com.heytap.store.product.common.data.pb.LabelDetails
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.product_support.data.GoodsActivityInfoJsonBean

/**
 * Markers that isQuickAppLink looks for; it slices the link between their first occurrences, so it
 * expects the flag first, then the version, then the link.
 */
private const val quickFlagParam = "is_quick="
private const val quickVersionParam = "&quick_version="
private const val quickLinkParam = "&quick_link="

/**
 * Returns an empty list when details is null or empty. A detail is added to the result only when
 * its infos list is non-empty. If every info is filtered out as an intercepted quick-app link, the
 * product is still added, with an empty infos list.
 */
public fun convertProducts(products: Products): List<ProductDetailsBean> {
    val outList = mutableListOf<ProductDetailsBean>()
    if (products.details.isNullOrEmpty()) {
        return outList
    }
    for (i in products.details.indices) {
        val detail = products.details[i]
        val outProduct = ProductDetailsBean()
        // Missing ids, types and showName become -1, so callers can tell them apart from real zero
        // values.
        outProduct.id = detail.id ?: -1L
        outProduct.name = detail.name ?: ""
        outProduct.url = detail.url ?: ""
        outProduct.link = detail.link ?: ""
        outProduct.type = detail.type ?: -1
        outProduct.showName = detail.showName ?: -1

        if (!detail.infos.isNullOrEmpty()) {
            val infos = mutableListOf<ProductInfoBean>()
            for (j in detail.infos.indices) {
                // A missing link is passed as "", which isQuickAppLink never intercepts, so infos
                // without links are kept.
                val info = detail.infos[j]
                // 过滤快应用URL
                if (isQuickAppLink(info.link ?: "")) {
                    continue
                }
                val outInfo = ProductInfoBean()
                outInfo.id = info.id ?: -1L
                outInfo.skuId = info.skuId ?: 0L
                outInfo.title = info.title ?: ""
                outInfo.picUrl = info.url ?: ""
                outInfo.link = info.link ?: ""
                outInfo.marketPrice = info.marketPrice ?: ""
                outInfo.pricePrefix = info.pricePrefix ?: ""
                outInfo.priceSuffix = info.priceSuffix ?: ""
                // Copied field by field without null defaults, unlike the surrounding fields.
                outInfo.priceInfo = PriceInfo(
                    info.priceInfo.originalPrice,
                    info.priceInfo.price,
                    info.priceInfo.marketPrice,
                    info.priceInfo.buyPrice,
                    info.priceInfo.prefix,
                    info.priceInfo.suffix,
                    info.priceInfo.currencyTag
                )
                // With a non-empty marketPrice, priceStr becomes that text and originalPriceStr
                // becomes "". Otherwise both are formatted from the numeric prices.
                outInfo.priceStr = formatPrice(info.price, info.marketPrice ?: "")
                outInfo.originalPriceStr = formatOriginalPrice(info.originalPrice, info.marketPrice ?: "")
                outInfo.cardType = info.cardType ?: -1
                // Only an explicit 1 means login is required; null falls back to 0 and gives
                // false.
                outInfo.needLogin = ((info.isLogin ?: 0) == 1)
                outInfo.heytapInfo = info.heytapInfo ?: ""
                outInfo.labels = convertLabels(info.labels).toMutableList()
                outInfo.activityList = convertActivityInfos(info.activityList).toMutableList()
                outInfo.extendList = info.extendList
                outInfo.secondTitle = info.secondTitle ?: ""
                outInfo.thirdTitle = info.thirdTitle ?: ""
                outInfo.imageLabel = info.imageLabel ?: ""
                // The same rule applies here: null falls back to -1, so only 1 gives true.
                outInfo.isNotLike = ((info.isNotLike ?: -1) == 1)
                infos.add(outInfo)
            }
            outProduct.infos = infos
            outList.add(outProduct)

        }
    }
    return outList
}

/**
 * Always returns a new list, which is empty for null or empty input. A missing color becomes -1.
 */
private fun convertLabels(labels: List<LabelDetails>?):List<ProductLabelsBean> {
    val out = mutableListOf<ProductLabelsBean>()
    if (labels.isNullOrEmpty()) {
        return out
    }

    for (i in labels.indices) {
        val label = labels[i]
        val labelBean = ProductLabelsBean()
        labelBean.name = label.name ?: ""
        labelBean.color = label.color ?: -1
        labelBean.pigment = label.pigment ?: ""
        out.add(labelBean)
    }

    return out
}

/**
 * Maps each protobuf activity to a JSON bean, keeping only its text and type. Null or empty input
 * gives an empty list, so callers can call toMutableList without a null check.
 */
public fun convertActivityInfos(activityList: List<GoodsActivityInfo>?): List<GoodsActivityInfoJsonBean> {
    val out = mutableListOf<GoodsActivityInfoJsonBean>()
    if (activityList.isNullOrEmpty()) {
        return out
    }
    for (i in activityList.indices) {
        val activity = activityList[i]
        val activityBean = GoodsActivityInfoJsonBean()
        activityBean.activityInfo = activity.activityInfo ?: ""
        activityBean.type = activity.type ?: -1
        out.add(activityBean)
    }

    return out
}

/**
 * 是否是快应用链接
 * 是 且 需要拦截 返回true
 * 其它 返回false
 */
private fun isQuickAppLink(link: String): Boolean {
    // Defaults to false, so empty links and links without all three markers are not intercepted.
    var needInterceptor = false
    if (TextUtils.isEmpty(link)) {
        return needInterceptor
    }
    try {
        // Example: for "…is_quick=1&quick_version=1040&quick_link=…", the text between the flag
        // and the version marker is "1". The version text between the version and link markers is
        // "1040". If quick apps are supported and the installed version is lower than 1040, the
        // link is intercepted. If quick apps are not supported, a flag of 1 always intercepts. Any
        // other flag value leaves it false.
        if (link.contains(quickFlagParam) && link.contains(quickVersionParam) && link.contains(quickLinkParam)) {//快应用connect URL
            val b1 = link.indexOf(quickFlagParam) + quickFlagParam.length
            val b2 = link.indexOf(quickVersionParam)
            if ("1" == link.substring(b1, b2)) { //是快应用
                val b3 = link.indexOf(quickVersionParam) + quickVersionParam.length
                val b4 = link.indexOf(quickLinkParam)
                if (QuickAppProxy.getInstance().isQuickAppSupported()) {// 快应用版本比较
                    val linkVersion = link.substring(b3, b4).toLong()
                    val appVersion = QuickAppProxy.getInstance().instantVersion.toLong()
                    needInterceptor = linkVersion > appVersion
                } else {
                    needInterceptor = true
                }
            }
        }
    } catch (exception: Exception) {
        exception.reportException()
        needInterceptor = true
    }
    return needInterceptor
}

/**
 * Returns marketPrice as is when it is non-empty. Otherwise it formats price, for example 1999.0
 * through DecimalFormatUtils.formatPriceOptional. It returns "" when both are absent.
 */
private fun formatPrice(price: Double?, marketPrice: String): String {
    return if (TextUtils.isEmpty(marketPrice)) {
        if (price != null) {
            DecimalFormatUtils.formatPriceOptional(price, false)
        } else {
            ""
        }
    } else {
        marketPrice
    }
}

/**
 * Mirrors formatPrice but returns "" whenever marketPrice is non-empty, so no original price is
 * shown next to a market-price text.
 */
private fun formatOriginalPrice(originalPrice: Double?, marketPrice: String): String {
    return if (TextUtils.isEmpty(marketPrice)) {
        if (originalPrice != null) {
            DecimalFormatUtils.formatPriceOptional(originalPrice, false)
        } else {
            ""
        }
    } else {
        ""
    }
}

/**
 * Copies the protobuf icon one field at a time, with no null defaults. The id is converted with
 * toLong.
 */
public fun convertIconDetails(iconDetails: IconDetails): IconDetailsBean {
    val iconDetailsBean = IconDetailsBean()
    iconDetailsBean.id = iconDetails.id.toLong()
    iconDetailsBean.title = iconDetails.title
    iconDetailsBean.url = iconDetails.url
    iconDetailsBean.clickUrl = iconDetails.clickUrl
    iconDetailsBean.jsonUrl = iconDetails.jsonUrl
    iconDetailsBean.jsonClickUrl = iconDetails.jsonClickUrl
    iconDetailsBean.link = iconDetails.link
    return iconDetailsBean
}

/**
 * Each tree node with a non-null category becomes one ProductDetailsBean, and nodes without a
 * category are skipped. Its advert field holds one inner list per advert. Its infos hold the
 * category's goods first, then its child categories. Search tracking values from searchBuried are
 * copied onto every product.
 */
public fun convertCategoryTree(treeVO: CategoryDetailTreeVO?): List<ProductDetailsBean> {
    val outList = mutableListOf<ProductDetailsBean>()
    if (treeVO?.treeList.isNullOrEmpty()) {
        return outList
    }
    val searchBuriedVO = treeVO?.searchBuried
    treeVO?.treeList?.forEach { tree ->
        tree.category?.let { detail ->
            val outProduct = ProductDetailsBean()
            // Ads are set only when non-empty; otherwise the bean keeps its own default.
            if (!detail.ads.isNullOrEmpty()) {
                outProduct.ads = detail.ads?.toMutableList()
            }
            outProduct.id = -1
            outProduct.name = detail.name ?: ""
            outProduct.url = ""
            outProduct.link = ""
            outProduct.type = 0
            outProduct.showName = 0
            outProduct.firstCategoryCode = detail.firstLevelCode ?: ""
            outProduct.secondCategoryCode = detail.categoryCode ?: ""
            outProduct.searchId = searchBuriedVO?.searchId ?: ""
            outProduct.searchTransparent = searchBuriedVO?.searchTransparent ?: ""
            // This value can be overwritten inside the advert loop below. There, each advert item
            // sets transparent from its goodsForm, so the last item processed wins, and it gives
            // "" when that item has no goodsForm.
            outProduct.transparent = searchBuriedVO?.transparent ?: ""
            outProduct.addetail = searchBuriedVO?.addetail ?: ""

            // One inner list is added per advert in source order, including an empty one when an
            // advert has null details.
            val outAdvertList = mutableListOf<MutableList<ProductInfoBean>>()
            if (!detail.advert.isNullOrEmpty()) { // 广告位转换
                detail.advert?.forEach { advert ->
                    val outAdvertSingleList = mutableListOf<ProductInfoBean>()
                    advert.details?.let { details ->
                        details.forEachIndexed { index, itemDetail ->
                            val outAdvert = ProductInfoBean()
                            outAdvert.id = 0
                            outAdvert.title = itemDetail?.title ?: ""
                            outAdvert.skuId = itemDetail?.skuId ?: 0L
                            outAdvert.spuId = itemDetail?.spuId ?: 0L
                            outAdvert.picUrl = itemDetail?.pic ?: ""
                            outAdvert.link = itemDetail?.link ?: ""
                            outAdvert.advertTitle = advert.title ?: ""
                            outAdvert.code = advert.moduleCode ?: ""
                            outAdvert.moduleCode = advert.id ?: ""
                            outAdvert.weight = advert.seq.toString()
                            // Zero-based position of the item within its advert's details.
                            outAdvert.adPosition = index.toString()
                            outAdvert.adName = itemDetail?.title ?: ""
                            outProduct.transparent = itemDetail?.goodsForm?.transparent ?: ""
                            outAdvert.item_id = (itemDetail?.skuId ?: 0L).toString()
                            // Only price is set; the other PriceInfo fields take the constructor
                            // defaults.
                            outAdvert.priceInfo = PriceInfo(price = itemDetail?.goodsForm?.price ?: "")
                            outAdvert.marketPrice = itemDetail?.goodsForm?.marketPrice ?: ""
                            outAdvert.pricePrefix = ""
                            outAdvert.priceSuffix = ""
                            // This uses isNotBlank, unlike formatPrice's isEmpty, so a
                            // whitespace-only market price counts as absent here and the goods
                            // price is shown instead.
                            outAdvert.priceStr = if (outAdvert.marketPrice.isNotBlank()) {
                                outAdvert.marketPrice
                            } else {
                                itemDetail?.goodsForm?.price ?: ""
                            }
                            outAdvert.originalPriceStr = if (outAdvert.marketPrice.isNotBlank()) {
                                ""
                            } else {
                                itemDetail?.goodsForm?.originPrice ?: ""
                            }
                            // modelCode 831 marks the item as "others" with type 104. Any other
                            // value gives "goods", type 105, and copies the advert header onto the
                            // product. With several such adverts, the last one's header wins.
                            if(advert.modelCode == 831){
                                outAdvert.item_type = "others"
                                outAdvert.type = 104
                            }else{
                                outAdvert.item_type = "goods"
                                outAdvert.type = 105
                                outProduct.advertName = advert.headerInfo?.title ?: ""
                                outProduct.advertMoreLink = advert.headerInfo?.moreLink ?: ""
                                outProduct.advertMoreTitle = advert.headerInfo?.moreText ?: ""
                            }
                            outAdvert.needLogin = detail.loginValid ?: false
                            outAdvert.heytapInfo = ""
                            outAdvert.labels = null
                            outAdvert.extendList = null
                            outAdvert.thirdTitle = ""
                            outAdvert.imageLabel = ""
                            outAdvert.isNotLike = false
                            outAdvert.firstCategoryCode = detail.firstLevelCode ?: ""
                            outAdvert.secondCategoryCode = detail.categoryCode ?: ""
                            outAdvert.thirdCategoryCode = ""

                            // cornerMarkType 1 sets topLabel to the item's index. Otherwise
                            // topLabel keeps the bean default.
                            if(advert.styleInfo?.cornerMarkType == 1){
                                // 该广告需要显示角标
                                outAdvert.topLabel = index.toString()
                            }
                            outAdvertSingleList.add(outAdvert)
                        }
                    }
                    outAdvertList.add(outAdvertSingleList)

                }
            }
            outProduct.advert = outAdvertList

            // Goods entries are added here first; child-category entries are appended after them
            // below.
            val outInfos = mutableListOf<ProductInfoBean>()
            if(!detail.goods.isNullOrEmpty()){
                detail.goods?.forEach {
                    val outInfo = ProductInfoBean()
                    outInfo.id = 0
                    outInfo.skuId = it.skuId ?: 0
                    outInfo.spuId = it.spuId ?: 0
                    outInfo.title = it.spuName ?: ""
                    outInfo.picUrl = it.mainImg ?: ""
                    outInfo.link = it.link ?: ""
                    // The goods item's PriceInfo object is assigned directly, not copied field by
                    // field.
                    outInfo.priceInfo = it.priceInfo
                    outInfo.marketPrice = it?.price?.marketPrice ?: ""
                    outInfo.pricePrefix = ""
                    outInfo.priceSuffix = ""
                    outInfo.priceStr = if (outInfo.marketPrice.isNotBlank()) {
                        outInfo.marketPrice
                    } else {
                        it.price?.price ?: ""
                    }
                    outInfo.originalPriceStr = if (outInfo.marketPrice.isNotBlank()) {
                        ""
                    } else {
                        it.price?.originalPrice ?: ""
                    }
                    // Styles 1, 2 and 3 map to themselves; any other value, including null, falls
                    // back to 1.
                    outInfo.type = when(detail.style){
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        else -> 1
                    }
                    outInfo.needLogin = detail.loginValid ?: false
                    outInfo.heytapInfo = ""
                    outInfo.labels = null
                    outInfo.activityList = convertPromotions(it.promotionsList).toMutableList()
                    outInfo.extendList = null
                    outInfo.secondTitle = it.marketingText ?: ""
                    outInfo.thirdTitle = ""
                    outInfo.imageLabel = ""
                    outInfo.isNotLike = false
                    outInfo.firstCategoryCode = detail.firstLevelCode ?: ""
                    outInfo.secondCategoryCode = detail.categoryCode ?: ""
                    outInfo.thirdCategoryCode = ""

                    outInfos.add(outInfo)
                }
            }

            if(!tree.child.isNullOrEmpty()){
                // An intercepted child is skipped, and return@forEach moves on to the next child.
                // A null child or category yields link "", which passes the check, and is then
                // dropped by the let below.
                tree.child?.forEach {
                    // 过滤快应用URL
                    if (isQuickAppLink(it?.category?.link ?: "")) {
                        return@forEach
                    }
                    it?.category?.let { itemChild ->
                        val outInfo = ProductInfoBean()
                        outInfo.id = 0
                        outInfo.skuId = 0
                        outInfo.spuId = 0
                        outInfo.title = itemChild.name ?: ""
                        outInfo.picUrl = itemChild.logo?.mainPic ?: ""
                        outInfo.link = itemChild.link ?: ""
                        outInfo.marketPrice = ""
                        outInfo.pricePrefix = ""
                        outInfo.priceSuffix = ""
                        outInfo.priceStr = ""
                        outInfo.originalPriceStr = ""
                        // Child categories carry no price. Their three category codes come from
                        // the child's own first-level code, second-level code and code.
                        outInfo.type = 10//子分类
                        outInfo.needLogin = itemChild.loginValid ?: false
                        outInfo.heytapInfo = ""
                        outInfo.labels = null
                        outInfo.activityList = null
                        outInfo.extendList = null
                        outInfo.secondTitle = ""
                        outInfo.thirdTitle = ""
                        outInfo.imageLabel = ""
                        outInfo.isNotLike = false
                        outInfo.firstCategoryCode = itemChild.firstLevelCode ?: ""
                        outInfo.secondCategoryCode = itemChild.secondLevelCode ?: ""
                        outInfo.thirdCategoryCode = itemChild.categoryCode ?: ""

                        outInfos.add(outInfo)
                    }
                }
            }

            outProduct.infos = outInfos
            // The more link comes from moreAd; it is assigned even when null.
            outProduct.more = detail.moreAd
            outList.add(outProduct)
        }
    }
    return outList
}
/**
 * Only the first entry of descList becomes activityInfo; a null or empty descList gives "". Null
 * or empty input gives an empty list.
 */
public fun convertPromotions(activityList: List<PromotionsDetails>?): List<GoodsActivityInfoJsonBean> {
    val out = mutableListOf<GoodsActivityInfoJsonBean>()
    if (activityList.isNullOrEmpty()) {
        return out
    }
    for (i in activityList.indices) {
        val activity = activityList[i]
        val activityBean = GoodsActivityInfoJsonBean()
        activityBean.activityInfo = activity.descList?.getOrNull(0) ?: ""
        activityBean.type = activity.type ?: -1
        activityBean.expandIdentityList = activity.expandIdentityList
        activityBean.logo = activity.logo ?: ""
        activityBean.color = activity.color ?: ""
        out.add(activityBean)
    }

    return out
}

/**
 * Makes one icon bean per category, in order, with id 0. url takes secondaryPic and clickUrl takes
 * mainPic. A missing refreshTime becomes 0.
 */
public fun convertCategoryIcons(indexData: List<CategorySimpleVo>): List<IconDetailsBean> {
    val outList = mutableListOf<IconDetailsBean>()
    indexData.forEach {
        val iconDetailsBean = IconDetailsBean()
        iconDetailsBean.id = 0
        iconDetailsBean.title = it.name ?: ""
        iconDetailsBean.url = it.secondaryPic ?: ""
        iconDetailsBean.clickUrl = it.mainPic ?: ""
        iconDetailsBean.moduleCode = it.categoryCode ?: ""
        iconDetailsBean.refreshTime = it.refreshTime ?: 0
        outList.add(iconDetailsBean)
    }
    return outList
}

/**
 * Null or empty input gives an empty list. A null element still yields a bean filled with defaults
 * and an empty activity list. Unlike the goods mapping in convertCategoryTree, pricePrefix and
 * priceSuffix come from the item's price. cardType is 0 and needLogin is false.
 */
public fun convertGoodsInfos(list: List<GoodsInfo>?): List<ProductInfoBean> {
    val outList = mutableListOf<ProductInfoBean>()
    if(list.isNullOrEmpty()){
        return outList
    }
    list.forEach {
        val outInfo = ProductInfoBean()
        outInfo.id = 0
        outInfo.skuId = it?.skuId ?: 0
        outInfo.spuId = it?.spuId ?: 0
        outInfo.title = it?.spuName ?: ""
        outInfo.picUrl = it?.mainImg ?: ""
        outInfo.link = it?.link ?: ""
        outInfo.marketPrice = it?.price?.marketPrice ?: ""
        outInfo.pricePrefix = it?.price?.pricePrefix ?: ""
        outInfo.priceSuffix = it?.price?.priceSuffix ?: ""
        val namePrefixLabel = it?.namePrefixLabel
        outInfo.priceInfo = it?.priceInfo
        outInfo.priceStr = if (outInfo.marketPrice.isNotBlank()) {
            outInfo.marketPrice
        } else {
            it?.price?.price ?: ""
        }
        outInfo.originalPriceStr = if (outInfo.marketPrice.isNotBlank()) {
            ""
        } else {
            it?.price?.originalPrice ?: ""
        }
        outInfo.cardType = 0
        outInfo.needLogin = false
        outInfo.heytapInfo = ""
        outInfo.labels = null
        outInfo.activityList = convertPromotions(it?.promotionsList).toMutableList()
        outInfo.extendList = null
        outInfo.secondTitle = it?.marketingText ?: ""
        outInfo.thirdTitle = ""
        outInfo.imageLabel = ""
        outInfo.isNotLike = false
        outInfo.placeholderLabel = it?.placeholderLabel
        // The prefix labels are copied into a new mutable list; null stays null.
        outInfo.namePrefixLabel = namePrefixLabel?.toMutableList()
        outList.add(outInfo)
    }
    return outList
}
