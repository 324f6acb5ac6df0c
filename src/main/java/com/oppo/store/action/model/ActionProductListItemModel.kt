/*
 * Wraps one product detail in an ActionProductsBean with a status code and hands it to an
 * HttpResultSubscriber through an RxJava Observable. A detail whose type is 2 gets status -3, and
 * any other type, including null, gets -2.
 */
package com.oppo.store.action.model

import com.oppo.http.HttpResultSubscriber
import com.oppo.store.action.model.bean.ActionProductsBean
import com.oppo.store.db.entity.bean.ProductDetailsBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ActionProductListItemModel {
    fun handlerProductListData(productDetails: ProductDetailsBean, observer: HttpResultSubscriber<ActionProductsBean>) {
        // The bean is built only when the observable is subscribed. For example, type 2 emits
        // status -3, and type 1 or null emits -2.
        val observable = Observable.create<ActionProductsBean>{ emitter ->
            val productStatus = if (productDetails.type != null && productDetails.type == 2) {
                -3
            } else {
                -2
            }
            emitter.onNext(ActionProductsBean(productStatus, productDetails))
        }
        // The status is worked out on an io thread, and the observer receives the bean on the
        // Android main thread.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun queryProductByCode(code: String, observer: HttpResultSubscriber<ActionProductsBean>) {

    }
}
