package com.heytap.store.product.productdetail.data

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.connectivity.NetworkMonitor
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.UtmBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.product.common.data.pb.PingouQuickInfo
import com.heytap.store.product.productdetail.api.ProductActivityApi
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.api.ProductDetailShareApi
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.utils.buildGroupBuyEntity
import com.heytap.store.product.productdetail.utils.getTypeCountValue
import com.heytap.store.product_support.api.ProductRecommendApi
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.util.getAccountId
import com.heytap.store.product_support.util.loginWithCallbacks
import com.heytap.store.product_support.util.protoProductsToCards

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * 获取购物车数量，未登录时回调 0，已登录时先获取风控 token 再请求
 * @param callaBack DataCallaBack<Int>
 */
fun getCartCount(callaBack: DataCallaBack<Int>) {
    // Without login the count is reported as 0 and no request is made.
    loginWithCallbacks(
        needFullScreenLogin = false,
        onLogined = {
            RiskControlUtil.getToken(ContextGetterUtils.getContext(), object : RiskControlUtil.IRiskResultCallback {
                override fun onFail(code: Int, message: String) {
                    // A failed risk-control token lookup doesn't abort the request; the cart count
                    // is still fetched, only with a null token.
                    getCardCount(null, callaBack)
                }

                override fun onSuccess(token: String) {
                    getCardCount(token, callaBack)
                }
            })
        },
        onUnLogin = {
            callaBack.onSuccess(0)
        }
    )
}

private fun getCardCount(token: String?, callaBack: DataCallaBack<Int>) {
    RetrofitManager.getService(ProductDetailApi::class.java).getCartCount(token).request {
        callaBack.onSuccess(it.getTypeCountValue())
    }
}

/**
 * 获取详情评价
 */
fun getEvaluation(spuId: Long?, callaBack: DataCallaBack<EvaluationBean>) {
    val getComments = RetrofitManager.getService(ProductDetailApi::class.java).getAccurateComments(spuId)
    val getCommentsStat = RetrofitManager.getService(ProductDetailApi::class.java).getCommentsStat(spuId)
    val stateError = { result: Throwable ->
        callaBack.onError(result)
    }
    // zip emits only after both requests succeed, pairing comments with their stats; if either
    // fails, stateError receives the error and no partial bean is delivered.
    val observable = Observable.zip(getComments, getCommentsStat, BiFunction { comments: AccurateGoodsCommentsResponse, tags: CommentStatResponse ->
        EvaluationBean(comments.data, tags.data)
    })
    observable.request(
        null,
        stateError,
        { data: EvaluationBean -> callaBack.onSuccess(data) },
    )
}

fun getGroupBuyData(skuId: String): Observable<ProductDetailGroupBuyEntity> {
    val quickInfoBean: Observable<PingouQuickInfo> = RetrofitManager.getService(ProductActivityApi::class.java).getPingouQuickInfo(skuId)
    return quickInfoBean.map { pbData ->
        buildGroupBuyEntity(pbData)
    }
}

fun getRecommendProductsData(skuId: String, callaBack: DataCallaBack<List<List<RecommendProductCardInfoBean>>>) {
    RetrofitManager.getService(ProductRecommendApi::class.java).getRecommendProducts(
        skuId = skuId,
        pId = "rs_1727691",
        pName = "商详-相关推荐",
        ip = NetworkMonitor.getInstance().networkInfo?.ipAddress.orEmpty(),
        accountId = getAccountId(),
        sceneId = "rs_1727691",
        page = "1",
        pageSize = "18",
    ).request(
        null,
        {
            callaBack.onError(it)
        },
        {
            // Split into rows of six: the 18 requested items give three rows, a shorter response
            // leaves a smaller last row, and an empty response gives an empty list.
            val list = it.protoProductsToCards().chunked(6)
            callaBack.onSuccess(list)
        },
    )
}

/**
 * 上报分享结果
 */
fun pushShareResultApi() {
    // The response is ignored.
    RetrofitManager.getService(ProductDetailShareApi::class.java).pushShareResult()
        .request {
        }
}

/**
 * 获取二维码
 */
fun requestPosterQrCode(skuId: String, rebateId: String?, referer: String?, extra: String?, callaBack: DataCallaBack<String>) {
    SpUtil.getStringAsync("statistics_utm", "", object : SpUtil.SpResultSubscriber<String>() {
        override fun onSuccess(utmJson: String) {
            // An empty stored value skips JSON parsing and leaves utm_medium empty.
            val latest_utm_source = if (utmJson.isEmpty()) "" else GsonUtils.fromJson(utmJson, UtmBean::class.java).latest_utm_source

            // The campaign depends only on whether referer is non-null.
            val utm_campaign = if (referer == null) "sxbiaoti" else "tuijianfanli"
            val utm_medium = latest_utm_source
            val utm_source = "share_" + GlobalParams.CHANNEL
            val utm_term = StatisticsUtil.getDistinctId()
            // extra gets its own separator only when present, so an empty extra adds no trailing
            // &.
            val utm = "utm_campaign=$utm_campaign&utm_medium=$utm_medium&utm_source=$utm_source&utm_term=$utm_term" +
                    (if (extra.isNullOrEmpty()) "" else "&$extra")
            val scene = "skuId=$skuId&referer=$referer&$utm"
            RetrofitManager.getService(ProductDetailApi::class.java).getPosterQrCode("pages/product/index", scene)
                .request {
                    // A null image string becomes empty, so the callback never receives null.
                    callaBack.onSuccess(it.imageStr ?: "")
                }
        }
    })
}
