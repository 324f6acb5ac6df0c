package com.heytap.store.business.marketing.repo

import android.text.TextUtils
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.marketing.api.ActionApi
import com.heytap.store.business.marketing.bean.ActionEntity
import com.heytap.store.business.marketing.bean.ProductDetailsBean
import com.heytap.store.business.marketing.bean.ProductInfosBean
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.product_support.data.protobuf.ProductDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Loads a marketing page: the blocks of one activity code, or the credits goods list.
 */
class ActionRespository {

    private val api by lazy {
        HTStoreFacade.getInstance().getNetworkProxy().createService(
            ActionApi::class.java
        ) as ActionApi
    }

    /**
     * Blocks of the activity [code]. firstBean is the first block only when its type is 4 (its
     * url taken from its first info); otherwise it stays an empty ProductDetailsBean. Type 3 pages
     * request nothing here (they load through getActionList).
     */
    fun getActionByCode(code: String, actionType: Int, observer: HttpObserver<ActionEntity>) {
        if (actionType == 3) {
            return
        }
        api.getProduct(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { products ->
                val productlist = products.details.map { transformDetails(it) }
                var firstProduct = ProductDetailsBean()
                for (i in productlist.indices) {
                    val bean = productlist[i]
                    if (i == 0 && bean.type != null && bean.type == 4) {
                        if (!bean.infos.isNullOrEmpty()) {
                            bean.url = bean.infos!![0].url ?: ""
                        }
                        firstProduct = bean
                    }
                    // Type 2 blocks show two per row: an odd info count drops the last one.
                    val infos = bean.infos
                    if (bean.type != null && bean.type == 2 && infos != null && infos.isNotEmpty() && infos.size % 2 != 0) {
                        bean.infos = infos.subList(0, infos.size - 1)
                    }
                    // For type 2 pages the first detail url fills firstBean while it has no infos.
                    if (actionType == 2) {
                        val url = products.details[0].url
                        if (!TextUtils.isEmpty(url) && firstProduct.infos == null) {
                            firstProduct.url = url
                        }
                    }
                }
                ActionEntity(productlist, firstProduct)
            }.subscribe(observer)
    }

    /**
     * Credits goods of page [currentPage]: all details wrapped in one type 2 block holding a
     * single info; the page's topUrl (or "") goes on firstBean. A missing or non-200 code, or no
     * details, gives an empty entity.
     */
    fun getActionList(actionType: Int, currentPage: Int, pageSize: Int, observer: HttpObserver<ActionEntity>) {
        api.getSpuCredits(currentPage, pageSize)
            .throttleLatest(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { value ->
                if (value.meta?.code == null || value.meta.code != 200) {
                    return@map ActionEntity()
                }
                if (value.details.isNotEmpty()) {
                    val firstBean = ProductDetailsBean()
                    firstBean.url = value.topUrl ?: ""
                    val product = ProductDetailsBean()
                    product.type = 2
                    product.infos = arrayListOf(ProductInfosBean().apply { creditsDetailsList = value.details })
                    return@map ActionEntity(arrayListOf(product), firstBean, value.details)
                }
                ActionEntity()
            }.subscribe(observer)
    }

    private fun transformDetails(details: ProductDetails): ProductDetailsBean {
        val bean = ProductDetailsBean()
        bean.type = details.type
        bean.name = details.name
        bean.url = details.url
        bean.link = details.link
        bean.infos = details.infos.map { info ->
            ProductInfosBean().apply {
                id = info.id
                title = info.title
                secondTitle = info.secondTitle
                url = info.url
                link = info.link
                price = info.price
                originalPrice = info.originalPrice
            }
        }
        return bean
    }
}
