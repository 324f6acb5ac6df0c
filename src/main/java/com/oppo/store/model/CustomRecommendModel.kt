/*
 * Requests recommended products from the server API and shapes the reply for two screens. The
 * general entry keeps only the first product detail. The product-detail entry flattens every
 * product's infos into rows of six. Both public loaders share fetchRecommendProducts, which adds
 * the global personalized flag and sends page values as strings. Mapping runs on the io scheduler,
 * and results reach the supplied subscriber on the Android main thread.
 */
package com.oppo.store.model

import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.http.api.ServerApiService
import com.oppo.store.protobuf.Products
import com.oppo.store.util.TransformUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 自定义推荐获取Model
 */
class CustomRecommendModel {

    /**
     * 获取推荐的Products
     */
    private fun fetchRecommendProducts(
        showArea: String,
        pageId: String,
        curPage: Int,
        pageSize: Int,
        skuId: String
    ): Observable<Products> {
        // Numeric arguments are converted to strings, and GlobalParams.personalized is read when
        // this method is called, so the request carries the flag's value at that moment.
        return RetrofitManager.getInstance()
            .create(ServerApiService::class.java)
            .getRecommendProductsData(showArea, pageId, GlobalParams.personalized.toString(), curPage.toString(), pageSize.toString(), skuId)
    }

    /**
     * 取推荐数据的第一个Product
     */
    private fun firstProductDetail(products: Products): ProductDetailsBean {
        val productList = TransformUtils.toProductDetailsList(products)
        // An empty conversion yields a fresh default ProductDetailsBean rather than null, so the
        // subscriber still gets onSuccess, with a blank bean.
        return if (productList.isEmpty()) ProductDetailsBean() else productList[0]
    }

    /**
     * 取推荐数据的Infos，每6个分为一组
     */
    private fun chunkProductInfos(products: Products): ArrayList<List<ProductInfosBean>> {
        // The converted list shadows the parameter, and the infos of all products are concatenated
        // in product order before chunking.
        val products = TransformUtils.toProductDetailsList(products)
        val infos = ArrayList<ProductInfosBean>()
        for (productDetailsBean in products) {
            infos.addAll(productDetailsBean.infos)
        }
        val infoChunks = ArrayList<List<ProductInfosBean>>()
        var chunkItems = ArrayList<ProductInfosBean>()
        val infoItr = infos.iterator()
        while (infoItr.hasNext()) {
            chunkItems.add(infoItr.next())
            // A chunk is closed once it holds six items or the input runs out. For example, 14
            // infos give chunks of 6, 6 and 2, and zero infos give an empty outer list.
            if (chunkItems.size >= 6 || !infoItr.hasNext()) {
                infoChunks.add(chunkItems)
                // Only a full chunk is replaced by a new list; a short final chunk needs no
                // replacement because the loop ends right after it.
                if (chunkItems.size >= 6) {
                    chunkItems = ArrayList()
                }
            }
        }
        return infoChunks
    }

    /**
     * 推荐数据载入入口
     */
    fun loadRecommendDetail(
        showArea: String,
        sectionId: String,
        curPage: Int,
        pageSize: Int,
        skuId: String,
        httpResultSubscriber: HttpResultSubscriber<ProductDetailsBean>
    ) {
        fetchRecommendProducts(showArea, sectionId, curPage, pageSize, skuId)
            .map { products -> firstProductDetail(products) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(httpResultSubscriber)
    }

    /**
     * 商详页推荐数据载入入口
     */
    fun loadGoodsDetailRecommends(
        skuId: String,
        httpResultSubscriber: HttpResultSubscriber<List<List<ProductInfosBean>>>
    ) {
        // Asks for page 1 with 30 items under the goodsDetail area with an empty pageId. The
        // number of rows depends on how many infos those products carry.
        fetchRecommendProducts(GoodsDetailSection, "", 1, 30, skuId)
            .map { products -> chunkProductInfos(products) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(httpResultSubscriber)
    }

    companion object {

        const val HomePageSection = "homePage"
        const val MineSection = "mine"
        const val GoodsDetailSection = "goodsDetail"
        const val GoodsDetailRecommendSection = "goodsDetail"
        /**
         * Mutable and held in the companion, so every instance reads and writes the same value.
         */
        var isRedirectFlag = false

    }
}
