/*
 * Declares the contract between product screens and their presenter. Every View callback has an
 * empty default body, so each screen overrides only the results it displays, while every Presenter
 * member is abstract and must be implemented. Results arrive as protobuf forms or bean lists, and
 * failures come through three separate error callbacks that each take a nullable Throwable.
 */
package com.oppo.store.presenter

import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.mvp.view.BaseMvpView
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

interface IProductContact {

    interface View: BaseMvpView<BaseMvpPresenter<*>> {
        fun showPingouInfo(pg: PingouQuickInfo) {}
        fun showProducts(ad: Products) {}
        fun showOperation(op: Operation) {}
        fun showEmpty() {}
        /**
         * Each error callback does nothing by default, so a failure is silently dropped unless the
         * view overrides the matching callback.
         */
        fun onFetchError(err: Throwable?) {}
        fun onCartError(err: Throwable?) {}
        fun onPriceError(err: Throwable?) {}
        fun showTypeCount(tc: TypeCount) {}
        fun showShopDetail(jsd: JsdShopDetailForm) {}
        fun showCartInsert(op: OrderCartInsertForm) {}
        fun showSkuLive(t: SkuLive) {}

        fun showTradeInCard(info: TradeInCard) {}

        /**
         * 秒杀商品剩余库存
         */
        fun showSeckillStock(ssf: SeckillStockFlashForm) {}

        fun showArticles(info: InformationFlow<Articles>) {}

        /**
         * 领券列表
         */
        fun showGoodsCoupons(goodsCouponsForm: GoodsCouponsForm) {}

        fun showPreInsertCart(inertCart: PreInsertCart) {}

        fun showRankDetail(ad: RankDetail) {}

        /**
         * The list may be null, and hasMore is passed separately from the list contents.
         */
        fun showProductList(list: List<ProductInfosBean>?, hasMore: Boolean) {}
        fun showOperationResult(op: Operation, pos: Int) {}
        /**
         * Products arrive already grouped as a list of lists, one inner list per group.
         */
        fun showProductGroups(t: List<List<ProductInfosBean>>) {}
        fun showOrderCartResult(op: OrderCartInsertForm) {}
        /**
         * Unlike showCartInsert and showOrderCartResult, this takes a nullable form, so overrides
         * must handle null.
         */
        fun showCartInsertResult(form: OrderCartInsertForm?) {}
    }

    interface Presenter {
        fun loadMore()
        fun refreshData()
        /**
         * This is the only Presenter member that returns a value; every other member returns Unit.
         */
        fun isAvailable(): Boolean
        fun selectSku(spuId: String)
        fun checkStock(skuId: String)
        fun cancelRequest()
        fun openDetail(spuId: String, skuId: String)
        fun addToCart(spu: String, sku: String, lowStock: String)

        fun favorite(appId: String)
        fun unfavorite(appId: String)

        fun queryProductInfo(spuId: String, skuId: String)
        fun loadCoupons(spuId: String)

        fun removeItem(pos: String)
        fun collectCoupon(cardId: String, skuId: String)

        /**
         * These take a MutableMap, so an implementation is allowed to add or remove entries in the
         * caller's map.
         */
        fun submitParams(map: MutableMap<String, String>)
        fun reportExtras(map: MutableMap<String, String>)

        fun submitDetails(map: MutableMap<String, String>)
        fun reportDetails(map: MutableMap<String, String>)
        fun trackPageEvent(label: String, value: String, position: Int)

        fun shareProduct(s: String)
    }
}
