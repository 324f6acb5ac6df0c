/*
 * Builds the query map for one page of recommendations and returns an Observable of cards. An
 * optional input drops out of the query when it is null or empty, while booleans and numbers are
 * always sent as their text form.
 */
package com.heytap.store.product_support.data

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.toMain
import com.heytap.store.product_support.api.ProductRecommendApi
import com.heytap.store.product_support.util.protoProductsToCards
import io.reactivex.Observable

/**
 * 拼一页推荐商品的请求：空的参数不带，otherRequestParams 原样追加；结果转成推荐卡片（去掉转换
 * 失败的空项）。请求在订阅时才发出，在 io 线程上，结果回到主线程。
 */
fun buildRecommendProductRequest(
    showArea: String,
    linkCode: String,
    recommendSwitch: String,
    page: String,
    pageSize: String,
    skuId: String,
    sourceType: String?,
    moduleName: String,
    moduleCode: String,
    accountId: String,
    ip: String,
    identityDistinct: String?,
    labelSwitch: String?,
    isProductDetail: Boolean,
    contentSectionId: String,
    useCache: Boolean,
    infoFlowId: String,
    goodsPicType: Int,
    goodsNameType: Int,
    goodsPrefix: String?,
    goodsLabelSwitch: Boolean?,
    previewTime: Long?,
    otherRequestParams: Map<String, String>?,
): Observable<List<RecommendProductCardInfoBean>> {
    // LinkedHashMap keeps insertion order, so keys reach the query in the order they are put.
    val params = LinkedHashMap<String, String>()
    fun put(key: String, value: String?) {
        // Both null and "" are dropped, so an empty skuId is left out entirely rather than sent as
        // an empty value.
        if (!value.isNullOrEmpty()) params[key] = value
    }
    put("showArea", showArea)
    // linkCode is sent twice, as pId and as sceneId.
    put("pId", linkCode)
    put("sceneId", linkCode)
    put("recommendSwitch", recommendSwitch)
    put("page", page)
    put("pageSize", pageSize)
    put("skuId", skuId)
    put("sourceType", sourceType)
    put("pName", moduleName)
    put("moduleCode", moduleCode)
    put("accountId", accountId)
    put("ip", ip)
    put("identityDistinct", identityDistinct)
    put("labelSwitch", labelSwitch)
    put("isProductDetail", isProductDetail.toString())
    put("contentSectionId", contentSectionId)
    put("useCache", useCache.toString())
    put("infoFlowId", infoFlowId)
    put("goodsPicType", goodsPicType.toString())
    put("goodsNameType", goodsNameType.toString())
    put("goodsPrefix", goodsPrefix)
    put("goodsLabelSwitch", goodsLabelSwitch?.toString())
    put("previewTime", previewTime?.toString())
    // Runs last, so an extra key with the same name as a built-in key replaces it. If the extra
    // value is empty, the built-in value stays.
    otherRequestParams?.forEach { (key, value) -> put(key, value) }
    // Card conversion may yield null items, and filterNotNull drops them; a page of 10 items with
    // 2 failed conversions gives 8 cards.
    return RetrofitManager.createService(ProductRecommendApi::class.java)
        .getRecommendProducts(params)
        .map { products -> protoProductsToCards(products).filterNotNull() }
        .toMain()
}
