/*
 * Defines the view and presenter contract that ActionPresenter implements.
 */
package com.oppo.store.action.presenter;

import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.mvp.view.BaseMvpView;

import java.util.List;

public interface IActionContact {
    interface View extends BaseMvpView {
        void showProducts(List<ProductDetailsBean> products);

        void onFailure(Throwable e);

        /**
         * ActionPresenter sends one of three forms: the first product with 1,1,1 after a download,
         * bundled sizes with true, or null with zeros to hide the image.
         */
        void showTopImage(ProductDetailsBean topProduct, int width, int height, int topYLoc, boolean showTopName);
    }

    interface Presenter {
        void loadActionById(int actionId, int currentPage, int pageSize);

        void loadActionByCode(String activitiesCode, int actionType);
    }
}
