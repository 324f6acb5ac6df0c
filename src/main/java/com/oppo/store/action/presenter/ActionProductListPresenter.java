/*
 * Fetches product data for an activity code and id and passes it to the attached view. Only
 * success is handled here. Errors go only to the subscriber's default handling.
 */
package com.oppo.store.action.presenter;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.action.model.ActionProductListModel;
import com.oppo.store.action.model.bean.ProductData;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;

public class ActionProductListPresenter extends BaseMvpPresenter<IActionProductListContact.View> implements IActionProductListContact.Presenter {
    private ActionProductListModel model = new ActionProductListModel();

    @Override
    public void loadProducts(String activitiesCode, long id) {
        if (model != null) {
            // No onFailure override exists here, so the view's onFailure is never called from this
            // presenter, and the activity code is not checked for blank.
            model.fetchProducts(activitiesCode, id, new HttpResultSubscriber<ProductData>() {
                @Override
                protected void onSuccess(ProductData productData) {
                    if (getMvpView() != null) getMvpView().showProductData(productData);
                }
            });
        }
    }
}
