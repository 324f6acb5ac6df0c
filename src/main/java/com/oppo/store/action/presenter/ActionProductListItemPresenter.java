/*
 * Loads action products and passes them, with their orientation, to the attached view. The
 * products come either from a request by action code or from an already fetched
 * ProductDetailsBean. Both paths go through ActionProductListItemModel with an
 * HttpResultSubscriber whose onSuccess delivers the result in the same way.
 */
package com.oppo.store.action.presenter;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.action.model.ActionProductListItemModel;
import com.oppo.store.action.model.bean.ActionProductsBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;

public class ActionProductListItemPresenter extends BaseMvpPresenter<IActionProductListItemContact.View> implements IActionProductListItemContact.Presenter {

    private ActionProductListItemModel model = new ActionProductListItemModel();

    @Override
    public void loadProductsByCode(String actionCode) {
        if (model != null) {
            model.queryProductByCode(actionCode, new HttpResultSubscriber<ActionProductsBean>() {
                @Override
                protected void onSuccess(ActionProductsBean data) {
                    // A null result ends the callback without touching the view.
                    if (model == null || data == null) {
                        return;
                    }
                    data.getProducts();
                    // The view may have detached while the request was running; in that case the
                    // result is dropped.
                    if (getMvpView() != null) {
                        getMvpView().showProducts(data.getProducts(),data.getOrientation());
                    }
                }
            });
        }
    }

    @Override
    public void loadProductsByDetails(ProductDetailsBean productDetail) {
        // A null productDetail returns at once, so the view receives no callback at all.
        if (model != null && productDetail != null) {
            model.handlerProductListData(productDetail, new HttpResultSubscriber<ActionProductsBean>() {
                @Override
                protected void onSuccess(ActionProductsBean data) {
                    if (model == null || data == null) {
                        return;
                    }
                    data.getProducts();
                    if (getMvpView() != null) {
                        getMvpView().showProducts(data.getProducts(),data.getOrientation());
                    }
                }
            });
        }
    }
}
