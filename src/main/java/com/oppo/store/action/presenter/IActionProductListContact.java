/*
 * Defines the contract for loading an activity's product data by code and id.
 */
package com.oppo.store.action.presenter;

import com.oppo.store.action.model.bean.ProductData;
import com.oppo.store.mvp.view.BaseMvpView;

public interface IActionProductListContact {
    interface View extends BaseMvpView {
        void showProductData(ProductData productData);

        /**
         * ActionProductListPresenter never calls this, so a view relying on it gets no error
         * callbacks from that presenter.
         */
        void onFailure(Throwable e);
    }

    interface Presenter {
        void loadProducts(String activitiesCode, long id);
    }
}
