/*
 * Connects a product list view to ProductLiteListModel. The view calls loadList, the model fetches
 * that page, and the model's callbacks pass either the items with hasMore and the page number, or
 * an error, straight on to mvpView.
 */
package com.oppo.store.product.mvp.presenter

import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.product.mvp.model.ProductLiteListModel
import com.oppo.store.product.mvp.view.ProductLiteListContract
import com.heytap.store.product.common.data.pb.GoodsDetailForm

class ProductLiteListPresenter : BaseMvpPresenter<ProductLiteListContract.View>(), ProductLiteListModel.ProductLiteListModelInterface {

    /**
     * The presenter registers itself as the model's listener here, when the model is created, so
     * results have somewhere to go before the first loadList call.
     */
    private val listModel: ProductLiteListModel = ProductLiteListModel().apply { listener = this@ProductLiteListPresenter }

    override fun onProductsLoaded(data: List<GoodsDetailForm>, hasMore: Boolean, page: Int) {
        mvpView.showList(data, hasMore, page)
    }

    fun loadList(listId: String, topSku: String, page: Int = 1) {
        listModel.loadProducts(listId, topSku, page)
    }

    override fun onError() {
        mvpView.onError()
    }
}
