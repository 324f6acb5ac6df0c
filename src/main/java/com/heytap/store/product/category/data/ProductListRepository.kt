/*
 * Issues category network requests through Retrofit and RxJava, running each on the IO scheduler
 * and delivering results to the caller's HttpResultSubscriber on the main thread.
 * getProductListData and fetchProductList check the response status in a map step and turn
 * failures into NetworkErrorException, or EmptyException when no products come back, so they reach
 * the subscriber's error path. fetchChildCategories passes the raw response through without any
 * check.
 */
package com.heytap.store.product.category.data

import android.accounts.NetworkErrorException

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.product.category.api.CategoryApiServices
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.common.data.ProductResponse
import com.heytap.store.product.common.http.EmptyException
import com.heytap.store.product.common.utils.convertGoodsInfos
import com.heytap.store.product.common.utils.convertProducts

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection

object ProductListRepository {

    fun getProductListData(
        code: String, tab: Long,
        observer: HttpResultSubscriber<ProductListData>
    ) {

        RetrofitManager.createService(CategoryApiServices::class.java)
            .fetchProduct(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                if (it.meta.code != HttpURLConnection.HTTP_OK)
                    throw NetworkErrorException()
                val details = convertProducts(it)
                if (details.isNullOrEmpty())
                    throw EmptyException()
                var currentTab = 0
                // Only details of type 2 or 16 are kept, and tab is looked up in this filtered
                // list, so the index matches ProductListData.details.
                val filtered = details.filter { detail ->
                    detail.type == 2 || detail.type == 16
                }
                // The last index whose id equals tab wins, and currentTab stays 0 when none
                // matches; for example, ids [5, 7, 9] with tab 7 give 1.
                for (i in filtered.indices) {
                    if (filtered[i].id == tab)
                        currentTab = i
                }
                ProductListData(currentTab, filtered)
            }
            .subscribe(observer)
    }

    /**
     * 获取商品列表
     * @param orderBy 排序规则，默认default
     * @param order 排序顺序，默认为空
     * @param scene 业务场景，默认mall
     */

    fun fetchProductList(
        code: String,
        orderBy: String = "default",
        order: String = "",
        pageIndex: Int = 1,
        pageSize: Int = 10,
        scene: String = "mall",
        observer: HttpResultSubscriber<List<ProductInfoBean>>
    ) {
        RetrofitManager.createService(CategoryApiServices::class.java)
            .fetchCategoryGoods(scene, code, orderBy, order, pageIndex, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // This response carries its status code as a string, unlike the integer meta.code
                // checked in getProductListData.
                if ("200" != it.code)
                    throw NetworkErrorException()
                convertGoodsInfos(it.data)
            }
            .subscribe(observer)
    }

    /**
     * 请求子类目接口
     */
    fun fetchChildCategories(
        observer: HttpResultSubscriber<ProductResponse<CategoryByChildInfoVO>>,
        code: String,
        scene: String = "mall"
    ) {
        // There is no map step here, so checking the status is left to the observer.
        RetrofitManager.createService(CategoryApiServices::class.java)
            .fetchChildInfo(scene, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

}
