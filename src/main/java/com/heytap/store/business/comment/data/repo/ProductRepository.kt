/*
 * Fetches recommended products through a ProductService that the network proxy creates on first
 * use. It converts each response with TransformUtils and emits a single ProductDetailsBean from an
 * Observable that subscribes on RxJava's io scheduler.
 */
package com.heytap.store.business.comment.data.repo

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.api.ProductService
import com.heytap.store.business.personal.own.data.entity.ProductDetailsBean
import com.heytap.store.business.comment.widgets.recommend_widget.utils.TransformUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 推荐商品仓库封装
 */
class ProductRepository {

    private val productService: Lazy<ProductService> = lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(ProductService::class.java)
    }

    private fun getProductService(): ProductService = productService.value

    /**
     * 获取推荐商品
     */
    fun getRecommendProducts(
        position: String,
        sectionId: String,
        isRecommend: String,
        currentPage: String,
        pageSize: String,
        skuId: String = ""

    ): Observable<ProductDetailsBean> {
        // Only the first converted bean is emitted. If the conversion yields nothing, the [0]
        // index throws inside map, and the Observable ends with an error instead of a value.
        return getProductService().getRecommendProducts(
            position,
            sectionId,
            isRecommend,
            currentPage,
            pageSize,
            skuId
        ).map { TransformUtils.toProductDetailsBeans(it)[0] }
            .subscribeOn(Schedulers.io())
    }
}
