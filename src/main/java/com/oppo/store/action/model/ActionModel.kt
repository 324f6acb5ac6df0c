/*
 * Fetches the products of an action page, or a page of credit details, and shapes them into
 * ActionEntity for the caller's subscriber. Each request is sent with Retrofit on the io
 * scheduler. Its map step runs on the main thread and returns the list together with a separate
 * firstBean that serves as the page's leading item.
 */
package com.oppo.store.action.model

import android.text.TextUtils
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.action.api.ActionApi
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.util.TransformUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ActionModel {

    /**
     * Converts the response with TransformUtils, adjusts each product in place and returns the
     * list with the chosen first product.
     */
    private fun requestActionAndRecommendProductsData(code: String, type: Int, subscriber: HttpResultSubscriber<ActionEntity>) {
        val observable = RetrofitManager.getInstance().create(ActionApi::class.java).getProduct(code)
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map { products ->
                    val productlist = TransformUtils.transformProducts(products)
                    // Starts as an empty bean, so firstBean is never null even when no type 4
                    // product leads the list.
                    var firstProduct = ProductDetailsBean()
                    var bean: ProductDetailsBean
                    for (i in productlist.indices) {
                        bean = productlist[i]
                        // Only the element that indexOf finds at position 0 can become
                        // firstProduct, and only if its type is 4.
                        if (productlist.indexOf(bean) == 0) {
                            if (bean.type != null && bean.type == 4) {
                                // A type 4 first product takes its url from its first info, with
                                // an empty string when that url is null.
                                if (bean.infos!!.isNotEmpty()) {
                                    val netImage = bean.infos!![0] as ProductInfosBean
                                    bean.setUrl(netImage.url ?: "")
                                }
                                firstProduct = bean
                            }
                        }
                        // Type 2 products keep an even number of infos, so 5 infos become 4, while
                        // 0 infos are left alone.
                        if (bean.type != null && bean.type == 2 && bean.infos != null && bean.infos!!.size > 0 && bean.infos!!.size % 2 != 0) {
                            bean.infos!!.removeAt(bean.infos!!.size - 1)
                        }
                        // For type 2 pages, a firstProduct that has no infos list gets its url
                        // from the first detail of the raw response, provided that url is not
                        // empty.
                        if (type == 2) {
                            val url = products.details[0].url
                            if (!TextUtils.isEmpty(url)) {
                                if (firstProduct.infos == null) {
                                    firstProduct.url = url
                                }
                            }
                        }
                    }
                    return@map ActionEntity(productlist, firstProduct)
                }.subscribe(subscriber)
    }

    /**
     * Type 3 starts no request, so the observer gets no callback.
     */
    fun loadAction(code: String, type: Int, observer: HttpResultSubscriber<ActionEntity>) {
        // type 3 requests nothing here
        when (type) {
            3 -> {
            }
            else -> requestActionAndRecommendProductsData(code, type, observer)
        }
    }

    /**
     * Wraps one page of credit details in an entity whose firstBean carries the top banner url.
     */
    fun getSpuCreditsData(type: Int, currentPage: Int, pageSize: Int, observer: HttpResultSubscriber<ActionEntity>) {
        RetrofitManager.getInstance().create(ActionApi::class.java).getCredits(currentPage, pageSize)
                .throttleLatest(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { value ->
                    if (value.meta.code == null || value.meta.code != 200) {
                        return@map ActionEntity()
                    }
                    // All credit details go into one info of one type 2 product, so the list
                    // always holds exactly one product.
                    if (value.details.isNotEmpty()) {
                        val productDetailsBean = ProductDetailsBean()
                        productDetailsBean.url = value.topUrl ?: ""
                        val products = ArrayList<ProductDetailsBean>()
                        val product = ProductDetailsBean()
                        product.type = 2
                        val productInfosBeans = ArrayList<ProductInfosBean>()
                        val productInfosBean = ProductInfosBean()
                        productInfosBean.setCreditsDetailsList(value.details)
                        productInfosBeans.add(productInfosBean)
                        product.infos = productInfosBeans
                        products.add(product)
                        return@map ActionEntity(products, productDetailsBean)
                    }
                    // A successful response with no details also yields an empty entity.
                    return@map ActionEntity()
                }.subscribe(observer)
    }
}
