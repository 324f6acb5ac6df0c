/*
 * Loads product-detail page data through ProductDetailApi and hands results to callers on the
 * Android main thread. loadProductDetail picks the plain or source-sku goods detail request and
 * classifies the reply in applyGoodsDetail. When the spec is delisted, it reloads itself with the
 * suggested visible sku. The entity from that reload is tagged with a redirect label built from
 * the first sku this instance saw, and currentSkuId and isRedirectPending carry that state across
 * the reload. getComments chains the accurate-comment and comment-stat requests into one
 * ProductEntity, and most other loaders wrap a single request with io and main-thread schedulers.
 */
package com.oppo.store.model

import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.ToastUtil
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.api.ProductDetailApi
import com.oppo.store.bean.AddBuyRecommends
import com.oppo.store.bean.ProductEntity
import com.oppo.store.entity.AccurateGoodsComments
import com.oppo.store.entity.AccurateGoodsCommentsResponse
import com.oppo.store.entity.CommentStatDTO
import com.oppo.store.entity.CommentStatResponse
import com.oppo.store.entity.ProductDetailNavResponse
import com.oppo.store.listener.IProductOnResponseListener
import com.oppo.store.protobuf.Products
import com.oppo.store.protobuf.WechatCodeForm
import com.oppo.store.protobuf.productdetail.GoodsCouponsForm
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.SkuLive
import com.oppo.store.util.exposure.ProductStatisticsUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 商品详情页Model，从网络获取数据并进行处理.
 */

class ProductMainModel {
    /**
     * Set from the first skuid and not overwritten afterwards, so after a redirect it still names
     * the sku the page was opened with.
     */
    private var currentSkuId = ""
    /**
     * Raised just before the redirect reload and cleared when a non-empty entity arrives, which is
     * how that reload knows to set _redirect.
     */
    var isRedirectPending = false

    /**
     * 商品主要数据获取
     */
    fun loadProductDetail(
        skuid: String,
        level: String?,
        osSupport: String?,
        sourceSkuId: String?,
        listener: IProductOnResponseListener
    ) {
        // Only the first call records the sku and sets the statistics page source; redirect
        // reloads leave both unchanged.
        if (currentSkuId.isEmpty()) {
            currentSkuId = skuid
            ProductStatisticsUtils.getInstance().setPageSource(currentSkuId)
        }

        // Created fresh for each call; applyGoodsDetail fills in and returns this same object.
        val usedProduct = ProductEntity(null, null, null)

        // A null or empty sourceSkuId selects getGoodsDetail with level and osSupport. Otherwise
        // getGoodsDetailBySourceSku is used, and level and osSupport are not sent.
        val detailForm =
            if (sourceSkuId == null || sourceSkuId.isEmpty()) RetrofitManager.getInstance()
                .create(ProductDetailApi::class.java).getGoodsDetail(skuid, level, osSupport)
            else RetrofitManager.getInstance().create(ProductDetailApi::class.java).getGoodsDetailBySourceSku(skuid, sourceSkuId)

        // map comes after subscribeOn(io) and before observeOn, so applyGoodsDetail runs off the
        // main thread.
        detailForm.subscribeOn(Schedulers.io())
            .map { goodsDetailForm -> applyGoodsDetail(usedProduct, goodsDetailForm) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<ProductEntity>() {

                override fun onSuccess(t: ProductEntity) {
                    if (t.isEmpty) {
                        // An empty entity whose visibleSkuId is not -1 means another sku was
                        // suggested, so the detail is reloaded for that sku. Otherwise the empty
                        // entity goes to the listener as is.
                        if (t.visibleSkuId != (-1).toLong()) {
                            isRedirectPending = true
                            ToastUtil.show(
                                ContextGetter.getApplicationContext(),
                                "您浏览的商品规格已下架，已为你推荐该商品的其他规格"
                            )
                            // Reloads with the suggested sku, empty level and osSupport, and the
                            // same sourceSkuId and listener. The listener receives only the
                            // reloaded result, not this empty one.
                            loadProductDetail(t.visibleSkuId.toString(), "", "", sourceSkuId, listener)
                        } else {
                            listener.onSuccess(t)
                        }

                    } else {
                        if (isRedirectPending) {
                            // Example: a page opened with sku 100 and redirected to sku 200 ends
                            // up with _redirect set to "商祥-100".
                            t._redirect = "商祥-$currentSkuId"
                            isRedirectPending = false
                        }
                        listener.onSuccess(t)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    // super.onFailure runs first, then the listener receives the same throwable.
                    super.onFailure(e)
                    listener.onFailure(e)
                }
            })
    }


    private fun applyGoodsDetail(
        productEntity: ProductEntity,
        goodsDetailForm: GoodsDetailForm
    ): ProductEntity {
        // The reply counts as usable unless meta.code is not 200 and errorType is also "10000".
        // For example, code 500 with errorType "20000" still takes the first branch.
        return if (goodsDetailForm.meta.code == 200
            || goodsDetailForm.meta.errorType != "10000"
        ) {
            // && binds tighter than ||. Data is kept when visible is non-null and non-zero, or
            // when no visibleSkuId is given. A visible of 0 with a visibleSkuId marks the entity
            // empty and stores that sku for the redirect.
            if (goodsDetailForm.visible != null && goodsDetailForm.visible != 0
                || goodsDetailForm.visibleSkuId == null
            ) {
                productEntity.goodsDetailForm = goodsDetailForm
                productEntity.isEmpty = false
                productEntity
            } else {
                productEntity.isEmpty = true
                productEntity.visibleSkuId = goodsDetailForm.visibleSkuId.toLong()
                productEntity
            }
        } else {
            // The error path copies meta.errorMessage but leaves visibleSkuId as the entity
            // already had it.
            productEntity.isEmpty = true
            productEntity.errorMessage = goodsDetailForm.meta.errorMessage
            productEntity

        }
    }

    //商品数据加载
    fun loadProducts(spuId: String, subscriber: HttpResultSubscriber<Products>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java)
            .getProducts(spuId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    //商品搭配推荐加载
    fun loadAddBuyRecommends(skuID: String): Observable<AddBuyRecommends> {
        // skuID.toLong() runs as soon as this method is called, so a non-numeric id throws
        // NumberFormatException here rather than inside the stream.
        return RetrofitManager.getInstance()
            .create(ProductDetailApi::class.java)
            .getAddBuyRecommends(skuID.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    //商品导航
    fun loadProductNav(
        type1: Long,
        type2: Long,
        type3: Long,
        goodsSkuId: Long,
        httpResultSubscriber: HttpResultSubscriber<ProductDetailNavResponse>
    ) {
        RetrofitManager.getInstance()
            .create(ProductDetailApi::class.java)
            .getProductNav(type1, type2, type3, goodsSkuId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(httpResultSubscriber)
    }

    //商品好评率数据加载
    fun loadCommentStat(id: Long, subscriber: HttpResultSubscriber<CommentStatDTO>) {
        // The map to data sits after observeOn, so unwrapping the response runs on the main
        // thread.
        RetrofitManager.getInstance()
            .create(ProductDetailApi::class.java)
            .getCommentStat(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { data: CommentStatResponse -> data.data }
            .subscribe(subscriber)
    }

    //精选评论数据加载
    fun loadAccurateComments(
        id: Long,
        subscriber: HttpResultSubscriber<AccurateGoodsComments>
    ) {
        // Here map comes before observeOn, so unwrapping runs on the io thread.
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getAccurateComments(id)
            .subscribeOn(Schedulers.io())
            .map { response: AccurateGoodsCommentsResponse -> response.data }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    //商品评论以及好评率数据加载
    fun getComments(productEntity: ProductEntity, listener: IProductOnResponseListener) {
        // When goodsDetailForm is null the id falls back to 0, and that 0 is sent to both
        // requests.
        var goodsSpuId: Long = productEntity.goodsDetailForm?.goodsSpuId ?: 0L
        // The stat request starts only after the comments reply arrives. Both steps write into the
        // caller's productEntity off the main thread before onSuccess is called.
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getAccurateComments(goodsSpuId)
            .subscribeOn(Schedulers.io())
            .flatMap { response: AccurateGoodsCommentsResponse ->
                productEntity.comment = response.data
                RetrofitManager.getInstance().create(ProductDetailApi::class.java).getCommentStat(goodsSpuId)
            }
            .map { response: CommentStatResponse ->
                productEntity.commentsTag = response.data
                productEntity
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<ProductEntity>() {
                override fun onSuccess(t: ProductEntity) {
                    // An entity marked empty earlier is reset to non-empty once comments load, so
                    // the listener treats it as having data.
                    if (t.isEmpty) {
                        t.isEmpty = false
                    }
                    listener.onSuccess(t)
                }

                override fun onFailure(e: Throwable?) {
                    super.onFailure(e)
                    listener.onFailure(e)
                }
            })
    }

    //海报二维码加载
    fun loadPosterQrCode(path: String, scene: String, subscriber: HttpResultSubscriber<WechatCodeForm>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java)
            .getPosterQrCode(path, scene)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    //商品优惠券加载
    fun loadGoodsCoupons(skuid: String, subscriber: HttpResultSubscriber<GoodsCouponsForm>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java)
            .getGoodsCoupons(skuid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun loadSkuLive(skuid: String, subscriber: HttpResultSubscriber<SkuLive>) {
    }

}
