/*
 * Fetches product detail data and the page data around it (cart count, reviews, group-buy info,
 * recommendations, share-poster QR code) through Retrofit services, and passes results to
 * DataCallaBack callbacks or returns an Rx stream. The repository class keeps state across detail
 * calls: the first skuId it was asked for, and a flag set when an off-shelf SKU was replaced by a
 * recommended one. That state lets a later successful load carry a corrected redirect. The
 * top-level functions keep no state: each builds its request, maps or combines the responses and
 * forwards the outcome.
 */
package com.heytap.store.product.productdetail.data

import android.accounts.NetworkErrorException
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.newdata.NaviDetail
import com.heytap.store.product.productdetail.utils.buildProductDetailData
import com.heytap.store.product.productdetail.utils.toNonEmptyMap
import com.heytap.store.product.productlite.data.MediaResourceForm
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.connectivity.NetworkMonitor
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.UtmBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.product.common.data.pb.PingouQuickInfo
import com.heytap.store.product.productdetail.api.ProductActivityApi
import com.heytap.store.product.productdetail.api.ProductDetailShareApi
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.utils.parseGroupBuyEntity
import com.heytap.store.product.productdetail.utils.getTypeCountValue
import com.heytap.store.product_support.api.ProductRecommendApi
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.util.getAccountId
import com.heytap.store.product_support.util.loginWithCallbacks
import com.heytap.store.product_support.util.protoProductsToCards
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class ProductDetailRepository {

    /**
     * Holds only the first skuId passed to getProductDetailData. Later calls, including the
     * automatic retry with a recommended SKU, leave it unchanged, so the redirect label names the
     * SKU the user first opened.
     */
    private var skuId = ""

    /**
     * Set to true when a sold-out SKU is replaced by its recommended visibleSkuId. Nothing in this
     * class resets it, so every later successful load through the same instance also gets the
     * redirect correction.
     */
    var skuOffShelf = false

    fun getProductDetailData(
        skuId: String,
        secKillRoundId: String?,
        crowFundingId: String?,
        integralId: String?,
        streamCode: String?,
        referId: String?,
        callaBack: DataCallaBack<ProductEntity>
    ) {

        if (this.skuId.isEmpty()) {
            this.skuId = skuId
        }

        // integralId picks the endpoint. When it is null or empty, getSkuDetail is called with
        // only the non-empty optional ids; otherwise getCreditsSku is called with skuId and
        // integralId.
        val request =
            if (integralId.isNullOrEmpty()) {
                //非积分购商品
                RetrofitManager.createService(ProductDetailApi::class.java)
                    .getSkuDetail(
                        toNonEmptyMap(
                            "skuId" to skuId,
                            "secKillRoundId" to secKillRoundId,
                            "cfId" to crowFundingId,
                            "streamCode" to streamCode,
                            "referId" to referId
                        )
                    )

            } else {
                // 积分购商品
                 RetrofitManager.createService(ProductDetailApi::class.java)
                    .getCreditsSku(skuId, integralId)
            }

        val observable = request.map { resp ->
            ProductEntity().apply {
                // Branches are checked in order: error type 10000 first, then a hidden SKU that
                // has a replacement (checked before the generic code test), then any other non-200
                // fails, and only what remains is built. For example, code 500 with errorType
                // "10000" counts as sold out, not as an error.
                when {
                    // 下架
                    resp.code != 200 && resp.errorType == "10000" -> {
                        isSoldOut = true
                        errorMessage = resp.errorMessage
                    }
                    // visible 为 0 或 null 且有推荐的 visibleSkuId
                    (resp.data.visible == null || resp.data.visible == 0) && resp.data.visibleSkuId != null -> {
                        isSoldOut = true
                        // The branch condition already guarantees a non-null id, so the -1
                        // fallback is not reached here.
                        visibleSkuId = resp.data.visibleSkuId ?: -1L
                    }
                    // Throwing inside map sends the failure to onError instead of onSuccess.
                    resp.code != 200 -> throw NetworkErrorException()
                    else -> {
                        buildProductDetailData(resp.data).let {
                            productDetailData = it
                            // 下单参数记录 referId
                            productDetailData?.orderParamsData?.referId = referId ?: ""
                            isSoldOut = false
                        }
                    }

                }
            }
        }
        observable.toMain().request(
            onError = {
                callaBack.onError(it)
            },
            onSuccess = {
                if (it.isSoldOut) {
                    // A real recommended id triggers a second request for that SKU. The retry
                    // passes empty seckill, crowdfunding, stream and refer ids but keeps
                    // integralId. If that SKU is also hidden and has another replacement, the same
                    // step repeats.
                    if (it.visibleSkuId != -1L) {
                        // 该skuId下架了，用反馈的“推荐skuId”再取详情
                        skuOffShelf = true
                        showToastMessage("您浏览的商品规格已下架，已为你推荐该商品的其他规格")
                        getProductDetailData(
                            it.visibleSkuId.toString(),
                            "",
                            "",
                            integralId,
                            "",
                            "",
                            callaBack
                        )
                    } else {
                        // A sold-out result without a replacement, such as the error 10000 path
                        // unless visibleSkuId holds another value, is delivered as a success so
                        // the page can show the sold-out state and errorMessage.
                        callaBack.onSuccess(it)
                    }
                } else {
                    // For example, the user opens 100, which is hidden with visibleSkuId 200. The
                    // retry for 200 succeeds, and redirect is built from the stored skuId 100, not
                    // 200.
                    if (skuOffShelf) {
                        // 已自动切换skuId，所以这里redirect校正一下
                        it.redirect = "商详-${this.skuId}"
                    }
                    callaBack.onSuccess(it)
                }
            }
        )

    }

    /**
     * Builds a fixed navigation-bar model. Each entry's type is added to naviList right after the
     * entry is set, so the final order is 3D (2), intro (4), goods gallery (1), comment (3).
     */
    private fun buildNaviDetail(goodsDetailForm: GoodsDetailForm) {
        // 导航条上的icon展示顺序
        val naviList: MutableList<Int> = mutableListOf<Int>()

        // Replaces any existing naviDetail on the form before it is filled.
        goodsDetailForm.naviDetail = NaviDetail()

        goodsDetailForm.naviDetail?.naviList = naviList

        goodsDetailForm.naviDetail?.naviThreeDim = NaviThreeDimFrom().apply {
            name = "3d"
            type = 2
            threeDimImageUrl = "https://static.example/archives/201812/201812040512525c064f6491687.png"
            threeDimVedioUrl = "https://media.example/commons-media-video/GOODS/20230206/ed0c1b3171e0afdcb536acdcd248bd19560264223.mp4"
        }
        naviList.add(2)

        goodsDetailForm.naviDetail?.naviIntro = NaviIntroFrom().apply {
            name = "讲解"
            type = 4
            introImageUrl =
                "https://media.example/commons-media-picture/GOODS/20230329/3f452a95cf95d4726e82f2bd315f17dc-997290629.jpg?_w_=1280&_h_=1280&x-oss-process=image/format,webp"
            introVideoUrl = "https://media.example/commons-media-video/GOODS/20230206/ed0c1b3171e0afdcb536acdcd248bd19560264223.mp4"
        }

        naviList.add(4)

        goodsDetailForm.naviDetail?.naviGoodsInfo = GoodsImageNaviForm().apply {
            this.type = 1
            this.name = "商品"
            this.galleryResource = mutableListOf<MediaResourceForm>().also {
                it.add(
                    MediaResourceForm(
                        "",
                        "",
                        "https://static.example/archives/201812/201812040512525c064f6491687.png",
                        0,
                        "img",
                        "https://media.example/commons-media-picture/GOODS/20230328/eef0b701d3508e6b9620f01b80d16af4-1262310596.jpg?_w_=1080&_h_=1080&x-oss-process=image/format,webp"
                    )
                )
                it.add(
                    MediaResourceForm(
                        "",
                        "",
                        "https://static.example/archives/201812/201812040512525c064f6491687.png",
                        0,
                        "video",
                        "https://media.example/commons-media-video/GOODS/20230206/ed0c1b3171e0afdcb536acdcd248bd19560264223.mp4"
                    )
                )
                it.add(
                    MediaResourceForm(
                        "",
                        "",
                        "https://static.example/archives/201812/201812040512525c064f6491687.png",
                        0,
                        "img",
                        "https://media.example/commons-media-picture/GOODS/20221201/61403bd8a6e53853938c9002136734721347589129.jpg?_w_=1080&_h_=1080&x-oss-process=image/format,webp"
                    )
                )
            }
        }

        naviList.add(1)

        goodsDetailForm.naviDetail?.naviComment = NaviCommentFrom().apply {
            this.name = "评论"
            this.type = 3
            this.commentText = "评价文案"
            this.linkText = "评价链接"
            this.bgImageUrl = ""
        }

        naviList.add(3)

        // Assigns the same list instance already set above; the entries added since then are
        // already visible through it.
        goodsDetailForm.naviDetail?.naviList = naviList
    }

}


/**
 * 获取购物车数量，未登录时回调 0，已登录时先获取风控 token 再请求
 * @param callaBack DataCallaBack<Int>
 */
fun getCartCount(callaBack: DataCallaBack<Int>) {
    // With needLogin = false, a logged-out user is not prompted to log in and the count is
    // reported as 0.
    loginWithCallbacks(
        needLogin = false,
        onLogin = {
            RiskControlUtil.getToken(ContextGetterUtils.getContext(), object : RiskControlUtil.IRiskResultCallback {
                // If getting the risk-control token fails, the cart count is still requested, with
                // a null token.
                override fun onFail(code: Int, message: String) {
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
    // getTypeCountValue reduces the response to the single count passed to the callback.
    RetrofitManager.createService(ProductDetailApi::class.java).getCartCount(token).request(success = {
        callaBack.onSuccess(it.getTypeCountValue())
    })
}

/**
 * 获取详情评价
 */
fun getEvaluation(spuId: Long?, callaBack: DataCallaBack<EvaluationBean>) {
    val getComments = RetrofitManager.createService(ProductDetailApi::class.java).getAccurateComments(spuId)
    val getCommentsStat = RetrofitManager.createService(ProductDetailApi::class.java).getCommentsStat(spuId)
    val stateError = { result: Throwable ->
        callaBack.onError(result)
    }
    // zip waits for both the comment request and the stat request and emits once with both
    // payloads. If either request fails, the combined stream fails and stateError forwards the
    // throwable.
    val observable = Observable.zip(getComments, getCommentsStat, BiFunction { comments: AccurateGoodsCommentsResponse, tags: CommentStatResponse ->
        EvaluationBean(comments.data, tags.data)
    })
    observable.request(
        stateError,
        { data: EvaluationBean -> callaBack.onSuccess(data) },
    )
}

/**
 * Returns the mapped stream without subscribing, so the caller chooses threads and subscribes.
 * parseGroupBuyEntity converts each protobuf response into the group-buy entity.
 */
fun getGroupBuyData(skuId: String): Observable<ProductDetailGroupBuyEntity> {
    val quickInfoBean: Observable<PingouQuickInfo> = RetrofitManager.createService(ProductActivityApi::class.java).getPingouQuickInfo(skuId)
    return quickInfoBean.map { pbData ->
        parseGroupBuyEntity(pbData)
    }
}

fun getRecommendProductsData(skuId: String, callaBack: DataCallaBack<List<List<RecommendProductCardInfoBean>>>) {
    RetrofitManager.createService(ProductRecommendApi::class.java).getRecommendProducts(
        skuId = skuId,
        pId = "rs_1727691",
        pName = "商详-相关推荐",
        ip = ConnectivityManagerProxy.getLocalIpAddress().orEmpty(),
        accountId = getAccountId(),
        sceneId = "rs_1727691",
        page = "1",
        pageSize = "18",
    ).request(
        {
            callaBack.onError(it)
        },
        {
            // Null cards are dropped, then the rest are grouped into rows of six. With pageSize 18
            // there are at most three rows; for example, 14 cards give rows of 6, 6 and 2.
            val list = protoProductsToCards(it).filterNotNull().chunked(6)
            callaBack.onSuccess(list)
        },
    )
}

/**
 * 上报分享结果
 */
fun pushShareResultApi() {
    // The result is ignored: the success lambda is empty.
    RetrofitManager.createService(ProductDetailShareApi::class.java).pushShareResult()
        .request(success = {
        })
}

/**
 * 获取二维码
 */
fun requestPosterQrCode(skuId: String, rebateId: String?, referer: String?, extra: String?, callaBack: DataCallaBack<String>) {
    SpUtil.getStringAsync("statistics_utm", "", object : SpUtil.SpResultSubscriber<String>() {
        override fun onSuccess(utmJson: String) {
            // Only latest_utm_source is read from the stored UTM JSON. Empty storage or a null
            // parse result gives an empty utm_medium.
            val latest_utm_source = if (utmJson.isEmpty()) "" else GsonUtils.fromJson(utmJson, UtmBean::class.java)?.latest_utm_source ?: ""

            // The campaign depends only on whether referer is null; an empty referer string still
            // takes the second value.
            val utm_campaign = if (referer == null) "sxbiaoti" else "tuijianfanli"
            val utm_medium = latest_utm_source
            val utm_source = "share_" + GlobalParams.CHANNEL
            val utm_term = StatisticsUtil.getDistinctId()
            // extra is appended as its own pair only when it is non-empty. For example, skuId 123,
            // a null referer and no extra give a scene that starts
            // "skuId=123&referer=&utm_campaign=sxbiaoti&utm_medium=".
            val utm = "utm_campaign=$utm_campaign&utm_medium=$utm_medium&utm_source=$utm_source&utm_term=$utm_term" +
                    (if (extra.isNullOrEmpty()) "" else "&$extra")
            val scene = "skuId=$skuId&referer=${referer ?: ""}&$utm"
            // The scene string is sent with the fixed page path, and a null imageStr is delivered
            // to the callback as an empty string.
            RetrofitManager.createService(ProductDetailApi::class.java).getPosterQrCode("pages/product/index", scene)
                .request(success = {
                    callaBack.onSuccess(it.imageStr ?: "")
                })
        }
    })
}
