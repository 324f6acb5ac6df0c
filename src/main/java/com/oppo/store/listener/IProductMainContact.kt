/*
 * Defines the view and presenter contract for a product detail screen. The presenter loads a
 * product and its WeChat code, subscribes to comments, shares the product, adds or removes a
 * collection by id, and submits comments. Results reach the view through its show methods or
 * through onFailure. Every view method has an empty default body, so a view overrides only what it
 * displays.
 */
package com.oppo.store.listener

import com.heytap.store.content.bean.Articles
import com.oppo.store.bean.AddBuyRecommendSpuItem
import com.oppo.store.bean.ProductEntity
import com.oppo.store.entity.AccurateGoodsComments
import com.oppo.store.entity.CommentStatDTO
import com.oppo.store.entity.ProductDetailNavResponse
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.mvp.view.BaseMvpView
import com.oppo.store.protobuf.Products
import com.oppo.store.protobuf.WechatCodeForm
import com.oppo.store.protobuf.productdetail.GoodsCouponsForm
import com.oppo.store.protobuf.productdetail.SkuLive
import io.reactivex.disposables.Disposable

interface IProductMainContact {

    interface View : BaseMvpView<BaseMvpPresenter<*>> {

        fun showProducts(ad: Products) {

        }
        fun showWechatCode(qrCode: WechatCodeForm) {

        }

        fun showArticles(list: List<Articles>) {
        }

        fun showSkuLive(t: SkuLive) {

        }

        fun showGoodsCoupons(t: GoodsCouponsForm) {

        }

        fun showProductEntity(entity: ProductEntity?) {

        }

        fun onFailure(e: Throwable?) {

        }

        fun showCommentStat(dto: CommentStatDTO?) {

        }

        fun showProductNav(ad: ProductDetailNavResponse) {

        }

        fun showAccurateComments(comments: AccurateGoodsComments?) {

        }

        fun showRecommendSpuList(skuID:String, data: MutableList<AddBuyRecommendSpuItem>) {

        }
    }

    interface Presenter {

        fun loadProduct(productId: String)

        /**
         * Unlike the other presenter methods, refresh has an empty default, so an implementation
         * that does not override it does nothing.
         */
        fun refresh() {

        }

        fun loadWechatCode(skuId: String)

        /**
         * Returns the Disposable so the caller can dispose of the comment subscription itself.
         */
        fun subscribeComments(skuId: String, sort: String): Disposable

        fun shareProduct(entity: ProductEntity)

        fun addCollect(id: Long)

        fun removeCollect(id: Long)

        fun submitComment(content: String, imageUrls: String?, skuId: String?, scoreText: String?)
    }

}
