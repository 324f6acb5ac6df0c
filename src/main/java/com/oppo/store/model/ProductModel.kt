/*
 * Wraps the product-detail, cart, coupon, ranking and live-status HTTP calls for the store client.
 * Each public method asks RetrofitManager for an API service, calls one endpoint, runs it on the
 * io scheduler and delivers the result on the Android main thread to the caller's
 * HttpResultSubscriber. The class keeps no state between calls, so the methods can be called in
 * any order. loadCartCount and bindCoupons first fetch a risk-control token asynchronously and
 * only send their request from that callback, sending an empty string when no token is available.
 */
package com.oppo.store.model

import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.api.ProductDetailApi
import com.oppo.store.api.ProductLiveApi
import com.oppo.store.http.api.ServerApiService
import com.oppo.store.protobuf.Operation
import com.oppo.store.protobuf.Products
import com.oppo.store.protobuf.TypeCount
import com.oppo.store.protobuf.productdetail.GoodsCouponsForm
import com.oppo.store.protobuf.productdetail.JsdShopDetailForm
import com.oppo.store.protobuf.productdetail.OrderCartInsertForm
import com.oppo.store.protobuf.productdetail.PingouQuickInfo
import com.oppo.store.protobuf.productdetail.PreInsertCart
import com.oppo.store.protobuf.productdetail.SeckillStockFlashForm
import com.oppo.store.protobuf.productdetail.SkuLive
import com.oppo.store.protobuf.productdetail.TradeInCard
import com.oppo.store.protobuf.rankingpb.RankDetail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val TAG = "ProductModel"

class ProductModel {

    fun addToCart(map: MutableMap<String, String>, subscriber: HttpResultSubscriber<OrderCartInsertForm>) {
        // subscribeOn moves the network call off the main thread and observeOn hands the result
        // back on the main thread, so the subscriber may touch views; every method below repeats
        // this chain.
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).addCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Shares the OrderCartInsertForm result type with addToCart and loadCartBySku, so one
     * subscriber type can serve all three endpoints.
     */
    fun APISubmitCartInsert(map: MutableMap<String, String>, subscriber: HttpResultSubscriber<OrderCartInsertForm>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).submitCartInsert(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * The sku id is the endpoint's only argument; the response has the same form as adding to the
     * cart.
     */
    fun loadCartBySku(skuId: String, subscriber: HttpResultSubscriber<OrderCartInsertForm>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getCartBySku(skuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Sends the caller's map unchanged and yields a PreInsertCart instead of the cart-insert form.
     */
    fun preInsertCart(map: MutableMap<String, String>, subscriber: HttpResultSubscriber<PreInsertCart>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).preInsertCart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    // Fetches a risk-control token first; on failure the request goes out without one.
    fun loadCartCount(subscriber: HttpResultSubscriber<TypeCount>) {
        // The token request uses the context from ContextGetterUtils, so the caller needs no
        // Context; the count request starts only after one of the two callbacks runs.
        RiskControlUtil.getToken(ContextGetterUtils.getContext(), object : RiskControlUtil.IRiskResultCallback {
            override fun onFail(code: Int, message: String) {
                // Passing null picks the private overload through its nullable first parameter, so
                // the count still loads.
                loadCartCount(null,subscriber)
            }

            override fun onSuccess(tokenId: String) {
                loadCartCount(tokenId,subscriber)
            }
        })
    }

    /**
     * isNullOrEmpty turns both null (from onFail) and "" into "", and smart-casts tokenId to
     * String otherwise, so the endpoint always gets a non-null string; for example, a failed token
     * fetch sends "".
     */
    private fun loadCartCount(tokenId : String?,subscriber: HttpResultSubscriber<TypeCount>) {
        RetrofitManager.getInstance().create(ServerApiService::class.java).getCartCount(if (tokenId.isNullOrEmpty()) "" else tokenId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    // Fetches a risk-control token first; on failure the coupon is bound without one.
    fun bindCoupons(couponsActivityId: String, couponMid: String, subscriber: HttpResultSubscriber<Operation>) {
        RiskControlUtil.getToken(ContextGetterUtils.getContext(), object : RiskControlUtil.IRiskResultCallback {
            override fun onFail(code: Int, message: String) {
                // Failure still binds the coupon, with null standing for the missing token.
                bindCouponsWithToken(null,couponsActivityId,couponMid,subscriber)
            }

            override fun onSuccess(tokenId: String) {
                bindCouponsWithToken(tokenId,couponsActivityId,couponMid,subscriber)
            }
        })
    }

    /**
     * Public, so a caller that already holds a token can skip the token fetch; null or empty
     * tokens become "" exactly as in loadCartCount.
     */
    fun bindCouponsWithToken(tokenId: String?,couponsActivityId: String, couponMid: String, subscriber: HttpResultSubscriber<Operation>) {
        RetrofitManager.getInstance().create(ServerApiService::class.java).bindCouponsV2(if (tokenId.isNullOrEmpty()) "" else tokenId,couponsActivityId, couponMid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Returns the generic Operation result, the same type bindCoupons yields.
     */
    fun querySkuByType(skuid: String, type: String, subscriber: HttpResultSubscriber<Operation>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).querySkuByType(skuid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Takes a read-only Map and forwards it unchanged as the request parameters.
     */
    fun loadJsdShopDetail(map: Map<String, String>, subscriber: HttpResultSubscriber<JsdShopDetailForm>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getJsdShopDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * The four strings are forwarded positionally, so callers must keep the order modelCode,
     * skuId, secKillRoundId, cfId.
     */
    fun loadTradeInCard(modelCode: String, skuId: String, secKillRoundId: String, cfId: String, subscriber: HttpResultSubscriber<TradeInCard>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getTradeInCard(modelCode, skuId, secKillRoundId, cfId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Looked up by spu id, unlike most sku-based calls here.
     */
    fun loadProducts(spuId: String, subscriber: HttpResultSubscriber<Products>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getProducts(spuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Needs both the sku id and the spu id, passed in that order.
     */
    fun loadRankDetail(skuId: String, spuId: String, subscriber: HttpResultSubscriber<RankDetail>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getRankDetail(skuId, spuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    fun loadGoodsCoupons(skuid: String, subscriber: HttpResultSubscriber<GoodsCouponsForm>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getGoodsCoupons(skuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * The only call here that goes through ProductLiveApi instead of ProductDetailApi.
     */
    fun loadSkuLive(skuid: String, subscriber: HttpResultSubscriber<SkuLive>) {
        RetrofitManager.getInstance().create(ProductLiveApi::class.java).isSkuLiving(skuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    fun loadPingouQuickInfo(spuId: String, subscriber: HttpResultSubscriber<PingouQuickInfo>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java)
                .getPingouQuickInfo(spuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * subscribe() with no observer discards the response, and the caller receives no result or
     * error callback.
     */
    fun reportShareResult() {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java)
                .pushShareResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    /**
     * Sends both the sku id and the seckill round id.
     */
    fun loadSeckillStockFlash(skuid: String, secKillRoundId: String, subscriber: HttpResultSubscriber<SeckillStockFlashForm>) {
        RetrofitManager.getInstance().create(ProductDetailApi::class.java).getSeckillStockFlash(skuid, secKillRoundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    fun reset() {
    }
}
