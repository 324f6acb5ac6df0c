/*
 * Fetches one page of product details for a list id and top SKU, unwraps it with
 * GoodsDetailMapper, runs the request on the IO scheduler and delivers results to the optional
 * listener on the Android main thread.
 */
package com.oppo.store.product.mvp.model

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.api.ProductDetailApi
import com.heytap.store.product.common.data.pb.GoodsDetailForm

import io.reactivex.android.schedulers.AndroidSchedulers

class ProductLiteListModel {
    interface ProductLiteListModelInterface {
        fun onProductsLoaded(products: List<GoodsDetailForm>, hasMore: Boolean, page: Int)
        fun onError()
    }

    var listener: ProductLiteListModelInterface? = null

    companion object {
        const val TAG = "ProductLiteListModel"
    }

    fun loadProducts(listId: String, topSku: String, page: Int = 1, pageSize: Int = 5) {
        RetrofitManager.getInstance()
                .create(ProductDetailApi::class.java)
                .getSmallGoods(listId, topSku, page.toString(), pageSize.toString())
                .map(GoodsDetailMapper)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<List<GoodsDetailForm>>() {
                    override fun onFailure(e: Throwable?) {
                        // The listener hears of the error before the base subscriber's own failure
                        // handling runs.
                        listener?.onError()
                        super.onFailure(e)
                    }

                    override fun onSuccess(t: List<GoodsDetailForm>?) {
                        var products = t
                        // A null result becomes an empty list, so onProductsLoaded never receives
                        // null.
                        if (products == null) {
                            products = emptyList()
                        }
                        // hasMore treats a full page as a sign that more remain: with pageSize 5,
                        // five items give true, while four or none give false.
                        listener?.onProductsLoaded(products!!, products!!.size == pageSize, page)
                    }
                })

    }
}
