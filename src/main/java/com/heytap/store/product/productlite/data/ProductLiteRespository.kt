/*
 * Fetches one page of small goods for a list and hands the result to a subscriber on the main
 * thread.
 */
package com.heytap.store.product.productlite.data

import android.annotation.SuppressLint
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.product.productlite.api.ProductLiteApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductLiteRespository {

    private val productLiteApi: ProductLiteApi by lazy {
        RetrofitManager.createService(ProductLiteApi::class.java)
    }

    @SuppressLint("CheckResult")
    fun loadProducts(
        listId: String,
        topSku: String,
        page: Int = 1,
        size: Int = 10,
        observer: HttpResultSubscriber<SmallGoods>
    ) {
        // Page and size are sent as strings, so the defaults send "1" and "10".
        productLiteApi.fetchSmallGoods(listId, topSku, page.toString(), size.toString())
            .map {
                // A SmallGoods whose code is not 200 maps to null, and so does any value that is
                // not a SmallGoods; RxJava 2 then signals onError with a NullPointerException
                // instead of onNext, so a code of 500 reaches the observer as an error.
                if (it is SmallGoods && it.code != 200) {
                    null
                } else it as? SmallGoods
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
