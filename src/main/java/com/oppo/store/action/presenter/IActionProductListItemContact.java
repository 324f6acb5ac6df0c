/*
 * Defines the contract for loading a single product by SPU code and for selecting one.
 */
package com.oppo.store.action.presenter;

import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.mvp.view.BaseMvpView;

public interface IActionProductListItemContact {
    interface View extends BaseMvpView {
        /**
         * The index is passed with the item so the view can tell which position it belongs to.
         */
        void showProductItem(ProductDetailsBean details, int index);

        void onFailure(Throwable e);
    }

    interface Presenter {
        void loadProduct(String spuCode);

        void selectProduct(ProductDetailsBean item);
    }
}
