/*
 * Contract for a paged recommendation screen: the presenter loads a page of a given size, and the
 * view shows ProductInfosBean items.
 */
package com.oppo.store.product.mvp.view

import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.mvp.view.BaseMvpView

interface IProductRecommendContact {

    interface Presenter {
        fun loadPage(page: Int, pageSize: Int)
    }

    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        fun showProducts(products: List<ProductInfosBean>)
    }
}
