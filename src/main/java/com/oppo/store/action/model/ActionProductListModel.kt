/*
 * Fetches one product tab from ProductApi and turns the reply into a ProductData that holds a
 * product list and a selected index. The network call runs on the IO scheduler. The conversion
 * runs on the main thread, because map comes after observeOn. The caller's subscriber receives the
 * result.
 */
package com.oppo.store.action.model

import android.text.TextUtils
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.action.api.ProductApi
import com.oppo.store.action.model.bean.ProductData
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.protobuf.Products
import com.oppo.store.util.TransformUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ActionProductListModel{

    fun getProductTab(
            tab: String?,
            productId: Long,
            obserble: HttpResultSubscriber<ProductData>
    ) {
        // A null or empty tab starts no request, so the subscriber is never called.
        if (TextUtils.isEmpty(tab)) {
            return
        }
        RetrofitManager.getInstance()
                .createService(ProductApi::class.java)
                .getProduct(tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map (Function<Products,ProductData>{
                    var products: List<ProductDetailsBean> = TransformUtils.productsPbToBean(it)
                    // The index stays 0 when the list is empty or no kept product matches
                    // productId.
                    var selectIndex: Int = 0
                    if (products.isNotEmpty() && products.isNotEmpty()) {
                        selectIndex = 0
                        val predicate = { productDetailsBean: ProductDetailsBean ->
                            productDetailsBean.type == 2 || productDetailsBean.type == 16
                        }
                        // Only products of type 2 or 16 are kept. For example, types [1, 2, 16]
                        // with productId on the type-16 item give [2, 16] and a selectIndex of 1.
                        val temp: List<ProductDetailsBean> = products.filter(predicate)
                        // index of the requested product within the filtered list (last match wins)
                        temp.forEachIndexed { index, productDetailsBean ->
                            if (productDetailsBean.id == productId) {
                                selectIndex = index
                            }
                        }
                        // The filtered list replaces the full one, so selectIndex points into what
                        // is returned.
                        products = temp
                    }
                    ProductData(selectIndex, products)
                })
                .subscribe(obserble)
    }

}
