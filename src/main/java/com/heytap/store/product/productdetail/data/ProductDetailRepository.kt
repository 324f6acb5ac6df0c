package com.heytap.store.product.productdetail.data

import android.accounts.NetworkErrorException
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.request
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.newdata.NaviDetail
import com.heytap.store.product.productdetail.utils.buildProductDetailData
import com.heytap.store.product.productdetail.utils.toNonEmptyMap
import com.heytap.store.product.productlite.data.MediaResourceForm

class ProductDetailRepository {

    private var skuId = ""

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

        // Only the first requested skuId is kept. The retry at 93 passes the recommended sku but
        // leaves this unchanged, so the redirect at 108 still names the sku the user opened.
        if (this.skuId.isEmpty()) {
            this.skuId = skuId
        }

        val request =
            if (integralId.isNullOrEmpty()) {
                //非积分购商品
                RetrofitManager.getService(ProductDetailApi::class.java)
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
                 RetrofitManager.getService(ProductDetailApi::class.java)
                    .getCreditsSku(skuId, integralId)
            }

        val observable = request.map { resp ->
            ProductEntity().apply {
                // Branch order matters. The off-shelf error 10000 must be tested before the
                // generic code != 200 throw, or a delisted sku would surface as a network error.
                when {
                    // 下架
                    resp.code != 200 && resp.errorType == "10000" -> {
                        soldOut = true
                        errorMessage = resp.errorMessage
                    }
                    // visible 为 0 或 null 且有推荐的 visibleSkuId
                    (resp.data.visible == null || resp.data.visible == 0) && resp.data.visibleSkuId != null -> {
                        soldOut = true
                        // -1L marks "no recommended sku". The check at 89 relies on this value.
                        visibleSkuId = resp.data.visibleSkuId ?: -1L
                    }
                    // Throwing inside map sends the failure to onError instead of onDataReceived.
                    resp.code != 200 -> throw NetworkErrorException()
                    else -> {
                        resp.data.buildProductDetailData().let {
                            productDetailData = it
                            // 下单参数记录 referId
                            productDetailData?.orderParamsData?.nameExtra = referId ?: ""
                            soldOut = false
                        }
                    }

                }
            }
        }
        request(
            observable,
            null,
            onError = {
                callaBack.onError(it)
            },
            onDataReceived = {
                if (it.soldOut) {
                    // soldOut with a recommendation triggers a new fetch. Without one, the
                    // sold-out entity goes straight to the caller.
                    if (it.visibleSkuId != -1L) {
                        // 该skuId下架了，用反馈的“推荐skuId”再取详情
                        skuOffShelf = true
                        showToastMessage("您浏览的商品规格已下架，已为你推荐该商品的其他规格")
                        // The recommended sku is fetched with the seckill, crowdfunding, stream
                        // and refer ids cleared. integralId is kept so a credits item still goes
                        // through getCreditsSku. If that sku is also delisted with a
                        // recommendation, the chain continues.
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
                        // The caller gets soldOut = true, and errorMessage is set when the server
                        // sent error 10000.
                        callaBack.onSuccess(it)
                    }
                } else {
                    // Nothing here resets skuOffShelf, so once set it stays true for later calls
                    // on this repository.
                    if (skuOffShelf) {
                        // 已自动切换skuId，所以这里redirect校正一下
                        it.redirect = "商详-${this.skuId}"
                    }
                    callaBack.onSuccess(it)
                }
            }
        )

    }

    private fun buildNaviDetail(goodsDetailForm: GoodsDetailForm) {
        // 导航条上的icon展示顺序
        val naviList: MutableList<Int> = mutableListOf<Int>()

        goodsDetailForm.naviDetail = NaviDetail()

        goodsDetailForm.naviDetail?.naviList = naviList

        goodsDetailForm.naviDetail?.naviThreeDim = NaviThreeDimFrom().apply {
            name = "3d"
            type = 2
            threeDimImageUrl = "https://static.example/archives/201812/201812040512525c064f6491687.png"
            threeDimVedioUrl = "https://media.example/commons-media-video/GOODS/20230206/ed0c1b3171e0afdcb536acdcd248bd19560264223.mp4"
        }
        // Each value added here equals the type of the section set just before it.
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

        goodsDetailForm.naviDetail?.naviList = naviList
    }

}
