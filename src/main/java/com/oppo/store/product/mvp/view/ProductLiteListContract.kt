/*
 * Contract for a paged product list: the view gets GoodsDetailForm items, a hasMore flag and the
 * page number, or an error call.
 */
package com.oppo.store.product.mvp.view

import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.mvp.view.BaseMvpView
import com.heytap.store.product.common.data.pb.GoodsDetailForm

class ProductLiteListContract {

    interface Presenter {
        fun loadPage(page: Int)
    }

    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        fun showList(list: List<GoodsDetailForm>, hasMore: Boolean, page: Int)
        fun onError()
    }
}
